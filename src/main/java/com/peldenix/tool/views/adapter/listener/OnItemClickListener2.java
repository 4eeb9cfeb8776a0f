package com.peldenix.tool.views.adapter.listener;

/**
 * Same as OnItemClickListener: a SimpleClickListener for taps.
 */
public abstract class OnItemClickListener2 extends SimpleClickListener {
}
