package com.peldenix.tool.activity.Setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.peldenix.tool.R;
import com.peldenix.tool.info.SettingManager;
import com.peldenix.tool.module.Paperdb.Paper;
import com.peldenix.tool.testing.TestServer;
import com.peldenix.tool.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.peldenix.tool.testing.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1 settings, J2 language and J3 about, each from the route the Mine tab opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps a view; ButterKnife ignores a second tap until the main looper has run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theSwitchesAreKeptInTheSettingsTheAppStartsWith() throws Exception {
        SettingActivity settings = open("activity/Option");
        SwitchButton newMessage = (SwitchButton) settings.findViewById(R.id.setting_get_new_msg_switch);
        assertTrue(newMessage.isChecked());
        newMessage.performClick();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());

        SettingManager saved = Paper.book().read("SETTING_INFO");
        assertFalse(saved.getSettingModel().getToggleOne());
        assertTrue(saved.getSettingModel().getToggleTwo());
        // The next start loads them again; the push receiver reads the first.
        SettingManager.load();
        Wait.until(() -> SettingManager.getInstance() != saved && !SettingManager.getInstance().getSettingModel().getToggleOne());
        settings = open("activity/Option");
        assertFalse(((SwitchButton) settings.findViewById(R.id.setting_get_new_msg_switch)).isChecked());
        assertTrue(((SwitchButton) settings.findViewById(R.id.setting_auto_update_application_switch)).isChecked());
    }

    @Test
    public void aChosenLanguageRestartsTheIndexAndTheScreensShowIt() throws Exception {
        assertEquals("切换语言", text(open("activity/Option"), R.id.setting_change_language));
        for (Object[] language : new Object[][]{{1, "言語"}, {0, "切换语言"}}) {
            Activity chooser = open("activity/ChangeLanguage");
            RecyclerView list = (RecyclerView) chooser.findViewById(R.id.change_language_recycler);
            list.getChildAt((Integer) language[0]).performClick();

            Intent index = shadowOf(app).getNextStartedActivity();
            assertEquals("com.peldenix.tool.activity.Index.IndexActivity", index.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, index.getFlags());
            assertTrue(chooser.isFinishing());
            assertEquals(language[1], text(open("activity/Option"), R.id.setting_change_language));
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
        assertEquals(Uri.parse("market://details?id=com.peldenix.tool"), rate.getData());

        // The particles stand-in draws nothing; the tap must just work.
        click(about, R.id.about_xueban_logo);

        // The stub server offers version 2; this build is version 1.
        click(about, R.id.version_update);
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals("com.peldenix.tool.activity.UpdateInstall.UpdateInstallActivity", update.getComponent().getClassName());
        assertTrue(update.hasExtra("CHECK_UPDATE"));

        click(about, R.id.user_paper);
        Intent agreement = shadowOf(app).getNextStartedActivity();
        assertEquals("http://campus.example:8000/campus/common/agreement",
                new String(Base64.decode(agreement.getStringExtra("WEB_URL"), Base64.URL_SAFE)));
    }
}
