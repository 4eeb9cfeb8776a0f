/*
 * Lists one category's folder under StorageUtil.ROOT_DIR for the view: getFiles maps the type to a
 * subfolder, scanDirectory adds a node per entry, and loadFiles hands the list to showFiles.
 */
package com.peldenix.tool.activity.MultiFile;

import com.peldenix.tool.info.StorageUtil;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.node.FileInfoNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class MultiFilePresenterImpl implements MultiFileContract.MultiFilePresenter {

    private MultiFileContract.MultiFileView view;

    public MultiFilePresenterImpl(MultiFileContract.MultiFileView view){
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadFiles(int type) {
        // getFiles runs right here, as the argument to just, before any scheduler applies; only
        // delivery of the finished list goes through applySchedulers.
        Observable.just(getFiles(type))
                .compose(RxSchedulers.<List<FileInfoNode>>applySchedulers()).subscribe(new Subscriber<List<FileInfoNode>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<FileInfoNode> fileInfoNodes) {
                        view.showFiles(fileInfoNodes);
                    }
                });
    }

    private void scanDirectory(String dirStr, List<FileInfoNode> result){
        File dir = new File(dirStr);
        // A missing category folder is created here; a new folder has no entries, so the list
        // comes back empty.
        if(!dir.exists()){
            dir.mkdirs();
        }

        // listFiles gives null when the path is not a readable directory, and the list then stays
        // empty.
        if(dir.listFiles() == null){
            return;
        }

        for(int i = 0; i < dir.listFiles().length; i++){
            File file = dir.listFiles()[i];

            // Direct entries only, with subfolders included and no recursion; sizes are in bytes
            // and times in ms.
            result.add(new FileInfoNode(file.getName(), file.getAbsolutePath(),
                    file.lastModified(), file.length()));
        }
    }

    public List<FileInfoNode> getFiles(int type){
        List<FileInfoNode> result = new ArrayList<>();
        // For example, type 4 scans ROOT_DIR + "zip/", with the subfolder name appended directly;
        // any other type returns an empty list.
        switch (type){
            case 1:
                scanDirectory(StorageUtil.ROOT_DIR + "img/", result);
                break;
            case 2:
                scanDirectory(StorageUtil.ROOT_DIR + "apk/", result);
                break;
            case 3:
                scanDirectory(StorageUtil.ROOT_DIR + "media/", result);
                break;
            case 4:
                scanDirectory(StorageUtil.ROOT_DIR + "zip/", result);
                break;
            case 5:
                scanDirectory(StorageUtil.ROOT_DIR + "doc/", result);
                break;
            case 6:
                scanDirectory(StorageUtil.ROOT_DIR + "other/", result);
                break;

        }

        return result;
    }


}
