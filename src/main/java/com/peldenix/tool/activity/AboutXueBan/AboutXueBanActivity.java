/*
 * Hosts the about screen. It shows the layout with the base_contain container and reuses the
 * fragment already in that container, as happens after recreation, or adds a new one. It then
 * attaches a presenter, and finishing plays a slide-out animation.
 */
package com.peldenix.tool.activity.AboutXueBan;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

/**
 * 关于页面Activity
 */

@Router("activity/AboutXueBan")
public class AboutXueBanActivity extends BaseActivity {
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);

        AboutXueBanFragment aboutXueBanFragment =
                (AboutXueBanFragment) getSupportFragmentManager().
                        findFragmentById(R.id.base_contain);

        // The fragment is created and added only when the container is empty, so a restored
        // instance is not duplicated.
        if(aboutXueBanFragment == null){
            aboutXueBanFragment = AboutXueBanFragment.newInstance();
            FragmentUtils.replaceFragment(
                    getSupportFragmentManager(),
                    aboutXueBanFragment,
                    R.id.base_contain
            );
        }
        // A presenter is built on every onCreate, including recreation, and its constructor hands
        // itself to the fragment through setPresenter.
        new AboutXueBanPresenter(aboutXueBanFragment);
    }
}
