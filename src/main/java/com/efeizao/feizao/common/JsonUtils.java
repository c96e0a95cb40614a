/*
 * Static Gson helpers that read JSON text into an instance of a class and write any object back to
 * JSON, all through one shared Gson instance.
 */
package com.efeizao.feizao.common;

import com.google.gson.Gson;

/**
 * JSON to and from objects with Gson.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
