package com.peldenix.tool.views.Sparkbutton;

/**
 * Told when a SparkButton is toggled by a tap.
 */
public interface SparkEventListener {

    /**
     * @param buttonState the checked state after the tap
     */
    void onEvent(SparkButton button, boolean buttonState);

    /**
     * A tap on the like button of the list item at position.
     */
    void onLikeClick(int position);
}
