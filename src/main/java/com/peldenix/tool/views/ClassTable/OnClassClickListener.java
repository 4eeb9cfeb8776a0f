/*
 * Receives the tapped view together with the timetable cell it shows.
 */
package com.peldenix.tool.views.ClassTable;

import android.view.View;

/**
 * 点击课表中的课程格子。
 */
public interface OnClassClickListener {

    void onClick(View view, ClassTableCell classTableCell);
}
