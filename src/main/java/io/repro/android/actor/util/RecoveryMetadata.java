/*
 * Holds the server clock offset and the compression flag stored beside a recovered session. It
 * encodes them to versioned JSON and decodes them back. Decoding reads each field only when the
 * stored version is at least the version that introduced it, so older files still load with
 * defaults for newer fields.
 */
package io.repro.android.actor.util;

import io.repro.android.ReproException;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoveryMetadata {

    private long serverClockOffset;
    private boolean shouldCompressRecoveredChunk;

    /**
     * Written into every encoded object. The decoder gates field 1000 and field 1001 on this
     * number, so a new field needs a higher value and a matching version check.
     */
    private static final int ENCODE_VERSION = 1001;

    public RecoveryMetadata() {
        this.shouldCompressRecoveredChunk = false;
        this.serverClockOffset = 0l;
    }

    public JSONObject encodeToJsonObjectForRecoveryArchivation() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("_encode_version", ENCODE_VERSION);
        jsonObject.put("serverClockOffset", serverClockOffset);
        jsonObject.put("shouldCompressRecoveredChunk", shouldCompressRecoveredChunk);
        return jsonObject;
    }

    public long getServerClockOffset() {
        return serverClockOffset;
    }

    public void setServerClockOffset(long serverClockOffset) {
        this.serverClockOffset = serverClockOffset;
    }

    public void setShouldUseCompression(boolean shouldCompressRecoveredChunk) {
        this.shouldCompressRecoveredChunk = shouldCompressRecoveredChunk;
    }

    public boolean shouldCompressRecoveredChunk() {
        return shouldCompressRecoveredChunk;
    }

    @Override
    public String toString() {
        // Prints the offset in seconds. For example, 1500 ms prints as 1.500.
        return String.format(Locale.US, "RecoveryMetadata: offset: %.3f, compression: %b",
                serverClockOffset * 0.001f, shouldCompressRecoveredChunk);
    }

    /**
     * Defaults are set before parsing, so fields that an older version lacks keep 0 and false.
     */
    public RecoveryMetadata(JSONObject jsonObject) throws ReproException {
        this.serverClockOffset = 0l;
        this.shouldCompressRecoveredChunk = false;
        try {
            int encodeVersion = jsonObject.getInt("_encode_version");
            // Versions below 1000 are rejected. For example, a file with version 1000 loads only
            // serverClockOffset, and compression stays false.
            if (encodeVersion < 1000) {
                // versions are recognized starting from 1000
                throw new ReproException(String.format(Locale.US, "Can't recover recovery metadata from disk JSON. Unsupported " +
                        "metadata file format version: %d", encodeVersion));
            }

            // 1000
            if (encodeVersion >= 1000) {
                this.serverClockOffset = jsonObject.getLong("serverClockOffset");
            }
            // 1001
            if (encodeVersion >= 1001) {
                this.shouldCompressRecoveredChunk = jsonObject.getBoolean("shouldCompressRecoveredChunk");
            }

        } catch (JSONException e) {
            // Any missing or mistyped key is turned into ReproException, so callers handle a
            // single exception type.
            throw new ReproException("Can't recover recovery metadata from disk JSON. JSON read failed. "
                    + e.toString());
        }
    }

}
