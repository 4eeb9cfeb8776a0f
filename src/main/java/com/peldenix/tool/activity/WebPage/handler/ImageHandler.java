package com.peldenix.tool.activity.WebPage.handler;

import android.content.Context;

import com.github.means88.jsbridge.BridgeHandler;
import com.github.means88.jsbridge.CallBackFunction;
import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.info.RouteUrls;

/**
 * "image": data is the address of an image in the page, shown full screen in ImageActivity.
 */
public class ImageHandler implements BridgeHandler {
    private Context context;

    public ImageHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Routers.open(context, RouteUrls.routerUrl(RouteUrls.imageUrl(data)));
    }
}
