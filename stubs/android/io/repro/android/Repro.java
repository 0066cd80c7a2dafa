// Stand-in for the Repro SDK's Repro class (the Repro SDK is not served here; the partial SDK copy
// under src/main/java/io/repro stays out of the build). Nothing is recorded remotely: user
// profiles, events and the push token go nowhere, and web views are not tracked. Every push
// message is the app's to handle; the messages already received are remembered on the device, so
// a message delivered twice is handled once.
package io.repro.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class Repro {
    private static final String PREFS = "repro_received_push";
    private static final String KEY_RECEIVED = "received";

    private Repro() {
    }

    public static void setup(Application application, String token) {
    }

    public static void setUserID(String userId) {
    }

    public static void setStringUserProfile(String key, String value) {
    }

    public static void setIntUserProfile(String key, int value) {
    }

    public static void setDoubleUserProfile(String key, double value) {
    }

    public static void setDateUserProfile(String key, Date value) {
    }

    public static void track(String eventName, Map<String, Object> properties) {
    }

    public static void setPushRegistrationID(String token) {
    }

    public static void startWebViewTracking(WebView webView, WebViewClient client) {
    }

    /** No message is Repro's own here (there is no Repro service), so the app handles each one. */
    public static boolean applicationShouldHandlePushNotification(Context context, Map<String, String> data) {
        return true;
    }

    public static boolean isAlreadyReceivedPushNotification(Context context, Map<String, String> data) {
        return received(context).contains(messageKey(data));
    }

    public static void markPushNotificationReceived(Context context, Map<String, String> data) {
        Set<String> set = new HashSet<>(received(context));
        set.add(messageKey(data));
        prefs(context).edit().putStringSet(KEY_RECEIVED, set).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Set<String> received(Context context) {
        return prefs(context).getStringSet(KEY_RECEIVED, new HashSet<>());
    }

    /** A message is known by its payload: the digest of its keys and values in key order. */
    private static String messageKey(Map<String, String> data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(new TreeMap<>(data).toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
