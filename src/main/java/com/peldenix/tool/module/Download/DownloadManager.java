/*
 * Links the public download commands to DownloadService, and its task events back to the app.
 * Commands become explicit intents. Each FileDownloader callback that TaskListener forwards fills
 * one shared DownloadProgress or DownloadInfo and posts it on the event bus. For progress,
 * completion and error, it also stores the record through FileExtensionUtils and DownloadList. The
 * same two objects are reused for every task and event, so a subscriber that keeps a posted object
 * sees it change on the next callback.
 */
package com.peldenix.tool.module.Download;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.peldenix.tool.info.DownloadList;
import com.peldenix.tool.module.bus.EventBusHolder;

/**
 * 主要负责 交互 和 事件分发逻辑
 */
class DownloadManager {
    private Context appContext;
    /**
     * Reused for all tasks; DownloadList copies it before storing.
     */
    private DownloadProgress progress = new DownloadProgress();
    /**
     * Created on the first error or warning and reused afterwards.
     */
    private DownloadInfo errorInfo;
    private DownloadCallback callback;

    public static DownloadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Application application) {
        // Until this runs, appContext is null, so any command sent before init fails when building
        // or sending its intent.
        appContext = application.getApplicationContext();
        FileDownloader.setup(appContext);
    }

    /**
     * @param actionStart download-service-action-start
     *                    <br>
     *                    download-service-action-pause
     *                    <br>
     *                    download-service-action-resume
     *                    <br>
     *                    download-service-action-cancel
     */
    private void enqueueAction(String savePath, String url, String actionStart) {
        // Each command is a separate startService call, which DownloadService receives in
        // onStartCommand.
        Intent intent = new Intent(appContext, DownloadService.class);
        intent.setAction(actionStart);
        intent.putExtra("path", savePath);
        intent.putExtra("url", url);
        appContext.startService(intent);
    }

    public void start(String savePath, String url) {
        enqueueAction(savePath, url, "download-service-action-start");
    }

    public void pause(String savePath, String url) {
        enqueueAction(savePath, url, "download-service-action-pause");
    }

    public void resume(String savePath, String url) {
        enqueueAction(savePath, url, "download-service-action-resume");
    }

    public void cancel(String savePath, String url) {
        enqueueAction(savePath, url, "download-service-action-cancel");
    }

    /**
     * The list entry is added with downloading set to false, and progress 1 is posted with the
     * file's size.
     */
    public void onTaskCompleted(BaseDownloadTask task) {
        if (callback != null) {
            callback.onStart(task.getPath());
        }
        progress.setUrl(task.getUrl());
        progress.setSavePath(task.getFilename());
        // name holds the task's path, which DownloadList hashes as the entry key, so there is one
        // entry per save path.
        progress.setName(task.getPath());
        progress.setTotal(task.getSmallFileTotalBytes());
        progress.setProgress(1);
        progress.setCompleted(true);
        EventBusHolder.getBus().post(progress);

        FileExtensionUtils.getInstance().saveProgress(appContext, progress);
        // completed=true makes a new list entry not downloading; an existing entry only gets the
        // new progress.
        DownloadList.getInstance().addDownload(progress, true);
    }

    public void onTaskError(BaseDownloadTask task, Throwable e) {
        if (callback != null) {
            callback.onError(task.getPath(), e.getMessage());
        }
        if (errorInfo == null) {
            errorInfo = new DownloadInfo();
        }
        errorInfo.setUrl(task.getUrl());
        errorInfo.setSavePath(task.getFilename());
        errorInfo.setName(task.getPath());
        errorInfo.setErrorMessage(e.getMessage());
        EventBusHolder.getBus().post(errorInfo);

        FileExtensionUtils.getInstance().saveInfo(appContext, errorInfo);
        // The progress from toProgress is 0, and it is added as in progress.
        DownloadList.getInstance().addDownload(errorInfo.toProgress());
    }

    public void onTaskWarn(BaseDownloadTask task) {
        if (callback != null) {
            callback.onComplete(task.getPath());
        }
        if (errorInfo == null) {
            errorInfo = new DownloadInfo();
        }
        errorInfo.setUrl(task.getUrl());
        errorInfo.setSavePath(task.getFilename());
        errorInfo.setName(task.getPath());
        errorInfo.setErrorMessage("warning.");
        // Unlike an error, a warning is neither saved nor added to DownloadList.
        EventBusHolder.getBus().post(errorInfo);
    }

    /**
     * A resumed task starts from the fraction it already has; a new one (0 of 0) from NaN, shown as 0.
     */
    public void onTaskPending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (callback != null) {
            callback.onPending(task.getPath(), totalBytes);
        }
        progress.setUrl(task.getUrl());
        progress.setSavePath(task.getFilename());
        progress.setName(task.getPath());
        progress.setTotal(totalBytes);
        // Float division: 50 of 200 bytes gives 0.25.
        progress.setProgress(soFarBytes * 1.0f / totalBytes);
        progress.setCompleted(false);
        EventBusHolder.getBus().post(progress);
    }

    public void onTaskDownloading(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (callback != null) {
            callback.onProgress(task.getPath(), soFarBytes * 1.0f / totalBytes);
        }
        progress.setUrl(task.getUrl());
        progress.setSavePath(task.getFilename());
        progress.setName(task.getPath());
        progress.setTotal(totalBytes);
        progress.setProgress(soFarBytes * 1.0f / totalBytes);
        progress.setCompleted(false);
        // Runs on every progress tick, and each tick also ends in a DownloadList save.
        FileExtensionUtils.getInstance().saveProgress(appContext, progress);
        EventBusHolder.getBus().post(progress);
        DownloadList.getInstance().addDownload(progress);
    }

    public void onTaskPaused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (callback != null) {
            callback.onUpdate(task.getPath(), soFarBytes * 1.0f / totalBytes);
        }
        progress.setUrl(task.getUrl());
        progress.setSavePath(task.getFilename());
        progress.setName(task.getPath());
        progress.setTotal(totalBytes);
        // The posted fraction is 0 whatever soFarBytes is, while DownloadList keeps the last
        // fraction from onTaskDownloading.
        progress.setProgress(0);
        progress.setCompleted(false);
        EventBusHolder.getBus().post(progress);
    }

    private static class InstanceHolder {
        static DownloadManager INSTANCE = new DownloadManager();
    }
}
