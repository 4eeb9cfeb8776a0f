/*
 * Shows the change log of the Update passed in the "CHECK_UPDATE" extra and lets the user download
 * its apk. A tap on install checks for Wi-Fi first. Without Wi-Fi a dialog asks before
 * startDownload hands the url and target path to DownloadService. The isConstraint value of the
 * update decides whether the screen can be left: a value of 1 blocks the back key, and the title
 * bar's left button closes the screen only when the value is 0. The constructor attaches an
 * UpdateInstallNoOpView so that onResume always has a non-null presenter to call.
 */
package com.peldenix.tool.activity.UpdateInstall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldenix.tool.R;
import com.peldenix.tool.info.StorageUtil;
import com.peldenix.tool.module.Download.DownloadService;
import com.peldenix.tool.module.internet.json.NetworkUtils;
import com.peldenix.tool.node.Update;
import com.peldenix.tool.utils.DrawableFactory;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

public class UpdateInstallActivity extends AppCompatActivity implements UpdateInstallContract.UpdateInstallPresenter{
    @Bind(R.id.update_log)
    TextView updateLog;
    @Bind(R.id.update_install)
    Button updateInstall;
    @Bind(R.id.update_install_title)
    TitleBar mTitleBar;

    /**
     * Set from the constructor through attachView, before onCreate runs; onResume calls onAttach
     * on it, so it has to be non-null by the first resume.
     */
    UpdateInstallContract.UpdateInstallView presenter;

    private void startDownload(Context context, String url) {
        // Nothing in this class turns the button back on, so one download can be started per
        // instance of the screen.
        updateInstall.setEnabled(false);
        Intent intent = new Intent(context, DownloadService.class);
        // DownloadService drops a request without its action, path and url; the apk is saved
        // under UPDATE_DIR with the file name the url ends in.
        intent.setAction("download-service-action-start");
        // For a url ending in "/dir/app.apk" the path is UPDATE_DIR + "app.apk". A url with no '/'
        // gives lastIndexOf -1, and the whole url becomes the file name.
        intent.putExtra("path", StorageUtil.UPDATE_DIR + url.substring(url.lastIndexOf('/') + 1));
        intent.putExtra("url", url);
        context.startService(intent);

        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
    }

    /**
     * The positive button starts the download; the negative button only closes the dialog, leaving
     * the install button enabled for a later try.
     */
    void showWifiWarning(final Context context, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("当前并非在WIFI环境下").setMessage("要继续下载么?")
                .setPositiveButton("不等了!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(context, url);
                    }
                })
                .setNegativeButton("等WIFI", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Nothing to do
                    }
                });

        AlertDialog dialog = builder.create();
        // Taps outside the dialog no longer close it. The back key still cancels it, which, like
        // the negative button, starts nothing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    public void attachView(UpdateInstallContract.UpdateInstallView view) {
        presenter = view;
    }

    @OnClick(R.id.update_install)
    public void downloadUpdateApk() {
        if (update == null)
            return;

        if (!NetworkUtils.isWifiConnected(getApplicationContext())) {
            showWifiWarning(this, update.updateUrl);
        } else {
            startDownload(this, update.updateUrl);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * attachView runs in the constructor rather than in onCreate so that presenter is already set
     * before any lifecycle callback reads it.
     */
    public UpdateInstallActivity() {
        attachView(new UpdateInstallNoOpView(this));
    }

    /**
     * Stays null when the intent carries no "CHECK_UPDATE" extra; in that case install does
     * nothing and back behaves normally.
     */
    private Update update;


    @Override
    public void onBackPressed() {
        // Only isConstraint == 1 swallows the back key. A null update, or values such as 0 or 2,
        // fall through to the normal back handling.
        if (update == null || update.isConstraint != 1) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_install);
        ButterKnife.bind(this);
        update = (Update) getIntent().getSerializableExtra("CHECK_UPDATE");

        updateInstall.setBackgroundDrawable(DrawableFactory.createRoundedSelectorDrawable(this,
                R.color.send_msg_button_unpressed,
                R.color.send_msg_button_pressed, 3));
        if (update != null) {
            updateLog.setText(update.logInfo);
        }

        mTitleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // This is stricter than onBackPressed: with isConstraint 2 the back key closes the
                // screen, but this button does not, and a null update keeps the screen open here.
                if (update != null && update.isConstraint == 0) {
                    finish();
                }
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one.
        presenter.onAttach();
    }

}
