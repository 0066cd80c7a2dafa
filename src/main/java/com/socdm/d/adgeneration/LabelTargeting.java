/*
 * Accumulates targeting labels per key in a concurrent map, joining repeated labels for one key
 * with commas; toPrefixedMap and getLabels return new maps rather than the stored one.
 */
package com.socdm.d.adgeneration;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LabelTargeting {
    private final ConcurrentHashMap<String, String> labels = new ConcurrentHashMap<>();

    final void addLabel(String key, String label) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(label)) {
            return;
        }

        // Adding "a" then "b" under key "k" stores "a,b".
        if (this.labels.containsKey(key)) {
            this.labels.put(key, this.labels.get(key) + "," + label);
        } else {
            this.labels.put(key, label);
        }
    }

    final ConcurrentHashMap<String, String> toPrefixedMap() {
        ConcurrentHashMap<String, String> prefixedLabels = new ConcurrentHashMap<>();
        for (Map.Entry<String, String> entry : this.labels.entrySet()) {
            // Keys lacking the "label_" prefix gain it, so "x" becomes "label_x" while "label_x"
            // stays as is.
            prefixedLabels.put(
                    entry.getKey().startsWith("label_") ? entry.getKey() : ("label_" + entry.getKey()),
                    entry.getValue()
            );
        }
        return prefixedLabels;
    }

    @Override
    public String toString() {
        return this.labels.toString();
    }

    /**
     * Removes the whole comma-joined entry for the key; empty or null keys are ignored.
     */
    final void removeLabel(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        this.labels.remove(key);
    }

    final ConcurrentHashMap<String, String> getLabels() {
        return new ConcurrentHashMap<>(labels);
    }
}
