/*
 * A two-thumb slider that selects a range within [min, max], keeping min ≤ selectedMin ≤
 * selectedMax ≤ max. On ACTION_DOWN it picks the thumb nearer the touch and stores that choice in
 * draggingMax for the rest of the gesture. Each move then drags only that thumb, which stops at
 * the other, so the thumbs can meet but not cross. setSelectedRange sorts and clamps its
 * arguments, and the listener hears only changes made by touch. Values map to positions through
 * the same inset track as the single-thumb slider.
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
 * 双滑块的范围选择条，在 sliderMin 到 sliderMax（默认 1 到 22）之间选一段整数范围。
 * Dragging moves the thumb nearest to the touch; the two thumbs can meet but not cross.
 */
public class TwoSideStyleRangeSlider extends View {

    private final int min;
    private final int max;
    private int selectedMin;
    private int selectedMax;
    private boolean draggingMax;
    private OnRangeChangedListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public interface OnRangeChangedListener {
        void onRangeChanged(int min, int max);
    }

    public TwoSideStyleRangeSlider(Context context) {
        this(context, null);
    }

    public TwoSideStyleRangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwoSideStyleRangeSlider);
        min = typedArray.getInt(R.styleable.TwoSideStyleRangeSlider_sliderMin, 1);
        // A sliderMax below sliderMin is raised to min, which collapses the range to one value.
        // Both thumbs then sit at trackLeft.
        max = Math.max(min, typedArray.getInt(R.styleable.TwoSideStyleRangeSlider_sliderMax, 22));
        typedArray.recycle();
        selectedMin = min;
        selectedMax = max;

        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 9 * density;
        trackPaint.setColor(getResources().getColor(R.color.range_slider_track));
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        activePaint.setColor(getResources().getColor(R.color.range_slider_active));
        activePaint.setStrokeWidth(3 * density);
        activePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 设置选中的范围，超出 sliderMin 到 sliderMax 的部分被截去。
     */
    public void setSelectedRange(int from, int to) {
        // On the default 1..22 scale, setSelectedRange(30, 5) gives 5..22, since the arguments are
        // ordered before clamping.
        selectedMin = clamp(Math.min(from, to));
        selectedMax = clamp(Math.max(from, to));
        invalidate();
    }

    public void setRangeSliderListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public int getSelectedMin() {
        return selectedMin;
    }

    public int getSelectedMax() {
        return selectedMax;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the thumb diameter plus one radius plus vertical padding, the same as the
        // single-thumb slider.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom() + (int) thumbRadius;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // The active segment is drawn between the two thumbs, over the full grey track.
        float from = positionOf(selectedMin);
        float to = positionOf(selectedMax);
        canvas.drawLine(trackLeft(), y, trackRight(), y, trackPaint);
        canvas.drawLine(from, y, to, y, activePaint);
        canvas.drawCircle(from, y, thumbRadius, activePaint);
        canvas.drawCircle(to, y, thumbRadius, activePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The touched value is computed once and used both to pick a thumb on DOWN and to move it.
        int value = valueAt(event.getX());
        switch (event.getAction()) {
            // The max thumb is chosen only when it is strictly nearer. On a tie the min thumb
            // wins, unless the thumbs coincide and the touch is at or right of them. With both
            // thumbs at 10, touching value 12 drags the max thumb and touching 8 drags the min
            // thumb. The fall-through then moves the chosen thumb at once.
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // 两个滑块重合时，向右按拖右边的
                draggingMax = Math.abs(event.getX() - positionOf(selectedMax)) < Math.abs(event.getX() - positionOf(selectedMin))
                        || (selectedMin == selectedMax && value >= selectedMax);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // The dragged thumb follows value but is capped by the other thumb. With a range
                // of 5..10, dragging the min thumb to 13 gives min(13, 10) = 10, so the range
                // becomes 10..10.
                int newMin = draggingMax ? selectedMin : Math.min(value, selectedMax);
                int newMax = draggingMax ? Math.max(value, selectedMin) : selectedMax;
                // The listener fires only when one end actually changes, not on every move event.
                if (newMin != selectedMin || newMax != selectedMax) {
                    selectedMin = newMin;
                    selectedMax = newMax;
                    invalidate();
                    if (listener != null) {
                        listener.onRangeChanged(selectedMin, selectedMax);
                    }
                }
                return true;
            default:
                // UP, CANCEL and other actions are consumed without changing the range.
                return true;
        }
    }

    private int clamp(int value) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float positionOf(int value) {
        // On the 1..22 scale with a track from 18 to 282, value 12 maps to 18 + 264*11/21 ≈ 156.3.
        return max == min ? trackLeft() : trackLeft() + (trackRight() - trackLeft()) * (value - min) / (max - min);
    }

    private int valueAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0 : (x - trackLeft()) / width;
        // This is the inverse of positionOf. x = 156 gives (138/264)*21 ≈ 10.98, which rounds to
        // 11, so the value is 12. Touches outside the track, or a zero-width track, clamp to the
        // ends.
        return clamp(min + Math.round(fraction * (max - min)));
    }
}
