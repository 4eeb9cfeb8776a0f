package com.peldenix.tool.views.ViewPagerIndex.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A solid bar drawn along the bottom of the selected tab.
 */
public class ColorBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    /**
     * @param height bar height in pixels
     */
    public ColorBar(Context context, int color, int height) {
        this.height = height;
        paint.setColor(color);
    }

    /**
     * Draws the bar from left to right, ending at bottom.
     */
    public void draw(Canvas canvas, int left, int right, int bottom) {
        canvas.drawRect(left, bottom - height, right, bottom, paint);
    }
}
