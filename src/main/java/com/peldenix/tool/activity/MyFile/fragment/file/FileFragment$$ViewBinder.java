/*
 * Fills and clears the fragment's recycler view field. bind looks the view up by its id as a
 * required view and casts it into mFileRecyclerView. unbind sets that field back to null.
 */
package com.peldenix.tool.activity.MyFile.fragment.file;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.peldenix.tool.R;

public class FileFragment$$ViewBinder<T extends FileFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.file_recycler_view, "field 'mFileRecyclerView'");
    target.mFileRecyclerView = finder.castView(view, R.id.file_recycler_view, "field 'mFileRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mFileRecyclerView = null;
  }
}
