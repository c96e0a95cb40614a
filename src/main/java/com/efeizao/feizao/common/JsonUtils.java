package com.efeizao.feizao.common;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * JSON to and from objects with Gson.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    /** Null for null or empty text. */
    public static <T> T fromJson(String json, Class<T> cls) {
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
