/*
 * Lists WeekNode items as rows showing the week text, a divider hidden on the last row, and an
 * enter mark shown only on the selected week.
 */
package com.peldenix.tool.adapter;

import android.view.View;

import com.peldenix.tool.R;
import com.peldenix.tool.node.WeekNode;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.List;

public class ChangeWeekAdapter extends BaseRecyclerAdapter<WeekNode> {
  public ChangeWeekAdapter(List<WeekNode> data) {
    super(R.layout.change_week_item, data);
  }

  @Override protected void convert(BaseViewHolder helper, WeekNode item, int position) {
    helper.setText(R.id.change_week_item_text, item.getWeek());
    // Only the last row hides its line; a recycled row gets it back.
    helper.getView(R.id.change_week_line).setVisibility(position == getData().size() - 1 ? View.GONE : View.VISIBLE);
    // INVISIBLE keeps the mark's space, so unselected rows stay aligned with the selected one.
    helper.getView(R.id.change_week_enter).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
  }
}
