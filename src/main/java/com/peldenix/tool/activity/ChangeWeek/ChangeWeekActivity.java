/*
 * Hosts the week-picking screen. On every onCreate it reuses the fragment already in base_contain
 * or adds a new one, then attaches a presenter. Closing fades in the previous screen while this
 * one plays its own exit animation.
 */
package com.peldenix.tool.activity.ChangeWeek;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

@Router("activity/ChangeWeek")
public class ChangeWeekActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition runs after super.finish() so that it applies to this closing
        // transition.
        overridePendingTransition(android.R.anim.fade_in, R.anim.course_item_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);

        ChangeWeekFragment changeWeekFragment = (ChangeWeekFragment) getSupportFragmentManager().
                findFragmentById(R.id.base_contain);
        // A new fragment is created only when none is attached, so a fragment restored after
        // recreation is reused rather than stacked.
        if (changeWeekFragment == null) {
            changeWeekFragment = ChangeWeekFragment.newInstance();
            FragmentUtils.replaceFragment(
                    getSupportFragmentManager(),
                    changeWeekFragment,
                    R.id.base_contain
            );
        }
        // The presenter registers itself through setPresenter in its constructor, so the instance
        // does not need to be kept here.
        new ChangeWeekPresenterImpl(changeWeekFragment);
    }
}
