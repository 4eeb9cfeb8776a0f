/*
 * Binds DownloadNode rows. Each row gets an icon chosen from the file extension or path, the name,
 * the total size, the date, a status text and a progress bar. The status is pausing when not
 * downloading, completion when the event is completed, and downloading otherwise. A progress of 99
 * or more, or completion, then forces completion and hides the bar.
 */
package com.peldenix.tool.adapter;

import android.view.View;

import com.peldenix.tool.R;
import com.peldenix.tool.info.StorageUtil;
import com.peldenix.tool.module.Download.FileExtensionUtils;
import com.peldenix.tool.module.File.FileKindChecker;
import com.peldenix.tool.node.DownloadNode;
import com.peldenix.tool.utils.TimeUtils;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class DownloadAdapter extends BaseRecyclerAdapter<DownloadNode> {

  public DownloadAdapter(List<DownloadNode> data) {
    super(R.layout.item_download, data);
  }

  @SuppressWarnings("all")
  @Override protected void convert(BaseViewHolder helper, DownloadNode item, int position) {

    // The video icon is the fallback. It remains when the extension is unlisted and the path is
    // judged a video or known kind.
    int res = R.drawable.icon_myfile_video;

    helper.addOnClickListener(R.id.item_download_layout);
    helper.addOnLongClickListener(R.id.item_download_layout);

    // Extensions include the leading dot and are matched exactly by String.equals.
    switch (FileExtensionUtils.getExtension(item.getName())) {
      case ".doc":
      case ".docx":
        res = R.drawable.icon_myfile_doc;
        break;
      case ".xls":
      case ".xlsx":
        res = R.drawable.icon_myfile_xls;
        break;
      case ".ppt":
      case ".pptx":
        res = R.drawable.icon_myfile_ppt;
        break;
      case ".pdf":
        res = R.drawable.icon_myfile_pdf;
        break;
      case ".txt":
        res = R.drawable.icon_myfile_txt;
        break;
      case ".zip":
      case ".rar":
      case ".7z":
        res = R.drawable.icon_myfile_zip;
        break;
      case ".apk":
        res = R.drawable.icon_myfile_apk;
        break;
      default: {
        // Extensions not in the list fall back to checks on the full path, in order: video, image,
        // known. If none matches, the icon is "other".
        String absFilePath = item.getPath();
        if (FileKindChecker.isVideo(absFilePath)) break;
        else if (FileKindChecker.isImage(absFilePath)) res = R.drawable.icon_myfile_pic;
        else if (FileKindChecker.isKnown(absFilePath)) break;
        else res = R.drawable.icon_myfile_other;
        break;
      }
    }

    // The chosen drawable id is also stored on the icon view's tag.
    helper.getView(R.id.item_download_icon).setTag(res);
    helper.setImageResource(R.id.item_download_icon, res)
        .setText(R.id.item_download_name, item.getName())
        .setText(R.id.item_download_size,
            StorageUtil.formatSize(item.getDownloadEvent().getTotal()))
        .setText(R.id.item_download_date, TimeUtils.formatDate(item.getTime()));
    // A paused item shows pausing even when it is completed, until the override below.
    if (!item.isDownloading()) {
      helper.setText(R.id.item_download_type, mContext.getString(R.string.pausing));
    } else if (item.getDownloadEvent().isCompleted()) {
      helper.setText(R.id.item_download_type, mContext.getString(R.string.completion));
    } else {
      helper.setText(R.id.item_download_type, mContext.getString(R.string.downloading));
    }

    MaterialProgressBar bar = ((MaterialProgressBar) helper.getView(R.id.item_download_progress));
    // For example, a downloading item at 99 that is not completed first gets "downloading", then
    // the block below replaces it with completion and hides the bar.
    bar.setProgress(item.getProgress());

    // Progress of 99 or more counts as complete: the bar is hidden and the status is forced to
    // completion, overriding the text set above. Otherwise the bar is shown, also on a reused row.
    if (item.getProgress() >= 99 || item.getDownloadEvent().isCompleted()) {
      helper.getView(R.id.item_download_progress).setVisibility(View.GONE);
      helper.setText(R.id.item_download_type, mContext.getString(R.string.completion));
    } else {
      helper.getView(R.id.item_download_progress).setVisibility(View.VISIBLE);
    }
  }
}
