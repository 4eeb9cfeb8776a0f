/*
 * Wraps a single OfficialCollectionBean in the field official. toString passes the whole wrapper
 * to JsonUtil.toJson.
 */
package com.peldenix.tool.module.internet.Model.Official;

import com.peldenix.tool.module.internet.json.JsonUtil;

/**
 * A single official account under the "official" key.
 */
public class OfficialInfo {

    private Official.OfficialCollectionBean official;

    public Official.OfficialCollectionBean getOfficial() {
        return official;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
