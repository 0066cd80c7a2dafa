/*
 * Wraps two blocking calls to a web API that read and update an auto-transfer flag, with each
 * endpoint's method and URL looked up by key in the injected ApiConfig. Both calls build a Volley
 * JsonObjectRequest, use a RequestFuture as both success and error listener, queue it through the
 * shared WebApiManager tagged with TAG, and then wait on the future. Any failure is logged and
 * turned into a null result. On a failed update, the cached entry for the update URL is also
 * dropped.
 */
package jp.daltarix.android.model;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONObject;

import timber.log.Timber;

public final class AutoTransferSettings {

    public static final Companion Companion = new Companion();
    public static final int $stable = 8;
    private static final String TAG = AutoTransferSettings.class.getSimpleName();
    public static final String JSON_KEY_AUTO_TRANSFER_FLAG = "is_enabled";


    private final Context context;
    private final ApiConfig apiConfig;

    public AutoTransferSettings(final Context context, final ApiConfig apiConfig) {
        this.context = context;
        this.apiConfig = apiConfig;
    }

    /**
     * Builds the request body as a one-key object; for example, true gives {"is_enabled": true}.
     */
    private JSONObject createSendParameter(final boolean isAutoTransfer) {
        final Map<String, Object> map = Map.of(JSON_KEY_AUTO_TRANSFER_FLAG, isAutoTransfer);
        return new JSONObject(map);
    }

    /**
     * Sends no body and returns the server's JSON object, or null on timeout, interruption or
     * request error. The calling thread is blocked for up to 10 seconds, so it should not be the
     * main thread.
     */
    public JSONObject getAutoTransferSettingsFromWebAPI() {
        final WebApiManager webApiManager = WebApiManager.getInstance(context);
        final ApiItem apiItem = apiConfig.getApiItem("get_auto_transfer");

        final RequestFuture<JSONObject> future = RequestFuture.newFuture();
        final JsonObjectRequest objectReq = new JsonObjectRequest(
                apiItem.getMethod(),
                apiItem.getUrl(),
                null,
                future,
                future);
        webApiManager.addToRequestQueue(objectReq, TAG);

        try {
            // ブロッキングでの取得なので、タイムアウトをつける
            return future.get(10000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Posts the flag to the update endpoint and returns the response object, or null on any
     * failure.
     */
    public JSONObject updateAutoTransferSettingsToWebAPI(final boolean isAutoTransfer) {
        final WebApiManager webApiManager = WebApiManager.getInstance(context);
        final ApiItem apiItem = apiConfig.getApiItem("update_auto_transfer");

        final RequestFuture<JSONObject> future = RequestFuture.newFuture();
        final JsonObjectRequest objectReq = new JsonObjectRequest(
                apiItem.getMethod(),
                apiItem.getUrl(),
                createSendParameter(isAutoTransfer),
                future,
                future);
        webApiManager.addToRequestQueue(objectReq, TAG);

        try {
            // ブロッキングでの取得なので、タイムアウトをつける
            return future.get(10000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Timber.e(e);
            // エラーの場合はキャッシュから削除する
            webApiManager.removeCache(apiItem.getUrl());
            return null;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
