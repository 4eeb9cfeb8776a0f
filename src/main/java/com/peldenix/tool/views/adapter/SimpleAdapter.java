/*
 * Inflates layoutId for every row, binds the item at the row's position through convert, and wires
 * click and long-click handlers on each row once when its holder is created. The handlers read the
 * position only when the row is touched, through getAdapterPosition, so they follow rows that have
 * moved, and they skip rows with no position. The list is read directly for the count and for
 * binding, so changes to it need a notify call from the caller.
 */
package com.peldenix.tool.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Binds each item of a list to one layout through convert, and reports row clicks to an
 * AdapterItemClickListener.
 */
public abstract class SimpleAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Used to inflate every row.
     */
    protected Context context;
    private final int layoutId;
    private final List<T> data;
    private AdapterItemClickListener<T> itemClickListener;

    public SimpleAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void convert(RecyclerViewHolder holder, T item);

    public List<T> getData() {
        return data;
    }

    public List<T> getDatas() {
        return data;
    }

    public void setItemClickListener(AdapterItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Same field as setItemClickListener; the later call wins.
     */
    public void setOnItemClickListener(AdapterItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final RecyclerViewHolder holder = new RecyclerViewHolder(
                LayoutInflater.from(context).inflate(layoutId, parent, false));
        // Set once per holder rather than on each bind, since the handler looks the position up at
        // click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(parent, view, data.get(position), position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int position = holder.getAdapterPosition();
                // Without a listener this returns false, so the long press is not consumed.
                return itemClickListener != null && position != RecyclerView.NO_POSITION
                        && itemClickListener.onItemLongClick(parent, view, data.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
