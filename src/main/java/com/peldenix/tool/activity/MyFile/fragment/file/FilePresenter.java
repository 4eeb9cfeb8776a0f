/*
 * Stores the attached file view and registers itself as that view's presenter; start does nothing.
 */
package com.peldenix.tool.activity.MyFile.fragment.file;

public class FilePresenter implements FileContract.Presenter {
    private FileContract.View view;

    @Override
    public void start() {
    }

    public void attachView(FileContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }
}
