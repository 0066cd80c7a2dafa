/*
 * Holds fixed host, key and page URL strings; the config API URL and both static page URLs are
 * built by joining a path onto a host constant, so changing a host moves every URL built from it.
 */
package jp.daltarix.android.constant;

public class BuildVariantsConst {
    public static final String GA_TRACKING_ID = "YOUR_GA_TRACKING_ID";
    public static final String REPRO_SDK_TOKEN = "YOUR_REPRO_SDK_TOKEN";
    public static final String LALUNE_HTTP_HOST = "https://sp.app.example";
    public static final String LALUNE_PLATFORM_API_HOST = "https://api.app.example";
    public static final String LALUNE_API_HOST = "https://sp.app.example/api_v2";

    public static final String HTTP_SCHEME = "https://";

    /**
     * Resolves to the API host plus "/appConfig/get" and is paired with the GET method on the next
     * line.
     */
    public static final String API_CONFIG_URL = LALUNE_API_HOST + "/appConfig/get";
    public static final String API_CONFIG_METHOD = "GET";

    public static final String REGAL_URL = LALUNE_HTTP_HOST + "/static/support/regal.html";
    public static final String NOTE_ON_PURCHASING_URL = LALUNE_HTTP_HOST + "/static/support/noteOnPurchasing.html";
}
