/*
 * Builds the header view in code, with no layout file; since it is a FrameLayout, it can be passed
 * to SpringView.setHeader.
 */
package com.peldenix.tool.module.SpringView.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.peldenix.tool.utils.DensityUtils;

/**
 * SpringView header: a spinner alone, centred in a 48dp band.
 */
public class RefreshHeader extends FrameLayout {

    public RefreshHeader(Context context) {
        super(context);
        // This sets a floor only, so a taller layout height still wins.
        setMinimumHeight(DensityUtils.dp(context, 48));
        int spinnerSize = DensityUtils.dp(context, 24);
        // The spinner is 24dp square.
        addView(new ProgressBar(context), new LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER));
    }
}
