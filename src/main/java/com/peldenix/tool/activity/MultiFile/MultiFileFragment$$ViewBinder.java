/*
 * Binds MultiFileFragment's title bar and recycler view by id from its inflated layout and nulls
 * both on unbind; a missing id makes findRequiredView fail.
 */
package com.peldenix.tool.activity.MultiFile;

import android.view.View;

import butterknife.ButterKnife;

import com.peldenix.tool.R;

public class MultiFileFragment$$ViewBinder<T extends MultiFileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_title, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.base_title, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.base_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.base_recycler, "field 'mRecyclerView'");
  }

  /**
   * Clearing the fields drops the fragment's references to its old views.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mRecyclerView = null;
  }
}
