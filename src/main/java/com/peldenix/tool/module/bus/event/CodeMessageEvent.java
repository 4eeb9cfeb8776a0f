/*
 * Pairs an int code with a message string, both fixed at construction and exposed only through
 * getters.
 */
package com.peldenix.tool.module.bus.event;

public class CodeMessageEvent {
    private int code;
    private String message;

    public CodeMessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
