/*
 * Wraps a list of term strings under oldTerms; unlike most models here, toString goes through
 * JsonUtil.toJson instead of a new Gson.
 */
package com.peldenix.tool.module.internet.Model;

import com.peldenix.tool.module.internet.json.JsonUtil;

import java.util.List;

public class GetOldTerms {

    private List<String> oldTerms;

    public List<String> getOldTerms() {
        return oldTerms;
    }

    public void setOldTerms(List<String> oldTerms) {
        this.oldTerms = oldTerms;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
