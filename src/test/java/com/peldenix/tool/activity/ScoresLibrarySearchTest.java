/*
 * Robolectric tests for the scores, exams, library, book search, book detail and search-everything
 * screens. Each test logs in a stub account through TestServer.login, opens the screen by its
 * route and polls visible text, toasts or dialogs with Wait.until. The account chooses the case:
 * 201601002 has no scores but borrowed books, 201602003 must evaluate teachers first, and
 * 201601001 has scores but no library password. breakLogin makes the next request fail, to
 * exercise the error paths. The search helper types a query, presses the keyboard's search key and
 * waits until the loading dialog, tagged with an empty string, is gone.
 */
package com.peldenix.tool.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.peldenix.tool.R;
import com.peldenix.tool.module.cache.CacheManager;
import com.peldenix.tool.module.File.FileCache;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.UserInfoEvent;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.testing.TestServer;
import com.peldenix.tool.testing.Wait;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.peldenix.tool.testing.Screens.confirm;
import static com.peldenix.tool.testing.Screens.find;
import static com.peldenix.tool.testing.Screens.open;
import static com.peldenix.tool.testing.Screens.pull;
import static com.peldenix.tool.testing.Screens.shows;
import static com.peldenix.tool.testing.Screens.start;
import static com.peldenix.tool.testing.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Find tab's scores, exams and library screens and the Box tab's search, each opened by its
 * route and used through its views against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresLibrarySearchTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Only the server is started here, because each test logs in the account its case needs.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void scoresShowTheTermThenAllTermsFromTheTitleMenu() throws Exception {
        TestServer.login("201601001", "pass1001");
        final Activity scores = open("activity/ScorePage");
        Wait.until(() -> shows(scores, "数据结构"));
        // The default view holds only the current term, so a course from another term must not be
        // listed yet.
        assertFalse(shows(scores, "高等数学A1"));
        TitleBar titleBar = (TitleBar) scores.findViewById(R.id.recycler_fragment_title);
        // The term menu is the title bar's last child, and its score_all choice lists every term.
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.score_all).performClick();
        Wait.until(() -> shows(scores, "高等数学A1") && shows(scores, "成绩: 92"));
    }

    @Test
    public void pullingTheScoresDownFetchesThemAgain() throws Exception {
        // Evicting first keeps scores cached by an earlier test from being shown for this account.
        CacheManager.getInstance().getRxCache().evictAll().subscribe();
        TestServer.login("201601002", "pass1002");
        final Activity scores = open("activity/ScorePage");
        // 201601002 has no scores, so the empty-result text shows.
        Wait.until(() -> shows(scores, app.getString(R.string.empty_result)));
        TestServer.login("201601001", "pass1001");
        // The server now answers as the first account, so the pull shows scores only if it fetches
        // again instead of reusing the empty result.
        pull(scores.findViewById(R.id.recycler_fragment_spring));
        Wait.until(() -> shows(scores, "数据结构"));
    }

    @Test
    public void scoresNeedTheTeacherEvaluationFirst() throws Exception {
        TestServer.login("201602003", "pass1003");
        open("activity/ScorePage");
        // For this account the server refuses the scores, and the screen toasts the
        // evaluation-required message.
        Wait.until(() -> app.getString(R.string.need_give_mark_to_teacher_first).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void examsShowNameTimeAndPlace() throws Exception {
        TestServer.login("201601001", "pass1001");
        final Activity exams = open("activity/ExamArrange");
        Wait.until(() -> shows(exams, "高等数学A2"));
        // An exam row shows the date, the week and the time range together, then the building and
        // room.
        assertTrue(shows(exams, "2017-07-03 第19周 08:00-10:00"));
        assertTrue(shows(exams, "综合教学1号楼 A203"));
    }

    @Test
    public void aFailedExamPullStopsTheRefresh() throws Exception {
        TestServer.login("201601001", "pass1001");
        final Activity exams = open("activity/ExamArrange");
        Wait.until(() -> shows(exams, "高等数学A2"));
        // Breaks the session after the first load, so only the pull's request fails.
        breakLogin();
        pull(exams.findViewById(R.id.recycler_fragment_spring));
        final RecyclerView list = find(exams.findViewById(R.id.recycler_fragment_spring), RecyclerView.class);
        // Each poll advances the clock by 300 ms so the spring-back animation can progress. The
        // refresh has stopped once the list's pulled offset is back at 0.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return list.getTranslationY() == 0;
        });
    }

    @Test
    public void borrowedBooksShowAndAreKeptOnDisk() throws Exception {
        TestServer.login("201601002", "pass1002");
        final Activity library = open("activity/Library");
        Wait.until(() -> shows(library, "算法导论"));
        assertTrue(shows(library, "2017-05-10"));
        // The borrow list is saved as text under the key CACHE_BORROW_MSG in the cache dir's CACHE
        // folder.
        assertTrue(FileCache.read(new File(app.getCacheDir(), "CACHE"), "CACHE_BORROW_MSG").contains("算法导论"));
    }

    @Test
    public void theLibraryShowsItsDiskCacheUntilAPullFetchesAgain() throws Exception {
        File dir = new File(app.getCacheDir(), "CACHE");
        // Seeds the disk cache with one book the server doesn't have. It shows first, and a pull
        // must replace it and rewrite the cache.
        FileCache.save(dir, "{\"borrowInfo\":[{\"title\":\"旧书\",\"book_id\":\"0000512\"}]}", "CACHE_BORROW_MSG");
        TestServer.login("201601002", "pass1002");
        final Activity library = open("activity/Library");
        Wait.until(() -> shows(library, "旧书"));
        pull(library.findViewById(R.id.recycler_fragment_spring));
        Wait.until(() -> shows(library, "算法导论") && !shows(library, "旧书"));
        assertTrue(FileCache.read(dir, "CACHE_BORROW_MSG").contains("算法导论"));
    }

    @Test
    public void aMissingLibraryPasswordIsSetOnSetLibPswAndTheLibraryReloads() throws Exception {
        TestServer.login("201601001", "pass1001");
        final Activity library = open("activity/Library");
        // The first account has no library password, so the screen shows a dialog. Confirming it
        // starts SetLibPsw.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        Activity setLibPsw = start(shadowOf(app).getNextStartedActivity());
        // The password EditText is the first child of the set_lib_psw_edit container.
        EditText password = (EditText) ((ViewGroup) setLibPsw.findViewById(R.id.set_lib_psw_edit)).getChildAt(0);
        password.setText("wrong");
        setLibPsw.findViewById(R.id.set_lib_psw_button).performClick();
        Wait.until(() -> "图书馆密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // lib1001 is the first account's library password on the stub. The wrong attempt above
        // must leave the screen open for a retry.
        password.setText("lib1001");
        setLibPsw.findViewById(R.id.set_lib_psw_button).performClick();
        Wait.until(() -> "图书馆密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(setLibPsw.isFinishing());
        // Once the password is set, the library screen still open behind reloads and shows a
        // borrowed book.
        Wait.until(() -> shows(library, "数据结构(C语言版)"));
    }

    @Test
    public void catalogueSearchPagesOnAndATapOpensTheBook() throws Exception {
        TestServer.login("201601001", "pass1001");
        final Activity search = open("activity/SearchBook");
        TextView box = (TextView) search.findViewById(R.id.search_book_edit);
        box.setText("978");
        // The search runs from the keyboard's search action, not from a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> shows(search, "数据结构(C语言版)"));
        RecyclerView list = (RecyclerView) search.findViewById(R.id.search_book_recycler);
        tap(list, list.getChildAt(0));
        // Tapping a result passes the book's id to the detail screen as the bookID extra.
        assertEquals("0000512", shadowOf(app).getNextStartedActivity().getStringExtra("bookID"));
        final BaseRecyclerAdapter books = (BaseRecyclerAdapter) list.getAdapter();
        // getDataSize counts books only, while scrolling to getItemCount() - 1 reaches the last
        // adapter position. That scroll makes a second page load 2 more books, for 12.
        assertEquals(10, books.getDataSize());
        list.scrollToPosition(books.getItemCount() - 1);
        Wait.until(() -> books.getDataSize() == 12);
        // Scrolling to the end again finds no further page, so the load-end text shows.
        list.scrollToPosition(books.getItemCount() - 1);
        Wait.until(() -> shows(search, app.getString(R.string.load_end)));
    }

    @Test
    public void bookDetailShowsHeaderRowsAndHoldings() throws Exception {
        TestServer.login("201601001", "pass1001");
        final Activity detail = open("activity/BookDetail/0000512");
        Wait.until(() -> shows(detail, "严蔚敏"));
        assertTrue(shows(detail, "数据结构(C语言版)"));
        assertTrue(shows(detail, "9787302147510"));
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.book_detail_recycler);
        // The holdings rows sit at the end of the list and are bound only once scrolled into view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Wait.until(() -> shows(detail, "主馆三楼 计算机类: 馆藏 8 册, 可借 2 册"));
    }

    @Test
    public void aBookWithoutDetailOrAFailedLoadClosesTheLoadingDialog() throws Exception {
        TestServer.login("201601001", "pass1001");
        final FragmentActivity none = open("activity/BookDetail/0000000");
        // Book 0000000 has no detail, yet the loading dialog must still close.
        Wait.until(() -> none.getSupportFragmentManager().findFragmentByTag("") == null);
        // Then the session is broken so the second load fails, and its dialog must close as well.
        breakLogin();
        final FragmentActivity failed = open("activity/BookDetail/0000512");
        Wait.until(() -> failed.getSupportFragmentManager().findFragmentByTag("") == null);
    }

    @Test
    public void searchEverythingListsEachKindAndOpensIt() throws Exception {
        TestServer.login("201601001", "pass1001");
        final Activity search = open("activity/SearchEverything");
        search(search, "图书馆");
        assertTrue(shows(search, "图书馆通知与新书推荐") && shows(search, "图书馆开放时间调整"));
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recycler);
        // The second row is a news item. It opens a web page whose URL arrives URL-safe Base64
        // encoded in the WEB_URL extra.
        tap(list, list.getChildAt(1));
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        String url = new String(Base64.decode(shadowOf(app).getNextStartedActivity().getStringExtra("WEB_URL"), Base64.URL_SAFE));
        // The decoded URL points at the stub's news page 3 and carries a unionId query parameter.
        assertTrue(url.startsWith(TestServer.start().getBaseUrl() + "/xueban3/news/3?unionId="));
        search(search, "李四");
        // A person row opens MineMsgActivity and leaves a sticky UserInfoEvent naming them.
        tap(list, list.getChildAt(0));
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith("MineMsgActivity"));
        assertEquals("李四", EventBusHolder.getBus().getStickyEvent(UserInfoEvent.class).getName());
        search(search, "刘老师");
        // A teacher search lists that teacher's courses and no longer the earlier person result.
        Wait.until(() -> shows(search, "数据结构") && !shows(search, "李四"));
        tap(list, list.getChildAt(0));
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent course = shadowOf(app).getNextStartedActivity();
        // A course row starts a screen with type 1 and a non-empty classInfo list.
        assertEquals(1, course.getIntExtra("type", 0));
        assertFalse(course.getParcelableArrayListExtra("classInfo").isEmpty());
        View box = search.findViewById(R.id.search_edit);
        // The test expects a touch released at the box's right edge to clear the query and its
        // results, leaving the no-result text.
        box.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, box.getWidth() - 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!shows(search, "数据结构") && shows(search, app.getString(R.string.no_search_result)));
    }

    @Test
    public void searchingMoreThanFiveTimesInFiveSecondsIsRefused() throws Exception {
        TestServer.login("201601002", "pass1002");
        Activity search = open("activity/SearchEverything");
        // Five searches fill the allowance. The sixth, for a different word, is refused, so the
        // fifth search's results stay and the teacher's course never appears.
        for (int i = 0; i < 5; i++) {
            search(search, "图书馆");
        }
        search(search, "刘老师");
        assertTrue(shows(search, "图书馆开放时间调整"));
        assertFalse(shows(search, "数据结构"));
    }

    /** An expired login that can't be renewed, so the next request fails. */
    private static void breakLogin() {
        // Both tokens are unusable, so the session can't be renewed and the next request fails.
        UserSession.setLoginToken("expired");
        UserSession.setUserToken("unknown");
    }

    /**
     * Types the text, presses the keyboard's search key and waits until the loading dialog closes.
     */
    private static void search(final Activity search, String text) throws Exception {
        TextView box = (TextView) search.findViewById(R.id.search_edit);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling first runs the work posted by the search action, so the wait sees the dialog it
        // adds instead of passing before the dialog appears.
        shadowOf(Looper.getMainLooper()).idle();
        Wait.until(() -> ((android.support.v4.app.FragmentActivity) search).getSupportFragmentManager().findFragmentByTag("") == null);
    }
}
