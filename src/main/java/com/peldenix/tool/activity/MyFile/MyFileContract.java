/*
 * Ties the file screen's view and presenter types together through BaseView; neither interface
 * adds methods.
 */
package com.peldenix.tool.activity.MyFile;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

class MyFileContract {
    interface MyFileView extends BaseView<MyFilePresenter> {
    }

    interface MyFilePresenter extends BasePresenter {
    }
}
