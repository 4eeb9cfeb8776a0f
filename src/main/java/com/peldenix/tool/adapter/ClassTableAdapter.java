/*
 * Binds ClassInfo items to course rows in a layout chosen by the caller. Each row shows the title,
 * weekday and period range, first-to-last week, location, teacher and credit. Mode 1 swaps the
 * QR-code image for a plus icon.
 */
package com.peldenix.tool.adapter;

import com.peldenix.tool.R;
import com.peldenix.tool.views.ClassTable.ClassInfo;
import com.peldenix.tool.views.ClassTable.ClassUtils;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.List;

public class ClassTableAdapter extends BaseRecyclerAdapter<ClassInfo> {

  /**
   * Only the value 1 is tested; any other value keeps the layout's image.
   */
  private int mode;

  /**
   * mode 为 1 时，二维码位置显示添加图标
   */
  public ClassTableAdapter(int layoutResId, int mode, List<ClassInfo> data) {
    super(layoutResId, data);
    this.mode = mode;
  }

  @Override protected void convert(BaseViewHolder helper, ClassInfo item, int position) {
    helper.setText(R.id.course_item_title, item.getClassName());
    // With start 1 and end 2, this reads "time: <weekday> 1-2" followed by the class_item string.
    helper.setText(R.id.course_item_list_time_text,
        mContext.getString(R.string.time) + ": " + mContext.getString(ClassUtils.getWeekInfo(item.getClassWeek()).write) + " "
            + item.getClassStartTime() + "-" + item.getClassEndTime() + mContext.getString(R.string.class_item));
    int[] weeks = item.getWeeks();
    // Only the first and last entries are used, so weeks {3, 5, 8} display as 3-8. The array must
    // not be empty.
    helper.setText(R.id.course_item_list_week_text,
        mContext.getString(R.string.week_num) + ": " + weeks[0] + "-" + weeks[weeks.length - 1] + mContext.getString(R.string.week));
    helper.setText(R.id.course_item_list_pos_text, mContext.getString(R.string.position) + ": " + item.getClassLocation());
    helper.setText(R.id.course_item_list_teacher_text, mContext.getString(R.string.teacher) + ": " + item.getClassTeacher());
    helper.setText(R.id.course_item_list_weigh_text, mContext.getString(R.string.credit_number) + ": " + item.getClassType());

    if (mode == 1) {
      helper.setImageResource(R.id.course_item_qr_code, R.mipmap.item_plus);
    }
    // The click listener is registered in every mode, not only mode 1.
    helper.addOnClickListener(R.id.course_item_qr_code);
  }
}
