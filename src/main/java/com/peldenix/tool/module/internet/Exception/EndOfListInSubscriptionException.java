/*
 * API error that GsonResponseBodyConverter throws for code -8, carrying the server's error text.
 */
package com.peldenix.tool.module.internet.Exception;

public class EndOfListInSubscriptionException extends XueBanAPIException {
    public EndOfListInSubscriptionException() {
        super();
    }

    public EndOfListInSubscriptionException(String message) {
        super(message);
    }
}
