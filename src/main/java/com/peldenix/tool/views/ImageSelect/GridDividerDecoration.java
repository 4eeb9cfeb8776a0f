/*
 * Gives every grid child a gap of size pixels on its right and bottom and paints those gaps in the
 * divider colour, so the cells look separated by lines.
 */
package com.peldenix.tool.views.ImageSelect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldenix.tool.R;

/**
 * Draws a thin line right of and below every grid cell.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    public GridDividerDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.grid_divider));
        size = context.getResources().getDimensionPixelSize(R.dimen.grid_divider_size);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Right and bottom only, so the first column and the first row get no leading line.
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int right = child.getRight();
            int bottom = child.getBottom();
            // The vertical strip runs to bottom + size and so fills the corner square; the
            // horizontal strip stops at right, so the two never overlap.
            canvas.drawRect(right, child.getTop(), right + size, bottom + size, paint);
            canvas.drawRect(child.getLeft(), bottom, right, bottom + size, paint);
        }
    }
}
