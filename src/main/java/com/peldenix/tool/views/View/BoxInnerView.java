package com.peldenix.tool.views.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenix.tool.node.OfficeAccountGroup;
import com.peldenix.tool.node.OfficeAccountNode;

/**
 * One row of a group of official accounts (BoxInnerFragment): each account's image above its name,
 * sharing the width equally.
 */
public class BoxInnerView extends LinearLayout {

    public BoxInnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows the group's accounts in place of any shown before; null shows none.
     */
    public void setOfficeAccountGroup(OfficeAccountGroup group) {
        removeAllViews();
        if (group == null) {
            return;
        }
        for (OfficeAccountNode node : group.getNodes()) {
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setCompoundDrawablesWithIntrinsicBounds(0, node.getOaImage(), 0, 0);
            item.setText(node.getOaName());
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
