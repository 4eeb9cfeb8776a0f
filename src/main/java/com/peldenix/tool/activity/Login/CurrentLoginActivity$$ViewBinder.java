/*
 * Connects CurrentLoginActivity's annotated fields to the views in its layout and wires the login
 * button's click to login(). bind looks up each view by id, lets the finder fail when a view is
 * absent or has the wrong type, and stores the view on the target. unbind nulls the same six
 * fields so the activity no longer holds the views.
 */
package com.peldenix.tool.activity.Login;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldenix.tool.R;
import com.peldenix.tool.views.View.LoginEditText;
import com.peldenix.tool.views.View.LoginLayout;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

public class CurrentLoginActivity$$ViewBinder<T extends CurrentLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_with_xb_account, "field 'accountEdit'");
    target.accountEdit = finder.<LoginEditText>castView(view, R.id.login_with_xb_account, "field 'accountEdit'");
    view = finder.findRequiredView(source, R.id.login_with_xb_account_psw, "field 'pswEdit'");
    target.pswEdit = finder.<LoginEditText>castView(view, R.id.login_with_xb_account_psw, "field 'pswEdit'");
    // One lookup serves both the loginButton field and the click listener. The debouncing listener
    // drops repeated rapid clicks before login() runs.
    view = finder.findRequiredView(source, R.id.login_with_xb_account_login_button, "field 'loginButton' and method 'login'");
    target.loginButton = finder.<Button>castView(view, R.id.login_with_xb_account_login_button, "field 'loginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.login_title, "field 'titleBar'");
    target.titleBar = finder.<TitleBar>castView(view, R.id.login_title, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.header_login, "field 'infoHeader'");
    // infoHeader is stored as a plain View, so no cast is needed.
    target.infoHeader = view;
    view = finder.findRequiredView(source, R.id.login_layout, "field 'allLayout'");
    target.allLayout = finder.<LoginLayout>castView(view, R.id.login_layout, "field 'allLayout'");
  }

  @Override public void unbind(T target) {
    target.accountEdit = null;
    target.pswEdit = null;
    target.loginButton = null;
    target.titleBar = null;
    target.infoHeader = null;
    target.allLayout = null;
  }
}
