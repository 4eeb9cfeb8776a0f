package com.peldenix.tool.views.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the login screen: a vertical LinearLayout whose layout passes the screen watches to
 * tell when the soft keyboard opens.
 */
public class LoginLayout extends LinearLayout {

    public LoginLayout(Context context) {
        this(context, null);
    }

    public LoginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
