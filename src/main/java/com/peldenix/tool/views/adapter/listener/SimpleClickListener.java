package com.peldenix.tool.views.adapter.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.BaseViewHolder;

import java.util.Set;

/**
 * Reports taps and long presses on the rows of a RecyclerView whose adapter is a
 * BaseRecyclerAdapter; add it with addOnItemTouchListener. The view passed on is the first child
 * marked with addOnClickListener (addOnLongClickListener for long presses) under the finger, else
 * the whole row; the position indexes the adapter's data. Header, footer, empty and load-more rows
 * report nothing. Touches still reach the rows' own views.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;

    public abstract void onItemClick(BaseRecyclerAdapter adapter, View view, int position);

    /**
     * Does nothing unless overridden.
     */
    public void onItemLongClick(BaseRecyclerAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    dispatch(event, false);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    dispatch(event, true);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatch(MotionEvent event, boolean longPress) {
        View row = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (row == null || !(recyclerView.getAdapter() instanceof BaseRecyclerAdapter)) {
            return;
        }
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        if (!(holder instanceof BaseViewHolder) || adapter.isSpecialView(holder.getItemViewType())) {
            return;
        }
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        int position = viewHolder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        View target = findChildUnder(viewHolder,
                longPress ? viewHolder.getChildLongClickViewIds() : viewHolder.getChildClickViewIds(),
                event.getX(), event.getY());
        if (longPress) {
            onItemLongClick(adapter, target, position);
        } else {
            onItemClick(adapter, target, position);
        }
    }

    /**
     * x and y are in the RecyclerView's coordinates.
     */
    private View findChildUnder(BaseViewHolder holder, Set<Integer> ids, float x, float y) {
        Rect bounds = new Rect();
        for (int id : ids) {
            View child = holder.getView(id);
            if (child == null) {
                continue;
            }
            bounds.set(0, 0, child.getWidth(), child.getHeight());
            recyclerView.offsetDescendantRectToMyCoords(child, bounds);
            if (bounds.contains((int) x, (int) y)) {
                return child;
            }
        }
        return holder.itemView;
    }
}
