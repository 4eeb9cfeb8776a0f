/*
 * Wires MineMsgActivity's layout into its fields: bind finds each view by id, casts it to the
 * field's type and hooks the send button's click; unbind nulls those same fields.
 */
package com.peldenix.tool.activity.MineMsg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldenix.tool.R;

public class MineMsgActivity$$ViewBinder<T extends MineMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the given description, when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.mine_msg_title, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.mine_msg_title, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.mine_msg_send_msg, "field 'sendMsgButton' and method 'intentToSendMessage'");
    target.sendMsgButton = finder.castView(view, R.id.mine_msg_send_msg, "field 'sendMsgButton'");
    // The debouncing listener drops rapid repeat taps, so a burst of clicks runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.intentToSendMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.mine_msg_sex, "field 'sexTag'");
    target.sexTag = finder.castView(view, R.id.mine_msg_sex, "field 'sexTag'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.sendMsgButton = null;
    target.sexTag = null;
  }
}
