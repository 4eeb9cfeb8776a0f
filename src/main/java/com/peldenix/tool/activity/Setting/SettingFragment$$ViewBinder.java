/*
 * Binds the settings fragment's title bar and three switches from the layout, and routes clicks on
 * the logout, about and change-language rows to fragment methods. Only cancelLogin receives the
 * clicked view; the other two take no arguments. unbind nulls the four view fields but leaves the
 * click listeners on their views.
 */
package com.peldenix.tool.activity.Setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.peldenix.tool.R;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

public class SettingFragment$$ViewBinder<T extends SettingFragment>
implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing, so fragment_setting must contain all seven ids
    // bound here.
    view = finder.findRequiredView(source, R.id.my_msg_title, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.my_msg_title, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.setting_get_new_msg_switch, "field 'getNewMessage'");
    target.getNewMessage = finder.castView(view, R.id.setting_get_new_msg_switch, "field 'getNewMessage'");
    view = finder.findRequiredView(source, R.id.setting_get_new_lib_msg_switch, "field 'getNewLibMessage'");
    target.getNewLibMessage = finder.castView(view, R.id.setting_get_new_lib_msg_switch, "field 'getNewLibMessage'");
    view = finder.findRequiredView(source, R.id.setting_auto_update_application_switch, "field 'autoUpdateApplication'");
    target.autoUpdateApplication = finder.castView(view, R.id.setting_auto_update_application_switch, "field 'autoUpdateApplication'");
    view = finder.findRequiredView(source, R.id.setting_cancel, "method 'cancelLogin'");
    // Debouncing drops clicks too close to one already handled, so a double tap opens one dialog
    // or one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_about, "method 'intentToSettingAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.intentToSettingAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_change_language, "method 'intentToChangeLanguage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.intentToChangeLanguage();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.getNewMessage = null;
    target.getNewLibMessage = null;
    target.autoUpdateApplication = null;
  }
}
