/*
 * Draws the normal text, then a small downward triangle in the right padding. The constructor
 * widens that padding by twice the 8dp symbol size so the text never runs under the triangle.
 * onDraw takes the paint colour from the current text colour each time, so the triangle follows
 * text colour state changes.
 */
package com.peldenix.tool.views.View.TitleBarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title text followed by a small downward triangle, telling that a click opens a choice.
 */
public class SymbolTitle extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();
    private final int symbolSize;

    public SymbolTitle(Context context) {
        this(context, null);
    }

    public SymbolTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        symbolSize = (int) (8 * getResources().getDisplayMetrics().density);
        // Room on the right for the triangle.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + symbolSize * 2, getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getCurrentTextColor());
        // The triangle starts half a symbol into the reserved space and is one symbol wide. With a
        // 16px symbol, the 32px gap holds it from 8 to 24px. Its tip lies half a symbol below its
        // top, centred on the view's middle.
        float left = getWidth() - getPaddingRight() + symbolSize / 2f;
        float top = getHeight() / 2f - symbolSize / 4f;
        triangle.reset();
        triangle.moveTo(left, top);
        triangle.lineTo(left + symbolSize, top);
        triangle.lineTo(left + symbolSize / 2f, top + symbolSize / 2f);
        triangle.close();
        canvas.drawPath(triangle, paint);
    }
}
