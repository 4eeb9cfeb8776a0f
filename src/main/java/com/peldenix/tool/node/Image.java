package com.peldenix.tool.node;

/**
 * An image file found on the device for the image picker.
 */
public class Image {
    private String name;
    private String path;
    /**
     * Last-modified time in milliseconds.
     */
    private long time;
    private long size;

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
