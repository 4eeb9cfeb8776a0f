/*
 * Unchecked API error that GsonResponseBodyConverter throws for code -11 with the server's error
 * text; all four constructors forward to XueBanAPIException.
 */
package com.peldenix.tool.module.internet.Exception;

public class BusyWhenTheUserIsNewException extends XueBanAPIException {
    public BusyWhenTheUserIsNewException() {
        super();
    }

    public BusyWhenTheUserIsNewException(String message) {
        super(message);
    }

    public BusyWhenTheUserIsNewException(String message, Throwable cause) {
        super(message, cause);
    }

    public BusyWhenTheUserIsNewException(Throwable cause) {
        super(cause);
    }
}
