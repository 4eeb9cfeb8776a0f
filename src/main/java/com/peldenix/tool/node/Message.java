/*
 * Holds a message string with a show flag; toString returns the object's JSON form through
 * JsonUtil.
 */
package com.peldenix.tool.node;

import com.peldenix.tool.module.internet.json.JsonUtil;

public class Message {
    private String message;
    private boolean isShow;

    public Message(String message, boolean isShow) {
        this.message = message;
        this.isShow = isShow;
    }

    public String getMessage() {
        return message;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Gson writes the fields by their names, for example {"message":"hi","isShow":true}, and
     * leaves out a null message, giving {"isShow":false}.
     */
    @Override
    public String toString() {
        /** 需要返回一个json格式的转换字符串 */
        return JsonUtil.toJson(this);
    }
}
