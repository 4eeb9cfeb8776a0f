package com.peldenix.tool.utils.backpress;

/**
 * A fragment that handles the back key itself.
 */
public interface BackPressHandler {

    /**
     * @return true when the back press was handled
     */
    boolean logout();
}
