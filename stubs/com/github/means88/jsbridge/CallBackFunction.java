package com.github.means88.jsbridge;

/**
 * Stand-in for JsBridge's {@code CallBackFunction} (not served): hands an answer back to the
 * page's callback.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
