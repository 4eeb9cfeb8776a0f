/*
 * A list row that keeps its own typeFlag, returned by getItemType, and may carry one official
 * account entry. The one-argument constructor leaves that entry null.
 */
package com.peldenix.tool.node;

import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.views.adapter.entity.MultiItem;

public class MultipleBoxNode extends MultiItem {
    /**
     * Values 2 to 5 are distinct, so each flag names one row kind.
     */
    public static final int LABEL_MSG = 3;
    public static final int LABEL_TOOLS = 2;
    public static final int TOOLS = 4;
    public static final int MESSAGE = 5;
    private int typeFlag;
    private Official.OfficialCollectionBean mCollectionBean = null;

    public MultipleBoxNode(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    public MultipleBoxNode(int typeFlag, Official.OfficialCollectionBean mCollectionBean) {
        this.typeFlag = typeFlag;
        this.mCollectionBean = mCollectionBean;
    }

    public Official.OfficialCollectionBean getCollectionBean() {
        return mCollectionBean;
    }

    @Override
    public int getItemType() {
        return typeFlag;
    }
}
