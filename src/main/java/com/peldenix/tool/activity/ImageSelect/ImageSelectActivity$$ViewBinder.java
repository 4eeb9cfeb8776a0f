/*
 * Binds ImageSelectActivity's four annotated views by id and hooks the folder button's click to
 * changeSelectFolder. ButterKnife.bind(activity) calls bind, and unbind clears the same fields.
 * Fields are assigned directly, so they must not be private in the activity. findRequiredView
 * fails, using the quoted description, if an id is missing from the layout.
 */
package com.peldenix.tool.activity.ImageSelect;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldenix.tool.R;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

public class ImageSelectActivity$$ViewBinder<T extends ImageSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_select_recycler, "field 'mSelectView'");
        target.mSelectView = finder.castView(view, R.id.image_select_recycler, "field 'mSelectView'");
        view = finder.findRequiredView(source, R.id.select_bottom_image_select, "field 'bottomSelectLayout'");
        // bottomSelectLayout is a plain View, so no cast is needed.
        target.bottomSelectLayout = view;
        view = finder.findRequiredView(source, R.id.base_title, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.base_title, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.btnAlbumSelected, "field 'selectFolderButton' and method 'changeSelectFolder'");
        target.selectFolderButton = finder.castView(view, R.id.btnAlbumSelected, "field 'selectFolderButton'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a double tap toggles the popup once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.changeSelectFolder(v);
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the fields are cleared; the click listener stays on the button view.
        target.mSelectView = null;
        target.bottomSelectLayout = null;
        target.mTitleBar = null;
        target.selectFolderButton = null;
    }
}
