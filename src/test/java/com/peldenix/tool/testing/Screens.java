package com.peldenix.tool.testing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.info.UserInfoManager;
import com.peldenix.tool.module.internet.Model.RegisterToken;
import com.peldenix.tool.module.internet.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the app's screens as a user does and works their views. The activities started here are
 * kept until closeAll(), which a test class calls in @After when the next test must not meet them.
 */
public final class Screens {

    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /** Logs in and keeps the student's id and person info, as the login screen does. */
    public static void login(String number, String password) {
        RegisterToken token = TestServer.login(number, password);
        UserSession.setXuebanId(token.getPersonInfo().getId());
        UserInfoManager.getInstance().setPersonInfo(token.getPersonInfo());
    }

    /** Opens the route as a link would and shows the activity it starts. */
    public static <T extends Activity> T open(String route) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Routers.open(app, "xueban3://" + route));
        return start(shadowOf(app).getNextStartedActivity());
    }

    /** Builds and shows the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The controller of an activity started here, to move it through its lifecycle. */
    public static ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> controller : OPENED) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not started here: " + activity);
    }

    /** Leaves the activity as the back key does: paused, stopped and destroyed. */
    public static void close(Activity activity) {
        OPENED.remove(controller(activity).pause().stop().destroy());
    }

    /** Destroys the activities started here, newest first, so their fragments leave the bus. */
    public static void closeAll() {
        // lets ButterKnife's click debouncing re-enable itself before the looper is dropped
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.remove(i).pause().stop().destroy();
        }
    }

    /** The next start of an activity of that class, passing over the others started before it. */
    public static Intent started(Class<?> type) throws Exception {
        Intent[] found = new Intent[1];
        Wait.until(() -> {
            for (Intent next; found[0] == null
                    && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = type.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Whether a shown text view under the view holds the text. */
    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The first shown text view under the view that holds the text, or null. */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text) ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view itself or the first view under it of that type, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the text view with that id under the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A tap at the middle of the view, through the list's touch handling. */
    public static void tap(RecyclerView list, View view) {
        press(list, view, 20);
    }

    /** A press at the middle of the view held past the long-press time. */
    public static void longPress(RecyclerView list, View view) {
        press(list, view, 1000);
    }

    private static void press(RecyclerView list, View view, long holdMillis) {
        Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        list.offsetDescendantRectToMyCoords(view, bounds);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                bounds.centerX(), bounds.centerY(), 0));
        // Past the double-tap timeout, so the tap is confirmed and the next one starts a new gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Drags a finger from the top of the view far down and lets go. */
    public static void pull(View view) {
        long down = SystemClock.uptimeMillis();
        float[] ys = {10, 300, 900, 900};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, actions[i], view.getWidth() / 2f, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the positive button of the latest dialog. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
