/*
 * Encodes a Bitmap as lossless PNG bytes for a WeChat thumbnail, and returns null for a null or
 * already recycled bitmap.
 */
package com.peldenix.tool.share.Wechat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 *
 * 将 Bitmap 进行转换，供微信图片发送使用
 */

public class WeChatBitmapBytes {

    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        byte[] result = null;

        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            // compress has already written the whole image to the stream by now; when recycle is
            // true the caller must not use the bitmap again.
            if (recycle) {
                bitmap.recycle();
            }

            result = baos.toByteArray();

            try {
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
