// Stand-in for Firebase Remote Config (firebase-config is not served here): no server is fetched
// and the app sets no defaults (it never calls setDefaults), so every key answers the library's
// empty values: false for a boolean, "" for a string.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        // Works without an initialised FirebaseApp; the library's getInstance throws then.
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return false;
    }

    public String getString(String key) {
        return "";
    }
}
