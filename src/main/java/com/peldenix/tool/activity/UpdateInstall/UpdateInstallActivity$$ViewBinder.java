/*
 * Connects UpdateInstallActivity to its layout. bind looks up the log text, the install button and
 * the title bar by id in the given source and stores each in the target's fields. It also sends
 * install-button clicks to downloadUpdateApk. unbind clears the same three fields, so the activity
 * stops holding the views after it is unbound.
 */
package com.peldenix.tool.activity.UpdateInstall;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldenix.tool.R;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

public class UpdateInstallActivity$$ViewBinder<T extends UpdateInstallActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.update_log, "field 'updateLog'");
    target.updateLog = finder.castView(view, R.id.update_log, "field 'updateLog'");
    view = finder.findRequiredView(source, R.id.update_install, "field 'updateInstall' and method 'downloadUpdateApk'");
    target.updateInstall = finder.castView(view, R.id.update_install, "field 'updateInstall'");
    // DebouncingOnClickListener ignores further taps until the current click has been handed back
    // to the main thread, so a rapid double tap calls downloadUpdateApk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.downloadUpdateApk();
      }
    });
    view = finder.findRequiredView(source, R.id.update_install_title, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.update_install_title, "field 'mTitleBar'");
  }

  @Override public void unbind(T target) {
    target.updateLog = null;
    target.updateInstall = null;
    target.mTitleBar = null;
  }
}
