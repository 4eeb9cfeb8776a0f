/*
 * Unchecked API error with an optional message; both constructors only forward to
 * XueBanAPIException.
 */
package com.peldenix.tool.module.internet.Exception;

/**
 * Description: 获取有效的API前导地址失败
 */
public class NoBaseUrlException extends XueBanAPIException {


    public NoBaseUrlException() {
        super();
    }

    /**
     * constructor
     *
     * @param errorMessage string
     */
    public NoBaseUrlException(String errorMessage) {
        super(errorMessage);
    }
}
