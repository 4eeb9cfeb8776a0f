/*
 * Builds one tab per adapter page, keeps the index of the selected tab, and paints the bar over
 * it. setAdapter rebuilds all child views and hooks each tab's click to the tab-click listener
 * with that tab's index. setCurrentItem then marks the selection and applies the colour transition
 * to every child. dispatchDraw paints the bar under the child at currentItem once the children are
 * drawn. currentItem persists across calls, so setting the adapter or the transition later
 * reapplies the last selection.
 */
package com.peldenix.tool.views.ViewPagerIndex.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peldenix.tool.views.ViewPagerIndex.view.indicator.adapter.IndicatorPagerAdapter;
import com.peldenix.tool.views.ViewPagerIndex.view.indicator.slidebar.ColorBar;
import com.peldenix.tool.views.ViewPagerIndex.view.indicator.transition.ColorTransitionBuilder;

/**
 * Tabs laid out side by side with equal widths. The selected tab view is marked selected (so
 * selectors in it apply), gets the transition's colours and has the scroll bar drawn under it.
 */
public class FixedIndicatorView extends LinearLayout implements PageIndicator {

    private ColorBar scrollBar;
    private ColorTransitionBuilder transition;
    private OnTabClickListener onTabClickListener;
    /**
     * Stored even when no tab exists yet, so a selection made before setAdapter is applied once
     * the tabs are added.
     */
    private int currentItem;

    public FixedIndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnTransitionListener(ColorTransitionBuilder transition) {
        this.transition = transition;
        // Reapplies the current selection so the new colours and sizes show at once.
        setCurrentItem(currentItem);
    }

    @Override
    public void setAdapter(IndicatorPagerAdapter adapter) {
        // Clears the old tabs so a second adapter replaces them instead of appending.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = adapter.getTabView(i, null, this);
            // Each listener captures its own index; the tab-click listener is read at click time,
            // so one set after setAdapter still receives clicks.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly, e.g. three tabs in 300 px get 100 px
            // each.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // New children start unselected, so the stored selection is applied again.
        setCurrentItem(currentItem);
    }

    @Override
    public void setCurrentItem(int position) {
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            View tabView = getChildAt(i);
            tabView.setSelected(i == position);
            if (transition != null) {
                transition.onTransition(tabView, i == position);
            }
        }
        // Redraws so dispatchDraw moves the bar to the new tab.
        invalidate();
    }

    @Override
    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the bar lies on top of them.
        super.dispatchDraw(canvas);
        // Skips the bar while currentItem is past the last tab, e.g. before any adapter is set.
        if (scrollBar != null && currentItem < getChildCount()) {
            View tabView = getChildAt(currentItem);
            scrollBar.draw(canvas, tabView.getLeft(), tabView.getRight(), getHeight());
        }
    }
}
