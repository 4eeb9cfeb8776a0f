/*
 * A plain View subclass; with only the Context constructor, it cannot be inflated from layout XML.
 */
package com.peldenix.tool.utils;

import android.content.Context;
import android.view.View;

/**
 * Placeholder view
 */
public class PlaceholderView extends View {

    public PlaceholderView(Context context) {
        super(context);
    }
}
