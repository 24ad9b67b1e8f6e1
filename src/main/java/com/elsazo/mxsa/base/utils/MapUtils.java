/*
 * Removes at most one matching key from a map by scanning its key set with an iterator.
 */
package com.elsazo.mxsa.base.utils;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class MapUtils {

    public static <T> boolean removeKey(Map<String, T> map, String key) {
        Iterator<String> iterator = map.keySet().iterator();
        try {
            while (iterator.hasNext()) {
                String next = iterator.next();
                // Objects.equals lets a null key match a null entry.
                if (Objects.equals(key, next)) {
                    iterator.remove();
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
