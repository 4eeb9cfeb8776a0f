package com.peldenix.tool.module.internet.Model.Forum;

import com.google.gson.Gson;

/**
 * A like or unlike of a post. Has no fields; only a non-null reply counts.
 */
public class Like {
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
