package com.weldemex.kuozhi.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands data too large (or not parcelable) for a bundle from one screen to the next, by key.
 */
public class LargeIntentDataHolder {
    private static final Map<String, Object> DATA = new HashMap<>();

    public static void put(String key, Object value) {
        DATA.put(key, value);
    }

    public static Object get(String key) {
        return DATA.get(key);
    }
}
