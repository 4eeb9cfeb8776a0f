/*
 * Shows each official account's title and avatar in an R.layout.adapter row, and registers clicks
 * on recommend_layout.
 */
package com.peldenix.tool.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldenix.tool.R;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.List;

public class OfficialAdapter extends BaseRecyclerAdapter<Official.OfficialCollectionBean> {


  public OfficialAdapter(List<Official.OfficialCollectionBean> beanList) {
    super(R.layout.adapter, beanList);
  }

  @Override protected void convert(BaseViewHolder helper, Official.OfficialCollectionBean item, int position) {
    helper.setText(R.id.nameTextView, item.getTitle())
        .addOnClickListener(R.id.recommend_layout);
    // Unlike the other adapters, the avatar here loads without a thumbnail step.
    Glide.with(mContext)
        .load(item.getHead_img())
        .into((ImageView) helper.getView(R.id.headerImage));
  }
}
