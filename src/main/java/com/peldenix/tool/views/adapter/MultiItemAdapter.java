package com.peldenix.tool.views.adapter;

import android.util.SparseIntArray;

import com.peldenix.tool.views.adapter.entity.MultiItem;

import java.util.List;

/**
 * A BaseRecyclerAdapter whose rows have several layouts: each item's type selects the layout
 * registered for it, and convert tells them apart by helper.getItemViewType().
 */
public abstract class MultiItemAdapter<T extends MultiItem> extends BaseRecyclerAdapter<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public MultiItemAdapter(List<T> data) {
        super(data);
    }

    /**
     * Every item type in the data needs a layout registered here before the rows are bound.
     */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected void registerItemType(int type, int layoutResId) {
        addItemType(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
