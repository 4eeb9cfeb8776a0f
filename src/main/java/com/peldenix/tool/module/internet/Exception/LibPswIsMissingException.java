/*
 * API error that GsonResponseBodyConverter throws for code -3, carrying the server's error text as
 * its message.
 */
package com.peldenix.tool.module.internet.Exception;

/**
 * Description: 你的图书馆密码都没填
 */
public class LibPswIsMissingException extends XueBanAPIException {
    public LibPswIsMissingException() {
        super();
    }

    public LibPswIsMissingException(String message) {
        super(message);
    }
}
