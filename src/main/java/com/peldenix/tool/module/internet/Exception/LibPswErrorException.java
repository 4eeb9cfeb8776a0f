/*
 * API error that GsonResponseBodyConverter throws for code -4, with the server's error text.
 */
package com.peldenix.tool.module.internet.Exception;

/**
 * Description: 你的图书馆密码输错也
 */
public class LibPswErrorException extends XueBanAPIException {
    public LibPswErrorException() {
        super();
    }

    public LibPswErrorException(String message) {
        super(message);
    }
}
