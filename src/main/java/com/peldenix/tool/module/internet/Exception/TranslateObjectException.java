package com.peldenix.tool.module.internet.Exception;

/**
 * Description: 解析返回Json的过程中出现错误
 */
public class TranslateObjectException extends XueBanAPIException {
}
