/*
 * An ImageView that keeps a checked flag and shows one of two drawables for it. Its own click
 * listener flips the flag through setChecked, then reports the new state to eventListener if one
 * is set; calling setChecked directly changes only the flag and the image.
 */
package com.peldenix.tool.views.Sparkbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.peldenix.tool.R;

/**
 * Like button: a tap toggles it between the active and the inactive image and tells the listener.
 */
public class SparkButton extends ImageView {

    private boolean checked;
    private SparkEventListener eventListener;

    public SparkButton(Context context) {
        super(context);
        init();
    }

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setImageResource(R.drawable.spark_button_inactive);
        // A view holds one click listener, so a later setOnClickListener from outside would
        // replace this toggle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
                if (eventListener != null) {
                    // checked is read after setChecked, so the listener gets the new state.
                    eventListener.onEvent(SparkButton.this, checked);
                }
            }
        });
    }

    /**
     * Shows the state without telling the listener.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? R.drawable.spark_button_active : R.drawable.spark_button_inactive);
    }

    public void setEventListener(SparkEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public boolean hasEventListener() {
        return eventListener != null;
    }
}
