/*
 * Shows a chat as three row types. Message rows from and to the other side each show text and an
 * avatar, and time rows show text only. Both avatar URLs are held in adapter fields set through
 * the two setters and shared by every message row of that side.
 */
package com.peldenix.tool.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldenix.tool.R;
import com.peldenix.tool.module.internet.Model.Chat.ChatRecordWithSB;
import com.peldenix.tool.node.ChatMultipleNode;
import com.peldenix.tool.views.adapter.BaseViewHolder;
import com.peldenix.tool.views.adapter.MultiItemAdapter;

import java.util.List;

public class ChatAdapter extends MultiItemAdapter<ChatMultipleNode> {

  /**
   * These stay empty strings until the setters run. A setter only affects rows bound after it.
   */
  private String fromHeaderUrl = "";
  private String toHeaderUrl = "";

  public ChatAdapter(List<ChatMultipleNode> data) {
    super(data);
    addItemType(ChatMultipleNode.CHAT_FROM_SB, R.layout.item_chat_from_sb);
    addItemType(ChatMultipleNode.CHAT_TO_SB, R.layout.item_chat_to_sb);
    addItemType(ChatMultipleNode.CHAT_TIME, R.layout.item_chat_time);
  }

  /**
   * The type picks which side's avatar URL to load. A null bean leaves the recycled row's text and
   * avatar unchanged.
   */
  private void bindMessage(BaseViewHolder helper, ChatMultipleNode item, int type) {
    ChatRecordWithSB.MessagesBean bean = item.getMessagesBean();
    if (bean != null) {
      helper.setText(R.id.chat_sb_text, bean.getContent());
      Glide.with(mContext).load(type == ChatMultipleNode.CHAT_FROM_SB ? fromHeaderUrl : toHeaderUrl).into((ImageView) helper.getView(R.id.chat_sb_header));
    }
  }

  @Override protected void convert(BaseViewHolder helper, ChatMultipleNode item, int position) {
    switch (item.getItemType()) {
      case ChatMultipleNode.CHAT_FROM_SB:
        bindMessage(helper, item, ChatMultipleNode.CHAT_FROM_SB);
        break;
      case ChatMultipleNode.CHAT_TO_SB:
        bindMessage(helper, item, ChatMultipleNode.CHAT_TO_SB);
        break;
      case ChatMultipleNode.CHAT_TIME:
        // Time rows take their text from the message bean's content, so a time node needs a
        // non-null bean.
        helper.setText(R.id.chat_time, item.getMessagesBean().getContent());
        break;
      default:
    }
  }

  public void setFromHeaderUrl(String fromHeaderUrl) {
    this.fromHeaderUrl = fromHeaderUrl;
  }

  public void setToHeaderUrl(String toHeaderUrl) {
    this.toHeaderUrl = toHeaderUrl;
  }
}
