package com.peldenix.tool.views.ViewPagerIndex.view.indicator;

import com.peldenix.tool.views.ViewPagerIndex.view.indicator.adapter.IndicatorPagerAdapter;

/**
 * A row of tabs, one per page of an IndicatorPagerAdapter, with one tab selected.
 */
public interface PageIndicator {

    /**
     * Told the position of a tapped tab.
     */
    interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * Replaces the tabs with one tab view per page of the adapter.
     */
    void setAdapter(IndicatorPagerAdapter adapter);

    /**
     * Marks the tab at position as selected and the others as not.
     */
    void setCurrentItem(int position);

    void setOnTabClickListener(OnTabClickListener listener);
}
