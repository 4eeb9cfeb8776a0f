/*
 * Single-method callback that receives an EditText when onRightClick fires.
 */
package com.peldenix.tool.views.View;

import android.widget.EditText;

public interface RightClickListener
{
    void onRightClick(EditText editText);
}
