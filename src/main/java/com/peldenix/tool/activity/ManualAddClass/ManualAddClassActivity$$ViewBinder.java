/*
 * Connects ManualAddClassActivity's annotated fields to the views in its layout and wires the add
 * class time button to openAddClassTimeDialogFromBottom. bind finds each required view by id and
 * casts it to the field's type, and the finder fails when a view is absent. unbind nulls the seven
 * stored fields.
 */
package com.peldenix.tool.activity.ManualAddClass;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldenix.tool.R;
import com.peldenix.tool.views.View.OneSideRangeSlider;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.View.TwoSideEditorMenuLine;

public class ManualAddClassActivity$$ViewBinder<T extends ManualAddClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_table_manual_add_class_weigh, "field 'weighText'");
    target.weighText = finder.<TextView>castView(view, R.id.class_table_manual_add_class_weigh, "field 'weighText'");
    view = finder.findRequiredView(source, R.id.class_table_manual_add_class_title_bar, "field 'titleBar'");
    target.titleBar = finder.<TitleBar>castView(view, R.id.class_table_manual_add_class_title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.manual_add_class_name, "field 'className'");
    target.className = finder.<TwoSideEditorMenuLine>castView(view, R.id.manual_add_class_name, "field 'className'");
    view = finder.findRequiredView(source, R.id.manual_add_class_teacher, "field 'classTeacher'");
    target.classTeacher = finder.<TwoSideEditorMenuLine>castView(view, R.id.manual_add_class_teacher, "field 'classTeacher'");
    view = finder.findRequiredView(source, R.id.manual_add_class_location, "field 'classLocation'");
    target.classLocation = finder.<TwoSideEditorMenuLine>castView(view, R.id.manual_add_class_location, "field 'classLocation'");
    // The credit slider is stored as creditNumber; the activity turns its selected position into
    // credits.
    view = finder.findRequiredView(source, R.id.class_table_manual_add_class_weigh_two_slider, "field 'creditNumber'");
    target.creditNumber = finder.<OneSideRangeSlider>castView(view, R.id.class_table_manual_add_class_weigh_two_slider, "field 'creditNumber'");
    // mClassTimeLayout later holds one ClassItemView for each confirmed class time.
    view = finder.findRequiredView(source, R.id.class_table_manual_class_time_info, "field 'mClassTimeLayout'");
    target.mClassTimeLayout = finder.<LinearLayout>castView(view, R.id.class_table_manual_class_time_info, "field 'mClassTimeLayout'");
    // The add button is looked up only to attach the click listener and is not kept in a field, so
    // unbind has nothing to clear for it. The debouncing listener ignores repeated rapid clicks.
    view = finder.findRequiredView(source, R.id.class_table_manual_add_class_button, "method 'openAddClassTimeDialogFromBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openAddClassTimeDialogFromBottom();
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to the views once they are no longer bound.
   */
  @Override public void unbind(T target) {
    target.weighText = null;
    target.titleBar = null;
    target.className = null;
    target.classTeacher = null;
    target.classLocation = null;
    target.creditNumber = null;
    target.mClassTimeLayout = null;
  }
}
