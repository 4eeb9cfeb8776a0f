package com.peldenix.tool.views.View;

import android.content.Context;

import com.peldenix.tool.views.MaterialEditText.MaterialEditText;

public class RightListenerEditText extends MaterialEditText
{

    /**
     * Null until setRightListener is called; subclasses read it directly.
     */
    protected RightClickListener rightListener = null;


    public RightListenerEditText(Context context)
    {
        super(context);
    }

    public void setRightListener(RightClickListener listener)
    {
        this.rightListener = listener;
    }
}
