/*
 * An edit box whose right compound drawable acts as a button. An ACTION_UP that lands horizontally
 * between the drawable's left edge and the view's right edge, at any height, goes to rightListener
 * and is consumed. All other touches keep normal editing behaviour, and so does every touch when
 * no listener or no right drawable is set.
 */
package com.peldenix.tool.views.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Search box whose right-hand drawable (android:drawableRight) is a button: a tap on it goes to
 * the listener set with setRightListener.
 */
public class SearchView extends MaterialEditText
{

    protected RightClickListener rightListener = null;


    public SearchView(Context context)
    {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setRightListener(RightClickListener listener)
    {
        this.rightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // getCompoundDrawables returns left, top, right, bottom in that order, so index 2 is the
        // right drawable.
        Drawable right = getCompoundDrawables()[2];
        if (rightListener != null && right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width())
        {
            rightListener.onRightClick(this);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
