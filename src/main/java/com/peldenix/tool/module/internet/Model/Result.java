/*
 * Generic envelope where status, code and error accompany a value of type T in msg; toString
 * delegates to JsonUtil.
 */
package com.peldenix.tool.module.internet.Model;

import com.peldenix.tool.module.internet.json.JsonUtil;

/**
 * 返回值格式模板
 *
 */
public class Result<T> {
    public int status;
    public int code;
    public String error;
    public T msg;

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
