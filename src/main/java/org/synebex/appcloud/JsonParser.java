/*
 * Wraps one Gson instance for converting to and from JSON text. The Type overload reads generic
 * types, such as those a JsonTypeToken subclass gives.
 */
package org.synebex.appcloud;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** The app cloud's JSON, over Gson. */
public class JsonParser {
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
