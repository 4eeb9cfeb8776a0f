package com.peldenix.tool.views.ViewPagerIndex.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager page that builds its view in onFragmentCreate and hears each time it is shown to the user.
 */
public class BaseIndexFragment extends Fragment {

    protected LayoutInflater inflater;
    protected ViewGroup container;
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onFragmentCreate(savedInstanceState);
        return contentView;
    }

    /**
     * Builds the view; inflater and container are set, and initViews gives the root.
     */
    protected void onFragmentCreate(Bundle savedInstanceState) {
    }

    /**
     * Makes view the root view of this page.
     */
    protected void initViews(View view) {
        contentView = view;
    }

    /**
     * Runs when the page is resumed or selected while it is the page shown.
     */
    protected void onFragmentVisible() {
    }

    /**
     * Runs when the view is destroyed.
     */
    protected void onFragmentDestroy() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && contentView != null && isResumed()) {
            onFragmentVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && contentView != null) {
            onFragmentVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onFragmentDestroy();
        contentView = null;
    }
}
