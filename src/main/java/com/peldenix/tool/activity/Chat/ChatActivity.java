/*
 * Opens a one-to-one chat whose route carries a target id, a sender id and a display name, with
 * both ids parsed as ints. It reuses or creates the ChatFragment in base_contain. When launched
 * with the notification-cancel action, it rebroadcasts that action to GetPushReceiver. Finally it
 * creates a ChatPresenterImpl bound to the target id.
 */
package com.peldenix.tool.activity.Chat;

import android.content.Intent;
import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.receiver.GetPushReceiver;
import com.peldenix.tool.utils.FragmentUtils;

@Router(value = "activity/Chat/:toID/:fromID/:name", intParams = {"toID", "fromID"})
public class ChatActivity extends BaseActivity {
    @Override
    public void finish() {
        super.finish();
        // The screen slides back out to the right when closed.
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);

        ChatFragment chatFragment = (ChatFragment) getSupportFragmentManager().
                findFragmentById(R.id.base_contain);

        // A missing id extra defaults to -1. The name can be null, and ChatFragment then shows an
        // empty title.
        int to = getIntent().getIntExtra("toID", -1);
        int from = getIntent().getIntExtra("fromID", -1);
        String name = getIntent().getStringExtra("name");
        // A fragment restored after recreation keeps its original arguments. These extras are used
        // only for a new fragment and for the presenter.
        if (chatFragment == null) {
            chatFragment = ChatFragment.newInstance(to, from, name);
            FragmentUtils.replaceFragment(
                    getSupportFragmentManager(),
                    chatFragment,
                    R.id.base_contain
            );
        }

        // When the intent carries this action, the same action is sent as an explicit broadcast to
        // GetPushReceiver.
        if (getIntent() != null &&
                getIntent().getAction() != null &&
                getIntent().getAction().equals("com.example.android.intent.NOTIFICATION_CANCEL")) {
            Intent intent = new Intent(this, GetPushReceiver.class);
            intent.setAction("com.example.android.intent.NOTIFICATION_CANCEL");
            sendBroadcast(intent);
        }
        // The presenter gets the target id as the conversation partner for every history request.
        new ChatPresenterImpl(chatFragment, to);
    }
}
