/*
 * Plain holder, stored inside SettingManager, for three flags exposed as first-open, unread-chat
 * and unread-about-me, plus the ids of unread chats; toString renders it as JSON.
 */
package com.peldenix.tool.info;

import com.peldenix.tool.module.internet.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ToggleSettings {
    private boolean firstFlag = false;
    private boolean secondFlag = false;
    private boolean thirdFlag = false;

    /**
     * Starts empty. getUnreadChatIds hands out this same list, which SettingManager changes in
     * place.
     */
    private List<Integer> ids = new ArrayList<>();

    public void setFirstOpen(boolean firstFlag) {
        this.firstFlag = firstFlag;
    }

    public boolean isFirstOpen() {
        return firstFlag;
    }

    public void setUnreadChat(boolean secondFlag) {
        this.secondFlag = secondFlag;
    }

    public boolean hasUnreadChat() {
        return secondFlag;
    }

    public void setUnreadAboutMe(boolean thirdFlag) {
        this.thirdFlag = thirdFlag;
    }

    public boolean hasUnreadAboutMe() {
        return thirdFlag;
    }

    public List<Integer> getUnreadChatIds() {
        return ids;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
