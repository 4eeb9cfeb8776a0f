/*
 * Holds one LoginToken string; toString writes it as JSON via Gson.
 */
package com.peldenix.tool.module.internet.Model;

import com.google.gson.Gson;

public class LoginToken {

    public String LoginToken;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
