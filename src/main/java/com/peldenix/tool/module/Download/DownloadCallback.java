/*
 * Per-download event hooks keyed by name; because they are package-private, they can only be
 * implemented within this package.
 */
package com.peldenix.tool.module.Download;

public abstract class DownloadCallback {
    abstract void onStart(String name);

    abstract void onProgress(String name, float progress);

    abstract void onPending(String name, int total);

    abstract void onError(String name, String message);

    abstract void onComplete(String name);

    abstract void onUpdate(String name, float progress);
}
