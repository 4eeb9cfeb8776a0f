package com.peldenix.tool.activity.WebPage.handler;

import android.view.View;

import com.github.means88.jsbridge.BridgeHandler;
import com.github.means88.jsbridge.CallBackFunction;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "titleBar": data is {"title": text, "showMore": boolean}, each optional; the title replaces the
 * page's own, showMore shows or hides the share button.
 */
public class TitleBarHandler implements BridgeHandler {
    private TitleBar titleBar;

    public TitleBarHandler(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        try {
            JSONObject options = new JSONObject(data);
            if (options.has("title")) {
                titleBar.setTitle(options.getString("title"));
            }
            if (options.has("showMore")) {
                titleBar.setRightVisibility(options.getBoolean("showMore") ? View.VISIBLE : View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
