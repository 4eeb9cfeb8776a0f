package com.peldenix.tool.module.SpringView.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.peldenix.tool.module.SpringView.header.SpringHeader;

/**
 * Pull-to-refresh container around one content view. Pulling the content down from its top
 * reveals the header; released past the header's height it stays open and the listener's
 * onRefresh runs, until finishRefresh closes it. callRefresh opens it from code the same way.
 */
public class SpringView extends FrameLayout {

    /**
     * OVERLAP: the content slides down over a header that stays in place. FOLLOW: the header
     * slides down above the content.
     */
    public enum Type {
        OVERLAP, FOLLOW
    }

    public interface OnSpringListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface SpringListener extends OnSpringListener {
    }

    /**
     * A pull moves the content by half the finger's travel.
     */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private Type type = Type.OVERLAP;
    private View header;
    private OnSpringListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downX;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setHeader(new SpringHeader(context));
    }

    public void setType(Type type) {
        this.type = type;
        moveTo(offset);
    }

    public void setHeader(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        // First child, so the content is drawn over it.
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        moveTo(offset);
    }

    public void setListener(OnSpringListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the header and runs onRefresh, unless a refresh is already running.
     */
    public void callRefresh() {
        if (!refreshing) {
            startRefreshing();
        }
    }

    public void callFresh() {
        callRefresh();
    }

    public void startRefresh() {
        callRefresh();
    }

    /**
     * Ends the refresh and closes the header.
     */
    public void finishRefresh() {
        refreshing = false;
        animateTo(0);
    }

    public void onFinishFreshAndLoad() {
        finishRefresh();
    }

    public void resetRefresh() {
        finishRefresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = isPullStart(event);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch: the empty area can be pulled too.
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = isPullStart(event);
                }
                if (dragging) {
                    stopAnimation();
                    moveTo(Math.max(0, (event.getY() - downY - touchSlop) * DRAG_RATE));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= getHeaderHeight()) {
                        callRefresh();
                    } else {
                        animateTo(refreshing ? getHeaderHeight() : 0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * A mostly downward move past the touch slop while the content is at its top.
     */
    private boolean isPullStart(MotionEvent event) {
        float dy = event.getY() - downY;
        float dx = Math.abs(event.getX() - downX);
        return !refreshing && dy > touchSlop && dy > dx && !canContentScrollUp();
    }

    private boolean canContentScrollUp() {
        View content = getContent();
        return content != null && content.canScrollVertically(-1);
    }

    private View getContent() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void startRefreshing() {
        refreshing = true;
        animateTo(getHeaderHeight());
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private int getHeaderHeight() {
        if (header.getHeight() > 0) {
            return header.getHeight();
        }
        // Before the first layout the header is measured on its own.
        header.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return header.getMeasuredHeight();
    }

    private void animateTo(float target) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void moveTo(float newOffset) {
        offset = newOffset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(newOffset);
        }
        if (header != null) {
            header.setVisibility(newOffset > 0 ? VISIBLE : INVISIBLE);
            header.setTranslationY(type == Type.FOLLOW ? newOffset - getHeaderHeight() : 0);
        }
    }
}
