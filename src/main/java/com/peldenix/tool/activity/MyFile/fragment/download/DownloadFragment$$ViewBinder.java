/*
 * Finds the download RecyclerView by id in the fragment's inflated view and assigns it to
 * DownloadFragment's field. unbind clears that field, and the fragment calls it from onDestroy.
 */
package com.peldenix.tool.activity.MyFile.fragment.download;

import android.view.View;

import butterknife.ButterKnife;

import com.peldenix.tool.R;

public class DownloadFragment$$ViewBinder<T extends com.peldenix.tool.activity.MyFile.fragment.download.DownloadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.download_recycler, "field 'mDownloadRecyclerView'");
    target.mDownloadRecyclerView = finder.castView(view, R.id.download_recycler, "field 'mDownloadRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mDownloadRecyclerView = null;
  }
}
