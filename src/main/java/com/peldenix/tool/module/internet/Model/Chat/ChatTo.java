package com.peldenix.tool.module.internet.Model.Chat;

import com.peldenix.tool.module.internet.json.JsonUtil;

/**
 * The message as the server stored it after a send. Only toString is read.
 */
public class ChatTo {
    private int id;
    private int fromId;
    private int toId;
    private String content;
    private String createdAt;

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
