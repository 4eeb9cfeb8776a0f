/*
 * A news list row that keeps its layout type in MultiItem and carries one news entry. The three
 * constants are the expected type values, but the constructor accepts any int.
 */
package com.peldenix.tool.node;

import com.peldenix.tool.module.internet.Model.Official.News;
import com.peldenix.tool.views.adapter.entity.MultiItem;

public class MultiNewsNode extends MultiItem {
    public static final int TYPE_SMALL = 0;
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_PURE = 2;
    private News.NewsCollectionBean data;

    public MultiNewsNode(int itemType, News.NewsCollectionBean data) {
        setItemType(itemType);
        setData(data);
    }

    public News.NewsCollectionBean getData() {
        return data;
    }

    public void setData(News.NewsCollectionBean data) {
        this.data = data;
    }
}
