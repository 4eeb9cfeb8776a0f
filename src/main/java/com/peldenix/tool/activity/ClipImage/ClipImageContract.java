/*
 * Declares the interfaces between the clip fragment and its presenter: the view can make its
 * loading dialog cancelable, and the presenter saves a clip.
 */
package com.peldenix.tool.activity.ClipImage;

import java.io.File;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

import rx.Observable;

class ClipImageContract {

    interface ClipImageView extends BaseView<ClipImagePresenter> {
        void setLoadingCancelable(boolean cancelable);
    }

    interface ClipImagePresenter extends BasePresenter {
        void saveClip(Observable<File> clipObservable);
    }
}
