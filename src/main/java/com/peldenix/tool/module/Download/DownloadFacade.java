/*
 * Public entry point for downloads. Each method hands its arguments to the package-private
 * DownloadManager singleton, which turns commands into intents for DownloadService. init must run
 * first, as OptionApplication does in onCreate, because the commands use the context that init
 * stores.
 */
package com.peldenix.tool.module.Download;

import android.app.Application;

public class DownloadFacade {
    private DownloadFacade() {
    }

    public static DownloadFacade getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Application application) {
        DownloadManager.getInstance().init(application);
    }

    /**
     * Both values must be non-null, or DownloadService ignores the command.
     */
    public void start(String savePath, String url) {
        DownloadManager.getInstance().start(savePath, url);
    }

    public void pause(String savePath, String url) {
        DownloadManager.getInstance().pause(savePath, url);
    }

    public void resume(String savePath, String url) {
        DownloadManager.getInstance().resume(savePath, url);
    }

    public void cancel(String savePath, String url) {
        DownloadManager.getInstance().cancel(savePath, url);
    }

    private static final class InstanceHolder {
        private static final DownloadFacade INSTANCE = new DownloadFacade();
    }
}
