package com.liulishuo.filedownloader.d;

import android.annotation.SuppressLint;
import android.content.Context;

import com.liulishuo.filedownloader.IThreadPoolMonitor;
import com.liulishuo.filedownloader.message.MessageSnapshotTaker;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.FileNotFoundException;

import okhttp3.OkHttpClient;

/**
 * Holds the application context and the download manager, and dispatches messages.
 */
public class FileDownloadHelper {

    public interface OkHttpClientCustomMaker {
        OkHttpClient customMake();
    }

    public interface DatabaseCustomMaker {
        com.liulishuo.filedownloader.database.FileDownloadDatabase customMake();
    }

    public interface OutputStreamCreator {
        com.liulishuo.filedownloader.stream.FileDownloadOutputStream create(File target) throws FileNotFoundException;
        boolean supportSeek();
    }

    /**
     * Held statically for the whole process, so only an application context should be stored here.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context APP_CONTEXT;

    private static com.liulishuo.filedownloader.services.DownloadMgrInitialParams DOWNLOAD_MANAGER_INITIAL_PARAMS;

    /**
     * @return Application Context.
     */
    public static Context getAppContext() {
        return APP_CONTEXT;

    }

    /**
     * Set global app context.
     *
     * @param appContext Application context.
     */
    public static void holdContext(Context appContext) {
        FileDownloadHelper.APP_CONTEXT = appContext;
    }

    /**
     * Init the {@code FileDownloadHelper#DOWNLOAD_MANAGER_INITIAL_PARAMS}
     *
     * @param params The parameters to initial the {@code com.liulishuo.filedownloader.services.DownloadMgrInitialParams}
     * @see #getDownloadMgrInitialParams()
     */
    public static void initializeDownloadMgrParams(final com.liulishuo.filedownloader.services.DownloadMgrInitialParams.InitCustomMaker params) {
        // Init is allowed only where FileDownloadUtils.isDownloaderProcess accepts the context, so
        // holdContext(Context) must run before this call.
        if (!FileDownloadUtils.isDownloaderProcess(getAppContext())) {
            throw new IllegalStateException(
                    FileDownloadUtils.formatString("the DownloadMgrInitialParams is only can be touched in the " +
                            "process which the download service settles on", new Object[0]));
        }
        DOWNLOAD_MANAGER_INITIAL_PARAMS = new com.liulishuo.filedownloader.services.DownloadMgrInitialParams(params);
    }

    /**
     * Dispatch the model message.
     *
     * @param id          The id of the task the message is for.
     * @param info        The data for the message.
     * @param monitor     The monitor that tells whether the task is still downloading.
     * @param block       The block flag of the message.
     * @return Whether dispatch the message finally.
     */
    public static boolean inspectAndInflowDownloading(final int id, final com.liulishuo.filedownloader.model.FileDownloadModel info,
                            final IThreadPoolMonitor monitor, final boolean block) {
        // The monitor alone decides whether the message is posted; when it declines, nothing
        // is sent and false comes back.
        if (monitor.isDownloading(info)) {
            com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl().inflow(
                    MessageSnapshotTaker.catchWarn(id, info.getSoFar(), info.getTotal(), block)
            );
            return true;
        }

        return false;
    }

    public static boolean inspectAndInflowDownloaded(final int id, final String targetFilePath,
                            final boolean isAutoRename, final boolean block) {
        // Posts a message carrying the existing file only when auto-rename is off and the path
        // already exists; a null path returns false.
        if (!isAutoRename && targetFilePath != null) {
            final File file = new File(targetFilePath);
            if (file.exists()) {
                com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl().inflow(
                        MessageSnapshotTaker.catchCanReusedOldFile(id, file, block)
                );
                return true;
            }
        }

        return false;
    }

    /**
     * @return The initialized download manager, or a new one created with {@code null}
     * parameters when none was initialized.
     */
    public static com.liulishuo.filedownloader.services.DownloadMgrInitialParams getDownloadMgrInitialParams() {
        // Not cached: while uninitialized, every call builds a fresh manager from null params, so
        // state never carries across calls.
        return DOWNLOAD_MANAGER_INITIAL_PARAMS == null ? new com.liulishuo.filedownloader.services.DownloadMgrInitialParams(null) : DOWNLOAD_MANAGER_INITIAL_PARAMS;
    }
}
