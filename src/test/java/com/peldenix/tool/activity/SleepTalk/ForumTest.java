/*
 * Exercises the forum screens end to end against TestServer: each test starts logged in as
 * 201601001, seeds posts and comments as other students through ApiClient, opens a route with
 * Screens, then waits on adapters and views until the server's answer shows. The private helpers
 * carry the shared flow: as() switches login for one send and retries while the server throws
 * SendMessageTooFast, post() returns the newest id from page 0, row() waits for a laid-out view
 * holder, and tap() sends a real touch through the enclosing RecyclerView. Every screen is closed
 * after each test.
 */
package com.peldenix.tool.activity.SleepTalk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.activity.SleepTalk.TalkLine.TalkLineActivity;
import com.peldenix.tool.adapter.SleepTalkAdapter;
import com.peldenix.tool.adapter.SleepTalkCommentAdapter;
import com.peldenix.tool.info.SettingManager;
import com.peldenix.tool.module.Paperdb.Paper;
import com.peldenix.tool.module.internet.Exception.SendMessageTooFast;
import com.peldenix.tool.module.internet.Model.Forum.Posts;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.module.internet.json.JsonUtil;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.testing.TestServer;
import com.peldenix.tool.testing.Wait;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.peldenix.tool.testing.Screens.closeAll;
import static com.peldenix.tool.testing.Screens.longPress;
import static com.peldenix.tool.testing.Screens.open;
import static com.peldenix.tool.testing.Screens.pull;
import static com.peldenix.tool.testing.Screens.shows;
import static com.peldenix.tool.testing.Screens.start;
import static com.peldenix.tool.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum ("朝夕说") from its routes against the stub server: timeline, likes, post detail,
 * comments, new posts, about me, links and user cards. Logged in as 张三 (201601001); the other
 * students write the posts these tests read.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    /**
     * Student numbers of two other seeded accounts, used as authors of the posts and comments the
     * tests read.
     */
    private static final String LI_SI = "201601002";
    private static final String WANG_WU = "201602003";

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        Wait.until(() -> SettingManager.getInstance() == SettingManager.getInstance());
        // Each test starts logged in as 201601001; as() logs back in as this number after every
        // send it makes for another student.
        login("201601001");
    }

    /** A timeline left open would reload with the next test's and race it for the page cache. */
    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void theTimelineShowsItsCachedPageThenPageZeroAndClearsTheRedDot() throws Exception {
        // A one-post page with nextPage none is stored under the cache key, so the first draw can
        // only come from the cache.
        Paper.book().write("CACHE_TALK_PAGE", JsonUtil.fromJson("{\"nextPage\":\"none\",\"posts\":[{\"id\":99,"
                + "\"content\":\"缓存的帖子\",\"real_name\":\"x\",\"createdAt\":\"2017-03-01T12:00:00.000Z\",\"Comments\":[]}]}", Posts.class));
        // The first-open flag is set true so the test can see the timeline clear it during create.
        SettingManager.getInstance().setFirstOpen(true, false);
        assertTrue(Routers.open(app, "xueban3://activity/TalkLine"));
        // Routers.open only records the intent; building the activity by hand and stopping at
        // start lets the cached page be read before resume.
        ActivityController<TalkLineActivity> controller = Robolectric.buildActivity(TalkLineActivity.class,
                shadowOf(app).getNextStartedActivity()).create().start();
        SleepTalkAdapter adapter = adapter(controller.get());
        assertEquals("缓存的帖子", adapter.getItem(0).getContent());
        assertFalse(SettingManager.getInstance().getToggles().isFirstOpen());
        controller.resume().visible();
        // Page 0 fetched directly gives the expected first id and size; once the adapter's first
        // item matches it, the cache must hold the same page.
        Posts server = ApiClient.getInstance().fetchPosts(0).toBlocking().first();
        Wait.until(() -> adapter.getItem(0).getId() == server.getPosts().get(0).getId());
        assertEquals(server.getPosts().size(), adapter.getData().size());
        assertEquals(server.getPosts().get(0).getId(), Paper.book().<Posts>read("CACHE_TALK_PAGE").getPosts().get(0).getId());
        // The hand-built controller is driven to destroy here, as it was not opened through open.
        controller.pause().stop().destroy();
    }

    @Test
    public void theTimelineLoadsMorePagesUntilNextPageIsNoneAndAPullReloadsPageZero() throws Exception {
        // The body only runs while page 0 reports nextPage none, so posts alternate between the
        // two students until there is more than one page.
        for (int i = 0; "none".equals(ApiClient.getInstance().fetchPosts(0).toBlocking().first().getNextPage()); i++) {
            post(i % 2 == 0 ? LI_SI : WANG_WU, "第" + i + "条", false);
        }
        int total = 0;
        // Walks every page through nextPage to count all posts on the server; page numbers come as
        // strings and none ends the walk.
        for (String page = "0"; !page.equals("none"); ) {
            Posts posts = ApiClient.getInstance().fetchPosts(Integer.parseInt(page)).toBlocking().first();
            total += posts.getPosts().size();
            page = posts.getNextPage();
        }
        final int all = total;
        Activity timeline = open("activity/TalkLine");
        RecyclerView list = (RecyclerView) timeline.findViewById(R.id.recycler_fragment_list);
        SleepTalkAdapter adapter = adapter(timeline);
        // The first load shows exactly one page, as the loop above made sure a second page exists.
        Wait.until(() -> adapter.getData().size() == UserSession.getPageSize());
        // Each poll scrolls to the last row to trigger the next page load, until the count equals
        // all posts on the server.
        Wait.until(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() == all;
        });
        // One more scroll to the end asks past the last page, which shows the load-end footer
        // while the count stays at all.
        list.scrollToPosition(adapter.getItemCount() - 1);
        Wait.until(() -> shows(list, app.getString(R.string.load_end)));
        assertEquals(all, adapter.getData().size());
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The pull needs the list back at the top; the reload keeps page 0 alone, so the count
        // drops back to one page.
        pull(timeline.findViewById(R.id.recycler_fragment_spring));
        Wait.until(() -> adapter.getData().size() == UserSession.getPageSize());
    }

    @Test
    public void aLikeShowsAtOnceAndReachesTheServer() throws Exception {
        int id = post(LI_SI, "点个赞吧", false);
        Activity timeline = open("activity/TalkLine");
        // tap does not run the looper, so the count of 1 on the row is waited for, then the
        // server's isLiked of 1 for the same post.
        tap(row(timeline, id).findViewById(R.id.sleep_talk_item_like_button));
        Wait.until(() -> "1".equals(text(row(timeline, id), R.id.sleep_talk_item_like)));
        Wait.until(() -> ApiClient.getInstance().fetchPostContent(id).toBlocking().first().getIsLiked() == 1);
    }

    @Test
    public void aHeldLikeButtonBelowTheFirstRowRefreshesItsOwnRow() throws Exception {
        post(LI_SI, "第二行", false);
        // The newer post takes row 0, which puts the older one in row 1, below the first row.
        int id = post(WANG_WU, "第一行", false);
        Activity timeline = open("activity/TalkLine");
        row(timeline, id);
        RecyclerView list = (RecyclerView) timeline.findViewById(R.id.recycler_fragment_list);
        longPress(list, row(list, 1).findViewById(R.id.sleep_talk_item_like_button));
        // A second of looper time lets any delayed redraw of the held row run before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a held press sends no like, so its row is drawn again as not liked
        assertEquals(0, adapter(timeline).getItem(1).getIsLiked());
        ImageView heart = (ImageView) row(list, 1).findViewById(R.id.sleep_talk_item_like_button);
        // The heart is checked by the resource id its drawable was made from, to show the row was
        // redrawn inactive.
        assertEquals(R.drawable.spark_button_inactive, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aLikeTheServerRefusesIsTakenBack() throws Exception {
        int id = post(LI_SI, "赞不上", false);
        Activity timeline = open("activity/TalkLine");
        View row = row(timeline, id);
        // Broken tokens make the like request fail on the server after the screen has already
        // changed.
        UserSession.setLoginToken("expired");
        UserSession.setUserToken("unknown");
        tap(row.findViewById(R.id.sleep_talk_item_like_button));
        Posts.PostsBean item = adapter(timeline).getItem(0);
        // Right after the tap the star count is already 1, shown before any answer; the wait then
        // sees it back at 0 in the model and on screen.
        assertEquals(1, item.getStarCount());
        Wait.until(() -> item.getStarCount() == 0 && item.getIsLiked() == 0
                && "0".equals(text(row(timeline, id), R.id.sleep_talk_item_like)));
    }

    @Test
    public void aRowOpensThePostWithItsCommentsAndCounts() throws Exception {
        int id = post(WANG_WU, "谁有高数笔记", false);
        // LI_SI adds the comment through fetchComments, so the post has one comment before the
        // timeline opens.
        as(LI_SI, () -> ApiClient.getInstance().fetchComments(id, "我有").toBlocking().first());
        Activity timeline = open("activity/TalkLine");
        tap(row(timeline, id));
        // peek leaves the intent for start below; its extras carry the post id and the row
        // position 0.
        Intent intent = shadowOf(app).peekNextStartedActivity();
        assertEquals(id, intent.getIntExtra("postId", -1));
        assertEquals(0, intent.getIntExtra("position", -1));
        Activity detail = start(shadowOf(app).getNextStartedActivity());
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.sleep_talk_content_recycler);
        // Row 0 of the detail list is the post itself and comments follow from row 1, so the
        // post's comment count reads 1.
        Wait.until(() -> "我有".equals(text(row(list, 1), R.id.item_sleep_talk_text)));
        assertEquals("李四", text(row(list, 1), R.id.item_sleep_talk_name));
        assertEquals("谁有高数笔记", text(row(list, 0), R.id.sleep_talk_item_content));
        assertEquals("王五", text(row(list, 0), R.id.sleep_talk_item_name));
        assertEquals("1", text(row(list, 0), R.id.sleep_talk_item_comment));
    }

    @Test
    public void anAnonymousPostHidesItsAuthorOnTheTimelineAndInTheDetail() throws Exception {
        int id = post(WANG_WU, "匿名吐槽", true);
        Activity timeline = open("activity/TalkLine");
        assertEquals("匿名", text(row(timeline, id), R.id.sleep_talk_item_name));
        tap(row(timeline, id).findViewById(R.id.sleep_talk_item_img));
        // Tapping an anonymous post's avatar starts nothing, so no card reveals the author.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The detail route takes the post id as its last path segment.
        RecyclerView list = (RecyclerView) open("activity/SleepTalkContent/" + id).findViewById(R.id.sleep_talk_content_recycler);
        Wait.until(() -> "匿名吐槽".equals(text(row(list, 0), R.id.sleep_talk_item_content)));
        assertEquals("匿名", text(row(list, 0), R.id.sleep_talk_item_name));
    }

    @Test
    public void theCommentIconOpensThePostWhereATappedCommentIsMentionedInTheReply() throws Exception {
        int id = post(WANG_WU, "周末去哪玩", false);
        as(LI_SI, () -> ApiClient.getInstance().fetchComments(id, "去海边").toBlocking().first());
        Activity timeline = open("activity/TalkLine");
        tap(row(timeline, id).findViewById(R.id.sleep_talk_item_comment_layout));
        Activity detail = start(shadowOf(app).getNextStartedActivity());
        assertEquals(id, detail.getIntent().getIntExtra("postId", -1));
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.sleep_talk_content_recycler);
        Wait.until(() -> "去海边".equals(text(row(list, 1), R.id.item_sleep_talk_text)));
        // Tapping a comment's reply area fills the reply box with an at-mention of that comment's
        // author and a space.
        tap(row(list, 1).findViewById(R.id.item_sleep_talk_commit_layout));
        EditText reply = (EditText) detail.findViewById(R.id.sleep_talk_item_content_send_reply);
        assertEquals("@李四 ", reply.getText().toString());
        reply.append("一起");
        detail.findViewById(R.id.sleep_talk_item_content_send_button).performClick();
        Wait.until(() -> ((SleepTalkCommentAdapter) list.getAdapter()).getData().size() == 2);
        // The server stores the mention wrapped in a colored font tag, while row 2 shows it as
        // plain text and the post's count rises to 2.
        assertEquals("<font color='#00A4E9'>@李四</font> 一起",
                ApiClient.getInstance().fetchPostContent(id).toBlocking().first().getComments().get(1).getContent());
        Wait.until(() -> "@李四 一起".equals(text(row(list, 2), R.id.item_sleep_talk_text)));
        assertEquals("2", text(row(list, 0), R.id.sleep_talk_item_comment));
    }

    @Test
    public void aCommentSentAfterThePostFailedToLoadReachesItAndShowsIt() throws Exception {
        int id = post(WANG_WU, "刚发的帖子", false);
        // Broken tokens make the detail load fail with an error toast; logging in again before the
        // send lets the comment through.
        UserSession.setLoginToken("expired");
        UserSession.setUserToken("unknown");
        Activity detail = open("activity/SleepTalkContent/" + id);
        Wait.until(() -> "获取详情错误".equals(ShadowToast.getTextOfLatestToast()));
        login("201601001");
        ((EditText) detail.findViewById(R.id.sleep_talk_item_content_send_reply)).setText("沙发");
        detail.findViewById(R.id.sleep_talk_item_content_send_button).performClick();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.sleep_talk_content_recycler);
        // The adapter's data holds only comments, size 1 here, while row 0 now shows the post text
        // that failed to load before.
        Wait.until(() -> ((SleepTalkCommentAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("沙发", text(row(list, 1), R.id.item_sleep_talk_text));
        assertEquals("刚发的帖子", text(row(list, 0), R.id.sleep_talk_item_content));
    }

    @Test
    public void aNewPostIsSentThenTheTimelineReloadsAndTheScreenCloses() throws Exception {
        int newest = post(LI_SI, "先来一条", false);
        Activity timeline = open("activity/TalkLine");
        // Waiting for the seeded post at the top means the timeline finished its first load before
        // the new post is sent.
        row(timeline, newest);
        FragmentActivity send = (FragmentActivity) open("activity/SendMessage");
        ((EditText) send.findViewById(R.id.send_msg_edit)).setText("今天天气不错");
        // With this toggle clicked, the new post shows on the timeline under the anonymous label.
        send.findViewById(R.id.sb_use_delay).performClick();
        ((TitleBar) send.findViewById(R.id.send_msg_title_bar)).getRightButton().performClick();
        Wait.until(() -> {
            // Idling in 200 ms steps moves the looper's clock forward so the delayed send and the
            // screen's finish can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return send.isFinishing();
        });
        Wait.until(() -> "今天天气不错".equals(adapter(timeline).getItem(0).getContent()));
        assertEquals("匿名", text(row(timeline, adapter(timeline).getItem(0).getId()), R.id.sleep_talk_item_name));
    }

    @Test
    public void aPostWhoseScreenIsLeftWithinItsTwoSecondsIsNotSent() throws Exception {
        FragmentActivity send = (FragmentActivity) open("activity/SendMessage");
        ((EditText) send.findViewById(R.id.send_msg_edit)).setText("还是不发了");
        ((TitleBar) send.findViewById(R.id.send_msg_title_bar)).getRightButton().performClick();
        // Closing every screen before two seconds of looper time pass keeps the delayed send from
        // running, so page 0's newest post is another.
        closeAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals("还是不发了", ApiClient.getInstance().fetchPosts(0).toBlocking().first().getPosts().get(0).getContent());
    }

    @Test
    public void anEmptyATooLongOrATooFastPostIsNotSent() throws Exception {
        FragmentActivity send = (FragmentActivity) open("activity/SendMessage");
        TextView sendButton = ((TitleBar) send.findViewById(R.id.send_msg_title_bar)).getRightButton();
        EditText text = (EditText) send.findViewById(R.id.send_msg_edit);
        sendButton.performClick();
        assertEquals("不能空输入哦", ShadowToast.getTextOfLatestToast());
        // 141 copies of one character, made by replacing the NULs of a fresh char array, exceed
        // the length limit.
        text.setText(new String(new char[141]).replace('\0', '字'));
        sendButton.performClick();
        assertEquals("文字超过限制", ShadowToast.getTextOfLatestToast());
        // Outside the posting window of the tests before, five posts fill the stub's five in five seconds.
        Thread.sleep(5000);
        // Five direct sends as LI_SI use up the server's budget, so the screen's post right after
        // is refused.
        login(LI_SI);
        for (int i = 0; i < 5; i++) {
            ApiClient.getInstance().sendMsg("占满", false).toBlocking().first();
        }
        text.setText("太快了");
        sendButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The empty-tag fragment must be gone before checking that the screen stayed open and the
        // post never reached page 0.
        Wait.until(() -> send.getSupportFragmentManager().findFragmentByTag("") == null);
        assertFalse(send.isFinishing());
        assertNotEquals("太快了", ApiClient.getInstance().fetchPosts(0).toBlocking().first().getPosts().get(0).getContent());
    }

    @Test
    public void aboutMeListsTheCommentsAndLikesOnMyPostsAndClearsItsRedDot() throws Exception {
        // The unread flag is set first so the screen can be seen clearing it.
        SettingManager.getInstance().setUnreadAboutMe(true, false);
        Activity aboutMe = open("activity/AboutMe");
        RecyclerView list = (RecyclerView) aboutMe.findViewById(R.id.about_me_recycler);
        // At least 4 entries and 3 drawn rows must be ready before reading; each row becomes title
        // and comment joined by a bar, and a like row has an empty comment.
        Wait.until(() -> list.getAdapter().getItemCount() >= 4 && list.getChildCount() >= 3);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.about_me_title) + "|" + text(list.getChildAt(i), R.id.about_me_comment));
        }
        assertTrue(rows.toString(), rows.contains("王五 评论了你|明天去试试"));
        assertTrue(rows.toString(), rows.contains("王五 赞了你|"));
        assertFalse(SettingManager.getInstance().getToggles().hasUnreadAboutMe());
    }

    @Test
    public void aLinkInAPostOpensTheWebPageRoute() throws Exception {
        int id = post(WANG_WU, "课表在这 http://example.com/table", false);
        RecyclerView list = (RecyclerView) open("activity/SleepTalkContent/" + id).findViewById(R.id.sleep_talk_content_recycler);
        Wait.until(() -> text(row(list, 0), R.id.sleep_talk_item_content).startsWith("课表在这"));
        TextView content = (TextView) row(list, 0).findViewById(R.id.sleep_talk_item_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("com.peldenix.tool.activity.WebPage.WebPageActivity", web.getComponent().getClassName());
        // The web route gets WEB_TYPE 200 and the link as URL-safe Base64.
        assertEquals(200, web.getIntExtra("WEB_TYPE", -1));
        assertEquals("http://example.com/table", new String(Base64.decode(web.getStringExtra("WEB_URL"), Base64.URL_SAFE)));
    }

    @Test
    public void anAvatarOpensThatUsersCardWhoseSendMessageOpensTheChat() throws Exception {
        int id = post(LI_SI, "有人打球吗", false);
        Activity timeline = open("activity/TalkLine");
        tap(row(timeline, id).findViewById(R.id.sleep_talk_item_img));
        Activity card = start(shadowOf(app).getNextStartedActivity());
        // The card's fields are read from the window's decor view; the location shows as asterisks
        // and the sex icon is checked by resource id.
        assertEquals("李四", text(card.getWindow().getDecorView(), R.id.mine_msg_name));
        assertEquals("******", text(card.getWindow().getDecorView(), R.id.mine_msg_location));
        assertEquals(R.mipmap.icon_female,
                shadowOf(((ImageView) card.findViewById(R.id.mine_msg_sex)).getDrawable()).getCreatedFromResId());
        card.findViewById(R.id.mine_msg_send_msg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.peldenix.tool.activity.Chat.ChatActivity", chat.getComponent().getClassName());
        // The chat intent carries the card user's id as toID, the logged-in user's as fromID, and
        // the card's name.
        assertEquals(2, chat.getIntExtra("toID", -1));
        assertEquals(1, chat.getIntExtra("fromID", -1));
        assertEquals("李四", chat.getStringExtra("name"));
    }

    /** Logs in as the seeded student (password pass1 and the number's last three digits). */
    private static void login(String number) {
        // For 201601001, substring(6) gives 001, so the password is pass1001; the id of the
        // returned person becomes the session's id.
        UserSession.setXuebanId(TestServer.login(number, "pass1" + number.substring(6)).getPersonInfo().getId());
    }

    /** Does a send as another student, waiting out the server's five sends in five seconds. */
    private static void as(String number, Runnable send) throws Exception {
        login(number);
        // Only SendMessageTooFast is retried, every 300 ms; any other failure leaves the loop and
        // skips the re-login below.
        while (true) {
            try {
                send.run();
                break;
            } catch (SendMessageTooFast e) {
                Thread.sleep(300);
            }
        }
        login("201601001");
    }

    /** Posts as another student; returns the new post's id. */
    private static int post(String number, String content, boolean anonymous) throws Exception {
        as(number, () -> ApiClient.getInstance().sendMsg(content, anonymous).toBlocking().first());
        // The new post is taken as page 0's first item, relying on the server listing the newest
        // post first.
        return ApiClient.getInstance().fetchPosts(0).toBlocking().first().getPosts().get(0).getId();
    }

    private static SleepTalkAdapter adapter(Activity timeline) {
        return (SleepTalkAdapter) ((RecyclerView) timeline.findViewById(R.id.recycler_fragment_list)).getAdapter();
    }

    /** The timeline's first row once it shows the post. */
    private static View row(Activity timeline, int postId) throws Exception {
        // Only position 0 is checked, so the wanted post must be the newest on the timeline.
        Wait.until(() -> adapter(timeline).getDataSize() > 0 && adapter(timeline).getItem(0).getId() == postId);
        return row((RecyclerView) timeline.findViewById(R.id.recycler_fragment_list), 0);
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // A view holder exists only once its row is laid out, so it is polled for before use.
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Touches the middle of the view through its list, as a finger would; the looper is not run
     * after, so a test sees the screen before any answer from the server.
     */
    private static void tap(View view) {
        // Half a second of main-looper time runs first, so earlier queued work settles before the
        // touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View list = view;
        // Climbs the parents to the RecyclerView holding the view, which receives the touch.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        ((RecyclerView) list).offsetDescendantRectToMyCoords(view, bounds);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
        // DOWN and UP 20 ms apart at the same point form a tap; no move is sent between them.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), 0));
    }
}
