/*
 * Holds a list of chat users, each with profile text fields and the last message exchanged with
 * them, as mutable beans filled through setters. ChatList owns the list, and each UsersBean owns
 * one LastChatContentBean, which stays null until it is set. Only the outer class defines
 * toString, and it delegates to JsonUtil; the nested beans have no toString of their own.
 */
package com.peldenix.tool.module.internet.Model.Chat;

import com.peldenix.tool.module.internet.json.JsonUtil;

import java.util.List;

public class ChatList {

    /**
     * Stays null until setUsers is called; getUsers returns this same list reference, so edits
     * made by a caller change this object.
     */
    private List<UsersBean> users;

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    @Override
    public String toString() {
        // Delegates to JsonUtil, so the text form depends on that helper and not on a Gson
        // instance built here.
        return JsonUtil.toJson(this);
    }

    /**
     * One chat partner entry; id defaults to 0 and the string fields to null when their setters
     * are never called.
     */
    public static class UsersBean {
        private int id;
        private String real_name;
        private String nickName;
        private String head_img;
        private String sign;
        /**
         * Record of the most recent message; null unless setLastChatContent is called.
         */
        private LastChatContentBean lastChatContent;

        public String getHead_img() {
            return head_img;
        }

        public int getId() {
            return id;
        }

        public LastChatContentBean getLastChatContent() {
            return lastChatContent;
        }

        public String getNickName() {
            return nickName;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getSign() {
            return sign;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLastChatContent(LastChatContentBean lastChatContent) {
            this.lastChatContent = lastChatContent;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Message record with sender and receiver ids as ints and both timestamps kept as unparsed
         * strings, so any date handling happens in the callers.
         */
        public static class LastChatContentBean {

            private int id;
            private String content;
            private int fromId;
            private int toId;
            private String createdAt;
            private String updatedAt;

            public String getContent() {
                return content;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public int getFromId() {
                return fromId;
            }

            public int getId() {
                return id;
            }

            public int getToId() {
                return toId;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setFromId(int fromId) {
                this.fromId = fromId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setToId(int toId) {
                this.toId = toId;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }
        }
    }
}
