package com.peldenix.tool.module.internet.Exception;

/**
 * Description: Token不存在
 */
public class TokenNotExistException extends XueBanAPIException {


    /**
     * constructor
     *
     * @param errorMessage string
     */
    public TokenNotExistException(String errorMessage) {
        super(errorMessage);
    }
}
