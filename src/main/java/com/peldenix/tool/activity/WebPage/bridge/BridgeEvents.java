package com.peldenix.tool.activity.WebPage.bridge;

import com.github.means88.jsbridge.CallBackFunction;

/**
 * Events that carry a web page's bridge calls to the screens that answer them.
 */
public class BridgeEvents {

    /**
     * Posted sticky by SendPostHandler: the page's callback, waiting for the text composed in
     * SendPostActivity.
     */
    public static class CallbackEvent {
        private CallBackFunction callback;

        public CallbackEvent(CallBackFunction callback) {
            this.callback = callback;
        }

        public CallBackFunction getCallback() {
            return callback;
        }
    }
}
