/*
 * Two small helpers for maps with string keys: a null-safe equality check on one entry, and a
 * one-line printout for logs.
 */
package io.repro.android.actor.util;

import java.util.Iterator;
import java.util.Map;

public class MiscUtil {

    public static boolean containsValueWhichIsEqualTo(Map<String, Object> map, String key, Object value) {
        Object obj = map.get(key);
        // A missing key and a key mapped to null both return false, even when value is null.
        if (obj == null) { return false; }
        return obj.equals(value);
    }

    /**
     * Example: a map with a→1 and b→null prints as "{ a='1', b=NULL }", with entry order following
     * the map's iterator. An empty map prints as "{  }".
     */
    public static String mapPrettyPrintSingleLine(Map<String, Object> map) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append('{').append(' ');

        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            stringBuilder.append(entry.getKey()).append('=');
            if (entry.getValue() == null) {
                stringBuilder.append("NULL");
            } else {
                stringBuilder.append('\'').append(entry.getValue().toString()).append('\'');
            }
            if (iterator.hasNext()) {
                stringBuilder.append(',').append(' ');
            }
        }
        return stringBuilder.append(' ').append('}').toString();
    }
}
