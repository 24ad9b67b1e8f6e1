/*
 * Static checks for null or emptiness, plus a bean-to-map conversion through fastjson.
 */
package com.elsazo.mxsa.base.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ObjectUtils {
    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Null, an empty text, collection or map count as empty.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        // Other types, including numbers and arrays, are never empty, not even an empty array.
        return false;
    }

    /**
     * The bean's properties as a mutable map, as fastjson reads them.
     */
    public static Map<String, Object> toMap(Object object) {
        // JSON.toJSON gives a JSONObject for a bean or a map, and null for null.
        JSONObject json = (JSONObject) JSON.toJSON(object);
        // Copied into a new HashMap, so changes to the result do not reach the JSONObject. Null
        // input gives an empty map.
        return json == null ? new HashMap<>() : new HashMap<>(json);
    }
}
