/*
 * Routed screen that hosts a single SleepTalkContentFragment and connects a new
 * SleepTalkPresenterImpl to it. The route supplies postId and an optional position as int extras.
 * The activity hands them to the fragment, and both default to -1 when absent. Closing the screen
 * plays a slide-out animation.
 */
package com.peldenix.tool.activity.SleepTalk.Content;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

/**
 * The first route carries only postId, so position comes out as -1 from getIntExtra. With position
 * at -1, the presenter builds the header from the loaded post itself.
 */
@Router(value = {"activity/SleepTalkContent/:postId", "activity/SleepTalkContent/:postId/:position"},
        intParams = {"postId", "position"})
public class SleepTalkContentActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after super.finish() so that it applies to this exit.
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);
        SleepTalkContentFragment fragment =
            (SleepTalkContentFragment) getSupportFragmentManager().findFragmentById(R.id.base_contain);
        // A fragment already in the container, such as one restored after recreation, is reused.
        // Only when there is none is a new one built from the intent extras.
        if (fragment == null) {
            fragment = SleepTalkContentFragment.newInstance(getIntent().getIntExtra("postId", -1), getIntent().getIntExtra("position", -1));
            FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.base_contain);
        }
        // The presenter's constructor calls setPresenter on the fragment. This must happen before
        // the fragment's onStart, which dereferences the presenter to load the post.
        new SleepTalkPresenterImpl(fragment);
    }
}
