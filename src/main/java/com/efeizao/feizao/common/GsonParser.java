package com.efeizao.feizao.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Parses JSON with Gson into a class, a full generic type, or a generic class with its type
 * arguments (e.g. ResultBean with OnLoginBean gives ResultBean&lt;OnLoginBean&gt;).
 */
public class GsonParser {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<?> rawClass, Class<?>... typeArguments) {
        return gson.fromJson(json, TypeToken.getParameterized(rawClass, typeArguments).getType());
    }
}
