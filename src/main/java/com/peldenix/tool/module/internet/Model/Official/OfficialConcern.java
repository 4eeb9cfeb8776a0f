package com.peldenix.tool.module.internet.Model.Official;

import com.peldenix.tool.module.internet.json.JsonUtil;

/**
 * A follow toggle. Only a non-null reply counts.
 */
public class OfficialConcern {

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
