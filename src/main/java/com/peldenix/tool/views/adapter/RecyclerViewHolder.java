package com.peldenix.tool.views.adapter;

import android.view.View;

/**
 * Row holder of a SimpleAdapter: a BaseViewHolder, caching looked-up views by id.
 */
public class RecyclerViewHolder extends BaseViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
