package com.elrara.apps.hairstyle.util;

import org.json.JSONObject;

/**
 * Lenient reads of reply fields: a missing key or a value of the wrong type gives "" or 0
 * instead of an exception.
 */
public class JsonUtils {

    private JsonUtils() {
    }

    /**
     * A string as is, a number or boolean as its text; missing, null, an object or an array
     * gives "".
     */
    public static String getString(JSONObject json, String key) {
        // opt() gives null for a missing key and JSONObject.NULL for a JSON null; neither matches
        // below, so both give the defaults.
        Object value = json.opt(key);
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return "";
    }

    /**
     * A number (cut to an int); anything else gives 0.
     */
    public static int getInt(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value instanceof Number) {
            // A double is cut toward zero: 3.9 gives 3.
            return ((Number) value).intValue();
        }
        return 0;
    }
}
