/*
 * API error that GsonResponseBodyConverter throws for code -10 with the server's error text; the
 * other constructors also accept a cause, and all of them forward to XueBanAPIException.
 */
package com.peldenix.tool.module.internet.Exception;

/**
 * Description: 查询功能五秒内不允许超过五次
 */
public class SearchFiveTimeInFiveSecondsException extends XueBanAPIException {
    public SearchFiveTimeInFiveSecondsException() {
        super();
    }

    public SearchFiveTimeInFiveSecondsException(String message) {
        super(message);
    }

    public SearchFiveTimeInFiveSecondsException(String message, Throwable cause) {
        super(message, cause);
    }

    public SearchFiveTimeInFiveSecondsException(Throwable cause) {
        super(cause);
    }
}
