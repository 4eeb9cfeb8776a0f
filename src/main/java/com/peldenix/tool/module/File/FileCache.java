package com.peldenix.tool.module.File;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Strings kept on disk in a DiskLruCache, one cache folder per name under the app's cache
 * directory. Keys are case-insensitive. A cache that can't be read or written acts as empty.
 */
public class FileCache {

    private static final int APP_VERSION = 1;
    private static final long MAX_SIZE = 10 * 1024 * 1024;

    public static File getCacheDir(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    /**
     * Opens the cache folder name; the caller closes or deletes it.
     */
    public static DiskLruCache openDiskCache(Context context, String name) {
        try {
            return open(getCacheDir(context, name));
        } catch (IOException e) {
            throw new IllegalStateException("can't open the disk cache " + name, e);
        }
    }

    /**
     * Stores value under key, replacing what was there.
     */
    public static void save(File dir, String value, String key) {
        try {
            DiskLruCache cache = open(dir);
            try {
                DiskLruCache.Editor editor = cache.edit(key.toLowerCase(Locale.US));
                if (editor != null) {
                    editor.set(0, value);
                    editor.commit();
                }
            } finally {
                cache.close();
            }
        } catch (IOException e) {
            // the value is simply not cached
        }
    }

    /**
     * The value stored under key, or null if there is none.
     */
    public static String read(File dir, String key) {
        try {
            DiskLruCache cache = open(dir);
            try {
                DiskLruCache.Snapshot snapshot = cache.get(key.toLowerCase(Locale.US));
                return snapshot == null ? null : snapshot.getString(0);
            } finally {
                cache.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static DiskLruCache open(File dir) throws IOException {
        return DiskLruCache.open(dir, APP_VERSION, 1, MAX_SIZE);
    }
}
