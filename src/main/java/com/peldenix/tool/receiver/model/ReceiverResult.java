/*
 * Envelope of every push message. It holds an integer type from ReceiverCode, a content string
 * that becomes notification title or text, and an extra whose shape depends on type. Because T is
 * unbound when parsed by class alone, handlers needing typed fields parse again with a TypeToken.
 */
package com.peldenix.tool.receiver.model;

import com.peldenix.tool.module.internet.json.JsonUtil;

public class ReceiverResult<T> {

    /**
     * type : 0
     * content : content_test
     * extra : {"fromId":2,"fromName":"name","toId":3,"toName":"name","content":"content"}
     */

    public String content;
    public int type;
    public T extra;

    public ReceiverResult(String mContent, int mType, T mExtra) {
        this.content = mContent;
        this.type = mType;
        this.extra = mExtra;
    }

    public String getContent() {
        return content;
    }

    public T getExtra() {
        return extra;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(T extra) {
        this.extra = extra;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Serialises the whole envelope back to JSON through JsonUtil.
        return JsonUtil.toJson(this);
    }

}
