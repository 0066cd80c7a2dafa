/*
 * Builds the custom request headers for the app's web API calls and acts on the custom headers
 * that come back in responses. A signed request takes the common headers and adds an HMAC-SHA256
 * signature over the method, host, path and a key-sorted query made from the URL query, two fixed
 * entries and the request parameters. Response handling checks each known header in turn.
 * Depending on the header it may hand a temporary token to AccessToken, wipe local data and
 * restart, set a token expiry timer, drop API caches, rebuild navigation or send reward action
 * codes. Several of these steps read the static activity, so setActivity must be called before
 * them.
 */
package jp.daltarix.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.CookieManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jp.co.rakuten.reward.rewardsdk.api.activity.RakutenRewardLifecycle;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.model.AccessToken;
import jp.daltarix.android.model.ApiConfig;
import jp.daltarix.android.model.ApiItem;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.rakuten.ActionCode;
import jp.daltarix.android.webapi.ApiFailedException;
import jp.daltarix.android.webapi.WebApiManager;

import timber.log.Timber;

public class WebUtil {

    private static final String LALUNE_ORIGINAL_UA_NAME = "Lalune_Android";
    private static final String LALUNE_DPI = "dpi";

    /**
     * RequestHeader fields
     */
    private static final String REQUEST_HEADER_USER_AGENT = "User-Agent";
    private static final String REQUEST_HEADER_APP_VERSION = "X-LALU-App-Version";
    private static final String REQUEST_HEADER_APP_KEY = "X-LALU-Application-Key";
    private static final String REQUEST_HEADER_ACCESS_TOKEN = "X-LALU-Access-Token";
    private static final String REQUEST_HEADER_UUID = "X-LALU-App-UUID";
    private static final String REQUEST_HEADER_SIGNATURE = "X-LALU-Signature";

    private static final String QUREY_KEY_APPLICATION_KEY = "X-LALU-Application-Key";
    private static final String QUREY_KEY_SIGNATURE_METHOD = "SignatureMethod";

    /* ResponseHeader fields for Application */
    private static final String RES_HEADER_NAME_TEMP_ACCESS_TOKEN = "x-lalu-temporary-token";
    private static final String RES_HEADER_NAME_REMOVE_ACCESS_TOKEN = "x-lalu-remove-access-token";
    private static final String RES_HEADER_NAME_RECEIVED_POINT = "x-lalu-received-point";
    private static final String RES_HEADER_NAME_EXPIRED_API_CACHE_URLS = "x-lalu-expired-api-cache-urls";
    private static final String RES_HEADER_NAME_REFRESH_NAVIGATION = "x-lalu-refresh-navigation";
    private static final String RES_HEADER_NAME_EXPIRE_SECOND_FOR_ACCESS_TOKEN = "x-lalu-expire-second-for-access-token";
    private static final String RES_HEADER_NAME_RAKUTEN_ACTION_CODES = "x-lalu-rakuten-action-codes";
    /**
     * Only this exact value of the remove-access-token header triggers withdrawal; any other value
     * is ignored.
     */
    private static final String RES_HEADER_VALUE_WITHDRAWAL = "1";

    /**
     * Used as the HMAC secret in encodeHmacSHA256, so the server must hold the same key to verify
     * signatures.
     */
    private static final String CLIENT_KEY = "YOUR_CLIENT_KEY";
    /**
     * Sent as a request header and also added to the signed query, so it is covered by the
     * signature.
     */
    private static final String APPLICATION_KEY = "YOUR_APPLICATION_KEY";

    private static final String SIGNATURE_METHOD = "HmacSHA256";

    private static final String TAG = "WebUtil";

    /**
     * Shared by every static method here; set through setActivity and read without synchronization
     * from both the caller's thread and the main looper.
     */
    private static MainActivity sActivity;

    /**
     * Converts bytes to lowercase hex with two digits per byte; for example -1 becomes 255 and
     * then "ff", and 10 becomes "0a" because of the zero padding.
     */
    private static String byteToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte rawByte : bytes) {
            int values = rawByte;
            if (rawByte < 0) {
                values += 256;
            }
            if (values < 16) {
                builder.append("0");
            }
            builder.append(Integer.toString(values, 16));
        }
        return builder.toString();
    }

    /**
     * Joins entries as key=value pairs separated by "&" in the TreeMap's ascending key order,
     * without URL-encoding; for example {b=2, a=1} gives "a=1&b=2".
     */
    private static String convertQueryInfo(TreeMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            String key = e.getKey();
            String value = e.getValue();
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder
                .append(key)
                .append("=")
                .append(value);
        }
        return builder.toString();
    }

    /**
     * The signed text is four lines: method, host, path and the sorted query. A malformed URL is
     * logged and rethrown as ApiFailedException, while an unknown method code throws
     * IllegalArgumentException unwrapped.
     */
    private static String createSignature(int requestMethod, String url, Map<String, String> header) throws ApiFailedException {
        String method = getMethodString(requestMethod);
        URL uri;
        try {
            uri = new URL(url);
        } catch (MalformedURLException e) {
            Timber.e(e);
            throw new ApiFailedException(e);
        }
        String queryInfo = getQueryInfo((uri.getQuery() == null) ? "" : uri.getQuery(), header);
        String source = new StringBuilder()
            .append(method)
            .append("\n")
            .append(uri.getHost())
            .append("\n")
            .append(uri.getPath())
            .append("\n")
            .append(queryInfo)
            .toString();
        // The HMAC result is first turned into a hex string, and that hex text is then
        // Base64-encoded.
        return encodeBase64(encodeHmacSHA256(source));
    }

    private static String encodeBase64(String source) {
        return Base64.encodeToString(source.getBytes(), Base64.NO_WRAP);
    }

    private static String encodeHmacSHA256(String source) throws ApiFailedException {
        SecretKeySpec keySpec = new SecretKeySpec(CLIENT_KEY.getBytes(), SIGNATURE_METHOD);
        Mac mac;
        try {
            mac = Mac.getInstance(SIGNATURE_METHOD);
            mac.init(keySpec);
        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            Timber.e(e);
            throw new ApiFailedException(e);
        }
        // Hashes the platform-default byte encoding of the source text.
        return byteToString(mac.doFinal(source.getBytes()));
    }

    public static void executeLaluneOriginalHeaderProcess(Context context, Map<String, String> header, LaluneBaseFragment fragment) {
        // The temporary token is passed on together with the static activity, whatever its current
        // value.
        if (header.containsKey(RES_HEADER_NAME_TEMP_ACCESS_TOKEN)) {
            AccessToken accessToken = new AccessToken(context);
            accessToken.getAccessToken(sActivity, header.get(RES_HEADER_NAME_TEMP_ACCESS_TOKEN), fragment);
        }

        if (header.containsKey(RES_HEADER_NAME_REMOVE_ACCESS_TOKEN) && header.get(RES_HEADER_NAME_REMOVE_ACCESS_TOKEN).equals(RES_HEADER_VALUE_WITHDRAWAL)) {
            // Withdrawal clears the database, preferences and cookies before the activity
            // restarts, so the restarted activity sees no stored session.
            withdraw();
            sActivity.restart();
        }

        if (header.containsKey(RES_HEADER_NAME_EXPIRE_SECOND_FOR_ACCESS_TOKEN)) {
            // A non-numeric value throws NumberFormatException out of this method, and the steps
            // after this one are then skipped.
            int expireSecond = Integer.parseInt(header.get(RES_HEADER_NAME_EXPIRE_SECOND_FOR_ACCESS_TOKEN));
            if (sActivity != null) {
                sActivity.setAccessTokenExpireTimer(expireSecond);
            }
        }

        if (header.containsKey((RES_HEADER_NAME_EXPIRED_API_CACHE_URLS))) {
            WebApiManager manager = WebApiManager.getInstance(context);
            String apiKeyStr = header.get(RES_HEADER_NAME_EXPIRED_API_CACHE_URLS);
            try {
                Map<String, ApiItem> apiItems = ApiConfig.getApiItemsFromPreference(context);
                // The regex splits on a plain comma or its encoded form %2C, so "a%2Cb" yields
                // keys "a" and "b". A key with no stored ApiItem throws inside the loop, and the
                // catch logs it and skips the remaining keys.
                for (String key : apiKeyStr.split(",|%2C")) {
                    String url = apiItems.get(key).getUrl();
                    manager.removeCache(url);
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        if (header.containsKey(RES_HEADER_NAME_REFRESH_NAVIGATION)) {
            if (sActivity == null) {
                // Returning here when no activity is set also skips the action-code step below.
                return;
            }
            // The rebuild is posted to the main looper, and sActivity is checked again inside the
            // task because it is read anew when the task runs, possibly after setActivity has
            // changed it.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (sActivity == null) {
                    return;
                }
                sActivity.rebuildNavigation();
            });
        }

        if (header.containsKey(RES_HEADER_NAME_RAKUTEN_ACTION_CODES)) {
            String rakutenCodeHeader = header.get(RES_HEADER_NAME_RAKUTEN_ACTION_CODES);
            sendRakutenActionCode(rakutenCodeHeader);
        }
    }

    /**
     * Returns a new mutable map on each call so that callers can add headers. The access token is
     * added only for members, and the UUID only once one is registered.
     */
    private static Map<String, String> getCommonRequestHeader(ApplicationSetting setting) {
        Map<String, String> header = new HashMap<>();
        header.put(REQUEST_HEADER_APP_KEY, APPLICATION_KEY);
        if (setting.isMembership()) {
            header.put(REQUEST_HEADER_ACCESS_TOKEN, setting.loadAccessToken());
        }
        header.put(REQUEST_HEADER_APP_VERSION, Integer.toString(setting.getVersionCode()));

        if (setting.isRegisteredUUID()) {
            header.put(REQUEST_HEADER_UUID, setting.loadUUID());
        }

        return header;
    }

    public static Map<String, String> getLaluneRequestHeader(Context context) {
        Map<String, String> header = getCommonRequestHeader(new ApplicationSetting(context));
        // The app's own agent string is appended after the system http.agent value, separated by a
        // space.
        header.put(REQUEST_HEADER_USER_AGENT, System.getProperty("http.agent") + " " + getLaluneUserAgent(context));
        return header;
    }

    public static Map<String, String> getLaluneRequestHeader(ApplicationSetting setting) {
        return getCommonRequestHeader(setting);
    }

    /**
     * The parameters may be null, because getQueryInfo then signs only the URL query and the two
     * fixed entries.
     */
    public static Map<String, String> getLaluneRequestHeader(ApplicationSetting setting, int requestMethod, String url, Map<String, String> parameters) throws ApiFailedException {
        Map<String, String> header = getCommonRequestHeader(setting);
        header.put(REQUEST_HEADER_SIGNATURE, createSignature(requestMethod, url, parameters));
        return header;
    }

    /**
     * Returns a new list on each call. It includes the received-point header, which
     * executeLaluneOriginalHeaderProcess does not act on.
     */
    public static List<String> getLaluneResponseHeaderNames() {
        return new ArrayList<String>() {{
            add(RES_HEADER_NAME_TEMP_ACCESS_TOKEN);
            add(RES_HEADER_NAME_REMOVE_ACCESS_TOKEN);
            add(RES_HEADER_NAME_RECEIVED_POINT);
            add(RES_HEADER_NAME_EXPIRED_API_CACHE_URLS);
            add(RES_HEADER_NAME_REFRESH_NAVIGATION);
            add(RES_HEADER_NAME_EXPIRE_SECOND_FOR_ACCESS_TOKEN);
            add(RES_HEADER_NAME_RAKUTEN_ACTION_CODES);
        }};
    }

    /**
     * For example, version code 120 on a 480 dpi screen gives "Lalune_Android/120 (dpi/480)".
     */
    public static String getLaluneUserAgent(Context context) {
        ApplicationSetting app = new ApplicationSetting(context);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return new StringBuilder()
            .append(LALUNE_ORIGINAL_UA_NAME)
            .append("/")
            .append(app.getVersionCode())
            .append(" (")
            .append(LALUNE_DPI)
            .append("/")
            .append(Integer.valueOf(metrics.densityDpi).toString())
            .append(")")
            .toString();
    }

    /**
     * Maps integer method codes to the verb used in the signed text; any code outside -1 to 7
     * throws IllegalArgumentException.
     */
    private static String getMethodString(int method) {
        switch (method) {
            case 0:
                return "GET";
            case 1:
                return "POST";
            case 2:
                return "PUT";
            case 3:
                return "DELETE";
            case 4:
                return "HEAD";
            case 5:
                return "OPTIONS";
            case 6:
                return "TRACE";
            case 7:
                return "PATCH";
            case -1:
                return "DEPRECATED_GET_OR_POST";
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * A query with "&" is split into pairs, a single pair needs "=", and anything else starts an
     * empty map. For example, "b=2&a=1" with parameters {c=3} gives
     * "SignatureMethod=HmacSHA256&X-LALU-Application-Key=" plus the application key and
     * "&a=1&b=2&c=3", because uppercase keys sort before lowercase ones.
     */
    private static String getQueryInfo(String query, Map<String, String> parameters) {
        TreeMap<String, String> map;
        if (query.contains("&")) {
            map = getQueryMap(query.split("&"));
        } else if (query.contains("=")) {
            map = getQueryMap(new String[]{query});
        } else {
            map = new TreeMap<>();
        }
        map.put(QUREY_KEY_APPLICATION_KEY, APPLICATION_KEY);
        map.put(QUREY_KEY_SIGNATURE_METHOD, SIGNATURE_METHOD);
        if (parameters != null) {
            // Request parameters are put last, so a parameter with the same key as a URL query
            // pair or a fixed entry replaces it.
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                map.put(parameter.getKey(), parameter.getValue());
            }
        }
        return convertQueryInfo(map);
    }

    /**
     * Splits each piece at its first "=", so "a=b=c" becomes key "a" with value "b=c". Pieces
     * without "=" are dropped, and for a repeated key the last value wins.
     */
    private static TreeMap<String, String> getQueryMap(String[] queries) {
        TreeMap<String, String> queryPairs = new TreeMap<>();
        for (String query : queries) {
            if (query.contains("=")) {
                int index = query.indexOf("=");
                queryPairs.put(query.substring(0, index), query.substring(index + 1, query.length()));
            }
        }
        return queryPairs;
    }

    /**
     * セッション情報 / Cookie を全破棄し、楽天Reward SDK を再開始
     */
    public static void removeAllCookies() {
        // cookie
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are removed even when no activity is set; only the SDK restart below needs the
        // activity.
        cookieManager.removeAllCookies(null);

        if (sActivity == null) {
            return;
        }
        RakutenRewardLifecycle.onSDKStarts(sActivity);
    }

    public static void sendRakutenActionCode(String rakutenActionCodesQueries) {
        String rakutenActionCodesString = null;
        try {
            // A decoding failure shows the failure banner and leaves the string null, so the null
            // check below returns early.
            rakutenActionCodesString = URLDecoder.decode(rakutenActionCodesQueries, "UTF-8");
        } catch (Exception e) {
            sActivity.showRakutenFailedBanner();
            Timber.e(e);
        }

        if (rakutenActionCodesString == null || rakutenActionCodesString.isEmpty()) {
            Timber.d("empty rakuten action code. header: %s", rakutenActionCodesQueries);
            return;
        }
        String[] rakutenActionCodes = rakutenActionCodesString.split(",");
        // This catches input made only of commas: "," splits to an empty array because
        // String.split drops trailing empty strings.
        if (rakutenActionCodes.length <= 0) {
            return;
        }
        new ActionCode(rakutenActionCodes)
                .send(addedActionCodes -> sActivity.showRakutenSuccessBanner(addedActionCodes));
    }

    /**
     * Stores the reference that the header handling, withdrawal and reward code paths all read.
     */
    public static void setActivity(MainActivity activity) {
        sActivity = activity;
    }

    /**
     * Relies on sActivity being set, since both the database delete and the preference clear take
     * its application context.
     */
    public static void withdraw() {
        // ローカルデータ削除
        CommonUtil.deleteDB(sActivity.getApplicationContext());
        ApplicationSetting setting = new ApplicationSetting(sActivity.getApplicationContext());
        setting.clearAllPreferences();

        // Cookie削除
        removeAllCookies();
    }
}
