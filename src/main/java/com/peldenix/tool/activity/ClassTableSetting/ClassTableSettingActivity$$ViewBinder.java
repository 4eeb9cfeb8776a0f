package com.peldenix.tool.activity.ClassTableSetting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldenix.tool.R;

public class ClassTableSettingActivity$$ViewBinder<T extends ClassTableSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_table_setting_auto_import, "method 'startToAutoImportClassTable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startToAutoImportClassTable();
      }
    });
    view = finder.findRequiredView(source, R.id.class_table_setting_hand_import, "method 'intentToManualAddClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentToManualAddClass();
      }
    });
    view = finder.findRequiredView(source, R.id.class_table_setting_scan_import, "method 'intentToScanImport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentToScanImport();
      }
    });
    view = finder.findRequiredView(source, R.id.class_table_add_class_change_week, "method 'changeCurWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCurWeek();
      }
    });
    view = finder.findRequiredView(source, R.id.class_table_reset_background, "method 'resetClassTableBackground'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetClassTableBackground(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_table_add_class_change_term, "method 'changeLocalTerm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLocalTerm();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
