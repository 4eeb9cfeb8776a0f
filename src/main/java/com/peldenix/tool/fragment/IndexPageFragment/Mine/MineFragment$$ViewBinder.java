/*
 * Wires MineFragment to its layout. All eight ids must exist, the chat and about-me rows are also
 * stored in fields for red-dot updates, and each click calls one fragment method, passing the
 * clicked view to every handler except showQRCode.
 */
package com.peldenix.tool.fragment.IndexPageFragment.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldenix.tool.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class MineFragment$$ViewBinder<T extends com.peldenix.tool.fragment.IndexPageFragment.Mine.MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail the whole binding. The description string names the
   * field and method that needed that id, for the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_mine_info, "field 'mineMessagePage' and method 'mineChatList'");
    target.mineMessagePage = finder.castView(view, R.id.fragment_mine_info, "field 'mineMessagePage'");
    // The debouncing listeners drop a second tap that arrives before the first has been handled,
    // so rapid taps do not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.mineChatList(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_subscribe, "field 'aboutMePage' and method 'mineSubscribe'");
    target.aboutMePage = finder.castView(view, R.id.fragment_mine_subscribe, "field 'aboutMePage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.mineSubscribe(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_mystore, "method 'mineMyScribiption'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.mineMyScribiption(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_header, "method 'mineHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.mineHeader(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_header_qr_code, "method 'showQRCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showQRCode();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_myfile, "method 'mineFile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.mineFile(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_setting, "method 'mineSettingPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.mineSettingPage(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_feedback, "method 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.feedback(v);
      }
    });
  }

  /**
   * Only the two stored rows are cleared. The listeners remain on the views and keep the target
   * reachable through them.
   */
  @Override public void unbind(T target) {
    target.mineMessagePage = null;
    target.aboutMePage = null;
  }
}
