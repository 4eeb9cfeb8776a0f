/*
 * Backs the four-tab home screen: class table, dynamic list, find and mine. Each tab's title and
 * icon sit at the same index in two arrays, and getCount reads the title array, so adding a tab
 * means extending both arrays and the switch in createFragment. Fragments are built lazily and
 * cached per position, and each is wired to its own new presenter before it is returned.
 */
package com.peldenix.tool.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenix.tool.R;
import com.peldenix.tool.fragment.IndexPageFragment.Box.BoxFragment;
import com.peldenix.tool.fragment.IndexPageFragment.Box.BoxPresenterImpl;
import com.peldenix.tool.fragment.IndexPageFragment.ClassTable.ClassTableFragment;
import com.peldenix.tool.fragment.IndexPageFragment.ClassTable.ClassTablePresenterImpl;
import com.peldenix.tool.fragment.IndexPageFragment.Find.FindFragment;
import com.peldenix.tool.fragment.IndexPageFragment.Find.FindPresenterImpl;
import com.peldenix.tool.fragment.IndexPageFragment.Mine.MineFragment;
import com.peldenix.tool.fragment.IndexPageFragment.Mine.MinePresenterImpl;
import com.peldenix.tool.views.ViewPagerIndex.view.indicator.adapter.IndicatorPagerAdapter;

public class MainPagerAdapter extends IndicatorPagerAdapter{
    /**
     * The index order here fixes the tab order and must match tabIconIds and the cases in
     * createFragment.
     */
    private int[] tabTitleIds = new int[]{R.string.class_table, R.string.dynamic_list, R.string.find, R.string.mine};
    private int[] tabIconIds = new int[]{R.drawable.class_table_icon_selector, R.drawable.box_icon_selector, R.drawable.find_icon_selector, R.drawable.mine_icon_selector};
    /**
     * Sized from the title array with one slot per tab, and each slot stays null until that tab is
     * first created.
     */
    private Fragment[] fragments = new Fragment[tabTitleIds.length];
    private LayoutInflater inflater;

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tabTitleIds.length;
    }

    @Override
    public Fragment createFragment(int position) {
        // Only the first request for a position builds a fragment and presenter; later calls
        // return the cached fragment, so its presenter is never replaced.
        if (fragments[position] == null) {
            Fragment fragment;
            switch (position) {
                case 0: {
                    ClassTableFragment classTableFragment = ClassTableFragment.newInstance();
                    // The presenter receives the fragment in its constructor and is then set on
                    // the fragment, linking the two both ways.
                    classTableFragment.setPresenter(new ClassTablePresenterImpl(classTableFragment));
                    fragment = classTableFragment;
                    break;
                }
                case 1: {
                    BoxFragment boxFragment = BoxFragment.newInstance();
                    boxFragment.setPresenter(new BoxPresenterImpl(boxFragment));
                    fragment = boxFragment;
                    break;
                }

                case 2: {
                    FindFragment findFragment = FindFragment.newInstance();
                    findFragment.setPresenter(new FindPresenterImpl(findFragment));
                    fragment = findFragment;
                    break;
                }
                // Within getCount, position 3, the mine tab, is the only index that reaches this
                // branch.
                default: {
                    MineFragment mineFragment = MineFragment.newInstance();
                    mineFragment.setPresenter(new MinePresenterImpl(mineFragment));
                    fragment = mineFragment;
                }
            }
            fragments[position] = fragment;
            return fragment;
        }
        return fragments[position];
    }
    @Override
    public View getTabView(int position, View convertView, ViewGroup container) {
        TextView textView;
        ImageView imageView;
        if (convertView == null){
            // A recycled tab view is reused, but its children are looked up again on each call
            // because no holder is stored.
            convertView = inflater.inflate(R.layout.tab_main,container,false);
        }
        textView = (TextView) convertView.findViewById(R.id.tab_main_text);
        imageView = (ImageView) convertView.findViewById(R.id.tab_main_img);
        // Both calls take resource ids here, and the views resolve them.
        textView.setText(tabTitleIds[position]);
        imageView.setImageResource(tabIconIds[position]);
        return convertView;
    }
}
