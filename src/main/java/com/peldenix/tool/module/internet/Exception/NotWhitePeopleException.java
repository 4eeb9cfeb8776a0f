/*
 * API error that GsonResponseBodyConverter throws for code -6, carrying the server's error text.
 */
package com.peldenix.tool.module.internet.Exception;

public class NotWhitePeopleException extends XueBanAPIException {
    public NotWhitePeopleException() {
        super();
    }

    public NotWhitePeopleException(String message) {
        super(message);
    }
}
