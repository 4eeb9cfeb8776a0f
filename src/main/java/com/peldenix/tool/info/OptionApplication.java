/*
 * Runs app-wide startup once, in onCreate. Logging, the user session, caches and Paper storage are
 * set up first, then the asynchronous settings and download-list loads and the downloader setup,
 * then the push service. Last comes an activity tracker, which getActivityTracker returns and
 * which is null until onCreate runs.
 */
package com.peldenix.tool.info;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.common.init.AppInitializer;
import com.peldenix.tool.module.Download.DownloadFacade;
import com.peldenix.tool.module.Paperdb.Paper;
import com.peldenix.tool.module.cache.CacheManager;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.module.lifecycle.ActivityTracker;
import com.peldenix.tool.utils.logger.Logger;

public class OptionApplication extends Application {
    private ActivityTracker activityTracker;

    public ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.init();
        Logger.start();
        UserSession.getInstance().init(getApplicationContext());
        AppInitializer.install(this);
        CacheManager.init(getApplicationContext());
        Paper.init(getApplicationContext());

        // Paper.init runs above because this load and DownloadList.load both read through
        // Paper.book().
        SettingManager.load();
        DownloadFacade.getInstance().init(this);
        DownloadList.load();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());

        registerActivityLifecycleCallbacks(activityTracker = new ActivityTracker());
    }

}
