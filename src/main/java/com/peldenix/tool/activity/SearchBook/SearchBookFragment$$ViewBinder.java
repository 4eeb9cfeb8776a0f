/*
 * Binds the search fragment's title bar, search box and result list from its inflated layout into
 * the target's package-visible fields, and sets them back to null on unbind. Each lookup is
 * required, so a missing id fails with the quoted field name in the message. castView then gives
 * the field its own type.
 */
package com.peldenix.tool.activity.SearchBook;

import android.view.View;

import butterknife.ButterKnife;

import com.peldenix.tool.R;

public class SearchBookFragment$$ViewBinder<T extends com.peldenix.tool.activity.SearchBook.SearchBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_book_title, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.search_book_title, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.search_book_edit, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.search_book_edit, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.search_book_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.search_book_recycler, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mSearchView = null;
    target.mRecyclerView = null;
  }
}
