/*
 * Serializable so it can pass through Java object streams; both flags are plain ints, and toString
 * emits all four fields as JSON.
 */
package com.peldenix.tool.module.internet.Model;

import com.google.gson.Gson;

import java.io.Serializable;

public class Update implements Serializable{

    public String updateUrl; // 下载链接
    public String logInfo;  // 提示消息
    public int isUpdate;    // 是否需要更新
    public int isConstraint; // 是否要强制更新

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
