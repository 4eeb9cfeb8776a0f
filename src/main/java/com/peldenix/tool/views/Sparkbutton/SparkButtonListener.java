package com.peldenix.tool.views.Sparkbutton;

/**
 * SparkEventListener that can be told which list item its button belongs to.
 */
public abstract class SparkButtonListener implements SparkEventListener {

    /**
     * Sets the item position later events are about; nothing is kept here.
     */
    public void setItemPosition(int position) {
    }

    /**
     * Makes position the item the next events are about.
     */
    @Override
    public void onLikeClick(int position) {
        setItemPosition(position);
    }
}
