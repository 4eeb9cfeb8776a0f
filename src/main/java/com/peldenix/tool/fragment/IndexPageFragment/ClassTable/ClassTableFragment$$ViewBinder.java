/*
 * Attaches a click listener to the target's R.id.index_title view that calls showChangeWeekWindow.
 * DebouncingOnClickListener ignores repeat taps in quick succession. unbind has nothing to clear
 * because no view reference is stored on the target.
 */
package com.peldenix.tool.fragment.IndexPageFragment.ClassTable;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldenix.tool.R;

public class ClassTableFragment$$ViewBinder<T extends ClassTableFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_title, "method 'showChangeWeekWindow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangeWeekWindow();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
