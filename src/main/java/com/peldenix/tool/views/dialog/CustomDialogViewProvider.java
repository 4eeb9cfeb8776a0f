/*
 * Holds one View, fixed at construction, that BottomDialog.build() adds below its header.
 */
package com.peldenix.tool.views.dialog;

import android.view.View;

/**
 * 提供 BottomDialog 的内容视图。
 */
public class CustomDialogViewProvider {

    private final View view;

    public CustomDialogViewProvider(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
