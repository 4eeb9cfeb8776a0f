package com.peldenix.tool.views.Fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldenix.tool.R;
import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * A list screen: a title bar above a pull-to-refresh list. Subclasses call super.onCreateView
 * first, then fill titleBar and recyclerView; a pull calls onRefresh. On each start loadData runs
 * until setDataLoaded(true).
 */
public abstract class RecyclerFragment extends RxFragment {

    protected TitleBar titleBar;
    protected SpringView springView;
    protected RecyclerView recyclerView;
    protected boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler, container, false);
        titleBar = (TitleBar) view.findViewById(R.id.recycler_fragment_title);
        springView = (SpringView) view.findViewById(R.id.recycler_fragment_spring);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_fragment_list);
        springView.setListener(new SpringView.OnSpringListener() {
            @Override
            public void onRefresh() {
                RecyclerFragment.this.onRefresh(springView);
            }

            @Override
            public void onLoadMore() {
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!dataLoaded) {
            loadData();
        }
    }

    /**
     * Runs when the list is pulled down or springView.callRefresh() is called.
     */
    public abstract void onRefresh(SpringView springView);

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    /**
     * Does nothing unless overridden.
     */
    public void loadData() {
    }
}
