package com.peldenix.tool.views.ViewPagerIndex.view.indicator.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter that also gives the indicator one tab view per page.
 */
public abstract class IndicatorPagerAdapter extends FragmentPagerAdapter {

    public IndicatorPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * The fragment shown at position.
     */
    public abstract Fragment createFragment(int position);

    /**
     * The tab view for position; convertView is null or a view to reuse.
     */
    public abstract View getTabView(int position, View convertView, ViewGroup container);

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }
}
