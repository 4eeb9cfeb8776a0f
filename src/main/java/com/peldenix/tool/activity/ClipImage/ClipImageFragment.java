/*
 * Shows an image for cropping under a title bar. Pressing the right button shows a loading dialog
 * and hands the presenter an observable that writes the crop to clip_header.png. The image path
 * arrives through the IMAGE_PATH argument set by newInstance. The presenter must be set through
 * setPresenter before the right button is pressed. Cancelling the dialog or pressing the left
 * button finishes the host activity with the exit animation.
 */
package com.peldenix.tool.activity.ClipImage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.info.StorageUtil;
import com.peldenix.tool.views.ClipImage.ClipImageLayout;
import com.peldenix.tool.views.LoadCat.LoadingDialog;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

public class ClipImageFragment extends Fragment implements ClipImageContract.ClipImageView {

    @Bind(R.id.clip_header_title)
    TitleBar mTitleBar;
    @Bind(R.id.clip_header_clip_image_layout)
    ClipImageLayout mClipImageLayout;

    LoadingDialog loadingDialog;

    private ClipImageContract.ClipImagePresenter presenter;

    /**
     * The path goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment; plain fields would be lost.
     */
    public static ClipImageFragment newInstance(String imagePath) {
        Bundle args = new Bundle();
        ClipImageFragment fragment = new ClipImageFragment();
        args.putString("IMAGE_PATH", imagePath);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Observable.create is lazy: nothing is written until the presenter subscribes, and every
     * subscription writes the file again.
     */
    private Observable<File> clipObservable = Observable
            .create(new Observable.OnSubscribe<File>() {
                @Override
                public void call(Subscriber<? super File> subscriber) {
                    // The name is fixed, so each save overwrites the previous clip in the root
                    // directory.
                    final String headerPath = "clip_header.png";
                    File file = new File(StorageUtil.ensureRootDir() + headerPath);
                    // A failure to create the file is only printed; whether the clip is written is
                    // decided by opening the stream below.
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        mClipImageLayout
                                .getClippedBitmap(0.3f)
                                .compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A clip that was not written is not uploaded.
                        subscriber.onError(e);
                        // Returning stops the success signals below, so a failed write never
                        // reaches onNext.
                        return;
                    }
                    // On success exactly one file is emitted, followed by completion.
                    subscriber.onNext(file);
                    subscriber.onCompleted();
                }
            });


    private void initViews() {
        loadingDialog = new LoadingDialog();
        loadingDialog.setListener(new LoadingDialog.LoadingDialogListener() {
            @Override
            public void onCancel() {
                closeWithAnimation();
            }
        });

        // getArguments() is null for a fragment not built through newInstance, so that factory is
        // the required way to create it.
        String imagePath = getArguments().getString("IMAGE_PATH");
        mClipImageLayout.setImagePath(imagePath);

        mTitleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                closeWithAnimation();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {
                showLoading();
                // presenter is null until setPresenter is called, so the presenter must be
                // attached before this button can be used.
                presenter.saveClip(clipObservable);

            }
        });
    }

    public void showLoading() {
        // The support fragment manager of the host activity is used to show the dialog.
        loadingDialog.show(getFragmentManager(), "Loading");
    }

    @Override
    public void setPresenter(ClipImageContract.ClipImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoadingCancelable(boolean cancelable) {
        // The presenter passes true once the upload returns a file path, so the user can close the
        // dialog only after that point.
        loadingDialog.setDismissible(cancelable);
    }

    public void closeWithAnimation() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clip_header, container, false);
        // The views must be bound to the inflated layout before initViews reads them.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields when the fragment is destroyed.
        ButterKnife.unbind(this);
    }
}
