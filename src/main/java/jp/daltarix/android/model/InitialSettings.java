/*
 * Loads the app's startup configuration as one JSON document from the config endpoint, falling
 * back to the copy saved on the device. Gson then splits its result object into typed config
 * objects. Construction blocks on the network for up to 10 seconds, so it must run off the main
 * thread. Every section must be present and be an object, or the constructor fails. A successful
 * fetch is saved before it is parsed, and getPushNotificationConfigWithJson later reads only that
 * saved copy.
 */
package jp.daltarix.android.model;

import android.content.Context;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * APIより取得・端末内に保存している初期設定値の情報を保持するクラス
 *
 */
public class InitialSettings {
    private static final String TAG = "InitialSettings";

    private static final String JSON_KEY_API_CONFIG = "api_config";
    private static final String JSON_KEY_VERSION_CONFIG = "version_config";
    private static final String JSON_KEY_TRACKING_CONFIG = "tracking_config";
    private static final String JSON_KEY_WEBVIEW_CONFIG = "webview_config";
    private static final String JSON_KEY_MENSTRUATION_CONFIG = "menstruation_config";
    private static final String JSON_KEY_TEMPERATURE_CONFIG = "temperature_config";
    private static final String JSON_KEY_WEIGHT_CONFIG = "weight_config";
    private static final String JSON_KEY_CALENDAR_CONFIG = "calendar_config";
    private static final String JSON_KEY_PUSH_NOTIFICATION_CONFIG = "push_notification_config";

    /**
     * These are set only in the constructor, and each getter returns them as they are.
     */
    private ApiConfig mApiConfig;
    private VersionConfig mVersionConfig;
    private TrackingConfig mTrackingConfig;
    private WebViewConfig mWebViewConfig;
    private MenstruationConfig mMenstruationConfig;
    private TemperatureConfig mTemperatureConfig;
    private WeightConfig mWeightConfig;
    private CalendarConfig mCalendarConfig;
    private PushNotificationConfig mPushNotificationConfig;

    /**
     * 初期設定値を保持したInitialSettingsインスタンスの生成
     *
     * @param context
     * @throws Exception 初期設定値取得に失敗した場合
     */
    public InitialSettings(Context context) throws Exception {

        try {
            // 設定値取得
            JSONObject initSettingJson = getInitialSettingsWithWebApi(context);
            JSONObject resultDataJson = initSettingJson.getJSONObject("result");

            // JSONデータをObjectに変換
            Gson gson = new Gson();
            // 共通
            JSONObject apiConfigJson = new JSONObject();
            apiConfigJson.put(JSON_KEY_API_CONFIG, resultDataJson.getJSONObject(JSON_KEY_API_CONFIG));
            mApiConfig = gson.fromJson(apiConfigJson.toString(), ApiConfig.class);
            mVersionConfig = gson.fromJson(resultDataJson.getJSONObject(JSON_KEY_VERSION_CONFIG).toString(), VersionConfig.class);
            mTrackingConfig = gson.fromJson(resultDataJson.getJSONObject(JSON_KEY_TRACKING_CONFIG).toString(), TrackingConfig.class);
            mWebViewConfig = gson.fromJson(resultDataJson.getJSONObject(JSON_KEY_WEBVIEW_CONFIG).toString(), WebViewConfig.class);
            mMenstruationConfig = gson.fromJson(resultDataJson.getJSONObject(JSON_KEY_MENSTRUATION_CONFIG).toString(), MenstruationConfig.class);
            mTemperatureConfig = gson.fromJson(resultDataJson.getJSONObject(JSON_KEY_TEMPERATURE_CONFIG).toString(), TemperatureConfig.class);
            mWeightConfig = gson.fromJson(resultDataJson.getJSONObject(JSON_KEY_WEIGHT_CONFIG).toString(), WeightConfig.class);
            mCalendarConfig = gson.fromJson(resultDataJson.getJSONObject(JSON_KEY_CALENDAR_CONFIG).toString(), CalendarConfig.class);

            // Pushのみ設定値永続化しないため通信時に読み込み
            mPushNotificationConfig = gson.fromJson(resultDataJson.getJSONObject(JSON_KEY_PUSH_NOTIFICATION_CONFIG).toString(), PushNotificationConfig.class);

        } catch (JSONException e) {
            Timber.e(e);
            // A missing or wrongly typed section ends here. The cause is only logged, and the
            // Exception thrown has no message, so callers cannot tell which section failed.
            throw new Exception();
        }
    }

    /**
     * 初期設定値を取得する
     * Webから取得できなかった場合は端末に保存されているJSONを取得する
     *
     * @return
     */
    private static JSONObject getInitialSettingsWithWebApi(Context context) throws Exception {

        WebApiManager webApiManager = WebApiManager.getInstance(context);
        ApplicationSetting applicationSetting = new ApplicationSetting(context);

        // WebAPIアクセスしてみる
        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        // The endpoint and HTTP method come from preferences through ApiConfig, because no
        // ApiConfig has been parsed yet at this point.
        ApiItem apiItem = ApiConfig.getApiConfigUrlFromPreference(context);

        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(apiItem.getMethod(), apiItem.getUrl(), null, future, future);

        webApiManager.addToRequestQueue(jsonObjectRequest);

        try {
            // resourceにアクセスして結果取得＆返
            JSONObject response = future.get(10000L, TimeUnit.MILLISECONDS);

            // 成功時は永続化しておく
            applicationSetting.saveInitialSettingJson(response);

            return response;

        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            Timber.e(e);

            // After a timeout, an interrupt or a request error, the cached entry for the config
            // URL is removed and the last saved JSON is returned. The method throws only when that
            // copy also fails to load.
            webApiManager.removeCache(apiItem.getUrl());

            // APIアクセス失敗
            try {
                return applicationSetting.loadInitialSettingJson();
            } catch (JSONException | IOException err) {
                Timber.e(e);
                throw new Exception();
            }
        }
    }

    /**
     * プッシュ通知設定値をマスタであるJSONから取得
     * @param context
     * @return
     */
    public static PushNotificationConfig getPushNotificationConfigWithJson(Context context){
        // This reads only the saved JSON, never the network, so it works without an
        // InitialSettings instance. It returns null when loading or parsing the saved copy throws,
        // including when the push section is missing.
        ApplicationSetting applicationSetting = new ApplicationSetting(context);

            try {
                JSONObject initSettingJson = applicationSetting.loadInitialSettingJson();
                JSONObject pushNotificationConfigJsonObject = initSettingJson.getJSONObject("result")
                        .getJSONObject(JSON_KEY_PUSH_NOTIFICATION_CONFIG);

                Gson gson = new Gson();
                PushNotificationConfig pushNotificationConfig = gson.fromJson(
                        pushNotificationConfigJsonObject.toString(), PushNotificationConfig.class);
                return pushNotificationConfig;
            } catch (JSONException | IOException e) {
                Timber.e(e);
                return null;
            }
    }

    public ApiConfig getApiConfig() {
        return mApiConfig;
    }

    public CalendarConfig getCalendarConfig() {
        return mCalendarConfig;
    }

    public MenstruationConfig getMenstruationConfig() {
        return mMenstruationConfig;
    }

    public PushNotificationConfig getPushNotificationConfig() {
        return mPushNotificationConfig;
    }

    public TemperatureConfig getTemperatureConfig() {
        return mTemperatureConfig;
    }

    public TrackingConfig getTrackingConfig() {
        return mTrackingConfig;
    }

    public VersionConfig getVersionConfig() {
        return mVersionConfig;
    }

    public WebViewConfig getWebViewConfig() {
        return mWebViewConfig;
    }

    public WeightConfig getWeightConfig() {
        return mWeightConfig;
    }
}
