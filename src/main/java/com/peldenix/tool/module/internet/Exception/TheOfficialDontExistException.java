/*
 * API error that GsonResponseBodyConverter throws for code -9 with the server's error text; the
 * constructors that take a cause forward to XueBanAPIException like the rest.
 */
package com.peldenix.tool.module.internet.Exception;

/**
 * Description:这个官方帐号不存在
 */

public class TheOfficialDontExistException extends XueBanAPIException{
    public TheOfficialDontExistException() {
        super();
    }

    public TheOfficialDontExistException(String message) {
        super(message);
    }

    public TheOfficialDontExistException(String message, Throwable cause) {
        super(message, cause);
    }

    public TheOfficialDontExistException(Throwable cause) {
        super(cause);
    }
}
