package com.github.means88.jsbridge;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Stand-in for JsBridge's {@code BridgeWebViewClient} (not served): takes the page's
 * yy://message/ addresses to the bridge instead of loading them, and runs the preload scripts in
 * every page that has loaded.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeWebView.MESSAGE_PREFIX)) {
            webView.dispatch(Uri.decode(url.substring(BridgeWebView.MESSAGE_PREFIX.length())));
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        for (String path : webView.preloadJsFiles()) {
            try (InputStream in = view.getContext().getAssets().open(path);
                 Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                webView.runScript(scanner.hasNext() ? scanner.next() : "");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
