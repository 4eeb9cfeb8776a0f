/*
 * Binds the fragment's password field and title bar from the inflated layout and routes taps on
 * the submit button to setLibPsw. unbind nulls the two fields, so the fragment stops holding those
 * views.
 */
package com.peldenix.tool.activity.SetLibPsw;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldenix.tool.R;
import com.peldenix.tool.views.View.LoginEditText;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

public class SetLibPswFragment$$ViewBinder<T extends SetLibPswFragment>
implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so every id bound here must
    // exist in fragment_set_lib_psw.
    view = finder.findRequiredView(source, R.id.set_lib_psw_edit, "field 'setLibPswEdit'");
    target.setLibPswEdit = finder.castView(view, R.id.set_lib_psw_edit, "field 'setLibPswEdit'");
    view = finder.findRequiredView(source, R.id.set_missing_psw_title, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.set_missing_psw_title, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.set_lib_psw_button, "method 'setLibPsw'");
    // The debouncing listener drops clicks that follow too closely after one it has handled, so a
    // fast double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setLibPsw(p0);
      }
    });
  }

  /**
   * Only the field bindings are cleared; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.setLibPswEdit = null;
    target.mTitleBar = null;
  }
}
