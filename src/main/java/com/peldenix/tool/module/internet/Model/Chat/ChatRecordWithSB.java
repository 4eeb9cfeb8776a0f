package com.peldenix.tool.module.internet.Model.Chat;

import com.peldenix.tool.module.internet.json.JsonUtil;

import java.util.List;

/**
 * One page of the conversation with somebody, oldest first. messages is null until set.
 */
public class ChatRecordWithSB {

    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

    /**
     * One message. A row with fromId and toId both 0 is a time separator whose content is the
     * label; its id is 0.
     */
    public static class MessagesBean {
        private int id;
        private int fromId;
        private int toId;
        private String content;

        public int getId() {
            return id;
        }

        public int getFromId() {
            return fromId;
        }

        public void setFromId(int fromId) {
            this.fromId = fromId;
        }

        public int getToId() {
            return toId;
        }

        public void setToId(int toId) {
            this.toId = toId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
