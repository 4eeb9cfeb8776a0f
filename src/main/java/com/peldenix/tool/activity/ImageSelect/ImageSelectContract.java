/*
 * Declares the view and data-source pair for image selection. The view supplies a Context, which
 * the repository uses through view.getContext(). The data source returns plain lists of folders
 * and of the images in one folder.
 */
package com.peldenix.tool.activity.ImageSelect;

import com.peldenix.tool.node.Image;
import com.peldenix.tool.node.ImageFolder;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

import java.util.List;

class ImageSelectContract
{
    interface ImageSelectView extends BaseView<ImageDataSource> {}

    interface ImageDataSource extends BasePresenter
    {
        List<Image> getImagesInFolder(String folderPath);
        List<ImageFolder> getFolders();
    }
}
