/*
 * Robolectric tests that drive the login screen against a stub server started before each test,
 * then check what the session, preferences, caches and push alias hold afterwards. setUp clears
 * UserSession and builds CurrentLoginActivity from the package's launch intent, so each test
 * begins logged out on a fresh screen. logIn fills the two fields, clicks the button and drains
 * the main looper, and loadingText reads the message of the "Loading" dialog fragment. The logout
 * test instead logs in through TestServer, leaves probe entries in Paper and the file cache, and
 * logs out from Settings. It then checks that the token and both probes are gone before a second
 * account logs in.
 */
package com.peldenix.tool.activity.Login;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.peldenix.tool.R;
import com.peldenix.tool.activity.LoginActivity;
import com.peldenix.tool.activity.RegisterActivity;
import com.peldenix.tool.activity.SchoolSearchActivity;
import com.peldenix.tool.activity.Setting.SettingActivity;
import com.peldenix.tool.info.UserInfoManager;
import com.peldenix.tool.module.File.FileCache;
import com.peldenix.tool.module.Paperdb.Paper;
import com.peldenix.tool.module.cache.CacheManager;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.testing.TestServer;
import com.peldenix.tool.testing.Wait;
import com.peldenix.tool.utils.PreferenceUtils;
import com.peldenix.tool.views.View.LoginEditText;
import com.peldenix.tool.views.ViewPagerIndex.view.viewpager.SViewPager;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.peldenix.tool.testing.Screens.confirm;
import static com.peldenix.tool.testing.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in from the launcher, logging out from Settings, and the older login screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Application app;
    /**
     * Screen under test, rebuilt in setUp so no view state carries over between tests.
     */
    private CurrentLoginActivity login;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Cleared before the activity is built, so the new screen starts without a token left by
        // an earlier test.
        UserSession.clear();
        login = Robolectric.buildActivity(CurrentLoginActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    /**
     * Writes through each LoginEditText's inner EditText, since the button reads the typed text
     * from there.
     */
    private void logIn(String account, String password) {
        ((LoginEditText) login.findViewById(R.id.login_with_xb_account)).getEditText().setText(account);
        ((LoginEditText) login.findViewById(R.id.login_with_xb_account_psw)).getEditText().setText(password);
        login.findViewById(R.id.login_with_xb_account_login_button).performClick();
        // Idling runs the click handler and whatever it posts to the main thread. Server replies
        // may still be pending afterwards, so callers follow with Wait.until.
        shadowOf(getMainLooper()).idle();
    }

    private String loadingText() {
        // Precondition: the "Loading" dialog has been shown and has its view. Otherwise
        // findFragmentByTag returns null and the next line throws.
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("Loading");
        return ((TextView) dialog.getView().findViewById(R.id.loading_message)).getText().toString();
    }

    @Test
    public void aStudentLogsInAndTheIndexOpens() throws Exception {
        logIn("201601001", "pass1001");
        // Polls until the dialog reports success, which means the token, term, id, person info and
        // alias checked below have been stored.
        Wait.until(() -> "成功".equals(loadingText()));
        assertFalse(UserSession.getUserToken().isEmpty());
        assertEquals(UserSession.getLoginToken(), PreferenceUtils.getString(app, "LOGIN_TOKEN", ""));
        assertEquals("2016-2017-2", PreferenceUtils.getString(app, "TERM", ""));
        assertEquals(1, PreferenceUtils.getInt(app, "XUEBAN_ID", -1));
        assertEquals("张三", UserInfoManager.getInstance().getPersonInfo().getPersonInfo().getReal_name());
        // The push alias is read back by reflection from JPushInterface's static "alias" field.
        // get(null) works because the field is static.
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        assertEquals("a1b20001", alias.get(null));

        // Advances the main looper clock by one second so a navigation posted with a delay after
        // the success message can run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("com.peldenix.tool.activity.Index.IndexActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefused() {
        // An empty password is refused with a toast before any request is made, so no Loading
        // fragment is ever added.
        logIn("201601001", "");
        assertEquals(app.getString(R.string.input_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        assertNull(login.getSupportFragmentManager().findFragmentByTag("Loading"));
    }

    @Test
    public void aWrongPasswordIsToldAndTheFormComesBack() throws Exception {
        logIn("201601001", "wrong");
        Wait.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the dialog shows the failure text, and the button and password field are
        // enabled again so the user can retry.
        assertEquals("失败", loadingText());
        assertTrue(login.findViewById(R.id.login_with_xb_account_login_button).isEnabled());
        assertTrue(((LoginEditText) login.findViewById(R.id.login_with_xb_account_psw)).getEditText().isEnabled());
        // Even after a further second no activity has been started, so a failed login never
        // navigates away.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void logOutClearsTheSessionAndOpensTheLogin() throws Exception {
        // Logs in directly through the stub server, without the login screen.
        TestServer.login("201601001", "pass1001");
        // Passing true to personInfoName fetches the first account's name with the flag set before
        // logout.
        assertEquals("张三", personInfoName(true));
        // Probe entries in Paper and the file cache; logout must remove both.
        Paper.book().write("probe", "x");
        FileCache.save(FileCache.getCacheDir(app, "CACHE"), "x", "probe");
        SettingActivity settings = open("activity/Option");
        settings.findViewById(R.id.setting_cancel).performClick();
        // Accepts the confirmation dialog that the logout button opens.
        confirm();
        Wait.until(settings::isFinishing);
        assertEquals("", UserSession.getUserToken());
        assertFalse(PreferenceUtils.contains(app, "USER_TOKEN"));
        assertNull(Paper.book().read("probe"));
        assertNull(FileCache.read(FileCache.getCacheDir(app, "CACHE"), "probe"));
        TestServer.login("201601002", "pass1002");
        // Read with the flag false, so if person info had survived logout this would still return
        // the first account's name.
        assertEquals("李四", personInfoName(false));
        // Logout ends by starting the login screen again.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CurrentLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Blocks on the first item emitted by CacheManager's person-info Observable and digs out the
     * real name. The flag is passed straight to getPersonInfo.
     */
    private static String personInfoName(boolean evict) {
        return CacheManager.getInstance().getPersonInfo(evict).toBlocking().first().getData().getPersonInfo().getReal_name();
    }

    @Test
    public void theOlderLoginScreensOpen() {
        // The older pager login screen has two pages. RegisterActivity only has to set up without
        // throwing, and school search lists 10 schools from the stub.
        LoginActivity pager = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(2, ((SViewPager) pager.findViewById(R.id.login_view_page)).getAdapter().getCount());
        Robolectric.buildActivity(RegisterActivity.class).setup();
        SchoolSearchActivity schools = Robolectric.buildActivity(SchoolSearchActivity.class).setup().get();
        assertEquals(10, ((RecyclerView) schools.findViewById(R.id.school_search_school_list)).getAdapter().getItemCount());
    }
}
