/*
 * Singleton ReceiverRunner that turns push messages into system notifications, saved setting flags
 * and event-bus posts. Each notification category has one lazily created NotificationHelper with
 * its own fixed id, kept for the life of the instance. Chat messages also track a message count,
 * an extra-sender count and the sender ids shown since the last resetCount. GetPushReceiver calls
 * resetCount and clearNotification together when the chat notification is dismissed through its
 * delete intent.
 */
package com.peldenix.tool.receiver.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.NotificationCompat;

import com.google.gson.reflect.TypeToken;
import com.peldenix.tool.R;
import com.peldenix.tool.activity.Chat.ChatActivity;
import com.peldenix.tool.activity.ChatList.ChatListActivity;
import com.peldenix.tool.activity.SleepTalk.SendMessage.SendMsgActivity;
import com.peldenix.tool.activity.SleepTalk.TalkLine.TalkLineActivity;
import com.peldenix.tool.activity.Subscribe.SubscribeActivity;
import com.peldenix.tool.activity.aboutme.AboutMeActivity;
import com.peldenix.tool.info.OptionApplication;
import com.peldenix.tool.info.SettingManager;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.CodeMessageEvent;
import com.peldenix.tool.module.bus.event.KeyValueEvent;
import com.peldenix.tool.module.bus.event.SignalEvent;
import com.peldenix.tool.module.internet.json.JsonUtil;
import com.peldenix.tool.receiver.GetPushReceiver;
import com.peldenix.tool.receiver.model.ReceiverChat;
import com.peldenix.tool.receiver.model.ReceiverNews;
import com.peldenix.tool.receiver.model.ReceiverResult;
import com.peldenix.tool.utils.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 极光推送实现层  singleTon
 */
public class ReceiverImpl implements ReceiverRunner {

    /**
     * Holder-class idiom: the instance is built when SingleTon is first loaded, which happens on
     * the first getInstance call.
     */
    public static class SingleTon {
        static ReceiverRunner mInstance = new ReceiverImpl();
    }

    public static ReceiverRunner getInstance() {
        return ReceiverImpl.SingleTon.mInstance;
    }

    /**
     * Each helper is null until the first message of its category arrives, then reused.
     */
    private NotificationHelper chatMessageNotify = null;
    private NotificationHelper aboutMeMessageNotify = null;
    private NotificationHelper functionMessageNotify = null;
    private NotificationHelper adminUserMessageNotify = null;

    private final int CHAT_NOTIFICATION_ID = 10001;
    private final int ABOUT_ME_NOTIFICATION_ID = 10002;
    private final int ADMIN_USER_NOTIFICATION_ID = 10003;
    private final int FUNCTION_MESSAGE_ID = 10004;

    /**
     * One entry is added per shown chat notification, so a sender id can repeat and size counts
     * messages, not senders.
     */
    private List<Integer> lastIdList = new ArrayList<>();

    /**
     * unReadCount counts chat messages that produced a notification; unReader counts senders seen
     * after the first one.
     */
    private int unReadCount = 0;
    private int unReader = 0;

    /**
     * The same SignalEvent object is posted for every refresh.
     */
    private SignalEvent refreshBox = new SignalEvent();

    private ReceiverImpl() {

    }

    /**
     * 清除所有的消息
     */
    @Override
    public void clearNotification() {
        // Helpers are cancelled but kept, so later messages reuse them.
        if (chatMessageNotify != null) {
            chatMessageNotify.cancelAll();
        }
        if (aboutMeMessageNotify != null)
            aboutMeMessageNotify.cancelAll();
        if (adminUserMessageNotify != null)
            adminUserMessageNotify.cancelAll();

    }

    /**
     * 发信号 刷新FM
     *
     * @param context
     */
    @Override
    public void refreshBoxFragmentData(Context context) {
        EventBusHolder.getBus().post(refreshBox);
    }

    /**
     * 重置未读消息
     */
    @Override
    public void resetCount() {
        unReadCount = 0;
        unReader = 0;
        lastIdList.clear();
    }

    /**
     * solve about me message
     *  @param context
     */
    @Override
    public void solveAboutMe(@NonNull Context context, ReceiverResult result) {
        // The unread flag is saved even when push is disabled; only the system notification
        // depends on isPushEnabled.
        SettingManager sm = SettingManager.getInstance();
        if (sm != null) {
            sm.setUnreadAboutMe(true, true);    // 缓存文件设置上便签
            sm.save();
        }

        if (sm == null || !sm.getSettingModel().isPushEnabled()) return;

        // The first message sets title, body and the AboutMeActivity tap target; later messages
        // only replace the text, keeping the first title.
        if (aboutMeMessageNotify == null) {
            aboutMeMessageNotify = new NotificationHelper(context, ABOUT_ME_NOTIFICATION_ID);
            String tTitle = result.getContent();
            String tName = context.getString(R.string.app_name);
            String tBody = result.getContent();

            Intent resultIntent = new Intent(context, AboutMeActivity.class);
            // 取消
            resultIntent.setAction(GetPushReceiver.NOTIFICATION_CANCEL);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending-intent slot and updates
            // its extras.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            aboutMeMessageNotify.configure(resultPendingIntent, R.mipmap.logo_2,
                    tTitle, tName, tBody, false, true, false);    // 单例获取改变设置

            aboutMeMessageNotify.getBuilder().setAutoCancel(true);  // 点击之后取消图标
        } else {
            aboutMeMessageNotify.getBuilder().setContentText(result.getContent());
        }
        aboutMeMessageNotify.show();
    }

    /**
     * 接受到管理员消息
     *  @param context
     * @param result
     */
    @Override
    public void solveAdminMessage(@NonNull Context context, ReceiverResult result) {
        // Shown whenever SettingManager is available; the push-enabled setting is not consulted
        // here, and the content intent passed is null.
        SettingManager sm = SettingManager.getInstance();

        if (sm != null) {
            if (adminUserMessageNotify == null) {
                adminUserMessageNotify = new NotificationHelper(context, ADMIN_USER_NOTIFICATION_ID);
                String tTitle = result.getContent();
                String tName = context.getString(R.string.app_name);
                String tBody = result.getContent();


                adminUserMessageNotify.configure(null, R.mipmap.logo_2,
                        tTitle, tName, tBody, false, true, false);    // 单例获取改变设置
                adminUserMessageNotify.getBuilder().setAutoCancel(true);  // 点击之后取消图标
            } else {
                adminUserMessageNotify.getBuilder().setContentText(result.getContent());
            }
            adminUserMessageNotify.show();
        }
    }

    /**
     * functionNews 将消息传入 订阅号订阅处理
     *
     * @param context
     * @param res
     */
    @Override
    public void solveFunctionNews(@NonNull Context context, @NonNull String res) {
        // Function news has the same payload shape and uses the same notification as subscription
        // news.
        solveSubscribeNewsAndUser(context, res);
    }

    /**
     * 订阅号消息通知
     *
     * @param context
     * @param res
     */
    @Override
    public void solveSubscribeNewsAndUser(@NonNull Context context, @NonNull String res) {
        // Re-parsed with a TypeToken so extra is read as ReceiverNews.
        ReceiverResult<ReceiverNews> result = JsonUtil.fromJson(res, new TypeToken<ReceiverResult<ReceiverNews>>() {
        }.getType());

        String tTitle = result.getContent();
        String tName = result.getExtra().getOfficialName();
        String tBody = result.getExtra().getNewsTitle();

        // Unlike the about-me and admin helpers, this one is reconfigured on every message, so
        // each push replaces title, name, body and tap target.
        if (functionMessageNotify == null) {
            functionMessageNotify = new NotificationHelper(context, FUNCTION_MESSAGE_ID);
        }

        // The officialId travels as "id"; with request code 0 and FLAG_UPDATE_CURRENT the latest
        // message's id replaces the earlier one.
        Intent resultIntent = new Intent(context, SubscribeActivity.class);
        // 传值
        resultIntent.putExtra("id", result.getExtra().getOfficialId());
        PendingIntent resultPending = PendingIntent.getActivity(
                context,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        functionMessageNotify.configure(resultPending, R.mipmap.logo_2,
                tTitle, tName, tBody, false, true, true);

        functionMessageNotify.getBuilder().setAutoCancel(true);

        functionMessageNotify.show();
    }

    /**
     * talkLineUpdate 接受朝夕说消息
     *
     * @param context
     * @param result
     */
    @Override
    public void solveTalkLine(@NonNull Context context, ReceiverResult result) {
        // No notification is made; the first-open flag is saved only when a tracked top activity
        // exists and is neither SendMsgActivity nor TalkLineActivity. The cast requires the
        // application object to be OptionApplication.
        SettingManager sm = SettingManager.getInstance();

        Activity act = ((OptionApplication) context.getApplicationContext())
                .getActivityTracker().getTopActivity();

        if (sm != null && act != null
                && act.getClass() != SendMsgActivity.class && act.getClass() != TalkLineActivity.class) {
            sm.setFirstOpen(true, true);    // 缓存文件设置上便签
            sm.save();
        }
    }

    /**
     * 信息的关键在于这个 type = userMessage 下的实现处理
     *
     * @param context
     * @param res
     */
    @Override
    public void solveUserMessage(@NonNull Context context, @NonNull String res) {
        // Re-parsed with a TypeToken so extra is read as ReceiverChat.
        ReceiverResult<ReceiverChat> result = JsonUtil.fromJson(res, new TypeToken<ReceiverResult<ReceiverChat>>() {
        }.getType());

        CodeMessageEvent e = new CodeMessageEvent(result.getExtra().getFromId(), result.getExtra().getContent());

        SettingManager sm = SettingManager.getInstance();

        if (sm != null) {
            // The unread flag and the sender id are recorded whether or not a notification
            // follows.
            sm.setUnreadChat(true, false);
            sm.addSelectedId(result.getExtra().getFromId(), true);
        }

        Activity act = ((OptionApplication) context.getApplicationContext())
                .getActivityTracker().getTopActivity();

        // A notification needs a tracked top activity other than ChatActivity plus push enabled;
        // with no top activity nothing is shown and the counters stay unchanged.
        if (act != null && !act.getClass().equals(ChatActivity.class)
                && sm != null  && sm.getSettingModel().isPushEnabled()) {
            String tTitle = result.getContent();
            String tName = result.getExtra().getFromName();
            String tBody = result.getExtra().getContent();

            unReadCount++;  // 未读消息

            if (chatMessageNotify == null)
                chatMessageNotify = new NotificationHelper(context, CHAT_NOTIFICATION_ID);

            NotificationCompat.Builder b = chatMessageNotify.getBuilder();  // 单例获取改变设置

            // Example: A sends, making count 1 with an empty list, so the else branch builds a
            // single-sender notification and the list becomes [A]. A sends again, making count 2;
            // the list holds A but its size is 1, so else runs again and the list becomes [A,A]. B
            // then sends, making count 3; B is new, so unReader becomes 1 and the text reads 2
            // senders, 3 messages.
            if (!lastIdList.contains(result.getExtra().getFromId()) && unReadCount > 1) {
                unReader++;

                Intent resultManyIntent = new Intent(context, ChatListActivity.class);
                resultManyIntent.setAction(GetPushReceiver.NOTIFICATION_CANCEL);

                PendingIntent resultManyPendingIntent = PendingIntent.getActivity(
                        context,
                        res.hashCode(),
                        resultManyIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                b.setContentIntent(resultManyPendingIntent);

                // Title formats R.string.extra with the latest sender's name; text formats
                // message_toast with senders (1 + unReader) and messages (unReadCount).
                b.setContentTitle(String.format(context.getString(R.string.extra), tName));
                b.setContentText(String.format(context.getString(R.string.message_toast), 1 + unReader, unReadCount));
            } else if (lastIdList.contains(result.getExtra().getFromId()) && lastIdList.size() > 1) {
                b.setContentText(String.format(context.getString(R.string.message_toast), 1 + unReader, unReadCount));
            } else {

                // Single-sender case: a tap opens ChatActivity with that sender's toID and name.
                Intent resultIntent = new Intent(context, ChatActivity.class);
                // 传值
                resultIntent.putExtra("toID", result.getExtra().getFromId());
                resultIntent.putExtra("name", result.getExtra().getFromName());
                // 取消
                resultIntent.setAction(GetPushReceiver.NOTIFICATION_CANCEL);

                PendingIntent resultPendingIntent = PendingIntent.getActivity(
                        context,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                chatMessageNotify.configure(resultPendingIntent, R.mipmap.logo_2,
                        tTitle, tName, tBody, true, true, false);

                // Swiping the notification away broadcasts NOTIFICATION_CANCEL to GetPushReceiver,
                // which resets these counters.
                Intent deleteMessageIntent = new Intent(context, GetPushReceiver.class);
                deleteMessageIntent.setAction(GetPushReceiver.NOTIFICATION_CANCEL);


                PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, res.hashCode(),
                        deleteMessageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                chatMessageNotify.getBuilder().setDeleteIntent(deletePendingIntent);
                chatMessageNotify.getBuilder().setContentText(result.getExtra().getContent());

            }
            chatMessageNotify.show();
            // Added after the checks above, so they compare against earlier messages only.
            lastIdList.add(result.getExtra().getFromId());
        }

        // postSticky keeps the latest sender name and head image for subscribers that register
        // later.
        EventBusHolder.getBus().postSticky(new KeyValueEvent(result.getExtra().getFromName(), result.getExtra().getFromHeadImage()));

        // Posted for every chat push, whether or not a notification was shown.
        EventBusHolder.getBus().post(e);
    }

}
