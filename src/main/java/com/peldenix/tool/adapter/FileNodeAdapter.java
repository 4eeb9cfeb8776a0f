/*
 * Shows file entries with an icon, name, formatted size and change date. The icon is chosen first
 * by matching the name's extension against known document, archive and package types. Only names
 * with other extensions fall through to content-kind checks on the path.
 */
package com.peldenix.tool.adapter;

import com.peldenix.tool.R;
import com.peldenix.tool.info.StorageUtil;
import com.peldenix.tool.module.Download.FileExtensionUtils;
import com.peldenix.tool.module.File.FileKindChecker;
import com.peldenix.tool.node.FileInfoNode;
import com.peldenix.tool.utils.TimeUtils;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.List;

public class FileNodeAdapter extends BaseRecyclerAdapter<FileInfoNode> {
    public FileNodeAdapter(List<FileInfoNode> data) {
        super(R.layout.item_file_node, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FileInfoNode item, int pos) {
        // The whole row layout forwards clicks.
        holder.addOnClickListener(R.id.item_file_layout);
        String path;
        // The video icon is the starting value, so video and audio files in the default branch
        // keep it.
        int resId = R.drawable.icon_myfile_video;
        // A String switch is case-sensitive and these cases include the leading dot, so ".PDF"
        // does not match ".pdf" and goes to the default branch.
        switch (FileExtensionUtils.getExtension(item.getName())) {
            case ".doc":
            case ".docx":
                resId = R.drawable.icon_myfile_doc;
                break;
            case ".ppt":
            case ".pptx":
                resId = R.drawable.icon_myfile_ppt;
                break;
            case ".xls":
            case ".xlsx":
                resId = R.drawable.icon_myfile_xls;
                break;
            case ".txt":
                resId = R.drawable.icon_myfile_txt;
                break;
            case ".pdf":
                resId = R.drawable.icon_myfile_pdf;
                break;
            case ".zip":
            case ".rar":
            case ".7z":
                resId = R.drawable.icon_myfile_zip;
                break;
            case ".apk":
                resId = R.drawable.icon_myfile_apk;
                break;
            default:
                // Anything in this branch that is not video, image or audio gets the generic icon.
                path = item.getPath();
                if (FileKindChecker.isVideo(path)) {
                    //movie
                } else if (FileKindChecker.isImage(path)) {
                    resId = R.drawable.icon_myfile_pic;
                } else if (FileKindChecker.isAudio(path)) {
                    //keeps the media icon
                } else
                    resId = R.drawable.icon_myfile_other;
        }
        holder.setImageResource(R.id.item_file_icon, resId)
                .setText(R.id.item_file_name, item.getName())
                .setText(R.id.item_file_size, StorageUtil.formatSize(item.getSize()))
                .setText(R.id.item_file_date, TimeUtils.formatDate(item.getDataChange()));

    }
}
