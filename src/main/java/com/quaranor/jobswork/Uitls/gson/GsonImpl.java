/*
 * Wraps one shared Gson in an eagerly created singleton, so every caller converts objects to and
 * from JSON with the same settings.
 */
package com.quaranor.jobswork.Uitls.gson;

import com.google.gson.Gson;

// Gson 封装：json 与实体类互转
public class GsonImpl {

    private static final GsonImpl instance = new GsonImpl();
    private final Gson gson = new Gson();

    public static GsonImpl get() {
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T toObject(String json, Class<T> claxx) {
        return gson.fromJson(json, claxx);
    }
}
