/*
 * Value holder for one file's name, path, dataChange and size. All four are set only by the
 * constructor and have getters but no setters, so an instance never changes after creation.
 */
package com.peldenix.tool.node;

/**
 * A file found in one of the download folders.
 */
public class FileInfoNode {

    private String name;
    private String path;
    private long dataChange;
    private long size;

    public FileInfoNode(String name, String path, long dataChange, long size) {
        this.name = name;
        this.path = path;
        this.dataChange = dataChange;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getDataChange() {
        return dataChange;
    }

    public long getSize() {
        return size;
    }
}
