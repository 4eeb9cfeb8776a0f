package com.peldenix.tool.views.ViewPagerIndex.lazy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pager page that builds its view only when it is first shown: onCreateView returns an empty
 * frame, and onLazyCreate fills it through setContentView.
 */
public class BaseIndexFragment extends Fragment {

    protected LayoutInflater inflater;
    protected ViewGroup container;
    private FrameLayout rootLayout;
    private View contentView;
    private Bundle savedInstanceState;
    private boolean lazyCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        this.savedInstanceState = savedInstanceState;
        rootLayout = new FrameLayout(inflater.getContext());
        if (getUserVisibleHint()) {
            showPage();
        }
        return rootLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootLayout != null) {
            showPage();
        }
    }

    /**
     * Creates the content on the first showing, then reports the page visible.
     */
    private void showPage() {
        if (!lazyCreated) {
            lazyCreated = true;
            onLazyCreate(savedInstanceState);
        }
        onLazyVisible();
    }

    /**
     * Builds the view on the first showing; inflater and container are set.
     */
    protected void onLazyCreate(Bundle savedInstanceState) {
    }

    /**
     * Runs each time the page is shown, after onLazyCreate.
     */
    protected void onLazyVisible() {
    }

    protected void onLazyResume() {
    }

    protected void onLazyPause() {
    }

    protected void onLazyDestroy() {
    }

    /**
     * Shows view as the content of this page.
     */
    protected void setContentView(View view) {
        contentView = view;
        rootLayout.removeAllViews();
        rootLayout.addView(view);
    }

    /**
     * Looks id up in the content view; null before setContentView.
     */
    protected View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lazyCreated) {
            onLazyResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lazyCreated) {
            onLazyPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (lazyCreated) {
            lazyCreated = false;
            onLazyDestroy();
        }
        rootLayout = null;
        contentView = null;
    }
}
