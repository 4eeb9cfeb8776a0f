/*
 * A chat list row whose item type, stored in MultiItem, says which of the three kinds it is, and
 * which may carry one message record. The overridden type accessors only defer to MultiItem, so
 * the type is kept there alone.
 */
package com.peldenix.tool.node;

import com.peldenix.tool.module.internet.Model.Chat.ChatRecordWithSB;
import com.peldenix.tool.views.adapter.entity.MultiItem;

public class ChatMultipleNode extends MultiItem {
    public static final int CHAT_FROM_SB = 100;
    public static final int CHAT_TO_SB = 101;
    public static final int CHAT_TIME = 102;
    /**
     * Stays null unless given to the two-argument constructor or the setter.
     */
    public ChatRecordWithSB.MessagesBean mMessagesBean = null;

    public ChatMultipleNode(int itemType) {
        setItemType(itemType);
    }

    public ChatMultipleNode(int itemType, ChatRecordWithSB.MessagesBean mMessagesBean) {
        this(itemType);
        this.mMessagesBean = mMessagesBean;
    }

    @Override
    public int getItemType() {
        return super.getItemType();
    }

    public ChatRecordWithSB.MessagesBean getMessagesBean() {
        return mMessagesBean;
    }

    @Override
    public void setItemType(int itemType) {
        super.setItemType(itemType);
    }

    public void setMessagesBean(ChatRecordWithSB.MessagesBean mMessagesBean) {
        this.mMessagesBean = mMessagesBean;
    }
}
