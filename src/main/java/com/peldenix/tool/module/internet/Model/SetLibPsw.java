/*
 * Declares no fields, so its Gson-based toString always yields an empty JSON object.
 */
package com.peldenix.tool.module.internet.Model;

import com.google.gson.Gson;

public class SetLibPsw {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
