/*
 * Error record posted on the event bus when a download fails or warns. toProgress turns it into a
 * DownloadProgress for DownloadList: not completed, progress 0, total left at 0, and without the
 * error message.
 */
package com.peldenix.tool.module.Download;

import com.peldenix.tool.module.internet.json.JsonUtil;

public class DownloadInfo {
    private String url;
    private String savePath;
    private String name;
    private String errorMessage;

    public DownloadInfo() {

    }

    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * DownloadManager adds the result through the one-argument addDownload, so a new list entry
     * for it is marked downloading.
     */
    public DownloadProgress toProgress() {
        DownloadProgress p = new DownloadProgress();
        p.setCompleted(false);
        p.setSavePath(savePath);
        p.setName(name);
        p.setUrl(url);
        p.setProgress(0);
        return p;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
