/*
 * API error that GsonResponseBodyConverter throws for code -12 with the error text.
 */
package com.peldenix.tool.module.internet.Exception;

public class SendMessageTooFast extends XueBanAPIException {
    public SendMessageTooFast() {
        super();
    }

    public SendMessageTooFast(String message) {
        super(message);
    }
}
