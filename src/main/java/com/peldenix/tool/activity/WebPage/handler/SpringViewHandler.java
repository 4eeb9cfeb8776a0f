package com.peldenix.tool.activity.WebPage.handler;

import com.github.means88.jsbridge.BridgeHandler;
import com.github.means88.jsbridge.CallBackFunction;
import com.peldenix.tool.module.SpringView.widget.SpringView;

/**
 * "springView": data "true" shows the refresh header while the page loads something, "false"
 * closes it.
 */
public class SpringViewHandler implements BridgeHandler {
    private SpringView springView;

    public SpringViewHandler(SpringView springView) {
        this.springView = springView;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (Boolean.parseBoolean(data)) {
            springView.callRefresh();
        } else {
            springView.finishRefresh();
        }
    }
}
