package com.common.init;

import android.app.Application;

/**
 * Stand-in for the unidentified outside code {@code com.common.init.AppInitializer}: a plain
 * stand-in whose install does nothing.
 */
public class AppInitializer {

    public static void install(Application application) {
    }
}
