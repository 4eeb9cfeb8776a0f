/*
 * Abstract AnimationSet; super(false) lets each child animation keep its own interpolator, and
 * Direction names hide or show.
 */
package com.peldenix.tool.module.Anim;

import android.view.animation.AnimationSet;

public abstract class ZoomAnimation extends AnimationSet {
    protected ZoomAnimation() {
        super(false);
    }

    public enum Direction {
        HIDE, SHOW
    }
}
