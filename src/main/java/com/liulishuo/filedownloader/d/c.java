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
public class c {

    public interface b {
        OkHttpClient a();
    }

    public interface a_2 {
        com.liulishuo.filedownloader.database.FileDownloadDatabase a();
    }

    public interface c_2 {
        com.liulishuo.filedownloader.stream.FileDownloadOutputStream a(File target) throws FileNotFoundException;
        boolean a();
    }

    /**
     * Held statically for the whole process, so only an application context should be stored here.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context a;

    private static com.liulishuo.filedownloader.services.DownloadMgrInitialParams b;

    /**
     * @return Application Context.
     */
    public static Context a() {
        return a;

    }

    /**
     * Set global app context.
     *
     * @param appContext Application context.
     */
    public static void a(Context appContext) {
        c.a = appContext;
    }

    /**
     * Init the {@code c#b}
     *
     * @param params The parameters to initial the {@code com.liulishuo.filedownloader.services.DownloadMgrInitialParams}
     * @see #b()
     */
    public static void a(final com.liulishuo.filedownloader.services.DownloadMgrInitialParams.InitCustomMaker params) {
        // Init is allowed only where FileDownloadUtils.isDownloaderProcess accepts the context, so
        // a(Context) must run before this call.
        if (!FileDownloadUtils.isDownloaderProcess(a())) {
            throw new IllegalStateException(
                    FileDownloadUtils.formatString("the DownloadMgrInitialParams is only can be touched in the " +
                            "process which the download service settles on", new Object[0]));
        }
        b = new com.liulishuo.filedownloader.services.DownloadMgrInitialParams(params);
    }

    /**
     * Dispatch the model message.
     *
     * @param to          {@code to} describe what message you want to sent.
     * @param info        The data for the message.
     * @param interceptor The interceptor to intercept the case whether satisfy the dispatch message.
     * @param block       The block flag of the message.
     * @return Whether dispatch the message finally.
     */
    public static boolean a(final int to, final com.liulishuo.filedownloader.model.FileDownloadModel info,
                            final IThreadPoolMonitor interceptor, final boolean block) {
        // The interceptor alone decides whether the message is posted; when it declines, nothing
        // is sent and false comes back.
        final boolean stillDispatch = interceptor.isDownloading(info);
        if (stillDispatch) {
            com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl().inflow(
                    MessageSnapshotTaker.catchWarn(to, info.getSoFar(), info.getTotal(), block)
            );
            return true;
        }

        return false;
    }

    public static boolean a(final int to, final String targetFilePath,
                            final boolean isAutoRename, final boolean block) {
        // Posts a message carrying the existing file only when auto-rename is off and the path
        // already exists; a null path returns false.
        if (!isAutoRename && targetFilePath != null) {
            final File file = new File(targetFilePath);
            if (file.exists()) {
                com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl().inflow(
                        MessageSnapshotTaker.catchCanReusedOldFile(to, file, block)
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
    public static com.liulishuo.filedownloader.services.DownloadMgrInitialParams b() {
        // Not cached: while uninitialized, every call builds a fresh manager from null params, so
        // state never carries across calls.
        return b == null ? new com.liulishuo.filedownloader.services.DownloadMgrInitialParams(null) : b;
    }
}
