/*
 * Describes one image folder: cover path, name, folder path, image count, a selection flag and a
 * timestamp. It has only the default constructor, so every field starts as null, 0 or false until
 * a setter runs.
 */
package com.peldenix.tool.node;

public class ImageFolder {
    private String coverPath;   //封面照片的路径
    private String name;    //文件夹的名字
    private String parentPath;  //文件夹的路径
    /**
     * Set by the caller; nothing here counts files.
     */
    private int photoCount; //相册图片数量
    private boolean isSelected = false; //是否为已选中状态
    /**
     * Stored as given; nothing here fixes its unit.
     */
    private long time;  //timeStamp of the file

    public String getCoverPath() {
        return coverPath;
    }

    public String getName() {
        return name;
    }

    public String getParentPath() {
        return parentPath;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public long getTime() {
        return time;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
