/*
 * Builds the header that SpringView installs by default in its constructor: a horizontal row whose
 * gravity centres the spinner and text together.
 */
package com.peldenix.tool.module.SpringView.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldenix.tool.R;
import com.peldenix.tool.utils.DensityUtils;

/**
 * SpringView header: a spinner beside the refreshing text, centred in a 56dp band.
 */
public class SpringHeader extends LinearLayout {

    public SpringHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // This is a minimum only; SpringView uses the header's laid-out or measured height as the
        // pull needed to start a refresh.
        setMinimumHeight(DensityUtils.dp(context, 56));

        int spinnerSize = DensityUtils.dp(context, 20);
        addView(new ProgressBar(context), new LayoutParams(spinnerSize, spinnerSize));

        TextView text = new TextView(context);
        // The text comes from a string resource, and its size is in sp, so it follows the user's
        // font scale.
        text.setText(R.string.spring_header_refreshing);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Gap between spinner and text.
        textParams.leftMargin = DensityUtils.dp(context, 8);
        addView(text, textParams);
    }
}
