package com.lansara.core.utils;

import org.json.JSONObject;

public class JSONUtils {

    /**
     * The string at key, or defaultValue when json has no such key.
     */
    public static String getString(JSONObject json, String key, String defaultValue) {
        return json.optString(key, defaultValue);
    }
}
