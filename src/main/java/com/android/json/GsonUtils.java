/*
 * Parses JSON strings into a requested class through one shared default Gson instance.
 */
package com.android.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public class GsonUtils {
    public static final Gson GSON = new Gson();

    // These instances are built and then discarded.
    static {
        new JsonParser();
        new GsonBuilder().setPrettyPrinting().create();
    }

    /**
     * Returns GSON.fromJson for the given class, so Gson's parse exceptions reach the caller.
     */
    public static <T> T fromJson(String str, Class<T> cls) {
        return GSON.fromJson(str, cls);
    }
}
