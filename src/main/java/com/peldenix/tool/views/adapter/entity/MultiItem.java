package com.peldenix.tool.views.adapter.entity;

/**
 * A row of a MultiItemAdapter; its item type picks the row's layout.
 */
public class MultiItem {

    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
