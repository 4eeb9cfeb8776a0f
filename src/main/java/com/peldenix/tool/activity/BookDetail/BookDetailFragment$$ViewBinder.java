/*
 * Looks up the recycler and the title bar by id in the fragment's layout and casts them into its
 * fields, failing at bind time if either id is missing. unbind sets both fields back to null.
 */
package com.peldenix.tool.activity.BookDetail;

import android.view.View;

import butterknife.ButterKnife;

import com.peldenix.tool.R;

public class BookDetailFragment$$ViewBinder<T extends com.peldenix.tool.activity.BookDetail.BookDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.book_detail_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.book_detail_recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.library_title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.library_title_bar, "field 'mTitleBar'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTitleBar = null;
  }
}
