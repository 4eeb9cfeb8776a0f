package com.peldenix.tool.module.internet.Model.Official;

import com.peldenix.tool.module.internet.json.JsonUtil;

/**
 * A collect or delete of a news item. Only a non-null reply counts.
 */
public class OfficialCollect {

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
