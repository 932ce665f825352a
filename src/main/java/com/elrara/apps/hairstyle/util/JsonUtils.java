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
        Object value = get(json, key);
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return "";
    }

    /**
     * A number (cut to an int) or a numeric string such as "1" or "2.0"; anything else gives 0.
     */
    public static int getInt(JSONObject json, String key) {
        Object value = get(json, key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                try {
                    return (int) Double.parseDouble(text);
                } catch (NumberFormatException e2) {
                    return 0;
                }
            }
        }
        return 0;
    }

    private static Object get(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        return json.opt(key);
    }
}
