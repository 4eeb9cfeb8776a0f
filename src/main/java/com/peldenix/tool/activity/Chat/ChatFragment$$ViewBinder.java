/*
 * Binds ChatFragment's five annotated fields to views in the source by id, throwing if any
 * required view is missing. It also wires two callbacks: a debounced click on the send button that
 * calls sendChatMessage, and a text watcher that calls toggleSendMessageButtonStatus on every text
 * change. unbind nulls the same five fields.
 */
package com.peldenix.tool.activity.Chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldenix.tool.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description names the field, and the method where one is wired. It appears in the error
    // raised when that view is absent.
    view = finder.findRequiredView(source, R.id.chat_recycler_view, "field 'mChatRecyclerView'");
    target.mChatRecyclerView = finder.castView(view, R.id.chat_recycler_view, "field 'mChatRecyclerView'");
    view = finder.findRequiredView(source, R.id.chat_send_button, "field 'chatSendButton' and method 'sendChatMessage'");
    target.chatSendButton = finder.castView(view, R.id.chat_send_button, "field 'chatSendButton'");
    // DebouncingOnClickListener ignores repeat clicks until the current one has been handled,
    // which limits duplicate sends from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendChatMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.chat_title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.chat_send_reply, "field 'mChatSendReplyEditText' and method 'toggleSendMessageButtonStatus'");
    target.mChatSendReplyEditText = finder.castView(view, R.id.chat_send_reply, "field 'mChatSendReplyEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable editable) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Only onTextChanged forwards anything. It passes the full current text s, so the button
      // state follows the whole input, not just the edited part.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.toggleSendMessageButtonStatus(s);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_spring, "field 'mSpringView'");
    target.mSpringView = finder.castView(view, R.id.chat_spring, "field 'mSpringView'");
  }

  /**
   * Only the field references are cleared here. The listeners set in bind are left on their views.
   */
  @Override public void unbind(T target) {
    target.mChatRecyclerView = null;
    target.chatSendButton = null;
    target.mTitleBar = null;
    target.mChatSendReplyEditText = null;
    target.mSpringView = null;
  }
}
