/*
 * Holds a list id, a resource id and a file name for one entry, all set in the constructor and
 * replaceable through setters; nothing here checks or links the three values.
 */
package com.peldenix.tool.node;

public class FilePickerNode {
    private int listId;
    private int resourceId;
    private String fileName;

    public FilePickerNode(int listId, int resourceId, String fileName) {
        this.listId = listId;
        this.resourceId = resourceId;
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public int getListId() {
        return listId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
