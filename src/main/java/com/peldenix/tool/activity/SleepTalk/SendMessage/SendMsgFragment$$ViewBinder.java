/*
 * Fills the fragment's three view fields from the inflated layout and clears them again on unbind;
 * it assigns the fields directly, so they must stay non-private and in this package.
 */
package com.peldenix.tool.activity.SleepTalk.SendMessage;

import android.view.View;

import butterknife.ButterKnife;

import com.peldenix.tool.R;

public class SendMsgFragment$$ViewBinder<T extends SendMsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the layout, so
    // each of these views is mandatory.
    view = finder.findRequiredView(source, R.id.send_msg_edit, "field 'msgEditText'");
    target.msgEditText = finder.castView(view, R.id.send_msg_edit, "field 'msgEditText'");
    view = finder.findRequiredView(source, R.id.send_msg_title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.send_msg_title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.sb_use_delay, "field 'mSwitchButton'");
    target.mSwitchButton = finder.castView(view, R.id.sb_use_delay, "field 'mSwitchButton'");
  }

  @Override
  public void unbind(T target) {
    target.msgEditText = null;
    target.mTitleBar = null;
    target.mSwitchButton = null;
  }
}
