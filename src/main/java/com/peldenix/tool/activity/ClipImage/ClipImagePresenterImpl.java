/*
 * Saves and uploads a cropped image for the clip view. saveClip subscribes to the view's clip
 * observable and passes each non-null file it emits to uploadFile. uploadFile sends the file
 * through the API client. If the result carries a non-empty server path, it posts a NameEvent with
 * that path on the event bus and makes the view's loading dialog cancelable. Errors in either step
 * are only printed.
 */
package com.peldenix.tool.activity.ClipImage;

import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.NameEvent;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.module.internet.Model.Upload.UploadImage;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.utils.logger.Logger;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

class ClipImagePresenterImpl implements ClipImageContract.ClipImagePresenter {

    private ClipImageContract.ClipImageView view;

    ClipImagePresenterImpl(ClipImageContract.ClipImageView view) {
        this.view = view;
        // Registering with the view here means constructing the presenter is enough to connect the
        // two.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    public void uploadFile(File file) {
        Observable.just(file)
                .flatMap(new Func1<File, Observable<UploadImage>>() {
                    @Override
                    public Observable<UploadImage> call(File file) {
                        // Any Throwable from starting the upload is wrapped as an error
                        // observable, so it travels down the stream instead of being thrown out of
                        // flatMap.
                        try {
                            return ApiClient.getInstance().uploadImage(file);
                        } catch (Throwable e) {
                            return Observable.error(e);
                        }
                    }
                })
                .compose(RxSchedulers.<UploadImage>mainThread())
                .subscribe(new ErrorSubscriber<UploadImage>(view.getContext()) {
                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onResult(UploadImage uploadImage) {
                        Logger.log(uploadImage.toString());
                        // A null or empty path, for example "", posts no event and leaves the
                        // dialog non-cancelable.
                        if (uploadImage.getFilePath() != null && !uploadImage.getFilePath().equals("")) {
                            EventBusHolder.getBus().post(new NameEvent(uploadImage.getFilePath()));
                            view.setLoadingCancelable(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void saveClip(Observable<File> clipObservable) {
        // Subscribing here is what triggers the write, because the fragment's observable is
        // created lazily.
        clipObservable.compose(RxSchedulers.<File>mainThread())
                .subscribe(new ErrorSubscriber<File>(view.getContext()) {
                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onResult(File file) {
                        // A null file is ignored, so no upload is attempted without a written
                        // clip.
                        if (file != null) {
                            uploadFile(file);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
