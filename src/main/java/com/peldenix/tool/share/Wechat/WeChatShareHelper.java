/*
 * Sends a web page link with a title, summary and thumbnail to WeChat through its SDK. share reads
 * the ShareInfo type and turns the image source into a Bitmap: the held bitmap, a resource id, a
 * Drawable, or an address loaded with Glide. Every path then calls shareWebpageWithBitmap, which
 * shrinks and PNG-encodes the thumbnail through the schedulers from RxSchedulers.applySchedulers
 * and swaps in the default share picture when the bytes are too large. sendWebpage then builds the
 * request and shows a toast with the result. A null bitmap at any stage is routed to the default
 * resource picture.
 */
package com.peldenix.tool.share.Wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.peldenix.tool.R;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.share.ShareInfo;
import com.peldenix.tool.utils.BitmapCompressor;
import com.peldenix.tool.utils.BitmapConverter;
import com.peldenix.tool.utils.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Observable;
import rx.Subscriber;

public class WeChatShareHelper {

    /**
     * Used for resources, toasts and Glide loads, and kept for the helper's whole lifetime.
     */
    private Context context;
    /**
     * Created once with the app id in the constructor; each request in sendWebpage goes through
     * this instance.
     */
    private IWXAPI api;

    private WeChatShareHelper(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    /**
     * Each call builds a new helper with its own API object; there is no shared instance.
     */
    public static WeChatShareHelper create(Context context) {
        return new WeChatShareHelper(context);
    }

    /**
     * Request id is the prefix followed by the current time in milliseconds, e.g. "webpage" at
     * time 1000 gives "webpage1000"; a null prefix gives the time alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Every image path ends here with a Bitmap or null. Null goes to shareWithResource with the
     * default picture's id, which decodes it and calls back in with a bitmap.
     */
    private void shareWebpageWithBitmap(final String url, final String title, final String summary,
            final Bitmap bitmap, final int scene) {
        if (bitmap == null) {
            shareWithResource(url, title, summary, R.mipmap.share_default, scene);
            return;
        }
        Logger.log("send bitmap");

        Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                // Shrinks the image by lowering JPEG quality toward a 3 KB target before the PNG
                // encoding below.
                final Bitmap thumbBmp = BitmapCompressor.compressToLimit(bitmap, 3);
                // true recycles only the compressed copy returned by compressToLimit; the bitmap
                // passed in is left untouched.
                byte[] thumbBytes = WeChatBitmapBytes.toPngBytes(thumbBmp, true);
                // The bound applies to the PNG bytes, not to the JPEG size targeted above; for
                // example, a 40000-byte thumbnail is replaced by the default picture.
                if (thumbBytes.length > 32000) {
                    // 缩略图超过 32000 字节时改用默认图片
                    Bitmap placeholderBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_default);
                    thumbBytes = WeChatBitmapBytes.toPngBytes(placeholderBmp, true);
                }

                // Emits one value and completes, so onResult runs once per share.
                subscriber.onNext(thumbBytes);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(new ErrorSubscriber<byte[]>(context) {
            @Override
            public void onResult(byte[] bytes) {
                sendWebpage(url, title, summary, bytes, scene);
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onDone() {
            }
        });
    }

    private void sendWebpage(String webpageUrl, String title, String description, byte[] thumbData, int scene) {
        // A null title or description is replaced with fixed app texts, so the message never
        // carries null text.
        String tempTitle = (title == null) ? "学伴" : title;
        String tempDescription = (description == null) ? "来自学伴的分享" : description;
        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObj);

        msg.title = tempTitle;
        msg.description = tempDescription;
        msg.thumbData = thumbData;

        // Needs non-null thumbData, because its length is logged here.
        Logger.log(msg.thumbData.length + "");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // scene is passed through unchanged from the public entry point, so the caller's value
        // picks the destination.
        req.scene = scene;
        // The SDK answers false when WeChat can't take the request (not installed or too old).
        Toast.makeText(context, api.sendReq(req) ? context.getString(R.string.share_sent_to_wechat)
                : context.getString(R.string.share_failed, context.getString(R.string.share_wechat_unavailable)),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Type 0, which both ShareInfo constructors set, and any other value outside 1 to 4 fall to
     * the default share picture.
     */
    public void share(ShareInfo shareInfo, int scene) {
        Logger.log("%s %s %s %s", shareInfo.getType(), shareInfo.getTitle(), shareInfo.getSummary(), shareInfo.getUrl());
        // 1：Bitmap，2：资源 id，3：Drawable，4：网络图片
        switch (shareInfo.getType()) {
            case 1:
                shareWebpageWithBitmap(
                        shareInfo.getUrl(),
                        shareInfo.getTitle(),
                        shareInfo.getSummary(),
                        shareInfo.getBitmap(),
                        scene);
                break;
            case 2:
                shareWithResource(
                        shareInfo.getUrl(),
                        shareInfo.getTitle(),
                        shareInfo.getSummary(),
                        shareInfo.getIconRes(),
                        scene);
                break;
            case 3:
                shareWithDrawable(
                        shareInfo.getUrl(),
                        shareInfo.getTitle(),
                        shareInfo.getSummary(),
                        shareInfo.getIconDrawable(),
                        scene);
                break;
            case 4:
                // The image address is preferred; the fallback address covers a null one. If both
                // are null, shareWithImageUrl goes to the default picture.
                final String imageUrl = (shareInfo.getImageUrl() != null) ?
                        shareInfo.getImageUrl() : shareInfo.getFallbackUrl();
                shareWithImageUrl(
                        shareInfo.getUrl(),
                        shareInfo.getTitle(),
                        shareInfo.getSummary(),
                        imageUrl,
                        scene);
                break;
            default:
                shareWithResource(
                        shareInfo.getUrl(),
                        shareInfo.getTitle(),
                        shareInfo.getSummary(),
                        R.mipmap.share_default,
                        scene);
                break;
        }
    }

    /**
     * Resource id 0 counts as no resource and takes the null-bitmap path, which returns here with
     * the default picture's id.
     */
    public void shareWithResource(final String url, final String title, final String summary,
            final int resource, final int scene) {
        if (resource == 0) {
            shareWebpageWithBitmap(url, title, summary, null, scene);
            return;
        }

        // Decoding runs on the calling thread; only the compression step is handed to the
        // schedulers.
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource);
        shareWebpageWithBitmap(url, title, summary, bitmap, scene);
    }

    public void shareWithDrawable(final String url, final String title, final String summary,
            final Drawable drawable, final int scene) {
        // A null conversion result ends in the default picture inside shareWebpageWithBitmap.
        final Bitmap bitmap = BitmapConverter.toBitmap(drawable);
        shareWebpageWithBitmap(url, title, summary, bitmap, scene);
    }

    public void shareWithImageUrl(final String url, final String title, final String summary, final String imageUrl,
            final int scene) {
        if (imageUrl == null) {
            shareWebpageWithBitmap(url, title, summary, null, scene);
            return;
        }

        // preload only starts the load and this method returns at once; the share happens later,
        // in whichever listener callback Glide invokes.
        Glide.with(context)
                .load(imageUrl)
                .listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String imageUri,
                            com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                            boolean isFirstResource) {
                        // A failed load still shares the page, using the default picture.
                        shareWebpageWithBitmap(url, title, summary, null, scene);
                        // Returning false leaves Glide's own handling of the result in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable glideDrawable, String imageUri,
                            com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                            boolean isFromMemoryCache, boolean isFirstResource) {
                        final Bitmap bitmap = BitmapConverter.toBitmap(glideDrawable);
                        shareWebpageWithBitmap(url, title, summary, bitmap, scene);
                        return false;
                    }
                }).preload();
    }
}
