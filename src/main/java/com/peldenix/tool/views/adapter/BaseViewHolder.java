package com.peldenix.tool.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Row holder of a BaseRecyclerAdapter. Looked-up views are cached by id, and the setters return
 * the holder so they chain. The ids given to addOnClickListener and addOnLongClickListener mark
 * the child views whose taps a SimpleClickListener reports in place of the whole row.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final Set<Integer> childClickViewIds = new LinkedHashSet<>();
    private final Set<Integer> childLongClickViewIds = new LinkedHashSet<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder addOnClickListener(int viewId) {
        childClickViewIds.add(viewId);
        return this;
    }

    public BaseViewHolder addOnLongClickListener(int viewId) {
        childLongClickViewIds.add(viewId);
        return this;
    }

    /**
     * The ids given to addOnClickListener, in the order they were first added.
     */
    public Set<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    /**
     * The ids given to addOnLongClickListener, in the order they were first added.
     */
    public Set<Integer> getChildLongClickViewIds() {
        return childLongClickViewIds;
    }
}
