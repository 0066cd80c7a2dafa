/*
 * Obtains a device UUID from the create_uuid endpoint, records the outcome in ApplicationSetting,
 * and decides whether that request still needs to run. getUUIDWithWebApi only queues a Volley
 * request and returns at once. The response listener later saves the UUID or the skip flag, and
 * shouldRequest reads those values on its next call.
 */
package jp.daltarix.android.model;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class UUID {

    private static final String TAG = UUID.class.getSimpleName();
    private static final String DEVICE_TYPE = "android";
    private static final String JSON_KEY_UUID = "uuid";
    private static final String JSON_KEY_DEVICE_TYPE = "deviceType";
    private static final String JSON_KEY_OS_VERSION = "osVersion";
    private static final String JSON_KEY_MODEL = "model";
    private static final String JSON_KEY_IS_SKIP = "is_skip";
    private static final int PENARTY_SKIP = 1;

    public static void getUUIDWithWebApi(MainActivity activity){
        WebApiManager webApiManager = WebApiManager.getInstance(activity.getApplicationContext());
        ApiItem apiItem = activity.getApiConfig().getApiItem("create_uuid");
        int method = apiItem.getMethod();
        String url = apiItem.getUrl();
        // Runs when the server replies. Status OK saves the UUID and clears the skip flag. NG
        // stores whether is_skip equals 1, so is_skip 0 stores false and leaves requests enabled.
        // Any other status writes nothing.
        Response.Listener<String> response = data -> {
            try {
                ApplicationSetting applicationSetting = new ApplicationSetting(activity.getApplicationContext());
                JSONObject jsonObject = new JSONObject(data);
                String result = jsonObject.getString("status");
                // result is read before the switch, so a reply without it throws JSONException for
                // every status. The catch below then drops the cached response for this URL.
                JSONObject resultObject = jsonObject.getJSONObject("result");
                switch (result) {
                    case "OK":
                        String uuid = resultObject.getString(JSON_KEY_UUID);
                        applicationSetting.saveUUID(uuid);
                        applicationSetting.savePenartyCheckSkip(false);
                        break;
                    case "NG":
                        applicationSetting.savePenartyCheckSkip(resultObject.getInt(JSON_KEY_IS_SKIP) == PENARTY_SKIP);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                Timber.e(e);
                webApiManager.removeCache(url);
            }
        };
        // A network or HTTP error only clears the cache and writes no setting, so shouldRequest
        // gives the same answer as before the call.
        Response.ErrorListener errorListener = error -> webApiManager.removeCache(url);
        StringRequest stringRequest = new StringRequest(method, url, response, errorListener){
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(JSON_KEY_DEVICE_TYPE, DEVICE_TYPE);
                if (Build.VERSION.RELEASE != null) {
                    params.put(JSON_KEY_OS_VERSION, Build.VERSION.RELEASE);
                }
                if (Build.MODEL != null) {
                    params.put(JSON_KEY_MODEL, Build.MODEL);
                }
                return params;
            }
        };
        webApiManager.addToRequestQueue(stringRequest, TAG);
    }

    /**
     * UUIDを設定済みかチェックします
     */
    public static boolean shouldRequest(Context context){
        // Order matters: a saved UUID wins, then the skip flag. The V1 skip flag is consulted only
        // when it exists, and a stored true skips the request as the current flag does.
        ApplicationSetting applicationSetting = new ApplicationSetting(context);
        // UUID設定済みの場合
        if (applicationSetting.isRegisteredUUID()) return false;
        // UUIDをスキップした場合.
        if (applicationSetting.isPenartyCheckSkip()) return false;
        // V1の影響をうけている場合.
        if (applicationSetting.isExistLaluneV1PenartyCheckSkip()) return !applicationSetting.isLaluneV1PenartyCheckSkip();
        // Reached only when no UUID is saved, the skip flag is false and no V1 skip flag exists.
        return true;
    }
}
