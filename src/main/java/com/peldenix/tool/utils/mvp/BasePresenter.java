package com.peldenix.tool.utils.mvp;

/**
 * Presenter side of a screen's contract. The view calls these hooks from its own lifecycle; each
 * does nothing unless the presenter overrides it.
 */
public interface BasePresenter {

    default void start() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onAttach() {
    }
}
