/*
 * Inflates the shared empty-state layout and fills in its image background and its text from the
 * given resource ids.
 */
package com.peldenix.tool.views.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldenix.tool.R;

/**
 *
 * 空控件工厂类
 */
public class EmptyViewFactory
{
    public static View createEmptyView(Context context, ViewGroup root, int image, int text)
    {
        // With attachToRoot false the view is not attached, so the caller must add it; the params
        // set below replace any taken from root.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.all_empty, root, false);
        emptyView.findViewById(R.id.image).setBackgroundResource(image);
        ((TextView) emptyView.findViewById(R.id.text)).setText(text);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return emptyView;
    }
}
