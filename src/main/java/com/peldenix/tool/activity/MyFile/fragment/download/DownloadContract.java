/*
 * Declares the download list's view, which receives nodes to display, and its presenter, which
 * needs attachView before loadDownloads so results have a view to go to.
 */
package com.peldenix.tool.activity.MyFile.fragment.download;

import com.peldenix.tool.node.DownloadNode;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

import java.util.List;

class DownloadContract {
    interface DownloadView extends BaseView<DownloadPresenter> {
        void showDownloads(List<DownloadNode> nodes);
    }

    interface DownloadPresenter extends BasePresenter {
        void attachView(DownloadView view);

        void loadDownloads();
    }
}
