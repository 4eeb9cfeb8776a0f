/*
 * Fills and clears the title bar field. bind looks it up by its id as a required view and casts it
 * into mTitleBar, and unbind sets that field back to null.
 */
package com.peldenix.tool.activity.MyMessage;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.peldenix.tool.R;

public class MyMessageFragment$$ViewBinder<T extends MyMessageFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_msg_title, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.my_msg_title, "field 'mTitleBar'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
  }
}
