/*
 * Unchecked API error with an optional message; GsonResponseBodyConverter throws nothing for the
 * -2 token code.
 */
package com.peldenix.tool.module.internet.Exception;

/**
 * Description: Token无效
 */
public class TokenInvalidException extends XueBanAPIException {


    public TokenInvalidException() {
        super();
    }

    /**
     * constructor
     *
     * @param errorMessage string
     */
    public TokenInvalidException(String errorMessage) {
        super(errorMessage);
    }
}
