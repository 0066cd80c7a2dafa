/*
 * Maps API keys to endpoint definitions (ApiItem: URL plus HTTP method) taken from the
 * initial-setting JSON stored by ApplicationSetting, under result.api_config. An instance holds
 * the whole map in items, which Gson fills through @SerializedName, and getApiItem looks entries
 * up by the KEY_ constants. The static helpers instead reread and reparse the stored JSON on every
 * call, so they work before any instance exists. The token helpers throw when an entry cannot be
 * read, while the app-config helper falls back to a built-in GET endpoint.
 */
package jp.daltarix.android.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * WebAPI設定クラス
 * <p>
 * 保存済みの初期設定JSONから値を読み込む
 *
 */
public class ApiConfig {

    private static final String TAG = "ApiConfig";

    // APIキーの一覧
    public static final String KEY_CREATE_MEMBER = "create_member";                     // 無料会員登録
    public static final String KEY_CREATE_UUID = "create_uuid";                         // UUID仮登録
    public static final String KEY_GET_ACCESS_TOKEN = "get_access_token";               // アクセストークン取得
    public static final String KEY_REFRESH_ACCESS_TOKEN = "refresh_access_token";       // アクセストークン更新
    public static final String KEY_MODIFY_MATERNITY_SETTING = "modify_maternity_setting"; // 出産予定日設定
    public static final String KEY_GET_INPUT_OVULATION = "get_ovulation"; // 排卵入力取得
    public static final String KEY_UPDATE_INPUT_OVULATION = "update_ovulation"; // 排卵入力更新
    public static final String KEY_MODIFY_MENSTRUATION_CYCLE_SETTING = "sync_menstruation_cycle_setting"; // 月経周期設定
    public static final String KEY_GET_MAIL_SETTING = "get_mail_setting";               // メール配信設定取得
    public static final String KEY_MODIFY_MAIL_SETTING = "modify_mail_setting";         // メール配信設定更新
    public static final String KEY_MODIFY_SCHEDULE_ICON = "modify_schedule_icon";       // アイコン設定更新
    public static final String KEY_REGISTER_BILLING = "register_billing";               // 課金用
    public static final String KEY_AUDIT_BILLING = "audit_billing";                     // 課金用
    public static final String KEY_GET_APP_CONFIG = "get_app_config";               // API設定取得
    public static final String KEY_DELETE_MATERNITY_SETTING = "delete_maternity_setting"; // 出産予定日削除
    public static final String KEY_GET_MATERNITY_SETTING = "get_maternity_setting"; // 出産予定日取得
    public static final String KEY_GET_MEMBER = "get_member"; // 会員情報取得
    public static final String KEY_GET_SCHEDULE_ICON = "get_schedule_icon";             // スケジュールアイコン取得
    public static final String KEY_GET_HOLIDAY = "get_holiday";                         // 祝日取得
    public static final String KEY_GET_BODY_MEMO = "get_body_memo";                     // ボディーメモ取得
    public static final String KEY_UPDATE_BODY_MEMO = "update_body_memo";               // ボディーメモ更新
    public static final String KEY_GET_MENSTRUATION_COMMENT = "get_menstruation_comment";               // 生理周期コメント取得
    public static final String KEY_GET_MENSTRUATION_COMMENT_MAPPING = "get_menstruation_comment_mapping";               // 生理周期コメント取得設定
    public static final String KEY_GET_PUSH_NOTIFICATION_MESSAGE = "get_push_notification_message";     // プッシュ通知メッセージ取得
    public static final String KEY_UPDATE_MENSTRUATION = "update_menstruation";               // 月経更新
    public static final String KEY_GET_MENSTRUATION = "get_menstruation";                     // 月経取得
    /**
     * These keys have package visibility, so only classes in this package can look them up by
     * constant.
     */
    static final String KEY_DELETE_OVULATION_PREDICTION_RESULTS = "delete_ovulation_prediction_results"; // 排卵予測結果全削除
    static final String KEY_GET_OVULATION_PREDICTION_RESULT = "get_ovulation_prediction_result";
    static final String KEY_GET_OVULATION_PREDICTION_RESULT_ALL = "get_ovulation_prediction_result_all";

    static final String KEY_GET_MY_RHYTHM = "get_rhythm";


    /**
     * Name of the object under result that holds every endpoint; it is both the Gson name for
     * items and the path segment used by the static loaders.
     */
    public static final String JSON_KEY_API_CONFIG = "api_config";

    /**
     * JSONから読み取ったAPIの一覧
     */
    @SerializedName(JSON_KEY_API_CONFIG)
    public Map<String, ApiItem> items = new HashMap<>();

    /**
     * <br/>KeyでAPI情報を返す
     *
     * @param key
     * @return
     */
    public ApiItem getApiItem(String key) {
        // Returns null for an unknown key; the caller must check for it before calling getMethod
        // or getUrl.
        return items.get(key);
    }

    /**
     * <h2>本関数の説明</h2>
     * <p>初期設定の「アクセストークン取得」のAPIを取得する
     * @param context
     * @return ApiItem
     * @throws Exception IOException, JSONException
     */
    public static ApiItem getAccessTokenUrlFromPreference(Context context) throws Exception{
        // Throws instead of returning a default, so callers must show their own error when the
        // stored settings lack this endpoint.
        return loadInitialSettingByKey(context, KEY_GET_ACCESS_TOKEN);
    }

    /**
     * <h2>本関数の説明</h2>
     * <p>「アクセストークン更新」のリクエストのAPIを取得する
     * @param context アプリケーションコンテキスト
     * @return ApiItem APIのURLとmethodを保有するクラス
     * @throws Exception IOException, JSONException
     */
    public static ApiItem getRefreshTokenUrlFromPreference(Context context) throws Exception {
        return loadInitialSettingByKey(context, KEY_REFRESH_ACCESS_TOKEN);
    }

    /**
     * <h2>本関数の説明</h2>
     * <p>「ConfigのURL取得」のリクエストのAPIを取得する
     * @param context
     * @return ApiItem
     */
    public static ApiItem getApiConfigUrlFromPreference(Context context) {
        try {
            // The only helper that never throws: any read or parse failure is logged and the fixed
            // default endpoint with GET is returned, so the app config can still be requested
            // before any settings are stored.
            return loadInitialSettingByKey(context, KEY_GET_APP_CONFIG);
        }
        catch (Exception e) {
            Timber.e(e);
            // 初期設定情報が取得出来なかった場合は、デフォルトURLを返す
            return new ApiItem("https://api.example/api_v2/appConfig/get", "GET");
        }
    }

    /**
     * 初期設定のJsonからApiConfigのitemsを読み出す
     *
     * @param context   アプリケーションコンテキスト
     * @return Map<String,ApiItem>  if succeeds.
     * @throws Exception if fails.
     */
    public static Map<String,ApiItem> getApiItemsFromPreference(Context context) throws Exception {
        // Returns the whole api_config object as a map keyed by API key, with ApiItem values
        // parsed by Gson; IOException or JSONException is logged and replaced by a bare Exception
        // that carries no cause.
        ApplicationSetting APP_SETTING = new ApplicationSetting(context);

        JSONObject jsonResponse;

        try {
            jsonResponse = APP_SETTING.loadInitialSettingJson();
            JSONObject apiConfigJson = jsonResponse.getJSONObject("result").getJSONObject(JSON_KEY_API_CONFIG);
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, ApiItem>>(){}.getType();
            return gson.fromJson(apiConfigJson.toString(), type);
        }
        catch (IOException | JSONException e) {
            Timber.e(e);
            throw new Exception();
        }
    }

    /**
     * 読み込んだJsonから渡したkeyと一致する値を取得する
     * @param context
     * @param key       Urlとmethodを取り出すキー
     * @return ApiItem  if succeeds.
     * @throws Exception if fails.
     */
    private static ApiItem loadInitialSettingByKey(Context context, String key) throws Exception {
        ApplicationSetting APP_SETTING = new ApplicationSetting(context);

        JSONObject jsonResponse;

        try {
            jsonResponse = APP_SETTING.loadInitialSettingJson();
            // The path result, api_config, key must exist at every level; a missing level throws
            // JSONException, which becomes a bare Exception after the stack trace is printed.
            JSONObject apiConfigJson = jsonResponse.getJSONObject("result").getJSONObject(JSON_KEY_API_CONFIG).getJSONObject(key);
            Gson gson = new Gson();
            // Gson fills ApiItem's url and method fields from JSON names that match, so the method
            // string is checked only later, when getMethod is called.
            return gson.fromJson(apiConfigJson.toString(),  ApiItem.class);
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            throw new Exception();
        }
    }
}
