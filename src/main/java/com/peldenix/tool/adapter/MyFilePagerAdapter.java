/*
 * Backs a two-tab file screen with a download page and a file page, using plain text tabs.
 */
package com.peldenix.tool.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenix.tool.R;
import com.peldenix.tool.activity.MyFile.fragment.download.DownloadFragment;
import com.peldenix.tool.activity.MyFile.fragment.download.DownloadPresenterImpl;
import com.peldenix.tool.activity.MyFile.fragment.file.FileFragment;
import com.peldenix.tool.activity.MyFile.fragment.file.FilePresenter;
import com.peldenix.tool.views.ViewPagerIndex.view.indicator.adapter.IndicatorPagerAdapter;

public class MyFilePagerAdapter extends IndicatorPagerAdapter {
    /**
     * Tab count and titles both come from this array; position 0 is the download page and any
     * other position is the file page.
     */
    private int[] tabTitleIds = new int[]{R.string.download, R.string.file};
    private Context context;

    public MyFilePagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        // The context is used only to inflate tab views.
        this.context = context;

    }

    @Override
    public int getCount() {
        return tabTitleIds.length;
    }

    @Override
    public Fragment createFragment(int position) {
        // Nothing is cached: every call creates a new fragment with a new presenter.
        if (position == 0)
            return DownloadFragment.newInstance(new DownloadPresenterImpl());
        return FileFragment.newInstance(new FilePresenter());
    }


    @Override
    public View getTabView(int position, View convertView, ViewGroup container) {
        TextView textView;
        if (convertView == null) {
            // The root of the tab_top layout must be a TextView, because the view is cast to one
            // directly below.
            convertView = LayoutInflater.from(context).inflate(R.layout.tab_top, container, false);
        }
        textView = (TextView) convertView;
        textView.setText(tabTitleIds[position]);
        return textView;
    }

}
