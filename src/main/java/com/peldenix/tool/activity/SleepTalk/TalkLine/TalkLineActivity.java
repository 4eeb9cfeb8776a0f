/*
 * Hosts the post list screen, keeping a fragment that survived recreation or adding a new one, and
 * wiring a new presenter to it. It also clears the stored first-open toggle once. When started
 * from an intent carrying the notification-cancel action, it forwards that action as a broadcast
 * to GetPushReceiver.
 */
package com.peldenix.tool.activity.SleepTalk.TalkLine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.info.SettingManager;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.receiver.GetPushReceiver;
import com.peldenix.tool.utils.FragmentUtils;

@Router("activity/TalkLine")
public class TalkLineActivity extends BaseActivity {
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sleep_talk);

        TalkLineFragment fragment = (TalkLineFragment)
                getSupportFragmentManager()
                        .findFragmentById(R.id.sleep_talk_contain);

        if (fragment == null) {
            fragment = TalkLineFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(),
                    fragment,
                    R.id.sleep_talk_contain);
        }

        // the presenter registers itself on the fragment
        new TalkLinePresenter(fragment);

        SettingManager settingManager = SettingManager.getInstance();
        // getInstance is null-checked before use, and the toggle is written only while it is still
        // set, so later opens skip the write.
        if (settingManager != null && settingManager.getToggles().isFirstOpen()) {
            settingManager.setFirstOpen(false, true);
        }

        // Both the intent and its action are checked for null before the string comparison.
        if (getIntent() != null && getIntent().getAction() != null
                && getIntent().getAction().equals("com.example.android.intent.NOTIFICATION_CANCEL")) {
            Intent i = new Intent(this, GetPushReceiver.class);
            i.setAction("com.example.android.intent.NOTIFICATION_CANCEL");
            sendBroadcast(i);
        }

    }
}
