/*
 * Lets the user crop an image, named by the intent's "url" extra, to a given aspect ratio and
 * saves the crop as the app's background. onCreate inflates the layout and binds the views, then
 * initData configures the title bar and clip layout from the intent. The right title button shows
 * a loading dialog and writes the clipped bitmap to bg.png on a new thread. The left button, back,
 * and cancelling the dialog all leave through finishWithAnimation.
 */
package com.peldenix.tool.activity.ClipClassTableBG;

import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.info.StorageUtil;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.BackgroundManager;
import com.peldenix.tool.utils.logger.Logger;
import com.peldenix.tool.views.ClipImage.ClipImageLayout;
import com.peldenix.tool.views.LoadCat.LoadingDialog;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipClassTableBGActivity extends BaseActivity implements TitleBar.OnTitleClickListener {

    @Bind(R.id.clip_header_title)
    TitleBar mTitleBar;
    @Bind(R.id.clip_header_clip_image_layout)
    ClipImageLayout mClipImageLayout;

    LoadingDialog loadingDialog;
    private String imagePath;

    private void initData() {
        imagePath = getIntent().getStringExtra("url");
        // With no "ASPECT_RATIO" extra the ratio is 1.0, so the crop frame is square.
        float aspectRatio = getIntent().getFloatExtra("ASPECT_RATIO", 1.0f);
        Logger.debug("aspectRatio -> " + aspectRatio);

        mTitleBar.setTitle(getResources().getString(R.string.clip_class_table_bg));
        mTitleBar.setOnTitleClickListener(this);
        //设置宽高比例
        mClipImageLayout.setAspectRatio(aspectRatio);
        mClipImageLayout.setImagePath(imagePath);
        loadingDialog = new LoadingDialog();
        loadingDialog.setListener(new LoadingDialog.LoadingDialogListener() {
            @Override
            public void onCancel() {
                finishWithAnimation();
            }
        });

    }


    private void saveBackgroundImage() {
        // The background is pointed at bg.png before the file is written; each failure below calls
        // reset() on the same manager.
        BackgroundManager.getInstance(getApplicationContext()).setBackground(StorageUtil.ensureRootDir() + "bg" + ".png");

        File file = new File(StorageUtil.ensureRootDir() + "bg.png");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                BackgroundManager.getInstance(getApplicationContext()).reset();
            }
        }

        // Try-with-resources closes the stream even if compress throws; PNG is lossless, so the
        // quality value 100 has no effect on the output.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            mClipImageLayout
                    .getClippedBitmap(0.8f)
                    .compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            BackgroundManager.getInstance(getApplicationContext()).reset();
        }
    }

    private void finishWithAnimation() {
        finish();
        // Called right after finish() so this exit uses these two animations instead of the
        // default transition.
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onLeftClick() {
        finishWithAnimation();
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onRightClick() {

        loadingDialog.show(getSupportFragmentManager(), "Loading");
        // The dialog closes after 3000 ms whether or not the save thread has finished, because the
        // two are not linked.
        loadingDialog.dismissAfter(true, 3000);
        // Compressing and writing the bitmap is blocking I/O, so it runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveBackgroundImage();
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_clip_header);
        // Binding must come before initData, which reads mTitleBar and mClipImageLayout.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the activity is destroyed.
        ButterKnife.unbind(this);
    }

}
