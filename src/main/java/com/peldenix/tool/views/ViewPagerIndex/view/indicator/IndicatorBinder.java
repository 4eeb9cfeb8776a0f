package com.peldenix.tool.views.ViewPagerIndex.view.indicator;

import android.support.v4.view.ViewPager;

import com.peldenix.tool.views.ViewPagerIndex.view.indicator.adapter.IndicatorPagerAdapter;

/**
 * Binds an indicator to a ViewPager: a tapped tab switches the page, and a page change selects
 * its tab.
 */
public class IndicatorBinder {

    private final PageIndicator indicator;
    private final ViewPager viewPager;

    public IndicatorBinder(final PageIndicator indicator, final ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnTabClickListener(new PageIndicator.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position);
            }
        });
    }

    /**
     * Gives the pages to the ViewPager and the tabs to the indicator.
     */
    public void setAdapter(IndicatorPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        indicator.setAdapter(adapter);
        indicator.setCurrentItem(viewPager.getCurrentItem());
    }

    /**
     * Number of pages kept on each side of the current one.
     */
    public void setPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }
}
