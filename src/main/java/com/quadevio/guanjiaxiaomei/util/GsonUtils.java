/*
 * Serializes and parses JSON through one shared Gson instance. The Type overload handles generic
 * targets such as a list of a given element type.
 */
package com.quadevio.guanjiaxiaomei.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson帮助类
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T parse(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T parse(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
