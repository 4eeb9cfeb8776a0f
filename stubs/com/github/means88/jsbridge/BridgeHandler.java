package com.github.means88.jsbridge;

/**
 * Stand-in for JsBridge's {@code BridgeHandler} (not served): what the app runs for one handler
 * name when the page calls it.
 */
public interface BridgeHandler {
    /**
     * data is the page's argument (a JSON object comes as its text); function answers the page.
     */
    void handler(String data, CallBackFunction function);
}
