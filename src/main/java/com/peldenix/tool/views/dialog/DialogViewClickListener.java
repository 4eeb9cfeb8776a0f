package com.peldenix.tool.views.dialog;

import android.view.View;

/**
 * BottomDialog 头部中带 id 的视图被点击。
 */
public interface DialogViewClickListener {

    void onViewClick(BottomDialog dialog, View v);
}
