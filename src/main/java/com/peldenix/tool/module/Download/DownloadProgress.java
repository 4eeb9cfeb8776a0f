/*
 * Mutable snapshot of one download: fraction done, total bytes, completed flag, url, save path and
 * name. DownloadManager reuses one instance for every event, so DownloadList stores copies made by
 * the copy constructor; toString renders JSON.
 */
package com.peldenix.tool.module.Download;

import com.peldenix.tool.module.internet.json.JsonUtil;

public class DownloadProgress {
    /**
     * A fraction from 0 to 1 in normal runs: 1 on completion, 0 on pause or error, and NaN when
     * pending with a total of 0.
     */
    private float progress;

    private int total;

    private boolean completed;

    private String url;

    private String savePath;

    private String name;

    public DownloadProgress() {
    }

    /**
     * Copies all six fields, so later changes to event leave this copy as it is.
     */
    public DownloadProgress(DownloadProgress event) {
        setUrl(event.getUrl());
        setSavePath(event.getSavePath());
        setName(event.getName());
        setCompleted(event.isCompleted());
        setProgress(event.getProgress());
        setTotal(event.getTotal());
        setProgress(event.getProgress());
    }

    public String getUrl() {
        return url;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public boolean isCompleted() {
        return completed;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
