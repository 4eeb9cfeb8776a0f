/*
 * Boots the app from its manifest under Robolectric and checks the first screen: the Application
 * class, the launcher activity, and that the activity tracker holds that activity on top. The
 * shown texts, collected in layout order by AppLauncher.screenTexts, must include the login labels
 * and end with the login button.
 */
package com.peldenix.tool;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.peldenix.tool.activity.Login.CurrentLoginActivity;
import com.peldenix.tool.info.OptionApplication;
import com.peldenix.tool.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theAppStartsFromItsManifestAndShowsTheLoginForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof OptionApplication);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Screens.start(launch);
        assertTrue(activity instanceof CurrentLoginActivity);
        assertSame(activity, ((OptionApplication) app).getActivityTracker().getTopActivity());

        List<String> texts = AppLauncher.screenTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("登录", "学号", "密码")));
        // The button must be the last visible text, so nothing shown may sit below it in layout
        // order.
        assertEquals(activity.getString(R.string.login_button), texts.get(texts.size() - 1));
    }
}
