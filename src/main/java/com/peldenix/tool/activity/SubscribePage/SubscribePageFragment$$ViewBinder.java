/*
 * Connects SubscribePageFragment's @Bind fields and its QR-code click to views in the inflated
 * layout. bind looks up each view by resource id with findRequiredView, which fails with the
 * quoted field description if the id is absent. castView casts each view to its field's declared
 * type, while getMessageLayout stays a plain View and gets no cast. unbind clears every bound
 * field but leaves the click listener on the view.
 */
package com.peldenix.tool.activity.SubscribePage;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.peldenix.tool.R;

public class SubscribePageFragment$$ViewBinder<T extends com.peldenix.tool.activity.SubscribePage.SubscribePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.pageName = finder.castView((View) finder.findRequiredView(source, R.id.subscribe_page_name, "field 'pageName'"), R.id.subscribe_page_name, "field 'pageName'");
    target.belongTo = finder.castView((View) finder.findRequiredView(source, R.id.belong_to, "field 'belongTo'"), R.id.belong_to, "field 'belongTo'");
    target.enter = finder.castView((View) finder.findRequiredView(source, R.id.enter, "field 'enter'"), R.id.enter, "field 'enter'");
    target.concern = finder.castView((View) finder.findRequiredView(source, R.id.subscribe_page_sub_button, "field 'concern'"), R.id.subscribe_page_sub_button, "field 'concern'");
    target.switchButton = finder.castView((View) finder.findRequiredView(source, R.id.subscribe_page_main_is_get_switch, "field 'switchButton'"), R.id.subscribe_page_main_is_get_switch, "field 'switchButton'");
    target.getMessageLayout = (View) finder.findRequiredView(source, R.id.subscribe_page_main_get_message, "field 'getMessageLayout'");
    target.insertLayout = finder.castView((View) finder.findRequiredView(source, R.id.subscribe_insert_layout, "field 'insertLayout'"), R.id.subscribe_insert_layout, "field 'insertLayout'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_subscribe_page_qr_code, "method 'showQRCode'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one is
    // handled, so a quick double tap opens one QR dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showQRCode();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind from the fragment's onDestroy; the nulls drop the
    // fragment's references to the views.
    target.pageName = null;
    target.belongTo = null;
    target.enter = null;
    target.concern = null;
    target.switchButton = null;
    target.getMessageLayout = null;
    target.insertLayout = null;
  }
}
