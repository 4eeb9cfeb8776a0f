package com.peldenix.tool.views.adapter.listener;

/**
 * A SimpleClickListener for taps; override onItemClick, and onItemLongClick if long presses
 * matter too.
 */
public abstract class OnItemClickListener extends SimpleClickListener {
}
