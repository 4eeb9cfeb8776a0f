/*
 * Feeds messages to GetPushReceiver through JPushInterface.deliverCustomMessage and checks what
 * each message type produces: posted notifications, red dots on the main screen's menus,
 * unread-chat and first-open toggles in SettingManager, and SignalEvents on the bus. Each test
 * starts from the shared stub server, a fresh SettingManager and a fresh ReceiverImpl singleton,
 * and logs in the first student. Screens opened through routes are kept in opened and destroyed
 * after the test. push() idles the main looper after delivering, so a message's effects are
 * visible as soon as it returns.
 */
package com.peldenix.tool.receiver;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.activity.Chat.ChatActivity;
import com.peldenix.tool.activity.ChatList.ChatListActivity;
import com.peldenix.tool.activity.Index.IndexActivity;
import com.peldenix.tool.activity.SleepTalk.TalkLine.TalkLineActivity;
import com.peldenix.tool.activity.Subscribe.SubscribeActivity;
import com.peldenix.tool.activity.aboutme.AboutMeActivity;
import com.peldenix.tool.info.SettingManager;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.SignalEvent;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.receiver.utils.ReceiverImpl;
import com.peldenix.tool.testing.TestServer;
import com.peldenix.tool.testing.Wait;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages delivered as the push service does, through the JPush stand-in's broadcast to
 * GetPushReceiver: the notifications they show, the red dots they light, the events they post.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    /**
     * Static, so it outlives the test instance; the next setUp waits until the current
     * SettingManager differs from it.
     */
    private static SettingManager lastSettings;
    private Application app;
    /**
     * Controllers of the activities this test opened, taken through pause, stop and destroy in
     * tearDown.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestServer.start().setUpdate(1, 1, 0);
        app = RuntimeEnvironment.getApplication();
        // The Application's SettingManager.load() replaces the previous test's instance from an io thread.
        Wait.until(() -> SettingManager.getInstance() == SettingManager.getInstance()
                && SettingManager.getInstance() != lastSettings);
        // Recorded so the next test's setUp can tell its own instance from this one.
        lastSettings = SettingManager.getInstance();
        // The receiver's singleton outlives each test's Application: a new one per test.
        Constructor<ReceiverImpl> fresh = ReceiverImpl.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        Field instance = ReceiverImpl.SingleTon.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // mInstance is static, so it is set with a null target; the new receiver instance is in
        // place before any push of this test.
        instance.set(null, fresh.newInstance());
        // Pushes are ignored while logged out, as the last test shows, so every test starts logged
        // in.
        TestServer.login("201601001", "pass1001");
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void newsFromASubscribedAccountIsNotifiedAndOpensThatAccount() {
        // Types 0 and 1 are both subscription news and must give the same notification, posted
        // under id 10004.
        for (int type : new int[]{0, 1}) {
            push(type, "新文章" + type, "{\"officialId\":\"1\",\"officialName\":\"校团委\",\"newsId\":\"n1\",\"newsTitle\":\"开学典礼" + type + "\"}");
            Notification news = notification(10004);
            assertEquals("新文章" + type, news.tickerText.toString());
            assertEquals("校团委", text(news, Notification.EXTRA_TITLE));
            assertEquals("开学典礼" + type, text(news, Notification.EXTRA_TEXT));
            // getSavedIntent returns the intent wrapped in the PendingIntent, so the tap target is
            // checked without firing it.
            Intent tap = shadowOf(news.contentIntent).getSavedIntent();
            assertEquals(SubscribeActivity.class.getName(), tap.getComponent().getClassName());
            // The message's officialId reaches SubscribeActivity as the id extra.
            assertEquals("1", tap.getStringExtra("id"));
        }
    }

    @Test
    public void anAdminMessageIsNotified() {
        // The admin notification takes the app name as its title and the message content as its
        // text.
        push(2, "明日停课", "{}");
        Notification admin = notification(10003);
        assertEquals(app.getString(R.string.app_name), text(admin, Notification.EXTRA_TITLE));
        assertEquals("明日停课", text(admin, Notification.EXTRA_TEXT));
    }

    @Test
    public void aChatMessageLightsTheMineDotAndOpensTheChatOrTheListForSeveral() throws Exception {
        // Tab 3 is selected so that the menu views dot() reads are on screen.
        IndexActivity index = openIndex(3);
        push(3, "新消息", chat(2, "李四", "在吗"));
        // The sender's fromId, 2, is recorded among the unread chat ids.
        assertTrue(SettingManager.getInstance().getToggles().getUnreadChatIds().contains(2));
        assertEquals(View.VISIBLE, dot(index, R.id.fragment_mine_info, 3));
        Notification one = notification(10001);
        assertEquals("李四", text(one, Notification.EXTRA_TITLE));
        assertEquals("在吗", text(one, Notification.EXTRA_TEXT));
        Intent tap = shadowOf(one.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(2, tap.getIntExtra("toID", -1));
        assertEquals("李四", tap.getStringExtra("name"));

        // A second sender replaces notification 10001 instead of adding one: with two contacts and
        // two messages, the title becomes the latest sender's name with a group suffix, the text
        // gives both counts, and a tap opens the chat list instead of a single chat.
        push(3, "新消息", chat(3, "王五", "笔记呢"));
        Notification several = notification(10001);
        assertEquals("王五 等人", text(several, Notification.EXTRA_TITLE));
        assertEquals("2 个联系人发来 2 条消息", text(several, Notification.EXTRA_TEXT));
        assertEquals(ChatListActivity.class.getName(),
                shadowOf(several.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newPostsLightTheFindDotUnlessTheTimelineIsOnTop() throws Exception {
        IndexActivity index = openIndex(2);
        push(4, "新帖子", "{}");
        // While the timeline is not on top, a new-posts message sets the first-open toggle and
        // lights the find menu's dot.
        assertTrue(SettingManager.getInstance().getToggles().isFirstOpen());
        assertEquals(View.VISIBLE, dot(index, R.id.find_sleep_talk, 2));
        // The timeline is opened through its route and set up, so TalkLineActivity is resumed when
        // the second message arrives.
        assertTrue(Routers.open(app, "xueban3://activity/TalkLine"));
        opened.add(Robolectric.buildActivity(TalkLineActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        push(4, "新帖子", "{}");
        // With the timeline on top, the same message leaves the toggle false.
        assertFalse(SettingManager.getInstance().getToggles().isFirstOpen());
    }

    @Test
    public void aCommentOrLikeOnMyPostLightsTheAboutMeDotAndOpensAboutMe() throws Exception {
        IndexActivity index = openIndex(3);
        // Types 5 and 6 share notification id 10002, and each must light the dot and open
        // AboutMeActivity.
        for (int type : new int[]{5, 6}) {
            push(type, "张三 回应了你的帖子" + type, "{}");
            assertEquals(View.VISIBLE, dot(index, R.id.fragment_mine_subscribe, 3));
            Notification aboutMe = notification(10002);
            assertEquals("张三 回应了你的帖子" + type, text(aboutMe, Notification.EXTRA_TEXT));
            Intent tap = shadowOf(aboutMe.contentIntent).getSavedIntent();
            assertEquals(AboutMeActivity.class.getName(), tap.getComponent().getClassName());
            // The tap intent's action is the receiver's NOTIFICATION_CANCEL constant.
            assertEquals(GetPushReceiver.NOTIFICATION_CANCEL, tap.getAction());
        }
    }

    /** Counts the SignalEvents on the bus. */
    public static class Signals {
        /**
         * Read only after unregistering, so later signals cannot change it.
         */
        int count;

        @Subscribe
        public void onSignal(SignalEvent event) {
            count++;
        }
    }

    @Test
    public void changedSubscriptionsSignalTheBox() {
        Signals signals = new Signals();
        // Registered only around the one push, so exactly one SignalEvent is expected from the
        // type 7 message.
        EventBusHolder.getBus().register(signals);
        push(7, "订阅更新", "{}");
        EventBusHolder.getBus().unregister(signals);
        assertEquals(1, signals.count);
    }

    @Test
    public void openingOrDismissingTheChatNotificationResetsTheCountersAndCancelsAll() throws Exception {
        openIndex(3);
        push(3, "新消息", chat(2, "李四", "在吗"));
        push(5, "张三 回应了你的帖子", "{}");
        // The chat screen is built from the notification's own tap intent, as if the user had
        // tapped it.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(notification(10001).contentIntent).getSavedIntent()).setup();
        // After the chat screen's start-up work runs, every notification must be gone, including
        // the about-me one from the type 5 push.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, manager().size());
        push(3, "新消息", chat(2, "李四", "还在吗"));
        // While the chat screen is open, another chat message posts no notification.
        assertEquals(0, manager().size());
        chat.pause().stop().destroy();

        // After the chat screen closes, a new sender starts a fresh count: the title is the single
        // name, not the group form.
        push(3, "新消息", chat(3, "王五", "笔记呢"));
        Notification single = notification(10001);
        assertEquals("王五", text(single, Notification.EXTRA_TITLE));
        // Sending the delete intent acts as a dismissal, which must also cancel every
        // notification.
        single.deleteIntent.send();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, manager().size());
    }

    @Test
    public void loggedOutMessagesAreIgnoredAndPushOffShowsNoChatNotification() throws Exception {
        IndexActivity index = openIndex(3);
        // Once the session is cleared, neither push may post a notification or mark a chat unread.
        UserSession.clear();
        push(2, "明日停课", "{}");
        push(3, "新消息", chat(2, "李四", "在吗"));
        assertEquals(0, manager().size());
        assertFalse(SettingManager.getInstance().getToggles().getUnreadChatIds().contains(2));

        TestServer.login("201601001", "pass1001");
        // With push turned off in settings, a chat message still lights the dot but posts no
        // notification.
        SettingManager.getInstance().getSettingModel().setPushEnabled(false);
        push(3, "新消息", chat(2, "李四", "在吗"));
        assertEquals(View.VISIBLE, dot(index, R.id.fragment_mine_info, 3));
        assertEquals(0, manager().size());
    }

    /** Delivers the message {type, content, extra} as the push service does. */
    private static void push(int type, String content, String extra) {
        // The JSON is joined as text: content is placed between quotes as given and extra must
        // already be JSON, so neither may hold an unescaped quote.
        JPushInterface.deliverCustomMessage("push", "{\"type\":" + type + ",\"content\":\"" + content
                + "\",\"extra\":" + extra + "}");
        // Runs the work the receiver posted to the main looper before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private static String chat(int fromId, String fromName, String content) {
        return "{\"fromId\":" + fromId + ",\"fromName\":\"" + fromName + "\",\"fromHeadImage\":\"\",\"content\":\""
                + content + "\"}";
    }

    private ShadowNotificationManager manager() {
        // Robolectric's shadow of the notification manager keeps the posted notifications by id.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private Notification notification(int id) {
        // null means nothing is posted under that id; the assertion message names the id.
        Notification shown = manager().getNotification(id);
        assertTrue("notification " + id, shown != null);
        return shown;
    }

    private static String text(Notification notification, String key) {
        // String.valueOf turns a missing extra into the text "null", so a comparison fails instead
        // of throwing.
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    /** Opens the main screen by its route on the given tab. */
    private IndexActivity openIndex(int tab) {
        // The route resolves to an intent that Robolectric records as the next started activity,
        // which is then built and set up.
        assertTrue(Routers.open(app, "xueban3://activity/IndexPage"));
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        opened.add(controller);
        ((ViewGroup) controller.get().findViewById(R.id.index_indicator)).getChildAt(tab).performClick();
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /** The visibility of a menu's red dot, its child at the given index. */
    private static int dot(Activity activity, int menu, int child) {
        return ((ViewGroup) activity.findViewById(menu)).getChildAt(child).getVisibility();
    }
}
