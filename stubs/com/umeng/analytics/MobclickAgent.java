package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's {@code MobclickAgent} (the served SDK fails bytecode verification under
 * Robolectric): a plain stand-in; no analytics are sent.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }
}
