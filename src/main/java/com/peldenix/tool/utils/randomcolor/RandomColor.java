/*
 * Produces random opaque colours by drawing hue, saturation and brightness separately and
 * converting them through HSV.
 */
package com.peldenix.tool.utils.randomcolor;

import android.graphics.Color;

import java.util.Random;

/**
 * 随机生成一种饱和、明亮的颜色。
 */
public class RandomColor {

    private final Random random = new Random();

    /**
     * Any hue, saturation 0.45 to 0.85, brightness 0.75 to 0.95.
     */
    public int randomColor() {
        float hue = random.nextFloat() * 360f;
        float saturation = 0.45f + random.nextFloat() * 0.4f;
        float brightness = 0.75f + random.nextFloat() * 0.2f;
        // Example: draws of 0.5, 0.5 and 0.5 give hue 180, saturation 0.65 and brightness 0.85.
        return Color.HSVToColor(new float[]{hue, saturation, brightness});
    }
}
