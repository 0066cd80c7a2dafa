/*
 * Returns an identifier for the device in one of three modes chosen by manifest meta-data: the raw
 * ANDROID_ID, an MD5 hex digest of the salted ANDROID_ID, or UUID.get(). The mode is parsed once
 * and cached. The salt is itself an MD5 hex digest of a prefixed raw salt, which comes from
 * meta-data or the package name. Each path that ends with an empty ANDROID_ID or an empty hash
 * falls back to UUID.get().
 */
package io.repro.android;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.BaseBundle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceID {
    public static String get(Application application) {
        Mode.Value deviceIDMode = Mode.get(application);
        Log.v("Device ID mode: " + deviceIDMode);

        switch (deviceIDMode) {
            case ANDROID_ID:
                return getAndroidID();
            case ANDROID_ID_MD5:
                return getMD5AndroidID(application);
            case UUID:
                return UUID.get();
            default:
                // Unreachable with the three current constants; it covers any value the switch
                // doesn't list.
                Assert.assertFailed("Invalid Device ID mode: fallback to UUID");
                return UUID.get();
        }
    }

    private static String getAndroidID() {
        String id = AndroidID.get();
        // An empty ANDROID_ID is replaced by the UUID value rather than returned.
        if (id.isEmpty()) {
            Assert.assertFailed("Failed to get valid ANDROID_ID: fallback to UUID");
            id = UUID.get();
        }
        return id;
    }

    private static String getMD5AndroidID(Application application) {
        String androidID = AndroidID.get();
        if (androidID.isEmpty()) {
            Assert.assertFailed("Failed to get valid ANDROID_ID: fallback to UUID");
            return UUID.get();
        }

        String salt = Salt.get(application);
        // Hashes salt followed by androidID. MD5 gives 16 bytes, so a successful result is 32 hex
        // characters.
        String result = Hash.compute(androidID, salt, "MD5");
        // Hash.compute returns "" when its input is empty or the algorithm is unavailable.
        if (result.isEmpty()) {
            Assert.assertFailed("Failed to compute hashed ANDROID_ID: fallback to UUID");
            result = UUID.get();
        }

        return result;
    }

    static class Mode {
        static final String METADATA_KEY = "io.repro.android.DeviceID.Mode";
        static final String METADATA_KEY_OLD = "io.repro.android.CollectAndroidId";
        private static final Value DEFAULT_VALUE = Value.ANDROID_ID;
        private static final boolean DEFAULT_VALUE_OLD = true;

        // The names are looked up from the meta-data value with valueOf
        enum Value {
            ANDROID_ID,
            ANDROID_ID_MD5,
            UUID;
        }

        private static Value sValue;

        /**
         * The first resolved value is kept for the life of the process, including the default
         * chosen after a parse error.
         */
        static synchronized Value get(Application application) {
            if (sValue != null) {
                return sValue;
            }

            // default value
            sValue = DEFAULT_VALUE;

            try {
                BaseBundle metadata = Utils.getMetaData(application);
                if (metadata == null) {
                    return sValue;
                }

                // If both keys are present, the new key wins and the deprecated key is ignored.
                if (metadata.containsKey(METADATA_KEY)) {
                    // valueOf needs the exact constant name, such as "ANDROID_ID_MD5". A value
                    // like "android_id" throws IllegalArgumentException, and a non-string value
                    // gives null and NullPointerException. Both are caught below.
                    sValue = Value.valueOf(metadata.getString(METADATA_KEY));

                } else if (metadata.containsKey(METADATA_KEY_OLD)) {
                    Log.w("Found deprecated metadata '" + METADATA_KEY_OLD + "' " +
                          "in AndroidManifest.xml: " + "use '" + METADATA_KEY + "' instead.");

                    boolean oldValue = metadata.getBoolean(METADATA_KEY_OLD, DEFAULT_VALUE_OLD);
                    // The deprecated boolean can only choose ANDROID_ID (true) or UUID (false);
                    // MD5 mode is reachable only through the new key.
                    sValue = (oldValue ? Value.ANDROID_ID : Value.UUID);
                }
            } catch (IllegalArgumentException | NullPointerException e) {
                Log.e("Failed to get DeviceID mode: " + "fallback to " + DEFAULT_VALUE, e);
            }

            return sValue;
        }
    }

    public static class Salt {
        static final String METADATA_KEY = "io.repro.android.DeviceID.Salt";
        private static final String RAW_SALT_PREFIX = "repro:";

        static String get(Application application) {
            // The prefix keeps the hash input non-empty even when the raw salt is "", so compute
            // still hashes rather than rejecting the input.
            String rawSalt = RAW_SALT_PREFIX + getRawSalt(application);
            // An empty salt argument hashes the prefixed raw salt alone. The 32-character hex
            // result becomes the salt for ANDROID_ID.
            return Hash.compute(rawSalt, "", "MD5");
        }

        public static String getRawSalt(Application application) {
            BaseBundle metadata = Utils.getMetaData(application);
            if (metadata != null && metadata.containsKey(METADATA_KEY)) {
                String salt = metadata.getString(METADATA_KEY);
                // Bundle.getString returns null when the value isn't a string, and that case falls
                // through to the package name.
                if (salt != null) {
                    return salt;
                } else {
                    Log.w("Failed to get raw salt for hash: " +
                          "invalid meta-data '" + METADATA_KEY + "'");
                }
            }

            // fallback to package name
            ApplicationInfo appInfo = application.getApplicationInfo();
            if (appInfo != null && appInfo.packageName != null) {
                return appInfo.packageName;
            } else {
                Assert.assertFailed("Failed to get raw salt for hash.");
                return "";
            }
        }
    }

    static class Hash {
        private static String byteToHexString(byte[] array) {
            StringBuilder hexString = new StringBuilder();
            for (byte b : array) {
                // Masking turns the signed byte into 0–255. For example, byte -1 becomes 255 and
                // prints "ff" rather than "ffffffff", and byte 10 prints "a", which the loop pads
                // to "0a".
                String s = Integer.toHexString(b & 0xFF);
                while (s.length() < 2) {
                    s = "0" + s;
                }
                hexString.append(s);
            }

            return hexString.toString();
        }

        static String compute(String input, String salt, String algorithm) {
            if (input == null || input.isEmpty()) {
                Assert.assertFailed("Invalid input to hash computation");
                return "";
            }

            // A null salt hashes the input alone; otherwise the salt comes first.
            String stringToHash = (salt != null) ? salt + input : input;

            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                // getBytes uses the platform default charset, so the same text must be encoded the
                // same way to give the same digest.
                digest.update(stringToHash.getBytes());
                byte[] hash = digest.digest();
                return byteToHexString(hash);

            } catch (NoSuchAlgorithmException e) {
                Assert.assertFailed("Failed to compute hash:", e);
                return "";
            }
        }
    }
}
