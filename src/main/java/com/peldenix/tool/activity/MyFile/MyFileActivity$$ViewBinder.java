/*
 * Finds each of MyFileActivity's three annotated views by id in the given source and casts it to
 * the field's type, and unbind nulls the same fields; the layout must already be set when
 * ButterKnife.bind reaches this.
 */
package com.peldenix.tool.activity.MyFile;

import android.view.View;

import butterknife.ButterKnife;

import com.peldenix.tool.R;

public class MyFileActivity$$ViewBinder<T extends com.peldenix.tool.activity.MyFile.MyFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error ButterKnife raises when the id is missing from
    // the source.
    view = finder.findRequiredView(source, R.id.my_file_title, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.my_file_title, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.file_view_page, "field 'mFileViewPage'");
    target.mFileViewPage = finder.castView(view, R.id.file_view_page, "field 'mFileViewPage'");
    view = finder.findRequiredView(source, R.id.file_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.file_indicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mFileViewPage = null;
    target.indicator = null;
  }
}
