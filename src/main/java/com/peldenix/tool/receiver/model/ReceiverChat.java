/*
 * Chat payload carried as the extra of a userMessage push. ReceiverImpl.solveUserMessage reads the
 * sender id, name, head image and text from it to build the chat notification and the event-bus
 * posts.
 */
package com.peldenix.tool.receiver.model;

/**
 * 接收信息
 */
public class ReceiverChat {

    /**
     * fromId : 2
     * fromName : name
     * toId : 3
     * toName : name
     * content : content
     */

    private int fromId;
    private String fromHeadImage;
    private String fromName;
    private String content;

    public String getContent() {
        return content;
    }

    public String getFromHeadImage() {
        return fromHeadImage;
    }

    /**
     * The sender id is also what ReceiverImpl records to tell one sender from several.
     */
    public int getFromId() {
        return fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromHeadImage(String fromHeadImage) {
        this.fromHeadImage = fromHeadImage;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }
}
