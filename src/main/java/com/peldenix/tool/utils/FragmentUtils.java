/*
 * Puts a new fragment into the given container view, replacing whatever was there, in one
 * committed transaction.
 */
package com.peldenix.tool.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment Utils for android.support.v4.app
 */
public class FragmentUtils {

    /**
     * replace fragments
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment newFragment, int container) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(container, newFragment);
        // commit schedules the change rather than running it at once, and throws if the activity
        // has already saved its state.
        transaction.commit();
    }
}
