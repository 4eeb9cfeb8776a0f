package com.peldenix.tool.module.RefreshLayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container: the refresh view holder's header sits above the content. Pulling the
 * content down from its top by the header's height and letting go begins refreshing, which calls
 * the delegate and lasts until endRefreshing().
 */
public class BGARefreshLayout extends LinearLayout {

    public interface RefreshDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /**
         * Returns true while more is loading. This layout has no loading-more footer, so it never
         * calls this.
         */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private RefreshDelegate delegate;
    private NormalRefreshViewHolder refreshViewHolder;
    private float downY;
    private boolean refreshing = false;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDelegate(RefreshDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Puts the holder's header above the content.
     */
    public void setRefreshViewHolder(NormalRefreshViewHolder refreshViewHolder) {
        this.refreshViewHolder = refreshViewHolder;
        addView(refreshViewHolder.getRefreshHeaderView(), 0);
    }

    public void endRefreshing() {
        refreshing = false;
        refreshViewHolder.changeToIdle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        // Takes over a downward move once the content can scroll up no further.
        return event.getAction() == MotionEvent.ACTION_MOVE && refreshViewHolder != null && !refreshing
                && event.getY() > downY && !ViewCompat.canScrollVertically(getChildAt(1), -1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshViewHolder == null || refreshing) {
            return super.onTouchEvent(event);
        }
        int pulled = (int) Math.max(0, event.getY() - downY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                refreshViewHolder.changeToPull(pulled);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled >= refreshViewHolder.getRefreshHeight()) {
                    refreshing = true;
                    refreshViewHolder.changeToRefreshing();
                    if (delegate != null) {
                        delegate.onBGARefreshLayoutBeginRefreshing(this);
                    }
                } else {
                    refreshViewHolder.changeToIdle();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
