/*
 * A single-thumb slider that picks one integer between min and max. It draws the full track and,
 * over it, an active segment from the left end to the thumb. The bounds are read once from
 * attributes and never change. Both setSelectedMin and touch input pass through a clamp, so
 * selected stays within [min, max]. positionOf and valueAt map values to x positions and back over
 * the same track ends, which are inset by the thumb radius so the circle is not cut off at either
 * end. The listener hears only changes made by touch, never setSelectedMin.
 */
package com.peldenix.tool.views.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peldenix.tool.R;

/**
 * 单滑块的选择条，在 sliderMin 到 sliderMax（默认 0 到 6）之间选一个整数，初始为 sliderMin。
 */
public class OneSideRangeSlider extends View {

    private final int min;
    private final int max;
    private int selected;
    private OnRangeChangedListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public interface OnRangeChangedListener {
        void onRangeChanged(int selectedNumber);
    }

    public OneSideRangeSlider(Context context) {
        this(context, null);
    }

    public OneSideRangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OneSideRangeSlider);
        min = typedArray.getInt(R.styleable.OneSideRangeSlider_sliderMin, 0);
        // A sliderMax below sliderMin is raised to min, which leaves the single value min;
        // positionOf then puts the thumb at trackLeft instead of dividing by zero.
        max = Math.max(min, typedArray.getInt(R.styleable.OneSideRangeSlider_sliderMax, 6));
        typedArray.recycle();
        selected = min;

        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and turned into pixels: a 9dp thumb radius and 3dp strokes, with
        // round caps so the active segment ends smoothly under the thumb.
        thumbRadius = 9 * density;
        trackPaint.setColor(getResources().getColor(R.color.range_slider_track));
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        activePaint.setColor(getResources().getColor(R.color.range_slider_active));
        activePaint.setStrokeWidth(3 * density);
        activePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 设置选中的值，超出 sliderMin 到 sliderMax 的部分被截去。
     */
    public void setSelectedMin(int value) {
        // With the default range 0..6, a value of 9 becomes 6 and -2 becomes 0. No listener call
        // is made here.
        selected = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setRangeSliderListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public int getSelectedMin() {
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The requested height is the thumb diameter, plus one more radius of slack, plus vertical
        // padding. At density 2 the radius is 18px, giving 54px plus padding. The width is
        // whatever the parent offers.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom() + (int) thumbRadius;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track runs through the vertical centre. The active line and the thumb are painted
        // over it, so the grey part shows only to the right of the thumb.
        float y = getHeight() / 2f;
        float x = positionOf(selected);
        canvas.drawLine(trackLeft(), y, trackRight(), y, trackPaint);
        canvas.drawLine(trackLeft(), y, x, y, activePaint);
        canvas.drawCircle(x, y, thumbRadius, activePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled slider pass touches on instead of consuming them.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This stops an enclosing ViewGroup from intercepting the rest of the gesture, so
                // a drag stays with the slider.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Because DOWN falls through to here, a tap jumps the thumb straight to the
                // touched value. The listener fires only when the rounded value actually changes,
                // not on every move event.
                int value = valueAt(event.getX());
                if (value != selected) {
                    selected = value;
                    invalidate();
                    if (listener != null) {
                        listener.onRangeChanged(selected);
                    }
                }
                return true;
            // UP, CANCEL and other actions are consumed without changing the value.
            default:
                return true;
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float positionOf(int value) {
        // Linear mapping from value to x. With width 300, no padding and an 18px radius, the track
        // runs from 18 to 282. On a 0..6 scale, value 3 maps to 18 + 264*3/6 = 150.
        return max == min ? trackLeft() : trackLeft() + (trackRight() - trackLeft()) * (value - min) / (max - min);
    }

    /**
     * This is the inverse of positionOf, rounded to the nearest step. On the track above, x = 100
     * gives a fraction of 82/264 ≈ 0.31, so round(1.86) = 2. Touches beyond either end are
     * clamped, and a zero-width track (before layout) yields min.
     */
    private int valueAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0 : (x - trackLeft()) / width;
        return Math.max(min, Math.min(max, min + Math.round(fraction * (max - min))));
    }
}
