package com.peldenix.tool.views.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Clicks on a SimpleAdapter row: parent is the list, view the row, item the row's data.
 */
public interface AdapterItemClickListener<T> {

    void onItemClick(ViewGroup parent, View view, T item, int position);

    /**
     * Returns true when the long click was consumed.
     */
    boolean onItemLongClick(ViewGroup parent, View view, T item, int position);
}
