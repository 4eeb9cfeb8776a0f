/*
 * Binds the composer's text box, title bar and delay switch from the inflated layout into the
 * fragment's package-visible fields, and sets them back to null on unbind. Each lookup is
 * required, so a missing id fails with the quoted field name in the message. castView gives each
 * field its own type.
 */
package com.peldenix.tool.activity.SendPost;

import android.view.View;

import butterknife.ButterKnife;

import com.peldenix.tool.R;

public class SendPostFragment$$ViewBinder<T extends com.peldenix.tool.activity.SendPost.SendPostFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
