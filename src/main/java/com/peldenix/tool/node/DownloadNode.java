package com.peldenix.tool.node;

import com.peldenix.tool.module.Download.DownloadProgress;

/**
 * One entry of the download list: the shown name, the full path of the file (the key the download
 * progress is matched by), the last progress and the time the download was added.
 */
public class DownloadNode {

    private String name;
    private String path;
    private DownloadProgress downloadEvent;
    private long time;
    private boolean downloading;
    private int progress;

    public DownloadNode(String name, String path, DownloadProgress downloadEvent, long time) {
        this.name = name;
        this.path = path;
        this.downloadEvent = downloadEvent;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public DownloadProgress getDownloadEvent() {
        return downloadEvent;
    }

    public void setDownloadEvent(DownloadProgress downloadEvent) {
        this.downloadEvent = downloadEvent;
    }

    public long getTime() {
        return time;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
