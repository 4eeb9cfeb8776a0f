package com.peldenix.tool.views.ClassTable;

import android.view.View;

/**
 * 长按课表中的课程格子。
 */
public interface OnClassLongClickListener {

    /**
     * @param x 按下点在格子中的横坐标
     * @param y 按下点在格子中的纵坐标
     * @param rawX 按下点在屏幕上的横坐标
     * @param rawY 按下点在屏幕上的纵坐标
     */
    boolean onLongClick(View view, ClassTableCell classTableCell, float x, float y, float rawX, float rawY);
}
