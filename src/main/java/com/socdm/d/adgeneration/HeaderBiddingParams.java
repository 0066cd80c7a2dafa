/*
 * Collects header bidding key/value parameters in a concurrent map, ignoring empty keys and null
 * values; copyParams hands out a separate snapshot.
 */
package com.socdm.d.adgeneration;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Header bidding parameters
 */
final class HeaderBiddingParams {
    private final ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();


    final void clear() {
        params.clear();
    }

    final ConcurrentHashMap<String, String> copyParams() {
        // A new map, so edits to the copy never reach the stored parameters.
        return new ConcurrentHashMap<>(params);
    }

    @Override
    public String toString() {
        return this.params.toString();
    }

    final void addParam(String key, String val) {
        if (TextUtils.isEmpty(key) || val == null) {
            return;
        }

        this.params.put(key, val);
    }
}
