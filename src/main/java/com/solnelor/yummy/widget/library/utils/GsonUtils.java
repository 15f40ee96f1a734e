/*
 * Lazily created singleton around one shared Gson; getInstance is synchronized, so concurrent
 * first calls still create just one.
 */
package com.solnelor.yummy.widget.library.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {

    private static GsonUtils instance;
    private final Gson gson = new Gson();

    public static synchronized GsonUtils getInstance() {
        if (instance == null) {
            instance = new GsonUtils();
        }
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null for empty or malformed JSON.
     */
    public <T> T getClassBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
