package com.peldenix.tool.utils.logger;

import android.util.Log;

/**
 * App-wide log through android.util.Log under one tag. Nothing is written before init; start
 * marks the process start in the log.
 */
public class Logger {
    private static final String TAG = "XueBan";
    private static boolean enabled = false;

    public static void init() {
        enabled = true;
    }

    public static void start() {
        log("process started");
    }

    /**
     * message is a String.format pattern when args are given.
     */
    public static void log(String message, Object... args) {
        if (enabled) Log.i(TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        if (enabled) Log.d(TAG, format(message, args));
    }

    public static void info(String message) {
        if (enabled) Log.i(TAG, message);
    }

    public static void print(String message) {
        if (enabled) Log.v(TAG, message);
    }

    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(message, args);
    }
}
