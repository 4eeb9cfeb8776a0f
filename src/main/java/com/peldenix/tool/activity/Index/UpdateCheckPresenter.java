/*
 * Asks the server once whether a newer build exists and, if so, opens the install screen with the
 * returned `Update`. `start` gates the request on a per-instance flag and the auto-update setting.
 * The network call runs on the IO scheduler and the result is handled on the main thread. There,
 * the installed `versionCode` is compared with the server's before an `Intent` is started from the
 * view's `Context`.
 */
package com.peldenix.tool.activity.Index;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.peldenix.tool.activity.UpdateInstall.UpdateInstallActivity;
import com.peldenix.tool.info.SettingManager;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.node.Update;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class UpdateCheckPresenter implements IndexContract.Presenter {
    private IndexContract.View view;
    /**
     * Cleared when the request completes or fails, so each presenter instance makes at most one
     * finished check however often `onStart` calls `start`.
     */
    private boolean shouldCheckUpdate = true;


    UpdateCheckPresenter(IndexContract.View view) {
        this.view = view;
    }

    /**
     * Falls back to 0 when the package lookup throws, so any server `versionCode` above 0 then
     * counts as newer.
     */
    private static int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = ctx.getPackageManager().
                    getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    private void checkUpdate() {
        ApiClient.getInstance().getUserService()
                .checkUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Update>() {
                    @Override
                    public void onCompleted() {
                        shouldCheckUpdate = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        shouldCheckUpdate = false;
                    }

                    @Override
                    public void onNext(Update object) {
                        handleUpdate(object);

                    }

                    public void handleUpdate(Update update) {
                        if (update != null) {
                            // Both conditions must hold. Installed 12 with server `isUpdate` 1 and
                            // `versionCode` 13 opens the install screen, while `isUpdate` 0 or
                            // server `versionCode` 12 does nothing.
                            if (update.isUpdate == 1 && getVersionCode(view.getContext()) < update.versionCode) {
                                Intent intent = new Intent(view.getContext(), UpdateInstallActivity.class);
                                // The whole `Update` object is passed to the install screen under
                                // the key `CHECK_UPDATE`.
                                intent.putExtra("CHECK_UPDATE", update);
                                view.getContext().startActivity(intent);
                            }
                        }
                    }
                });

    }

    /**
     * Checks only while the auto-update switch in Settings is on.
     */
    @Override
    public void start() {
        // Both the per-instance flag and the user's auto-update setting must be true. Turning the
        // setting off skips the request without touching the flag.
        if (shouldCheckUpdate && SettingManager.getInstance().getSettingModel().isAutoUpdateEnabled()) {
            checkUpdate();
        }
    }

}
