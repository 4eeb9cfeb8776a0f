/*
 * Converts between JSON text and objects through one shared Gson instance. Both parse methods
 * catch any failure, log it under the tag GsonUtil together with the input text, and return null,
 * so callers must check the result for null.
 */
package com.peldenix.tool.module.internet.json;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        T t = null;
        try {
            t = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            Log.i("GsonUtil",
                    "解析json数据时出现异常\n" +
                            "json = " + json, e);
        }

        return t;
    }

    /**
     * Takes a Type so that generic targets, such as a parameterised list, keep their element type.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        T t = null;
        try {
            t = gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            Log.i("GsonUtil",
                    "解析json数据时出现异常\n" +
                            "json = " + json, e);
        }

        return t;
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

}
