package com.peldenix.tool.activity.ChatList;

import android.content.Intent;
import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.receiver.GetPushReceiver;
import com.peldenix.tool.utils.FragmentUtils;

@Router("activity/ListChat")
public class ChatListActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);

        ChatListFragment chatListFragment =
                (ChatListFragment) getSupportFragmentManager().findFragmentById(R.id.base_contain);
        if (chatListFragment == null) {
            chatListFragment = ChatListFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), chatListFragment, R.id.base_contain);
        }

        new ChatListPresenter(chatListFragment);

        // 从通知栏进入时，通知 GetPushReceiver 取消通知
        if (getIntent() != null && getIntent().getAction() != null) {
            if (getIntent().getAction().equals("com.example.android.intent.NOTIFICATION_CANCEL")) {
                Intent intent = new Intent(this, GetPushReceiver.class);
                intent.setAction("com.example.android.intent.NOTIFICATION_CANCEL");
                sendBroadcast(intent);
            }
        }
    }
}
