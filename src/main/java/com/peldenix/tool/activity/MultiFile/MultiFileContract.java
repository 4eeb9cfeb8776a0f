/*
 * The file list screen's contract: the presenter loads files for a numeric category and the view
 * shows the resulting list.
 */
package com.peldenix.tool.activity.MultiFile;

import com.peldenix.tool.node.FileInfoNode;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

import java.util.List;

class MultiFileContract {
    interface MultiFilePresenter extends BasePresenter {
        void loadFiles(int type);
    }

    interface MultiFileView extends BaseView<MultiFilePresenter> {
        void showFiles(List<FileInfoNode> result);
    }
}
