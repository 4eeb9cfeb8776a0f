/*
 * Binds each picker entry to a row showing its icon and file name, and registers the whole row
 * layout for clicks.
 */
package com.peldenix.tool.adapter;

import android.widget.ImageView;

import com.peldenix.tool.R;
import com.peldenix.tool.node.FilePickerNode;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.List;

public class FilePickerAdapter extends BaseRecyclerAdapter<FilePickerNode>{
    public FilePickerAdapter(List<FilePickerNode> datas) {
        super(R.layout.item_file_picker, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, FilePickerNode item, int pos) {
        ImageView icon = (ImageView) holder.getView(R.id.file_picker_img);
        // The node supplies a drawable resource id directly, so no image loading happens here.
        icon.setImageResource(item.getResourceId());
        holder.addOnClickListener(R.id.file_pick_layout);
        holder.setText(R.id.file_picker_title, item.getFileName());
    }
}
