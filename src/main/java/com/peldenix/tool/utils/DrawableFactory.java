/*
 * Builds StateListDrawable backgrounds that show one solid rectangle while the view is enabled and
 * pressed, and another in every other state. It also darkens a colour by scaling each channel. The
 * rounded variant takes colour resource ids and a corner radius in dp, converted to pixels through
 * DensityUtils.
 */
package com.peldenix.tool.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableFactory {

    /**
     * Scales red, green and blue by 0.9 and rounds down: r 100, g 200, b 255 become 90, 180 and
     * floor(229.5) = 229.
     */
    public static int darkenColor(int color) {
        int alpha = color >> 24;
        int r = (color >> 16) & 0xff;
        int g = (color >>  8) & 0xff;
        int b = color & 0xff;
        return Color.argb(alpha, (int)Math.floor(r * 0.9), (int)Math.floor(g * 0.9), (int)Math.floor(b * 0.9));
    }

    public static StateListDrawable createSelectorDrawable(Context context, int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable pressed = new GradientDrawable();
        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setColor(normalColor);
        pressed.setShape(GradientDrawable.RECTANGLE);
        pressed.setColor(pressedColor);
        // State sets are matched in order and the first match wins, so the pressed entry must come
        // before the rest.
        drawable.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[] {android.R.attr.focusable}, normal);
        // The empty set matches any state, so it must stay last.
        drawable.addState(new int[] { }, normal);
        return drawable;
    }

    public static StateListDrawable createRoundedSelectorDrawable(Context context, int normalColorResource,
            int pressedColorResource, int dpRadius) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable pressed = new GradientDrawable();
        GradientDrawable normal = new GradientDrawable();

        normal.setShape(GradientDrawable.RECTANGLE);
        // Both layers convert the same dp radius, so pressed and normal corners match on any
        // screen density.
        normal.setCornerRadius(DensityUtils.dpToPx(context, dpRadius));
        // Resources.getColor reads a colour resource id, so this method's ints are ids, unlike
        // createSelectorDrawable, which takes colour values.
        normal.setColor(context.getResources().getColor(normalColorResource));

        pressed.setShape(GradientDrawable.RECTANGLE);
        pressed.setCornerRadius(DensityUtils.dpToPx(context, dpRadius));
        pressed.setColor(context.getResources().getColor(pressedColorResource));

        drawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, pressed);
        drawable.addState(new int[] { android.R.attr.focusable }, normal);
        drawable.addState(new int[] { }, normal);

        return drawable;
    }
}
