package com.github.means88.jsbridge;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for JsBridge's {@code BridgeWebView} (not served). The page side (an asset named in
 * preloadJsFiles, put into each page when it has loaded) sends {handlerName, data, callbackId} as
 * a yy://message/ address; BridgeWebViewClient passes it to dispatch, which runs the registered
 * handler when the page's address matches the white list, and the handler's answer goes back to
 * the page's WebViewJavascriptBridge._handleMessageFromNative as {responseId, responseData}.
 */
public class BridgeWebView extends WebView {

    static final String MESSAGE_PREFIX = "yy://message/";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final List<String> preloadJsFiles = new ArrayList<>();
    private final List<String> regexWhiteList = new ArrayList<>();

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asset paths of the scripts run in every page once it has loaded; add to this list.
     */
    public List<String> preloadJsFiles() {
        return preloadJsFiles;
    }

    /**
     * Pages whose address matches one of these patterns may call the handlers.
     */
    public void addToRegexWhiteList(String regex) {
        regexWhiteList.add(regex);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Runs the handler that a page message names; a message from a page off the white list, or
     * naming no registered handler, is dropped.
     */
    void dispatch(String json) {
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        BridgeHandler handler = handlers.get(message.optString("handlerName"));
        if (handler == null || !isWhiteListed(getUrl())) {
            return;
        }
        final String callbackId = message.optString("callbackId");
        handler.handler(message.isNull("data") ? null : message.optString("data"), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (!callbackId.isEmpty()) {
                    respond(callbackId, data);
                }
            }
        });
    }

    private boolean isWhiteListed(String url) {
        for (String regex : regexWhiteList) {
            if (url != null && url.matches(regex)) {
                return true;
            }
        }
        return false;
    }

    private void respond(String callbackId, String data) {
        JSONObject response = new JSONObject();
        try {
            response.put("responseId", callbackId);
            response.put("responseData", data);
        } catch (JSONException e) {
            return;
        }
        runScript("WebViewJavascriptBridge._handleMessageFromNative(" + response + ");");
    }

    void runScript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script);
        }
    }
}
