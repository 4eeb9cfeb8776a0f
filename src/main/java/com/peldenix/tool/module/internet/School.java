/*
 * Schools a session can name; inner holds the code that UserSession hands to requests.
 */
package com.peldenix.tool.module.internet;

public enum School {
    DLUT("DLUT"),
    OTHERS("OTHERS");

    public String inner;

    School(String str) {
        this.inner = str;
    }
}
