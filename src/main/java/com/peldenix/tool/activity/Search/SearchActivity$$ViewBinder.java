/*
 * Binds SearchActivity's search field, title bar and recycler to their view ids, and nulls them
 * again on unbind. findRequiredView throws if an id is absent from the layout, naming the field in
 * the message, and castView casts to the field's type. The fields cannot be private, because this
 * class assigns them directly.
 */
package com.peldenix.tool.activity.Search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.views.View.SearchView;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

@SuppressWarnings("unchecked")
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_edit, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.search_title, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.search_title, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.searchView = null;
    target.titleBar = null;
    target.recyclerView = null;
  }
}
