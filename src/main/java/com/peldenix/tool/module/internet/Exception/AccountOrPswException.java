/*
 * Unchecked API error that GsonResponseBodyConverter throws for code -1, with the server's error
 * text as its message.
 */
package com.peldenix.tool.module.internet.Exception;

/**
 * Description: 账号密码
 */
public class AccountOrPswException extends XueBanAPIException {


    public AccountOrPswException() {
        super();
    }

    /**
     * constructor
     *
     * @param errorMessage string
     */
    public AccountOrPswException(String errorMessage) {
        super(errorMessage);
    }
}
