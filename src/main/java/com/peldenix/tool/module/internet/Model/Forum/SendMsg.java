/*
 * Has no fields, so the Gson-based toString always yields the empty JSON object {}.
 */
package com.peldenix.tool.module.internet.Model.Forum;

import com.google.gson.Gson;

public class SendMsg {
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
