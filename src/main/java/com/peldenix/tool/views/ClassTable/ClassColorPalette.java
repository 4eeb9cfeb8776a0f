/*
 * Supplies course-cell colours as hex strings from a fixed twelve-entry palette, either cycling by
 * index or picked at random.
 */
package com.peldenix.tool.views.ClassTable;

import java.util.Random;

/**
 * 课程格子的配色。
 */
public class ClassColorPalette {

    private static final String[] COLORS = {
            "#5C9DF2", "#F28C5C", "#53B88A", "#B37FE0", "#E86A8F", "#3FB3C4",
            "#D9A43A", "#7F8FE8", "#6DAE4F", "#E0785A", "#4E9AD0", "#C478B8"
    };

    private static final Random RANDOM = new Random();

    /**
     * 按顺序取色，第 index 门课用第 index 种颜色，超出后循环。
     */
    public static String getColor(int index) {
        // The abs after the modulo keeps negative indexes in range: -1 % 12 is -1, which gives
        // entry 1, and 13 also gives entry 1.
        return COLORS[Math.abs(index % COLORS.length)];
    }

    /**
     * 随机取一种颜色。
     */
    public static String pickColor() {
        return COLORS[RANDOM.nextInt(COLORS.length)];
    }
}
