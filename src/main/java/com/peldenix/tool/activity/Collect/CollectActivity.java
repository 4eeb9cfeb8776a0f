/*
 * Hosts the collection list screen opened through the "activity/Collected" route. It reuses the
 * fragment already in the container or adds a new one, then wires a presenter to it. Closing the
 * screen plays a left-to-right exit transition.
 */
package com.peldenix.tool.activity.Collect;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

@Router("activity/Collected")
public class CollectActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contain);
        CollectFragment fragment = (CollectFragment) getSupportFragmentManager().
                findFragmentById(R.id.base_contain);
        // After a configuration change the fragment manager restores the fragment, so one is only
        // created and added on a fresh start.
        if (fragment == null) {
            fragment = CollectFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.base_contain);
        }

        // A presenter is built on every onCreate, including restores; its constructor registers it
        // on the fragment, so the result needs no field.
        new CollectPresenter(fragment);
    }
}
