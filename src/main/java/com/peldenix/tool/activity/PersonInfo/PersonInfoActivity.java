/*
 * Hosts the person info fragment under the router path activity/PersonInfo. It reuses a fragment
 * already in the container or adds a new one, then attaches a fresh presenter each time onCreate
 * runs.
 */
package com.peldenix.tool.activity.PersonInfo;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

@Router("activity/PersonInfo")
public class PersonInfoActivity extends BaseActivity {
    /**
     * Overriding finish gives every close, including the title bar's back button, the
     * slide-out-to-right animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);

        PersonInfoFragment fragment = (PersonInfoFragment) getSupportFragmentManager().findFragmentById(R.id.base_contain);
        if (fragment == null) {
            //create fragment
            fragment = PersonInfoFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.base_contain);
        }
        new PersonInfoPresenter(fragment);
    }
}
