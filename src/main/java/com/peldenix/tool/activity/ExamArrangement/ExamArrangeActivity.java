/*
 * Hosts the exam-arrangement screen. onCreate reuses the fragment already in R.id.base_contain, or
 * adds a new one, and then attaches a new ExamArrangePresenterImpl to it; the presenter's
 * constructor registers itself on the fragment.
 */
package com.peldenix.tool.activity.ExamArrangement;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

@Router("activity/ExamArrange")
public class ExamArrangeActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contain);

        ExamArrangeFragment fragment = (ExamArrangeFragment)
                getSupportFragmentManager().findFragmentById(R.id.base_contain);

        // After recreation the fragment manager restores the fragment, so a new one is added only
        // on first launch. The restored fragment is a new object with no presenter, so one is
        // attached in both cases.
        if (null == fragment)
        {
            fragment = ExamArrangeFragment.newInstance();

            FragmentUtils.replaceFragment(
                    getSupportFragmentManager(), fragment, R.id.base_contain);
        }

        new ExamArrangePresenterImpl(fragment);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Runs on every finish, including the fragment's back arrow, so this exit animation always
        // plays.
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }
}
