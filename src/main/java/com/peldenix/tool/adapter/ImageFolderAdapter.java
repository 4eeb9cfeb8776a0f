/*
 * Feeds image folders to a classic list view, showing each folder's cover, name, image count and a
 * selection mark. getView follows the view-holder pattern. A new row is inflated and its child
 * views are looked up once and stored as the row's tag, then reused when the list hands back a
 * recycled convertView.
 */
package com.peldenix.tool.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldenix.tool.R;
import com.peldenix.tool.node.ImageFolder;

import java.util.LinkedList;
import java.util.List;

public class ImageFolderAdapter extends BaseAdapter {
    private LinkedList<ImageFolder> folders;

    public ImageFolderAdapter(List<ImageFolder> folders) {
        // The argument is cast, so callers must pass a LinkedList; each get(position) on it walks
        // the list.
        this.folders = (LinkedList<ImageFolder>) folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change if folders are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ImageFolder imageFolder = folders.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_folder, null);
            holder.folderCover = (ImageView) convertView.findViewById(R.id.ivFolder);
            holder.selectedIndicator = (ImageView) convertView.findViewById(R.id.indicator);
            holder.folderName = (TextView) convertView.findViewById(R.id.tvFolderName);
            holder.imageCount = (TextView) convertView.findViewById(R.id.tvImageNum);
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();

        int count = imageFolder.getPhotoCount();
        // total_image_size is a format string that takes the folder's photo count as its argument.
        String countStr = String.format(parent.getContext().getString(R.string.total_image_size), count);
        holder.imageCount.setText(countStr);
        holder.folderName.setText(imageFolder.getName());
        // Both states are set explicitly because a reused row may still show the previous folder's
        // mark.
        if (imageFolder.isSelected()) {
            holder.selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIndicator.setVisibility(View.INVISIBLE);
        }
        Glide.with(parent.getContext()).load(imageFolder.getCoverPath()).into(holder.folderCover);
        return convertView;
    }

    public class ViewHolder {
        ImageView folderCover;
        ImageView selectedIndicator;
        TextView folderName;
        TextView imageCount;

    }
}
