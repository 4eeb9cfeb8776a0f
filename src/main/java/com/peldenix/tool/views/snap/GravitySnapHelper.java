/*
 * A LinearSnapHelper that, once a scroll settles, aligns an item with the start or end edge of the
 * list rather than its centre. findSnapView picks the edge item, or its neighbour when less than
 * half of the edge item shows. calculateDistanceToFinalSnap then returns how far to scroll so that
 * item's edge meets the padded list edge. Only END and BOTTOM snap to the end; every other gravity
 * value, Gravity.RIGHT included, snaps to the start.
 */
package com.peldenix.tool.views.snap;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Snaps list items to one edge of a LinearLayoutManager list instead of its centre. The gravity is
 * Gravity.START, TOP, END or BOTTOM.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    private final int gravity;
    /**
     * Created lazily from the first layout manager passed in and reused afterwards, so one
     * instance serves one list.
     */
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        // Index 0 is the x scroll and index 1 the y scroll; an axis the manager cannot scroll
        // stays 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToEdge(targetView, getHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToEdge(targetView, getVerticalHelper(layoutManager));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        OrientationHelper helper = layoutManager.canScrollHorizontally()
                ? getHorizontalHelper(layoutManager) : getVerticalHelper(layoutManager);
        boolean end = isEndGravity();
        int position = end ? linearLayoutManager.findLastVisibleItemPosition()
                : linearLayoutManager.findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        // Once the list shows its far end, it stays there.
        int farEnd = end ? linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                : linearLayoutManager.findLastCompletelyVisibleItemPosition();
        // With 30 items and start gravity, seeing item 29 completely returns null, so no snap
        // pulls the list back from its end.
        if (farEnd == (end ? 0 : layoutManager.getItemCount() - 1)) {
            return null;
        }
        View child = layoutManager.findViewByPosition(position);
        // The edge item is kept when at least half of it shows; else its neighbour is.
        int shown = end ? helper.getTotalSpace() - helper.getDecoratedStart(child)
                : helper.getDecoratedEnd(child);
        // With a 100 px item, 60 px showing keeps it and 40 px moves to its neighbour; for end
        // gravity the shown part runs from the item's start to the total space.
        if (shown >= helper.getDecoratedMeasurement(child) / 2) {
            return child;
        }
        // The neighbour may not be laid out, in which case this is null and nothing snaps.
        return layoutManager.findViewByPosition(end ? position - 1 : position + 1);
    }

    private boolean isEndGravity() {
        return gravity == Gravity.END || gravity == Gravity.BOTTOM;
    }

    /**
     * For start gravity, an item starting at 30 px with 10 px padding gives 20, which scrolls it
     * back to the padded edge; for end gravity the value is negative when the item stops short of
     * the edge.
     */
    private int distanceToEdge(View targetView, OrientationHelper helper) {
        if (isEndGravity()) {
            return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        }
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }
}
