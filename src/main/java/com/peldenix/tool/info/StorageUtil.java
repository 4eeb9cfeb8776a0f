/*
 * Gives the app's folder on external storage, built once when the class loads. Also formats byte
 * counts with two decimals as B, KB, MB or GB, each step being 1024.
 */
package com.peldenix.tool.info;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

public class StorageUtil {
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/XueBan/";
    public static final String UPDATE_DIR = ROOT_DIR + "Update/";

    public static String ensureRootDir() {
        File dir = new File(ROOT_DIR);
        // The path is returned whether or not mkdirs succeeds.
        if (!dir.exists()) dir.mkdirs();
        return ROOT_DIR;
    }

    /* 下载大小的K/M/G */
    public static String formatSize(long size) {
        // Example: 1536 is not below 1024 but is below 1024*1024, so it becomes 1.5 and is
        // formatted as "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        return size == 0
                ? "0B"
                : (size < 1024
                ? df.format(size + 0.0) + "B"
                : (size < 1024 * 1024
                ? df.format(size / 1024.0) + "KB"
                : (size < 1024 * 1024 * 1024
                ? df.format(size / (1024.0 * 1024)) + "MB"
                : df.format(size / (1024.0 * 1024 * 1024)) + "GB")));
    }
}
