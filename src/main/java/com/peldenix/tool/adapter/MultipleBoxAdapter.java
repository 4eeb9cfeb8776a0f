/*
 * Lays out a list of four row types. The message and tool label rows get their own layouts, while
 * message and tool rows share item_box_official. Official rows get a title, description, avatar
 * and two click targets, and the last official row hides its divider.
 */
package com.peldenix.tool.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldenix.tool.R;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.node.MultipleBoxNode;
import com.peldenix.tool.views.adapter.BaseViewHolder;
import com.peldenix.tool.views.adapter.MultiItemAdapter;

import java.util.List;

public class MultipleBoxAdapter extends MultiItemAdapter<MultipleBoxNode> {

  /**
   * This is the same list object given to super, so its size follows any change made to that list.
   */
  private List<MultipleBoxNode> items;

  public MultipleBoxAdapter(List<MultipleBoxNode> data) {
    super(data);
    items = data;
    addItemType(MultipleBoxNode.LABEL_MSG, R.layout.box_msg_list);
    addItemType(MultipleBoxNode.LABEL_TOOLS, R.layout.box_tool_list);
    addItemType(MultipleBoxNode.MESSAGE, R.layout.item_box_official);
    addItemType(MultipleBoxNode.TOOLS, R.layout.item_box_official);
  }

  /**
   * A null collection bean leaves the row unbound with no click listeners added.
   */
  private void bindOfficialItem(BaseViewHolder helper, MultipleBoxNode item) {
    Official.OfficialCollectionBean bean = item.getCollectionBean();
    if (bean != null) {
      helper.setText(R.id.box_official_title, bean.getTitle());
      helper.setText(R.id.box_official_sub_title, bean.getDescription());
      helper.addOnClickListener(R.id.box_item_layout);
      helper.addOnClickListener(R.id.box_official_img);
      Glide.with(mContext).load(bean.getHead_img()).into((ImageView) helper.getView(R.id.box_official_img));
    }
  }

  @Override protected void convert(BaseViewHolder helper, MultipleBoxNode item, int position) {
    // Label rows fall to default and bind nothing.
    switch (helper.getItemViewType()) {
      case MultipleBoxNode.MESSAGE:
        bindOfficialItem(helper, item);
        break;
      case MultipleBoxNode.TOOLS:
        bindOfficialItem(helper, item);
        break;
      default:
    }
    // The last row of types 4 or 5 hides its divider; the others show it, also on a reused row.
    if (position == items.size() - 1 && (helper.getItemViewType() == MultipleBoxNode.TOOLS
        || helper.getItemViewType() == MultipleBoxNode.MESSAGE)) {
      // For example, with 6 items, position 5 of type TOOLS hides the split. A label row at that
      // position is skipped, because only official rows are touched.
      helper.getView(R.id.split).setVisibility(View.GONE);
    } else if (helper.getItemViewType() == MultipleBoxNode.TOOLS || helper.getItemViewType() == MultipleBoxNode.MESSAGE) {
      helper.getView(R.id.split).setVisibility(View.VISIBLE);
    }
  }
}
