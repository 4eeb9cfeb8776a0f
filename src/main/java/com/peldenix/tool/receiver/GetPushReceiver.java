/*
 * Turns JPush broadcasts into calls on the shared ReceiverRunner singleton, but only while a user
 * token is present. For a custom in-app message, the JSON payload is parsed once to read its
 * integer type. solve then dispatches on that type to one handler, passing either the raw string,
 * so the handler can re-parse with a typed extra, or the already-parsed envelope. The
 * NOTIFICATION_CANCEL action is the second path, and it resets the chat unread counters and clears
 * the notifications.
 */
package com.peldenix.tool.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.module.internet.json.JsonUtil;
import com.peldenix.tool.receiver.model.ReceiverResult;
import com.peldenix.tool.receiver.utils.ReceiverCode;
import com.peldenix.tool.receiver.utils.ReceiverImpl;
import com.peldenix.tool.receiver.utils.ReceiverRunner;

/**
 * 全局推送接口接收
 */

public class GetPushReceiver extends BroadcastReceiver {

    /**
     * Action set on the intents ReceiverImpl attaches to notifications; only the chat delete
     * intent is a broadcast addressed to this receiver, so that is how this action reaches
     * onReceive.
     */
    public static final String NOTIFICATION_CANCEL = "com.example.android.intent.NOTIFICATION_CANCEL";

    public GetPushReceiver() {
        super();
    }

    /**
     * Action JPush uses for custom messages, matched against the incoming intent action.
     */
    public final String EXTRA_MSG_TAG = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    /**
     * Parses with the raw ReceiverResult class, so extra is not bound to ReceiverChat or
     * ReceiverNews. Any Throwable from parsing or from a handler is caught and printed, and types
     * outside ReceiverCode fall to default and are ignored.
     */
    private static void solve(@NonNull final ReceiverRunner run,
                              Context context, @NonNull String res) {
        try {
            ReceiverResult result = JsonUtil.fromJson(res, ReceiverResult.class);
            switch (result.getType()) {
                case ReceiverCode.subscribeNewsAndUserOpen:
                    run.solveSubscribeNewsAndUser(context, res);
                    break;
                case ReceiverCode.functionNews:
                    run.solveFunctionNews(context, res);
                    break;
                case ReceiverCode.adminNews:
                    run.solveAdminMessage(context, result);
                    break;
                case ReceiverCode.userMessage:
                    run.solveUserMessage(context, res);
                    break;
                case ReceiverCode.talkLineUpdate:
                    run.solveTalkLine(context, result);
                    break;
                // Comment and star notices share the same about-me handling.
                case ReceiverCode.forumNewsComments:
                case ReceiverCode.forumNewsStar:
                    run.solveAboutMe(context, result);
                    break;
                case ReceiverCode.subscriptionUpdate:
                    run.refreshBoxFragmentData(context);
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || context == null) return;

        // Without a token every broadcast is dropped, the cancel action included.
        if (TextUtils.isEmpty(UserSession.getUserToken()))
            return;

        // A single shared instance, so notification helpers and unread counters persist from one
        // broadcast to the next.
        ReceiverRunner run = ReceiverImpl.getInstance();

        if (intent.getAction().equals(EXTRA_MSG_TAG)) {    // 应用内收到的字符型推送信息
            Bundle bundle = intent.getExtras();
            bundle.getString(JPushInterface.EXTRA_TITLE);
            String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            solve(run, context, content);
        } else if (intent.getAction().equals(NOTIFICATION_CANCEL)) {    // 点击通知即取消系统栏图标
            // Resetting the counters makes the next chat message appear again as a fresh
            // single-sender notification.
            run.resetCount();
            run.clearNotification();
        }
    }
}
