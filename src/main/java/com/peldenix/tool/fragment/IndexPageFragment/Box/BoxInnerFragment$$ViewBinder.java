/*
 * Assigns BoxInnerFragment's header field from the required view box_inner_header, failing when it
 * is missing. unbind clears the field so the fragment drops the destroyed view.
 */
package com.peldenix.tool.fragment.IndexPageFragment.Box;

import android.view.View;

import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.views.View.BoxInnerView;

public class BoxInnerFragment$$ViewBinder<T extends BoxInnerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.boxInnerView = finder.castView((View) finder.findRequiredView(source, R.id.box_inner_header, "field 'boxInnerView'"), R.id.box_inner_header, "field 'boxInnerView'");
  }

  @Override
  public void unbind(T target) {
    target.boxInnerView = null;
  }
}
