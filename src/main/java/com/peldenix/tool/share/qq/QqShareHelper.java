/*
 * Builds the SDK parameter bundles for a link share to QQ chat or to Qzone and passes them, with
 * the current Activity and a result listener, to one Tencent object. Both methods send the title,
 * summary and target address. shareToQq adds a single image address with a fallback and the app
 * name. shareToQzone adds the image as a one-entry list.
 */
package com.peldenix.tool.share.qq;

import android.app.Activity;
import android.os.Bundle;

import com.peldenix.tool.R;
import com.peldenix.tool.share.ShareInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * One instance for the process. Each getInstance call points it at the Activity passed, so a
 * share runs against the screen it comes from.
 */
public class QqShareHelper {

    /**
     * Created on the first getInstance call and kept for the process, so it also keeps the last
     * Activity passed.
     */
    private static QqShareHelper instance;

    private Activity activity;
    private Tencent tencent;

    private QqShareHelper(Activity activity) {
        this.activity = activity;
        // The application context ties the SDK object to the app rather than to the first
        // Activity, which getInstance later replaces.
        this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
    }

    public static QqShareHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new QqShareHelper(activity);
        }
        instance.activity = activity;
        return instance;
    }

    public void shareToQq(ShareInfo shareInfo, IUiListener listener) {
        final Bundle params = new Bundle();
        params.putString("targetUrl", shareInfo.getUrl());
        params.putString("title", shareInfo.getTitle());
        params.putString("summary", shareInfo.getSummary());

        // Only type 4 adds an image; a null image address is replaced by the fallback address.
        if (shareInfo.getType() == 4) {
            String imageUrl = (shareInfo.getImageUrl() != null) ?
                    shareInfo.getImageUrl() : shareInfo.getFallbackUrl();
            params.putString("imageUrl", imageUrl);
        }

        params.putString("appName", activity.getString(R.string.app_name));

        tencent.shareToQQ(activity, params, listener);
    }

    public void shareToQzone(ShareInfo shareInfo, IUiListener listener) {
        final Bundle params = new Bundle();
        params.putString("targetUrl", shareInfo.getUrl());
        params.putString("title", shareInfo.getTitle());
        params.putString("summary", shareInfo.getSummary());

        // imageUrl as an array list
        if (shareInfo.getType() == 4) {
            String imageUrl = shareInfo.getImageUrl();
            ArrayList<String> urls = new ArrayList<>();
            urls.add(imageUrl);
            // The list holds just the value from getImageUrl; the fallback address is not
            // consulted for Qzone.
            params.putStringArrayList("imageUrl", urls);
        }

        tencent.shareToQzone(activity, params, listener);
    }
}
