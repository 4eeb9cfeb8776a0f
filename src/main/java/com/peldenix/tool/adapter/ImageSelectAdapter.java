/*
 * Shows a grid of images for picking. Each cell loads its image by path and forwards clicks on
 * both the picture and its check mark, and the config decides whether the check mark is hidden.
 */
package com.peldenix.tool.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldenix.tool.R;
import com.peldenix.tool.node.Image;
import com.peldenix.tool.views.ImageSelect.ImageSelectConfig;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.List;

public class ImageSelectAdapter extends BaseRecyclerAdapter<Image>{
    private ImageSelectConfig config;

    public ImageSelectAdapter(List<Image> data, ImageSelectConfig config) {
        super(R.layout.item_img_sel, data);
        this.config = config;
    }

    @Override
    protected void convert(BaseViewHolder holder, Image item, int pos) {
        // A null or empty path skips the load, so the cell keeps whatever image it had.
        if (item.getPath() != null && !item.getPath().equals(""))
        Glide.with(context).load(item.getPath()).into((ImageView) holder.getView(R.id.ivImage));
        //hide the check mark
        if (config.getEnabled()) {
            // When the config is not enabled, the check mark's visibility is left as it was.
            holder.getView(R.id.ivPhotoCheaked).setVisibility(View.INVISIBLE);
        }
        holder.addOnClickListener(R.id.ivPhotoCheaked)
                .addOnClickListener(R.id.ivImage);
    }
}
