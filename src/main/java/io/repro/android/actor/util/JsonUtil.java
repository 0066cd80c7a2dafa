/*
 * Converts org.json values into plain Java maps and lists, and reads and writes JSON objects as
 * files. fromJson, toMap and toList call each other recursively. Nested objects become HashMaps,
 * nested arrays become ArrayLists, JSONObject.NULL becomes null, and other values are returned
 * unchanged.
 */
package io.repro.android.actor.util;

import io.repro.android.ReproException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    private static Object fromJson(Object json) throws JSONException {
        if (json == JSONObject.NULL) {
            return null;
        } else if (json instanceof JSONObject) {
            return toMap((JSONObject) json);
        } else if (json instanceof JSONArray) {
            return toList((JSONArray) json);
        } else {
            return json;
        }
    }

    public static boolean isEmptyObject(final JSONObject jsonObject) {
        // org.json returns null from names() when the object has no keys.
        return jsonObject.names() == null;
    }

    public static JSONObject readJsonObjectFromFile(
            final java.io.File file) throws ReproException {
        try {
            //read file
            final Scanner scanner = new java.util.Scanner(file, "UTF-8").useDelimiter("\\A");
            final StringBuffer contents = new StringBuffer();
            while(scanner.hasNext()) {
                contents.append(scanner.next());
            }
            scanner.close();

            final JSONObject jsonObject = new JSONObject(contents.toString());
            // A file holding only "{}" is treated as a failure, not as an empty configuration.
            if (jsonObject.length() == 0) {
                throw new ReproException("Loaded JSONObject was empty for file: "
                        + file.toString());
            }
            return jsonObject;
        } catch (FileNotFoundException exception) {
            throw new ReproException("Failed to load JSON, file not found: ", exception);
        } catch (JSONException exception) {
            throw new ReproException("Failed create JSON from file: " + file.toString(), exception);
        }
    }

    public static List<Object> toList(final JSONArray array) throws JSONException {
        // Null and empty arrays both give null rather than an empty list. So a nested [] inside a
        // map becomes a null entry.
        if (array == null || array.length() == 0) { return null; }

        List<Object> list = new ArrayList<>();
        for(int i = 0; i < array.length(); i++) {
            list.add(fromJson(array.get(i)));
        }
        return list;
    }

    public static Map<String, Object> toMap(final JSONObject jsonObject)
            throws JSONException {
        // An object with no keys gives null as well, so callers must check for null and cannot
        // tell an empty object from a missing one.
        if (jsonObject == null || isEmptyObject(jsonObject)) {
            return null;
        }

        final Map<String, Object> map = new HashMap<>();
        final Iterator<String> keys = jsonObject.keys();
        while(keys.hasNext()) {
            final String key = keys.next();
            map.put(key, fromJson(jsonObject.get(key)));
        }
        return map;
    }

    public static void writeJsonObjectToFile(final JSONObject jsonObject,
                                             final File file) throws IOException {
        // FileWriter replaces any existing contents of the file.
        final Writer fileWriter = new FileWriter(file);
        fileWriter.write(jsonObject.toString());
        fileWriter.close();
    }
}
