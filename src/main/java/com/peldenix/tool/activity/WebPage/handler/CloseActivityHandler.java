/*
 * Bridge handler that finishes the held activity on each call; the data and the callback are
 * ignored, so the page gets no reply.
 */
package com.peldenix.tool.activity.WebPage.handler;

import android.app.Activity;

import com.github.means88.jsbridge.BridgeHandler;
import com.github.means88.jsbridge.CallBackFunction;

/**
 * "closeActivity": the page closes the screen that shows it.
 */
public class CloseActivityHandler implements BridgeHandler {
    private Activity activity;

    public CloseActivityHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.finish();
    }
}
