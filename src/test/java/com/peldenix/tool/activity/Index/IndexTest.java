/*
 * Tests the main screen under Robolectric against a stub server restarted for each test. Each test
 * logs in through TestServer, opens the screen by its route and checks the tabs, person info
 * loading, token renewal, the Mine tab's labels, red dots and links, back handling, rotation, and
 * the update check with its install screen. Network replies arrive on other threads, so tests
 * either poll with Wait.until or drain the main looper with settle. setUp resets the offered
 * update, the held person info and the cache so no test sees another's data.
 */
package com.peldenix.tool.activity.Index;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.peldenix.tool.R;
import com.peldenix.tool.activity.AboutXueBan.AboutXueBanActivity;
import com.peldenix.tool.activity.Setting.SettingActivity;
import com.peldenix.tool.activity.UpdateInstall.UpdateInstallActivity;
import com.peldenix.tool.fragment.IndexPageFragment.ClassTable.ClassTableFragment;
import com.peldenix.tool.info.SettingManager;
import com.peldenix.tool.info.UserInfoManager;
import com.peldenix.tool.module.Download.DownloadService;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.NameEvent;
import com.peldenix.tool.module.cache.CacheManager;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.node.Update;
import com.peldenix.tool.testing.TestServer;
import com.peldenix.tool.testing.Wait;
import com.peldenix.tool.views.ClassTable.ClassUtils;
import com.peldenix.tool.views.ViewPagerIndex.view.viewpager.SViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static com.peldenix.tool.testing.Screens.closeAll;
import static com.peldenix.tool.testing.Screens.controller;
import static com.peldenix.tool.testing.Screens.open;
import static com.peldenix.tool.testing.Screens.start;
import static com.peldenix.tool.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen opened by its route after a login: tabs, person info, token renewal, the Mine
 * tab, and the update check and install.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // As the tests below use them, the arguments are the offered version, whether an update is
        // offered and whether it is forced. Version 1 is not newer, so by default nothing opens.
        server.setUpdate(1, 1, 0);
        // Clears the held person info and evicts the RxCache so each test loads its own user.
        UserInfoManager.getInstance().setPersonInfo((PersonInfo) null);
        CacheManager.getInstance().getRxCache().evictAll().toBlocking().lastOrDefault(null);
    }

    private static IndexActivity openIndex(String number, String password) throws Exception {
        TestServer.login(number, password);
        return open("activity/IndexPage");
    }

    private static PersonInfo.PersonInfoBean heldInfo() throws Exception {
        Wait.until(() -> UserInfoManager.getInstance().getPersonInfo() != null);
        return UserInfoManager.getInstance().getPersonInfo().getPersonInfo();
    }

    /** Lets answers already on their way arrive. */
    private static void settle() throws Exception {
        // 50 rounds of a 10 ms sleep and a main-looper drain, about half a second, so replies
        // posted back from worker threads are handled.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void fourTabsAreSwitchedByTheIndicatorOnly() throws Exception {
        IndexActivity index = openIndex("201601001", "pass1001");
        ViewGroup tabs = (ViewGroup) index.findViewById(R.id.index_indicator);
        SViewPager pager = (SViewPager) index.findViewById(R.id.index_view_page);
        assertEquals(4, tabs.getChildCount());
        assertEquals("课表", ((TextView) tabs.getChildAt(0).findViewById(R.id.tab_main_text)).getText().toString());
        assertEquals("我的", ((TextView) tabs.getChildAt(3).findViewById(R.id.tab_main_text)).getText().toString());
        // A click on the third tab moves the pager to page 2 and marks only that tab selected.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        long now = SystemClock.uptimeMillis();
        // The pager declines touches, so swiping cannot change the tab.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void personInfoIsLoadedOnceAndRefreshedOnNameEvent() throws Exception {
        IndexActivity index = openIndex("201601001", "pass1001");
        PersonInfo.PersonInfoBean first = heldInfo();
        assertEquals("张三", first.getReal_name());
        // A full pause-to-resume cycle must not reload: the same bean instance is still held
        // afterwards.
        controller(index).pause().stop().start().resume();
        settle();
        assertSame(first, UserInfoManager.getInstance().getPersonInfo().getPersonInfo());
        // A NameEvent makes the screen fetch the info again, which shows up as a new instance with
        // the same name.
        EventBusHolder.getBus().post(new NameEvent("new-head.png"));
        Wait.until(() -> UserInfoManager.getInstance().getPersonInfo().getPersonInfo() != first);
        assertEquals("张三", heldInfo().getReal_name());
    }

    @Test
    public void backClosesTheWeekPopupThenMovesTheTaskBack() throws Exception {
        IndexActivity index = openIndex("201601001", "pass1001");
        // The week popup is a static field of ClassTableFragment and is shown directly on the
        // decor view.
        ClassTableFragment.changeWeekPopup.showAtLocation(index.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        index.onBackPressed();
        assertFalse(ClassTableFragment.changeWeekPopup.isShowing());
        assertFalse(shadowOf(index).isTaskMovedToBack());
        // The second back moves the task back instead of finishing the activity.
        index.onBackPressed();
        assertTrue(shadowOf(index).isTaskMovedToBack());
        assertFalse(index.isFinishing());
    }

    @Test
    public void anExpiredLoginTokenIsRenewedUnseen() throws Exception {
        // A lifetime of 1 at login lets the token expire during the 20 ms sleep; the long lifetime
        // then applies to the renewed token.
        server.setLoginTokenLifetime(1);
        TestServer.login("201601002", "pass1002");
        server.setLoginTokenLifetime(60000);
        String expired = UserSession.getLoginToken();
        Thread.sleep(20);
        open("activity/IndexPage");
        assertEquals("李四", heldInfo().getReal_name());
        // Info still loads with a different token and no toast, so renewal happened without the
        // user seeing it.
        assertNotEquals(expired, UserSession.getLoginToken());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theMineTabShowsMeAndOpensEachScreen() throws Exception {
        IndexActivity index = openIndex("201601001", "pass1001");
        heldInfo();
        ((ViewGroup) index.findViewById(R.id.index_indicator)).getChildAt(3).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("张三", ((TextView) index.findViewById(R.id.mine_header_name)).getText().toString());
        // The header time begins with the current week number in the form 第N周.
        assertTrue(((TextView) index.findViewById(R.id.mine_header_time)).getText().toString()
                .startsWith("第" + ClassUtils.getCurrentWeek() + "周"));

        // Waits for the SettingManager loaded by the Application before writing to it.
        Wait.until(() -> SettingManager.getInstance() == SettingManager.getInstance());
        SettingManager.getInstance().addSelectedId(7, false);
        SettingManager.getInstance().setUnreadChat(true, false);
        SettingManager.getInstance().setUnreadAboutMe(true, true);
        // After the unread settings both rows show their dot; clearing about-me hides the
        // subscribe row's dot.
        assertEquals(View.VISIBLE, redDot(index, R.id.fragment_mine_info));
        assertEquals(View.VISIBLE, redDot(index, R.id.fragment_mine_subscribe));
        SettingManager.getInstance().setUnreadAboutMe(false, true);
        assertEquals(View.INVISIBLE, redDot(index, R.id.fragment_mine_subscribe));

        // buttons and screens are parallel: each click must start exactly the activity at the same
        // index under com.peldenix.tool.activity, and no start gives null, which fails the
        // comparison.
        int[] buttons = {R.id.fragment_mine_info, R.id.fragment_mine_subscribe, R.id.fragment_mine_mystore,
                R.id.fragment_mine_header, R.id.fragment_mine_myfile, R.id.fragment_mine_setting, R.id.fragment_mine_feedback};
        String[] screens = {"ChatList.ChatListActivity", "aboutme.AboutMeActivity", "Collect.CollectActivity",
                "PersonInfo.PersonInfoActivity", "MyFile.MyFileActivity", "Setting.SettingActivity", "WebPage.WebPageActivity"};
        for (int i = 0; i < buttons.length; i++) {
            index.findViewById(buttons[i]).performClick();
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals("com.peldenix.tool.activity." + screens[i], next == null ? null : next.getComponent().getClassName());
        }
        index.findViewById(R.id.iv_mine_header_qr_code).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theQrCodeIconShowsNothingWhileMyInfoCouldNotBeLoaded() throws Exception {
        TestServer.login("201601001", "pass1001");
        // Bad tokens make the person info load fail, so after settling nothing is held.
        UserSession.setLoginToken("expired");
        UserSession.setUserToken("unknown");
        IndexActivity index = open("activity/IndexPage");
        settle();
        assertNull(UserInfoManager.getInstance().getPersonInfo());
        ((ViewGroup) index.findViewById(R.id.index_indicator)).getChildAt(3).performClick();
        shadowOf(getMainLooper()).idle();
        index.findViewById(R.id.iv_mine_header_qr_code).performClick();
        shadowOf(getMainLooper()).idle();
        // With no info, the QR icon opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * The red dot is the fourth child of each menu row.
     */
    private static int redDot(IndexActivity index, int menu) {
        return ((ViewGroup) index.findViewById(menu)).getChildAt(3).getVisibility();
    }

    @Test
    public void aNewerVersionAtStartOpensTheInstallScreen() throws Exception {
        server.setUpdate(9, 1, 0);
        openIndex("201601001", "pass1001");
        // started returns the intent that launched the install activity; its extra carries the
        // offered version and the APK address built from the server's base URL.
        Update update = (Update) started(UpdateInstallActivity.class).getSerializableExtra("CHECK_UPDATE");
        assertEquals(9, update.versionCode);
        assertEquals(server.getBaseUrl() + "/files/update.apk", update.updateUrl);
    }

    @Test
    public void noUpdateOrNoHigherVersionOpensNothingAndAboutSaysSo() throws Exception {
        // With the update flagged as not offered, even version 9 opens nothing at start.
        server.setUpdate(9, 0, 0);
        openIndex("201601001", "pass1001");
        heldInfo();
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Then an update is offered but at version 1, so the About screen's manual check shows the
        // no-new-version toast.
        server.setUpdate(1, 1, 0);
        AboutXueBanActivity about = open("activity/AboutXueBan");
        about.findViewById(R.id.version_update).performClick();
        Wait.until(() -> app.getString(R.string.no_new_version).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAutoUpdateSwitchTurnsTheCheckAtStartOffAndOn() throws Exception {
        server.setUpdate(9, 1, 0);
        Wait.until(() -> SettingManager.getInstance() == SettingManager.getInstance());
        // The switch keeps its state between rounds: the first click turns the check off and the
        // second turns it back on. Each round reopens the main screen to see whether the install
        // screen starts.
        for (boolean on : new boolean[]{false, true}) {
            SettingActivity settings = open("activity/Option");
            SwitchButton autoUpdate = (SwitchButton) settings.findViewById(R.id.setting_auto_update_application_switch);
            autoUpdate.performClick();
            assertEquals(on, autoUpdate.isChecked());
            settings.onBackPressed();
            openIndex("201601001", "pass1001");
            if (on) {
                started(UpdateInstallActivity.class);
            } else {
                heldInfo();
                settle();
                // With the check off, nothing is started once the info loads and replies settle.
                assertNull(shadowOf(app).getNextStartedActivity());
            }
        }
    }

    @Test
    public void turningThePhoneKeepsTheMainScreenWithItsFourTabs() throws Exception {
        IndexActivity index = openIndex("201601001", "pass1001");
        // Switches the resources to landscape, then the controller delivers the change; the same
        // activity instance must remain.
        RuntimeEnvironment.setQualifiers("+land");
        controller(index).configurationChange();
        shadowOf(getMainLooper()).idle();
        assertSame(index, controller(index).get());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, index.getResources().getConfiguration().orientation);
        assertEquals(4, ((ViewGroup) index.findViewById(R.id.index_indicator)).getChildCount());
        assertFalse(index.isFinishing());
    }

    /**
     * Offers version 9 with the given forced flag, opens the main screen and starts the install
     * activity from the intent it launched.
     */
    private UpdateInstallActivity installScreen(int isConstraint) throws Exception {
        server.setUpdate(9, 1, isConstraint);
        openIndex("201601001", "pass1001");
        return start(started(UpdateInstallActivity.class));
    }

    @Test
    public void installWarnsOffWifiThenDownloadsTheUpdate() throws Exception {
        UpdateInstallActivity install = installScreen(0);
        assertEquals("1. 修复了已知问题\n2. 课表支持更换背景", ((TextView) install.findViewById(R.id.update_log)).getText().toString());
        // The install click first shows a warning that the device is not on Wi-Fi; confirming it
        // starts the download service with the start action and the APK address.
        install.findViewById(R.id.update_install).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前并非在WIFI环境下", shadowOf(warning).getTitle().toString());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("download-service-action-start", download.getAction());
        assertEquals(server.getBaseUrl() + "/files/update.apk", download.getStringExtra("url"));
        // The install button stays disabled while downloading, and back still closes this screen
        // for an update that is not forced.
        assertFalse(install.findViewById(R.id.update_install).isEnabled());
        install.onBackPressed();
        assertTrue(install.isFinishing());
    }

    @Test
    public void aForcedUpdateCannotBeLeft() throws Exception {
        UpdateInstallActivity install = installScreen(1);
        install.onBackPressed();
        ((ViewGroup) install.findViewById(R.id.update_install_title)).getChildAt(0).performClick();
        assertFalse(install.isFinishing());
    }
}
