/*
 * Drives the settings, language chooser and about screens under Robolectric, each opened through
 * its router path by the shared Screens helper and closed again after every test. The switch test
 * changes a switch on screen, leaves, reloads with SettingManager.load and checks both a readable
 * and a corrupted saved book. The language test loops over two choices and follows each restart
 * into the index. The about tests check the intents its buttons start, and that an update check
 * left unanswered does no harm once its screen is gone.
 */
package com.peldenix.tool.activity.Setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.peldenix.tool.R;
import com.peldenix.tool.activity.Index.IndexActivity;
import com.peldenix.tool.activity.UpdateInstall.UpdateInstallActivity;
import com.peldenix.tool.info.SettingManager;
import com.peldenix.tool.module.Paperdb.Paper;
import com.peldenix.tool.testing.Screens;
import com.peldenix.tool.testing.TestServer;
import com.peldenix.tool.testing.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static com.peldenix.tool.testing.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, language and about, each from the route the Mine tab opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Robolectric's application: its shadow hands out the intents the screens start, and its files
     * directory is where Paper keeps the settings book.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps a view; ButterKnife ignores a second tap until the main looper has run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the queued main-looper work lets the click's handler finish before the caller
        // asserts; without it a later click on the same screen would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Returns the shown text as a String so it compares directly with literals; the id must
        // name a TextView or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        // Closing every screen left open keeps one test's activities and their pending work from
        // reaching the next test.
        Screens.closeAll();
    }

    @Test
    public void theSwitchesAreKeptInTheSettingsTheAppStartsWith() throws Exception {
        SettingActivity settings = open("activity/Option");
        SwitchButton newMessage = (SwitchButton) settings.findViewById(R.id.setting_get_new_msg_switch);
        // The new-message switch starts checked, so the one click below turns push off.
        assertTrue(newMessage.isChecked());
        newMessage.performClick();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());

        // The book is read only after back, so the save is tied to leaving the screen: the clicked
        // switch is stored off while the auto-update flag keeps its on value.
        SettingManager saved = Paper.book().read("SETTING_INFO");
        assertFalse(saved.getSettingModel().isPushEnabled());
        assertTrue(saved.getSettingModel().isLibPushEnabled());
        // The next start loads them again; the push receiver reads the first.
        SettingManager.load();
        // load can finish after it returns, so the wait holds until getInstance gives a new
        // object, not the one read from the book, that still has push off.
        Wait.until(() -> SettingManager.getInstance() != saved && !SettingManager.getInstance().getSettingModel().isPushEnabled());
        settings = open("activity/Option");
        assertFalse(((SwitchButton) settings.findViewById(R.id.setting_get_new_msg_switch)).isChecked());
        assertTrue(((SwitchButton) settings.findViewById(R.id.setting_auto_update_application_switch)).isChecked());

        // A save that can't be read gives the defaults at the next start.
        settings.onBackPressed();
        // Overwriting the saved file with a lone brace leaves JSON that cannot be parsed, under
        // the files directory where Paper stores the SETTING_INFO key.
        Files.write(new File(app.getFilesDir(), "paper/book/SETTING_INFO.json").toPath(), "{".getBytes("UTF-8"));
        SettingManager.load();
        // Push reading on again shows that load fell back to defaults instead of keeping the
        // earlier off value.
        Wait.until(() -> SettingManager.getInstance().getSettingModel().isPushEnabled());
        settings = open("activity/Option");
        assertTrue(((SwitchButton) settings.findViewById(R.id.setting_get_new_msg_switch)).isChecked());
    }

    @Test
    public void aChosenLanguageRestartsTheIndexAndTheScreensShowIt() throws Exception {
        TestServer.start();
        Screens.login("201601001", "pass1001");
        // After login, the language row already reads in the starting language, which is the one
        // the loop's second entry picks.
        assertEquals("切换语言", text(open("activity/Option"), R.id.setting_change_language));
        // The row, then the tabs, a Mine menu entry and the Settings screen in that language.
        String[][] languages = {{"1", "時間割", "マイページ", "お気に入り", "言語", "自動アップデート"},
                {"0", "课表", "我的", "我的收藏", "切换语言", "自动更新"}};
        for (String[] language : languages) {
            Activity chooser = open("activity/ChangeLanguage");
            RecyclerView list = (RecyclerView) chooser.findViewById(R.id.change_language_recycler);
            list.getChildAt(Integer.parseInt(language[0])).performClick();

            // Picking a row starts the index with NEW_TASK and CLEAR_TASK, so the whole back stack
            // is rebuilt in the new language, and the chooser finishes.
            Intent restart = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
            assertTrue(chooser.isFinishing());
            // Robolectric only records started intents, so the captured one is turned into a live
            // index here.
            IndexActivity index = Screens.start(restart);
            ViewGroup tabs = (ViewGroup) index.findViewById(R.id.index_indicator);
            assertEquals(language[1], Screens.text(tabs.getChildAt(0), R.id.tab_main_text));
            assertEquals(language[2], Screens.text(tabs.getChildAt(3), R.id.tab_main_text));
            // Child 3 is the Mine tab; clicking it and idling the looper switches the page so its
            // menu text can be found.
            tabs.getChildAt(3).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Screens.shows(index, language[3]));
            Activity settings = open("activity/Option");
            assertTrue(Screens.shows(settings, language[4]));
            assertTrue(Screens.shows(settings, language[5]));
        }
    }

    @Test
    public void aboutShowsTheVersionAndOpensRatingUpdateAndAgreement() throws Exception {
        TestServer.start();
        Activity about = open("activity/AboutXueBan");
        assertEquals("v1.0", text(about, R.id.about_xueban_version_code));

        click(about, R.id.give_mark);
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating button opens the store's market URI for the app's package.
        assertEquals(Uri.parse("market://details?id=com.peldenix.tool"), rate.getData());

        // The particles stand-in draws nothing; the tap must just work.
        click(about, R.id.about_xueban_logo);

        // The stub server offers version 2; this build is version 1.
        click(about, R.id.version_update);
        // The update check answers from the stub server later, so the intent is peeked for without
        // taking it, then taken below.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals("com.peldenix.tool.activity.UpdateInstall.UpdateInstallActivity", update.getComponent().getClassName());
        assertTrue(update.hasExtra("CHECK_UPDATE"));

        click(about, R.id.user_paper);
        Intent agreement = shadowOf(app).getNextStartedActivity();
        // The agreement URL travels in WEB_URL as URL-safe Base64, so it is decoded before
        // comparing.
        assertEquals("http://campus.example:8000/campus/common/agreement",
                new String(Base64.decode(agreement.getStringExtra("WEB_URL"), Base64.URL_SAFE)));
    }

    @Test
    public void leavingAboutBeforeTheUpdateAnswerCrashesNothing() throws Exception {
        TestServer.start();
        // A one-slot array lets the handler lambda record a throwable, since a local captured by a
        // lambda must be effectively final.
        Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        Activity left = open("activity/AboutXueBan");
        // No looper run follows this click, so the check is still in flight when the screen
        // closes.
        left.findViewById(R.id.version_update).performClick();
        Screens.close(left);
        // Back on About, a new check answers as usual.
        click(open("activity/AboutXueBan"), R.id.version_update);
        Screens.started(UpdateInstallActivity.class);
        // The handler is cleared before asserting so it does not outlive the test.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull(crash[0]);
    }
}
