/*
 * Connects ChangeLanguageFragment's title bar and list fields to views of an inflated layout. bind
 * looks up each id as a required view and casts it to the field's type. unbind clears both fields
 * so the fragment stops holding the destroyed views.
 */
package com.peldenix.tool.activity.changelanguage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

public class ChangeLanguageFragment$$ViewBinder<T extends ChangeLanguageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id makes findRequiredView fail with the field name in its message instead of
    // leaving the field null.
    target.mTitleBar = finder.castView((View) finder.findRequiredView(source, R.id.change_language_title, "field 'mTitleBar'"), R.id.change_language_title, "field 'mTitleBar'");
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.change_language_recycler, "field 'mRecyclerView'"), R.id.change_language_recycler, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mRecyclerView = null;
  }
}
