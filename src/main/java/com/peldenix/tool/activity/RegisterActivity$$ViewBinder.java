/*
 * Sets and clears RegisterActivity's one view field. bind finds the register title by id, reports
 * a missing view under the field's name and casts the view to TitleBar. unbind sets the field back
 * to null.
 */
package com.peldenix.tool.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.titleBar = finder.castView((View) finder.findRequiredView
                        (source, R.id.register_title, "field 'titleBar'"), R.id.register_title,
                "field 'titleBar'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
    }
}
