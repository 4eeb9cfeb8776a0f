/*
 * Connects AboutXueBanFragment to its inflated layout. The title bar and the version text are
 * looked up by id and cast into the fragment's fields, and four views get click listeners that
 * call the fragment's handlers. Every lookup is required, so a layout missing any of these ids
 * fails at bind time. unbind clears only the two fields, and the click listeners stay on the
 * views.
 */
package com.peldenix.tool.activity.AboutXueBan;

import android.view.View;

import butterknife.ButterKnife;

import com.peldenix.tool.R;

public class AboutXueBanFragment$$ViewBinder<T extends com.peldenix.tool.activity.AboutXueBan.AboutXueBanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_xueban_title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.about_xueban_title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.about_xueban_version_code, "field 'versionNameText'");
    target.versionNameText = finder.castView(view, R.id.about_xueban_version_code, "field 'versionNameText'");
    view = finder.findRequiredView(source, R.id.version_update, "method 'versionUpdate'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls versionUpdate once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.versionUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.user_paper, "method 'userPaper'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.userPaper();
      }
    });
    view = finder.findRequiredView(source, R.id.give_mark, "method 'giveMark'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.giveMark();
      }
    });
    // The logo's handler receives the clicked view, and showGift uses that view as the point its
    // particles burst from.
    view = finder.findRequiredView(source, R.id.about_xueban_logo, "method 'showGift'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showGift(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.versionNameText = null;
  }
}
