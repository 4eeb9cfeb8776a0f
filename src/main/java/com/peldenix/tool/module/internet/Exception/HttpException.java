/*
 * Unchecked XueBanAPIException subclass with an optional message; it is not Retrofit's class of
 * the same name.
 */
package com.peldenix.tool.module.internet.Exception;

public class HttpException extends XueBanAPIException {

    public HttpException() {
        super();
    }

    public HttpException(String message) {
        super(message);
    }
}
