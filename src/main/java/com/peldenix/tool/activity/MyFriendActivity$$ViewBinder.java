/*
 * Attaches MyFriendActivity's title bar, refresh layout and list fields to views found by id in
 * the bound layout. Each lookup names its field so that a missing view is reported against that
 * field. castView gives each view the field's type.
 */
package com.peldenix.tool.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.module.RefreshLayout.BGARefreshLayout;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

public class MyFriendActivity$$ViewBinder<T extends MyFriendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.titleBar = finder.castView((View) finder.findRequiredView
                        (source, R.id.my_friend_title, "field 'titleBar'"), R.id.my_friend_title,
                "field 'titleBar'");
        target.mRefreshLayout = finder
                .castView((View) finder.findRequiredView(source, R.id.my_friend_refresh,
                        "field 'mRefreshLayout'"), R.id.my_friend_refresh, "field 'mRefreshLayout'");

        target.recyclerView = finder
                .castView((View) finder.findRequiredView(source, R.id.my_friend_recycler,
                        "field 'recyclerView'"), R.id.my_friend_recycler, "field 'recyclerView'");

    }

    /**
     * Clears the same three fields that bind sets, so the activity keeps no views after it is
     * unbound.
     */
    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.mRefreshLayout = null;
        target.recyclerView = null;
    }
}
