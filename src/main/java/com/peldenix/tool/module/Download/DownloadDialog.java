/*
 * Asks the user to confirm downloading a named file. show() stores the url and file name and
 * builds a fresh dialog each time. On confirm it hands both values to the listener, if one was
 * given, and then dismisses; cancel only dismisses.
 */
package com.peldenix.tool.module.Download;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.peldenix.tool.R;
import com.peldenix.tool.views.View.MaterialDialogBuilder;

public class DownloadDialog {
    private String url, fileName;
    private Context context;
    private MaterialDialogBuilder dialog;
    private Listener listener;

    public DownloadDialog(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(String url, String fileName) {
        // These are kept in fields because the confirm handler reads them through
        // DownloadDialog.this; a later show() overwrites them.
        this.url = url;
        this.fileName = fileName;

        dialog = new MaterialDialogBuilder(context)
                .setMessage(String.format(context.getString(R.string.download_file_name), fileName))
                .setTitle(R.string.download_need)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                })
                .setLeftButtonRes(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .setAccentButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onConfirm(DownloadDialog.this.url, DownloadDialog.this.fileName);
                        }
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    /**
     * Receives the url and file name from the latest show() call when the user confirms.
     */
    public interface Listener {
        void onConfirm(String url, String fileName);
    }
}
