/*
 * Presenter for the file screen that registers itself with the view it receives at construction;
 * start does nothing.
 */
package com.peldenix.tool.activity.MyFile;

import com.peldenix.tool.activity.MyFile.MyFileContract.MyFilePresenter;
import com.peldenix.tool.activity.MyFile.MyFileContract.MyFileView;

public class MyFilePresenterImpl implements MyFilePresenter {
    private MyFileView view;

    public MyFilePresenterImpl(MyFileView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
