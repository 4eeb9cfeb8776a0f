package com.peldenix.tool.utils.mvp;

import android.content.Context;

/**
 * View side of a screen's contract, holding the presenter of type T.
 */
public interface BaseView<T> {

    /**
     * Does nothing unless overridden, for views that are handed their presenter another way.
     */
    default void setPresenter(T presenter) {
    }

    Context getContext();

    /**
     * Used where the contract swaps the roles and the presenter is handed its view; does nothing
     * otherwise.
     */
    default void attachView(T view) {
    }
}
