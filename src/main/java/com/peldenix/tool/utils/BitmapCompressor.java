/*
 * Re-encodes a Bitmap as JPEG at falling quality until its size in whole kilobytes is within the
 * limit or quality reaches its floor. It then decodes those bytes into a new Bitmap.
 */
package com.peldenix.tool.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapCompressor {

    public static Bitmap compressToLimit(Bitmap bitmap, int limitKB) {
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
        factoryOptions.outHeight = 64;
        factoryOptions.outWidth = 64;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos); // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // 循环判断如果压缩后图片是否大于limit,大于继续压缩；quality > 5 避免无限压缩
        while (baos.toByteArray().length / 1024 > limitKB && quality > 5) {
            baos.reset(); // 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            // Integer division means 4095 bytes counts as 3 KB and meets a limit of 3; the lowest
            // quality tried is 10, after which quality drops to 0 and the loop stops.
            quality -= 10; // 每次都减少10
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray()); // 把压缩后的数据baos存放到ByteArrayInputStream中
        // Returns a new Bitmap; the input bitmap is neither recycled nor changed here.
        bitmap = BitmapFactory.decodeStream(bais, null, factoryOptions);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }
}
