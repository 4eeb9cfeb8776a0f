/*
 * Drives the Box tab, the account news and account pages, the collections list and the web page
 * screen through Robolectric. Each test logs in to the test server, then clicks views, posts bus
 * events or calls the WebView's clients directly, and asserts on shown text, started intents,
 * toasts and the server's own answers. The helpers open the index screen after a login and read
 * the Box list's item types as a string such as "[3, 5, 2, 4]", which several tests wait for.
 * Server state, static fields and the app's cache carry over between tests, so tests that change a
 * follow, the page size or a collection put it back.
 */
package com.peldenix.tool.activity.Subscribe;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.peldenix.tool.R;
import com.peldenix.tool.activity.Collect.CollectActivity;
import com.peldenix.tool.activity.Image.ImageActivity;
import com.peldenix.tool.activity.ImageSelect.ImageSelectActivity;
import com.peldenix.tool.activity.Search.SearchActivity;
import com.peldenix.tool.activity.SendPost.SendPostActivity;
import com.peldenix.tool.activity.SubscribePage.SubscribePageActivity;
import com.peldenix.tool.activity.WebPage.WebPageActivity;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.info.UserInfoManager;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.SignalEvent;
import com.peldenix.tool.module.bus.event.TextEvent;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.node.MultiNewsNode;
import com.peldenix.tool.node.MultipleBoxNode;
import com.peldenix.tool.testing.Screens;
import com.peldenix.tool.testing.TestServer;
import com.peldenix.tool.testing.Wait;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static com.peldenix.tool.testing.Screens.confirm;
import static com.peldenix.tool.testing.Screens.controller;
import static com.peldenix.tool.testing.Screens.longPress;
import static com.peldenix.tool.testing.Screens.open;
import static com.peldenix.tool.testing.Screens.pull;
import static com.peldenix.tool.testing.Screens.shows;
import static com.peldenix.tool.testing.Screens.start;
import static com.peldenix.tool.testing.Screens.started;
import static com.peldenix.tool.testing.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Box tab and the official accounts it leads to, the web page with its JS bridge and sharing,
 * against the stub server. Under Robolectric a WebView runs no script: what the page does is
 * delivered through the clients the screen set on its WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountsTest {

    private Application app;
    /**
     * Base URL of the test server; every expected page address below is built on it.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestServer.start().getBaseUrl();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theBoxTabListsRecommendedThenMessagesThenTools() throws Exception {
        // Returns only once a pull has left the Box list's types reading exactly [3, 5, 2, 4] for
        // this user.
        Activity index = openBoxTab("201601001", "pass1001", "[3, 5, 2, 4]");
        // 图书馆 is recommended but not followed: in the carousel, not in the list with its description.
        assertTrue(shows(index, "校园卡服务") && shows(index, "图书馆") && !shows(index, "图书馆通知与新书推荐"));
        // Clicking the search view must start SearchActivity.
        index.findViewById(R.id.box_search_view).performClick();
        started(SearchActivity.class);
    }

    @Test
    public void aFollowElsewhereReloadsTheBoxOnReturnAndAPullReloadsIt() throws Exception {
        // This user's list starts as types [3, 2].
        Activity index = openBoxTab("201602003", "pass1003", "[3, 2]");
        // Changes the follow of account 2 through the API, outside any screen, and blocks for the
        // answer; the identical call below flips it back.
        ApiClient.getInstance().fetchOfficialConcern("2").toBlocking().first();
        // Posts the same SignalEvent the account page posts after a change; the list is reloaded
        // when the screen resumes, so the pause and resume are what bring in the new list.
        EventBusHolder.getBus().post(new SignalEvent());
        controller(index).pause().resume();
        // The follow adds a type-5 item: [3, 2] becomes [3, 5, 2].
        Wait.until(() -> "[3, 5, 2]".equals(types(index)));
        // The second identical call undoes the follow, leaving the server as the other tests
        // expect it, and this time only a pull, with no signal, brings the list back to [3, 2].
        ApiClient.getInstance().fetchOfficialConcern("2").toBlocking().first();
        pull(index.findViewById(R.id.box_fragment_spring));
        Wait.until(() -> "[3, 2]".equals(types(index)));
    }

    @Test
    public void aFollowedServiceOpensItsPageWithItsUnionId() throws Exception {
        Activity index = openBoxTab("201601001", "pass1001", "[3, 5, 2, 4]");
        // Adapter position 4 is the row of account 3, as the assertions on its title and URL show.
        RecyclerView list = (RecyclerView) index.findViewById(R.id.box_fragment_scroll_recycler);
        tap(list, list.findViewHolderForAdapterPosition(4).itemView);
        Intent page = started(WebPageActivity.class);
        // A service row opens WebPageActivity with WEB_TYPE 100; an article opens with 300, as in
        // the news test.
        assertEquals(100, page.getIntExtra("WEB_TYPE", 0));
        // Asks the server for account 3's unionId directly, so the expected URL holds the same
        // value the screen put into it.
        String unionId = ApiClient.getInstance().fetchOfficialUnionId("3").toBlocking().first().getUnionId();
        assertEquals(base + "/oAuth/func/3?unionId=" + unionId, page.getStringExtra("WEB_URL"));
        assertEquals("校园卡服务", page.<Official.OfficialCollectionBean>getParcelableExtra("OFFICIAL_BEAN").getTitle());
    }

    @Test
    public void anAccountsNewsPagesToTheEndAndOpensArticlesAndTheAccountPage() throws Exception {
        TestServer.login("201601001", "pass1001");
        // Shrinks the page size so the account's news takes several pages; the static field is
        // shared by every test, so the finally block puts back 10.
        SubscribePresenterImpl.PAGE_SIZE = 2;
        try {
            Activity news = open("activity/Subscribe/1");
            Wait.until(() -> shows(news, "校团委") && shows(news, "团课学习安排"));
            RecyclerView list = (RecyclerView) news.findViewById(R.id.recycler_fragment_list);
            // Each check scrolls to the last row, which has the list ask for its next page, until
            // the end-of-list text shows.
            Wait.until(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return shows(news, app.getString(R.string.load_end));
            });
            List<?> nodes = ((BaseRecyclerAdapter) list.getAdapter()).getData();
            // The last node loaded has id 1, so the later pages were appended after the first.
            assertEquals("1", ((MultiNewsNode) nodes.get(nodes.size() - 1)).getData().getId());
            list.scrollToPosition(0);
            // After scrolling back, idling the main looper lays out the first row so it can be
            // tapped.
            shadowOf(Looper.getMainLooper()).idle();
            tap(list, list.getChildAt(0));
            Intent article = started(WebPageActivity.class);
            assertEquals(300, article.getIntExtra("WEB_TYPE", 0));
            // An article's URL carries a unionId as well.
            assertTrue(article.getStringExtra("WEB_URL").startsWith(base + "/xueban3/news/6?unionId="));
            TitleBar titleBar = (TitleBar) news.findViewById(R.id.recycler_fragment_title);
            // The title bar's last child opens the account's own page.
            titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
            Activity page = start(started(SubscribePageActivity.class));
            Wait.until(() -> shows(page, "大连理工大学") && shows(page, "0411-84700000"));
        } finally {
            SubscribePresenterImpl.PAGE_SIZE = 10;
        }
    }

    @Test
    public void anAccountPageOpenedByIdEntersAServiceThroughItsUnionId() throws Exception {
        TestServer.login("201601001", "pass1001");
        // Opened by an "id" extra, not by a route.
        Activity page = start(new Intent(app, SubscribePageActivity.class).putExtra("id", "3"));
        Wait.until(() -> shows(page, "校园卡服务") && shows(page, "8:00-17:00"));
        page.findViewById(R.id.enter).performClick();
        // Enter starts the service at its unionId URL and finishes the account page.
        assertTrue(started(WebPageActivity.class).getStringExtra("WEB_URL").startsWith(base + "/oAuth/func/3?unionId="));
        assertTrue(page.isFinishing());
    }

    @Test
    public void followingAndUnfollowingByIdReloadsThePageAndSignalsTheBox() throws Exception {
        TestServer.login("201602003", "pass1003");
        // Counts the SignalEvents the page posts while following and unfollowing.
        Signals signals = new Signals();
        EventBusHolder.getBus().register(signals);
        Activity page = start(new Intent(app, SubscribePageActivity.class).putExtra("id", "4"));
        // User 201602003 does not follow account 4, so the button first reads focus_on.
        Wait.until(() -> shows(page, app.getString(R.string.focus_on)));
        page.findViewById(R.id.subscribe_page_sub_button).performClick();
        Wait.until(() -> shows(page, app.getString(R.string.focus_on_cancel)));
        // The row with the message switch shows only while the account is followed.
        assertTrue(page.findViewById(R.id.subscribe_page_main_get_message).isShown());
        // The loading dialog closes a second after the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.subscribe_page_sub_button).performClick();
        Wait.until(() -> shows(page, app.getString(R.string.focus_on)) && !shows(page, app.getString(R.string.focus_on_cancel)));
        assertFalse(page.findViewById(R.id.subscribe_page_main_get_message).isShown());
        // One signal per change: the follow and the unfollow post one each.
        assertEquals(2, signals.count);
        EventBusHolder.getBus().unregister(signals);
    }

    @Test
    public void theSwitchTurnsNotificationsOnAndOffWithAToast() throws Exception {
        TestServer.login("201601002", "pass1002");
        // User 201601002 follows account 1, so the message row appears once the page has loaded.
        Activity page = start(new Intent(app, SubscribePageActivity.class).putExtra("id", "1"));
        Wait.until(() -> page.findViewById(R.id.subscribe_page_main_get_message).isShown());
        View toggle = page.findViewById(R.id.subscribe_page_main_is_get_switch);
        toggle.performClick();
        // Asked as "shown at all": a page left open by an earlier test may toast too, as the ToggleEvent
        // makes it reload, and its toast can come after this one.
        Wait.until(() -> ShadowToast.showedToast(app.getString(R.string.set_can_get_msg)));
        // The toast comes with the answer; the switch is enabled again in a later turn of the looper.
        Wait.until(toggle::isEnabled);
        // A second click turns notifications off again, answered by the other toast.
        toggle.performClick();
        Wait.until(() -> ShadowToast.showedToast(app.getString(R.string.set_can_not_get_msg)));
    }

    @Test
    public void aSwitchChangeTheServerRefusesLeavesTheSwitchUsable() throws Exception {
        TestServer.login("201601002", "pass1002");
        Activity page = start(new Intent(app, SubscribePageActivity.class).putExtra("id", "1"));
        Wait.until(() -> page.findViewById(R.id.subscribe_page_main_get_message).isShown());
        View toggle = page.findViewById(R.id.subscribe_page_main_is_get_switch);
        // With both tokens replaced, the server refuses the change.
        UserSession.setLoginToken("expired");
        UserSession.setUserToken("unknown");
        toggle.performClick();
        // The switch is disabled while the request is out and enabled again once the refusal
        // arrives.
        assertFalse(toggle.isEnabled());
        Wait.until(toggle::isEnabled);
    }

    @Test
    public void anAccountWhoseInfoCannotBeHadSaysSo() throws Exception {
        TestServer.login("201601001", "pass1001");
        // Account 99 gets no info from the server, so the screen shows a failure toast.
        open("activity/Subscribe/99");
        Wait.until(() -> ShadowToast.showedToast("获取公众号信息失败"));
    }

    @Test
    public void collectedNewsOpenTheirPageAndALongPressDeletesOne() throws Exception {
        TestServer.login("201601001", "pass1001");
        Activity collected = open("activity/Collected");
        Wait.until(() -> shows(collected, "春季学期开学典礼通知"));
        RecyclerView list = (RecyclerView) collected.findViewById(R.id.recycler_fragment_list);
        tap(list, list.getChildAt(0));
        Intent page = started(WebPageActivity.class);
        // A collected item's URL extra is URL-safe Base64 of the page address, so it is decoded
        // before comparing.
        assertEquals(base + "/xueban3/news/1", new String(Base64.decode(page.getStringExtra("WEB_URL"), Base64.URL_SAFE)));
        try {
            longPress(list, list.getChildAt(0));
            confirm();
            Wait.until(() -> shows(collected, app.getString(R.string.empty_result)));
            // Deleting the only collected item empties the list and toasts collection_delete.
            assertEquals(app.getString(R.string.collection_delete), ShadowToast.getTextOfLatestToast());
        } finally {
            // Adds the item back with the fields it is seeded with, whether or not the deletion
            // worked, so later tests still find it.
            ApiClient.getInstance().fetchOfficialCollect("1", base + "/xueban3/news/1", base + "/img/news1.png", 0, "add",
                    "春季学期开学典礼通知", "2017-02-27", "校团委", base + "/img/official1.png").toBlocking().first();
        }
    }

    @Test
    public void aPageLoadsWithItsSecretAndItsTitleHostHistoryAndErrorPageFollowIt() throws Exception {
        TestServer.login("201601001", "pass1001");
        Activity page = open(RouteUrls.webpageUrl(base + "/xueban3/news/2"));
        WebView web = (WebView) page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(base + "/xueban3/news/2", shadow.getLastLoadedUrl());
        // The load carries a "secret" header.
        assertEquals("YOUR_SECRET", shadow.getLastAdditionalHttpHeaders().get("secret"));
        // No script runs, so the title and the page's end are handed to the clients by hand; the
        // title bar then shows the title and a line naming the host of the page's URL.
        shadow.getWebChromeClient().onReceivedTitle(web, "志愿者招募");
        shadow.getWebViewClient().onPageFinished(web, base + "/xueban3/news/2");
        assertTrue(shows(page, "志愿者招募") && shows(page, "网页由 127.0.0.1 提供"));
        // The page follows a link; Robolectric's WebView keeps no history and passes no key to its
        // listener, so both are handed to it as the WebView and the system would.
        shadow.pushEntryToHistory(base + "/xueban3/news/2");
        shadow.pushEntryToHistory(base + "/xueban3/news/4");
        // View has no public getter for its OnKeyListener, so it is read from the private
        // mListenerInfo field.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        // Back with history steps to the previous page (news/2) and is consumed, so the screen
        // stays open.
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(base + "/xueban3/news/2", web.getUrl());
        assertFalse(page.isFinishing());
        // A failed load swaps in the bundled error page; the WebView renders nothing here, so the
        // asset's text is checked directly.
        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", base + "/xueban3/news/2");
        assertEquals("file:///android_asset/html/error.html", shadow.getLastLoadedUrl());
        assertTrue(new Scanner(page.getAssets().open("html/error.html"), "UTF-8").useDelimiter("\\A").next().contains("页面加载失败"));
    }

    @Test
    public void pageLinksOpenRoutesTheDownloadDialogAndTheImagePicker() throws Exception {
        TestServer.login("201601001", "pass1001");
        Activity page = open(RouteUrls.webpageUrl(base + "/xueban3/news/2"));
        WebView web = (WebView) page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A web link returns false, so the WebView loads it itself; the app's own scheme is taken
        // over and routed, and a file link is taken over to offer a download dialog naming the
        // file.
        assertFalse(client.shouldOverrideUrlLoading(web, base + "/xueban3/news/4"));
        assertTrue(client.shouldOverrideUrlLoading(web, "xueban3://activity/Collected"));
        started(CollectActivity.class);
        assertTrue(client.shouldOverrideUrlLoading(web, base + "/files/notice.txt"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "notice.txt"));
        // With storage permission granted, the file chooser starts the image picker instead of
        // asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        List<Uri> picked = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked.addAll(Arrays.asList(uris)), null);
        started(ImageSelectActivity.class);
        // The picker's answer arrives as a TextEvent holding the path, and it reaches the page's
        // callback as a file Uri.
        EventBusHolder.getBus().post(new TextEvent("/sdcard/DCIM/a.png"));
        assertEquals(Uri.fromFile(new File("/sdcard/DCIM/a.png")), picked.get(0));
    }

    @Test
    public void aPageMessageReachesItsHandlerAndThePageSideIsPutIntoEachPage() throws Exception {
        TestServer.login("201601001", "pass1001");
        Activity page = open(RouteUrls.webpageUrl(base + "/xueban3/news/1"));
        WebView web = (WebView) page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, base + "/xueban3/news/1");
        // onPageFinished evaluates the page side of the bridge, which defines
        // window.WebViewJavascriptBridge.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge = {"));
        // A titleBar message is taken over and its data sets the shown title.
        assertTrue(client.shouldOverrideUrlLoading(web, bridgeMessage("titleBar", "{\"title\":\"报名表\",\"showMore\":false}")));
        assertTrue(shows(page, "报名表"));
        assertTrue(client.shouldOverrideUrlLoading(web, bridgeMessage("image", "\"" + base + "/img/news1.png\"")));
        Intent image = started(ImageActivity.class);
        // An image message opens ImageActivity with the image address Base64-encoded in "url".
        assertEquals(base + "/img/news1.png", new String(Base64.decode(image.getStringExtra("url"), Base64.URL_SAFE)));
        // A page of another site that the first one links to reaches no handler.
        web.loadUrl("http://elsewhere.invalid/page");
        // The message is still taken over (true) but reaches no handler, so the title stays as it
        // was.
        assertTrue(client.shouldOverrideUrlLoading(web, bridgeMessage("titleBar", "{\"title\":\"外站\",\"showMore\":false}")));
        assertFalse(shows(page, "外站"));
    }

    @Test
    public void aPagesSendPostOpensTheComposerWhoseTextAndSwitchGoBackToThePage() throws Exception {
        TestServer.login("201601001", "pass1001");
        Activity page = open(RouteUrls.webpageUrl(base + "/xueban3/news/1"));
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The answer must carry cb_7 back as its responseId.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://message/"
                + Uri.encode("{\"handlerName\":\"sendPost\",\"data\":\"\",\"callbackId\":\"cb_7\"}"));
        Activity compose = start(started(SendPostActivity.class));
        ((TextView) compose.findViewById(R.id.send_msg_edit)).setText("一起去开学典礼");
        // One click on this switch makes isShow true in the answer.
        compose.findViewById(R.id.sb_use_delay).performClick();
        ((TitleBar) compose.findViewById(R.id.send_msg_title_bar)).getRightButton().performClick();
        // The post is held for two seconds before the composer closes; idling past them lets it go
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Wait.until(compose::isFinishing);
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // The answer is evaluated as a call whose one argument is the JSON between the first '('
        // and the last ')', e.g. x({"responseId":"cb_7"}) gives {"responseId":"cb_7"}.
        JSONObject response = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        assertEquals("cb_7", response.getString("responseId"));
        // responseData is itself a JSON string, so it is parsed a second time.
        JSONObject message = new JSONObject(response.getString("responseData"));
        assertEquals("一起去开学典礼", message.getString("message"));
        assertTrue(message.getBoolean("isShow"));
    }

    @Test
    public void aPagesPostWhoseComposerIsLeftWithinItsTwoSecondsIsNotSent() throws Exception {
        TestServer.login("201601001", "pass1001");
        Activity page = open(RouteUrls.webpageUrl(base + "/xueban3/news/1"));
        WebView web = (WebView) page.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://message/"
                + Uri.encode("{\"handlerName\":\"sendPost\",\"data\":\"\",\"callbackId\":\"cb_8\"}"));
        Activity compose = start(started(SendPostActivity.class));
        ((TextView) compose.findViewById(R.id.send_msg_edit)).setText("还是不发了");
        ((TitleBar) compose.findViewById(R.id.send_msg_title_bar)).getRightButton().performClick();
        // Closing every screen within the two seconds leaves cb_8 unanswered; the script is null
        // if nothing was ever evaluated.
        Screens.closeAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertFalse(script != null && script.contains("cb_8"));
    }

    @Test
    public void feedbackFromTheMineTabOpensItsPageAtTheServer() throws Exception {
        Activity index = openIndex("201601001", "pass1001");
        ((ViewGroup) index.findViewById(R.id.index_indicator)).getChildAt(3).performClick();
        index.findViewById(R.id.fragment_mine_feedback).performClick();
        Activity page = start(started(WebPageActivity.class));
        // The feedback address carries the user's school number and school.
        assertEquals(base + "/feedback?school_number=201601001&school=DLUT", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theAgreementFromAboutOpensItsPageAtTheServer() throws Exception {
        TestServer.login("201601001", "pass1001");
        open("activity/AboutXueBan").findViewById(R.id.user_paper).performClick();
        Activity page = start(started(WebPageActivity.class));
        assertEquals(base + "/campus/common/agreement", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void moreSharesThePageToWeChatAndQqAndShowsTheirAnswer() throws Exception {
        // openIndex rather than a bare login, so the person info is kept; the share dialog below
        // must show a name.
        openIndex("201601001", "pass1001");
        Activity page = open(RouteUrls.webpageUrl(base + "/xueban3/news/3"));
        TitleBar titleBar = (TitleBar) page.findViewById(R.id.web_page_title_bar);
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "张三"));
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        // Each target's share ends here in a failure toast of its own, which is awaited rather
        // than asserted at once.
        Wait.until(() -> "分享失败: 无法打开微信".equals(ShadowToast.getTextOfLatestToast()));
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).performClick();
        Wait.until(() -> "分享失败: QQ is not available".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The address through which the page side (js/bridge-adapter.js) hands the app a call. */
    private static String bridgeMessage(String handlerName, String data) {
        return "yy://message/" + Uri.encode("{\"handlerName\":\"" + handlerName + "\",\"data\":" + data + "}");
    }

    /** Counts the SignalEvents posted. */
    public static class Signals {
        int count;

        @Subscribe
        public void onSignal(SignalEvent event) {
            count++;
        }
    }

    /** Logs in, keeping the person info as the login screen does, and opens the index screen. */
    private static Activity openIndex(String number, String password) throws Exception {
        // Stores the person info from the login answer, so screens reading UserInfoManager find
        // it.
        UserInfoManager.getInstance().setPersonInfo(TestServer.login(number, password).getPersonInfo());
        return open("activity/IndexPage");
    }

    /**
     * Shows the index screen's second tab, the Box; a pull brings the lists fresh (the cache is
     * shared by the tests), and the main list ends with the given item types.
     */
    private Activity openBoxTab(String number, String password, String types) throws Exception {
        Activity index = openIndex(number, password);
        ((ViewGroup) index.findViewById(R.id.index_indicator)).getChildAt(1).performClick();
        // Waits for a first list, whatever the shared cache held; every type string these tests
        // pass starts with 3.
        Wait.until(() -> types(index).startsWith("[3"));
        // The pull brings the server's current list, and only an exact match of the types ends the
        // wait, so a stale cached list cannot pass.
        pull(index.findViewById(R.id.box_fragment_spring));
        Wait.until(() -> types.equals(types(index)));
        return index;
    }

    /** The item types of the Box's main list. */
    private static String types(Activity index) {
        // Collects each node's item type; the List's toString gives the "[3, 5, 2, 4]" form the
        // tests compare.
        List<Integer> types = new ArrayList<>();
        RecyclerView list = (RecyclerView) index.findViewById(R.id.box_fragment_scroll_recycler);
        for (Object node : ((BaseRecyclerAdapter) list.getAdapter()).getData()) {
            types.add(((MultipleBoxNode) node).getItemType());
        }
        return types.toString();
    }
}
