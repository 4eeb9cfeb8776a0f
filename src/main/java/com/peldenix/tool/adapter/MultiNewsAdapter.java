/*
 * Shows news items in three layouts chosen by the node's type: a pure layout without a picture, a
 * default one and a small one. Every layout gets the title, the click count and a relative
 * creation time, and the two picture layouts also load the news image.
 */
package com.peldenix.tool.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldenix.tool.R;
import com.peldenix.tool.module.internet.Model.Official.News;
import com.peldenix.tool.node.MultiNewsNode;
import com.peldenix.tool.utils.TimeUtils;
import com.peldenix.tool.views.Timesincetextview.TimeSinceTextView;
import com.peldenix.tool.views.adapter.BaseViewHolder;
import com.peldenix.tool.views.adapter.MultiItemAdapter;

import java.util.List;

public class MultiNewsAdapter extends MultiItemAdapter<MultiNewsNode> {
    public MultiNewsAdapter(List<MultiNewsNode> datas) {
        super(datas);
        registerItemType(MultiNewsNode.TYPE_PURE, R.layout.item_news_pure);
        registerItemType(MultiNewsNode.TYPE_DEFAULT, R.layout.item_news);
        registerItemType(MultiNewsNode.TYPE_SMALL, R.layout.item_news_small);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiNewsNode item, int pos) {
        News.NewsCollectionBean bean = item.getData();

        holder.setText(R.id.title,bean.getTitle());
        // click_count_msg is formatted with the click count as a string, and the creation time is
        // converted to a Date for the view to show the time since it.
        holder.setText(R.id.count,String.format(context.getString(R.string.click_count_msg),String.valueOf(bean.getClickCount())));
        ((TimeSinceTextView) holder.getView(R.id.time)).setDate(TimeUtils.toDate(bean.getCreatedAt()));
        // TYPE_SMALL and TYPE_DEFAULT run the same load into the img view, and Glide first shows a
        // half-size copy.
        switch (item.getItemType()) {
            case MultiNewsNode.TYPE_SMALL:
                Glide.with(context)
                        .load(bean.getImg())
                        .thumbnail(0.5f)
                        .into((ImageView) holder.getView(R.id.img));
                break;
            case MultiNewsNode.TYPE_DEFAULT:
                Glide.with(context)
                        .load(bean.getImg())
                        .thumbnail(0.5f)
                        .into((ImageView) holder.getView(R.id.img));
                break;
            // Pure layouts and any other type load no image.
            default:
                break;
        }
        holder.addOnClickListener(R.id.card_view);
    }
}
