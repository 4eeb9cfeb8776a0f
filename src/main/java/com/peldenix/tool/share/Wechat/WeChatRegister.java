/*
 * Broadcast receiver that, for any intent it receives, creates a WeChat SDK API object from the
 * receiving context and registers the app id with it.
 */
package com.peldenix.tool.share.Wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *
 * 向微信注册
 */

public class WeChatRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WECHAT_APP_ID");
    }
}
