/*
 * Connects BoxFragment's list and pull-to-refresh fields to views of an inflated layout. It also
 * makes both the search bar layout and its inner search view call intentToSearchActivity. Every
 * lookup is of a required view, so a missing id fails at bind time. unbind clears only the two
 * fields; the click listeners stay on the discarded views.
 */
package com.peldenix.tool.fragment.IndexPageFragment.Box;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldenix.tool.R;
import com.peldenix.tool.module.SpringView.widget.SpringView;

public class BoxFragment$$ViewBinder<T extends BoxFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.box_fragment_scroll_recycler, "field 'mRecyclerView'"), R.id.box_fragment_scroll_recycler, "field 'mRecyclerView'");
    target.mSpringView = finder.castView((View) finder.findRequiredView(source, R.id.box_fragment_spring, "field 'mSpringView'"), R.id.box_fragment_spring, "field 'mSpringView'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.box_search_view_layout, "method 'intentToSearchActivity'");
    // The debouncing listener collapses rapid repeated taps, so a quick double tap opens the
    // search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.intentToSearchActivity();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.box_search_view, "method 'intentToSearchActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.intentToSearchActivity();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSpringView = null;
  }
}
