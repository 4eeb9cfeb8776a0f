/*
 * Bridge handler that sets the held activity's status bar colour from the page's data; the
 * callback is never invoked.
 */
package com.peldenix.tool.activity.WebPage.handler;

import android.app.Activity;
import android.graphics.Color;

import com.github.means88.jsbridge.BridgeHandler;
import com.github.means88.jsbridge.CallBackFunction;
import com.peldenix.tool.utils.StatusBarUtil;

/**
 * "statusBar": data is a colour such as "#3F85DB", which the status bar takes.
 */
public class StatusBarHandler implements BridgeHandler {
    private Activity activity;

    public StatusBarHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        try {
            // Color.parseColor throws IllegalArgumentException for an unknown colour string such
            // as "blue-ish"; it is caught and logged, and the bar keeps its colour.
            StatusBarUtil.setStatusBarColor(activity, Color.parseColor(data));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
