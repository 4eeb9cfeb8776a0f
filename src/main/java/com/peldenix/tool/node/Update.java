/*
 * Serializable set of public update fields; toString gives its JSON form through a new Gson, for
 * example {"versionCode":2,"isConstraint":0,"isUpdate":1} when both strings are null.
 */
package com.peldenix.tool.node;

import com.google.gson.Gson;

import java.io.Serializable;

public class Update implements Serializable {
    public String updateUrl;
    public int versionCode;
    public int isConstraint;
    public int isUpdate;
    public String logInfo;
    @Override
    public String toString() {
        /** 需要返回一个json格式的转换字符串 */
        return new Gson().toJson(this);
    }
}
