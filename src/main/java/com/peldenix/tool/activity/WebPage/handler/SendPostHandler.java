package com.peldenix.tool.activity.WebPage.handler;

import android.content.Context;
import android.content.Intent;

import com.github.means88.jsbridge.BridgeHandler;
import com.github.means88.jsbridge.CallBackFunction;
import com.peldenix.tool.activity.SendPost.SendPostActivity;
import com.peldenix.tool.activity.WebPage.bridge.BridgeEvents;
import com.peldenix.tool.module.bus.EventBusHolder;

/**
 * "sendPost": opens SendPostActivity; the text and switch composed there come back to function as
 * {"message": text, "isShow": switch} (SendPostPresenter).
 */
public class SendPostHandler implements BridgeHandler {
    private Context context;

    public SendPostHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // Sticky, so the presenter created with the activity still receives it.
        EventBusHolder.getBus().postSticky(new BridgeEvents.CallbackEvent(function));
        context.startActivity(new Intent(context, SendPostActivity.class));
    }
}
