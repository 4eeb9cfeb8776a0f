/*
 * Base of the API errors. Extending RuntimeException keeps them unchecked, so converters and
 * callers can throw them without throws clauses. Each constructor forwards to its RuntimeException
 * counterpart.
 */
package com.peldenix.tool.module.internet.Exception;

/**
 * Description: 调用API产生的异常
 */
public class XueBanAPIException extends RuntimeException {

    public XueBanAPIException() {
        super();
    }

    /**
     * constructor
     *
     * @param errorMessage string
     */
    public XueBanAPIException(String errorMessage) {
        super(errorMessage);
    }

    public XueBanAPIException(String message, Throwable cause) {
        super(message, cause);
    }

    public XueBanAPIException(Throwable cause) {
        super(cause);
    }
}
