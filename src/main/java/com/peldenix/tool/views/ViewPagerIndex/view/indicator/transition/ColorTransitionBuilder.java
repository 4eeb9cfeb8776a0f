package com.peldenix.tool.views.ViewPagerIndex.view.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Text colours and sizes of the selected and normal tabs, applied to tab views that are TextViews.
 */
public class ColorTransitionBuilder {

    private int normalColor;
    private int selectColor;
    private float selectSize;
    private float normalSize;
    private boolean hasColors;
    private boolean hasSizes;

    public ColorTransitionBuilder setColors(int normalColor, int selectColor) {
        this.normalColor = normalColor;
        this.selectColor = selectColor;
        hasColors = true;
        return this;
    }

    /**
     * Sizes in sp.
     */
    public ColorTransitionBuilder setTextSize(float selectSize, float normalSize) {
        this.selectSize = selectSize;
        this.normalSize = normalSize;
        hasSizes = true;
        return this;
    }

    /**
     * Gives tabView the colour and size of its state; views other than TextViews are left as they are.
     */
    public void onTransition(View tabView, boolean selected) {
        if (!(tabView instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) tabView;
        if (hasColors) {
            textView.setTextColor(selected ? selectColor : normalColor);
        }
        if (hasSizes) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectSize : normalSize);
        }
    }
}
