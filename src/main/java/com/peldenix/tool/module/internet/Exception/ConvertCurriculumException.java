package com.peldenix.tool.module.internet.Exception;

/**
 * Description: 课表转换失败
 */
public class ConvertCurriculumException extends XueBanAPIException {

}
