/*
 * Binds collected news items showing the title, creation time, official account name and image,
 * and a news image. Click and long click are both registered on the whole row.
 */
package com.peldenix.tool.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldenix.tool.R;
import com.peldenix.tool.module.internet.Model.Official.CollectedNews;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.List;

public class CollectedNewsAdapter
    extends BaseRecyclerAdapter<CollectedNews.NewsCollectionBean> {
  public CollectedNewsAdapter(List<CollectedNews.NewsCollectionBean> beanList) {
    super(R.layout.item_collected_news, beanList);
  }

  @Override protected void convert(BaseViewHolder helper, CollectedNews.NewsCollectionBean item,
      int position) {
    helper.setText(R.id.collected_title, item.getTitle());
    // createdAt is shown exactly as received, with no formatting.
    helper.setText(R.id.collected_news_time, item.getCreatedAt());
    helper.setText(R.id.official_name, item.getOfficialTitle());
    helper.addOnClickListener(R.id.collected_layout);
    helper.addOnLongClickListener(R.id.collected_layout);

    // The subtitle repeats the official title, which official_name also shows.
    helper.setText(R.id.collected_sub_title, item.getOfficialTitle());

    Glide.with(mContext)
        .load(item.getOfficialImage())
        .thumbnail(0.6f)
        .into((ImageView) helper.getView(R.id.official_header));
    // Both images use a 60 percent thumbnail first, each loaded into its own view.
    Glide.with(mContext)
        .load(item.getImageUrl())
        .thumbnail(0.6f)
        .into((ImageView) helper.getView(R.id.collected_news_img));
  }
}
