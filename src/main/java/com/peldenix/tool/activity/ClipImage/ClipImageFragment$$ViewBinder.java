/*
 * Wires the title bar and clip layout of the clip fragment into its fields from the inflated view,
 * and clears them on unbind.
 */
package com.peldenix.tool.activity.ClipImage;

import android.view.View;

import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.views.ClipImage.ClipImageLayout;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

public class ClipImageFragment$$ViewBinder<T extends ClipImageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if this id is missing from the layout, and the quoted field name
        // goes into that error message.
        view = finder.findRequiredView(source, R.id.clip_header_title, "field 'mTitleBar'");
        target.mTitleBar = (TitleBar) finder.castView(view, R.id.clip_header_title, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.clip_header_clip_image_layout, "field 'mClipImageLayout'");
        target.mClipImageLayout = (ClipImageLayout) finder.castView(view, R.id.clip_header_clip_image_layout, "field 'mClipImageLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields leaves the fragment holding no views once it is unbound.
        target.mTitleBar = null;
        target.mClipImageLayout = null;
    }
}
