/*
 * Hosts the message-composing screen. On create it keeps the fragment already in the container, as
 * after recreation, or adds a new one, then wires a fresh presenter to it; closing the screen
 * plays a slide-out animation.
 */
package com.peldenix.tool.activity.SleepTalk.SendMessage;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

@Router("activity/SendMessage")
public class SendMsgActivity extends BaseActivity {
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contain);

        SendMsgFragment fragment = (SendMsgFragment)
                getSupportFragmentManager()
                        .findFragmentById(R.id.base_contain);

        // A null result means no fragment survived from an earlier instance, so only then is a new
        // one placed in the container.
        if (fragment == null) {
            fragment = SendMsgFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(),
                    fragment,
                    R.id.base_contain);
        }

        // the presenter registers itself on the fragment
        new SendMsgPresenterImpl(fragment);
    }
}
