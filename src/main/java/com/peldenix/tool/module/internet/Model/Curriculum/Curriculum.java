/*
 * Pairs a term string with its Course list; toString emits both as JSON through Gson.
 */
package com.peldenix.tool.module.internet.Model.Curriculum;

import com.google.gson.Gson;

import java.util.List;

public class Curriculum {
    public List<Course > curriculum;
    public String term;

    public Curriculum() {
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
