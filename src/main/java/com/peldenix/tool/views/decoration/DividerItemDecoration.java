package com.peldenix.tool.views.decoration;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The theme's list divider between the rows of a list. The orientation is the list's,
 * LinearLayoutManager.HORIZONTAL (0) or VERTICAL (1); without one the list is vertical.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context) {
        this(context, LinearLayoutManager.VERTICAL);
    }

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
