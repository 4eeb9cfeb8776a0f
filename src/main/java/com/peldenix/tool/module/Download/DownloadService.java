/*
 * Started service that runs download commands from DownloadManager through FileDownloader. Each
 * intent carries an action plus "path" and "url" extras. Start and resume both create a task and
 * run it through one shared FileDownloadQueueSet. Pause pauses a task built for the same url and
 * path, and cancel also deletes the "<path>.temp" file. TaskListener hands every task event back
 * to DownloadManager.
 */
package com.peldenix.tool.module.Download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class DownloadService extends Service {
    private FileDownloadQueueSet queue;

    @Override
    public void onCreate() {
        super.onCreate();
        TaskListener listener = new TaskListener();
        queue = new FileDownloadQueueSet(listener);
        // One automatic retry is made before the error callback fires.
        queue.setAutoRetryTimes(1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; commands arrive only through startService.
        return null;
    }

    /**
     * @param intent 中需包含：
     *               <ol>
     *               <li>action
     *               <li>path
     *               <li>url
     *               </ol>
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android passes a null intent when it restarts a sticky service, so there is no command
        // to run then.
        if (intent == null) return super.onStartCommand(null, flags, startId);

        String savePath = intent.getStringExtra("path");
        String url = intent.getStringExtra("url");
        String action = intent.getAction();
        handleAction(savePath, url, action);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    /**
     * @param savePath 需要保存到的文件路径
     * @param url      目标地址
     * @param action   <ul>
     *                 <li>download-service-action-start
     *                 <li>download-service-action-pause
     *                 <li>download-service-action-resume
     *                 <li>download-service-action-cancel
     *                 </ul>
     */
    private void handleAction(String savePath, String url, String action) {
        // A command missing its action, path or url is dropped without any callback.
        if (action == null || savePath == null || url == null) return;

        if (action.equals("download-service-action-start") || action.equals("download-service-action-resume")) {
            BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(savePath);
            // The queue is set to just this task before start, so each command starts only its own
            // task, under the shared listener.
            queue.downloadTogether(new BaseDownloadTask[]{task});
            queue.start();
        } else if (action.equals("download-service-action-pause")) {
            FileDownloader.getImpl().create(url).setPath(savePath).pause();
        } else if (action.equals("download-service-action-cancel")) {
            // Cancel first pauses the task, then removes its temp file.
            FileDownloader.getImpl().create(url).setPath(savePath).pause();

            File file = new File(savePath + ".temp");
            // Only a regular file is deleted; the file at savePath itself is not touched.
            if (file.exists() && !file.isDirectory()) {
                file.delete();
            }
        }
    }

    /**
     * Forwards each FileDownloader callback, one to one, to the matching DownloadManager method.
     */
    class TaskListener extends FileDownloadListener {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            DownloadManager.getInstance().onTaskPending(task, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            DownloadManager.getInstance().onTaskDownloading(task, soFarBytes, totalBytes);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            DownloadManager.getInstance().onTaskPaused(task, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            DownloadManager.getInstance().onTaskCompleted(task);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            DownloadManager.getInstance().onTaskError(task, e);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            DownloadManager.getInstance().onTaskWarn(task);
        }
    }
}
