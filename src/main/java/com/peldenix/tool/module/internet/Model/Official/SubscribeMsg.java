package com.peldenix.tool.module.internet.Model.Official;

import com.peldenix.tool.module.internet.json.JsonUtil;

/**
 * The notify switch after the toggle: action is "true" or "false".
 */
public class SubscribeMsg {

    private String action;

    public String getAction() {
        return action;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
