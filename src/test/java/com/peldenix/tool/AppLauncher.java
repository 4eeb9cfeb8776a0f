package com.peldenix.tool;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenix.tool.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way Android does, with Robolectric as the host: the manifest's Application,
 * then its launcher activity, and prints the texts the screen shows. Run it with
 * {@code mvn -B -q test -Dtest=AppLauncher}; the test suite leaves it out (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        for (String text : screenTexts(activity)) {
            System.out.println(text);
        }
    }

    /**
     * The texts of the shown text views in layout order; an empty field gives its hint.
     */
    static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
