/*
 * Connects LoginActivity's pager and title bar fields to views in a bound layout, and clears them
 * again in unbind.
 */
package com.peldenix.tool.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.ViewPagerIndex.view.viewpager.SViewPager;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView takes a description of the field so that a missing id is reported under
        // the field's name. castView then gives the found view the field's type.
        target.loginViewPager = finder.castView((View) finder.findRequiredView
                        (source, R.id.login_view_page, "field 'loginViewPager'"), R.id
                .login_view_page,
                "field 'loginViewPager'");
        target.titleBar = finder.castView((View) finder.findRequiredView(source, R.id.login_title,
                "field 'titleBar'"), R.id.login_title, "field 'titleBar'");

    }

    @Override
    public void unbind(T target) {
        target.loginViewPager = null;
        target.titleBar = null;

    }
}
