/*
 * Hosts the settings screen. Like the password screen, it reuses or adds the fragment in the
 * container and then attaches a presenter. Back presses go first to BackPressHelper, and the
 * default back behaviour runs only when the helper reports the press as unhandled. Every finish,
 * whichever path calls it, plays a fade-in and slide-out-to-the-right transition.
 */
package com.peldenix.tool.activity.Setting;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseFragmentActivity;
import com.peldenix.tool.utils.FragmentUtils;
import com.peldenix.tool.utils.backpress.BackPressHelper;

@Router("activity/Option")
public class SettingActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);
        SettingFragment fragment = (SettingFragment) getSupportFragmentManager().findFragmentById(R.id.base_contain);
        if (fragment == null) {
            fragment = SettingFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.base_contain);
        }
        new SettingPresenter(fragment);
    }

    @Override
    public void onBackPressed() {
        if (!BackPressHelper.handleBackPressed(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition is called right after finish so that this pair replaces the
        // default closing animation.
        this.overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }
}
