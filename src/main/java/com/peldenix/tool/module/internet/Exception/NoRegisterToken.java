/*
 * API error that GsonResponseBodyConverter throws for code -7 with the error text.
 */
package com.peldenix.tool.module.internet.Exception;

public class NoRegisterToken extends XueBanAPIException{
    public NoRegisterToken() {
        super();
    }

    public NoRegisterToken(String message) {
        super(message);
    }
}
