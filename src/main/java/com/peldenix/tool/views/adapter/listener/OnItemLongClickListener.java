/*
 * Leaves onItemClick empty so taps do nothing, and declares onItemLongClick again as abstract, so
 * every subclass must handle long presses.
 */
package com.peldenix.tool.views.adapter.listener;

import android.view.View;

import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;

/**
 * A SimpleClickListener for long presses only; taps are ignored.
 */
public abstract class OnItemLongClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
    }

    @Override
    public abstract void onItemLongClick(BaseRecyclerAdapter adapter, View view, int position);
}
