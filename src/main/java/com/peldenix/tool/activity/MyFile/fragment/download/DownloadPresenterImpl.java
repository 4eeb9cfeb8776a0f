/*
 * Builds the download rows from the shared DownloadList and pushes them to the attached view.
 * attachView must run before loadDownloads, because loading calls the view directly.
 */
package com.peldenix.tool.activity.MyFile.fragment.download;

import com.peldenix.tool.activity.MyFile.fragment.download.DownloadContract.DownloadPresenter;
import com.peldenix.tool.activity.MyFile.fragment.download.DownloadContract.DownloadView;
import com.peldenix.tool.info.DownloadList;
import com.peldenix.tool.node.DownloadNode;

import java.util.ArrayList;
import java.util.List;

public class DownloadPresenterImpl implements DownloadPresenter {
    private DownloadView view;

    public DownloadPresenterImpl() {
    }

    @Override
    public void start() {
    }

    @Override public void attachView(DownloadView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadDownloads() {
        DownloadList downloadInfo = DownloadList.getInstance();
        // While the allow flag is set, each node's downloading flag is cleared as it is copied, so
        // a tap on an unfinished row resumes it.
        boolean newDownload = DownloadList.isAllowDownload();
        if (null != downloadInfo && null != downloadInfo.getNodes()) {
            List<DownloadNode> nodes = new ArrayList<>();
            for (DownloadNode node : downloadInfo.getNodes().values()) {
                if (newDownload) {
                    node.setDownloading(false);
                }
                nodes.add(node);
            }
            view.showDownloads(nodes);
        }
        // Reset even when nothing was shown, so only the first load after the flag is set clears
        // the downloading states.
        DownloadList.setAllowDownload(false);
    }
}
