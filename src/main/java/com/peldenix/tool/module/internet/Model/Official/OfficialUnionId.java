package com.peldenix.tool.module.internet.Model.Official;

import com.peldenix.tool.module.internet.json.JsonUtil;

/**
 * The id that stands for the student on one official account's web pages.
 */
public class OfficialUnionId {

    private String unionId;

    public String getUnionId() {
        return unionId;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
