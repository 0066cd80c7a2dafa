/*
 * Obtains and stores the API access and refresh tokens in three ways: by exchanging the stored old
 * access token (oldVersionAccessToken), the stored refresh token (refreshAccessToken), or a
 * temporary token (getAccessToken). The two static methods block the calling thread on a Volley
 * RequestFuture for up to 10 seconds and report success as a boolean. getAccessToken instead
 * queues an asynchronous request and finishes its work in response callbacks. All three take the
 * endpoint URL and HTTP method from an ApiItem, append the token as a query parameter and save
 * results through ApplicationSetting. They report failures as long toasts posted to the main
 * looper, so failures can be reported from any thread.
 */
package jp.daltarix.android.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.notification.local.LocalNotificationCategory;
import jp.daltarix.android.notification.local.LocalNotificationManager;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.webapi.LaluneRetryPolicy;
import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * アクセストークンクラス
 */
public class AccessToken {

    private static final String TAG = "AccessToken";

    /**
     * Passed to LaluneRetryPolicy for the temporary-token request only; the static methods queue
     * their requests without a policy.
     */
    private static final int ACCESS_TOKEN_MAX_RETRIES = 1;
    private static final String JSON_KEY_ACCESS_TOKEN = "access_token";
    private static final String JSON_KEY_REFRESH_TOKEN = "refresh_token";
    /**
     * Assigned only in getAccessToken's success callback, by casting the fragment passed to that
     * call.
     */
    private getAccessTokenListener listener;

    private WebApiManager mWebApiManager;
    private Context mContext;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public AccessToken(Context context) {
        mWebApiManager = WebApiManager.getInstance(context);
        mContext = context;
    }

    /**
     * <pre>
     * 旧アクセストークンを使ってアクセストークンを再取得する
     * </pre>
     *
     * @param context アプリケーションコンテキスト
     *
     * @return 成功<b>true</b> / 失敗<b>false</b>
     */
    public static boolean oldVersionAccessToken(final Context context, final MainActivity mainActivity) {

        WebApiManager sWebApiManager = WebApiManager.getInstance(context);
        ApplicationSetting applicationSetting = new ApplicationSetting(context);
        ApiConfig apiConfig = mainActivity.getApiConfig();
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        int method;
        String url;
        try {

            // Taken from the activity's loaded ApiConfig rather than rereading stored settings; a
            // missing entry gives a null ApiItem, whose getMethod call throws into the catch
            // below.
            ApiItem getAccessTokenApiItem = apiConfig.getApiItem(ApiConfig.KEY_GET_ACCESS_TOKEN);
            method = getAccessTokenApiItem.getMethod();

            String old_access_token = applicationSetting.loadAccessToken();

            url = String.format(
                "%s?old_access_token=%s",
                getAccessTokenApiItem.getUrl(),
                old_access_token);
        }
        catch (Exception e) {
            // Failures before the request is sent show the refresh-failed message, while failures
            // of the request itself show the get-failed message further down.
            Timber.e(e);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                CommonUtil.getToast(
                    context,
                    context.getString(R.string.error_access_token_refresh_failed),
                    Toast.LENGTH_LONG).show();
            });

            return false;
        }

        // The future serves as both the success and the error listener, so future.get either
        // returns the JSON or throws for an error response.
        JsonObjectRequest request = new JsonObjectRequest(method, url, null, future, future);
        sWebApiManager.addToRequestQueue(request, TAG);

        try {
            JSONObject response = null;

            // Waits up to 10000 ms; a timeout, an error response wrapped in ExecutionException, or
            // a missing result field ends in the get-failed toast and false.
            response = future.get(10000, TimeUnit.MILLISECONDS);

            String finalUrl = url;
            // Removes the cache entry WebApiManager keeps for this exact URL, token included, only
            // after a response arrives.
            sWebApiManager.removeCache(finalUrl);

            String accessToken = null;
            String refreshToken = null;

            accessToken = response.getJSONObject("result").getString("access_token");
            refreshToken = response.getJSONObject("result").getString("refresh_token");

            // アクセストークンとリフレッシュトークンを保存
            applicationSetting.saveAccessToken(accessToken);
            applicationSetting.saveRefreshToken(refreshToken);
            // Besides both tokens, success marks the tutorial as done and cancels its local
            // notification, as getAccessToken also does.
            applicationSetting.saveTutorial(true);

            // チュートリアルの通知バナーを削除
            LocalNotificationManager manager = new LocalNotificationManager(context);
            manager.cancel(LocalNotificationCategory.TUTORIAL);

            return true;
        }
        catch (InterruptedException | ExecutionException | TimeoutException | JSONException e) {
            Timber.e(e);
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            CommonUtil.getToast(
                context,
                context.getString(R.string.error_access_token_get_failed),
                Toast.LENGTH_LONG).show();
        });

        return false;
    }

    /**
     * <pre>
     * アクセストークンを更新する
     * </pre>
     *
     * @param context アプリケーションコンテキスト
     *
     * @return 成功<b>true</b> / 失敗<b>false</b>
     */
    public static boolean refreshAccessToken(Context context) {

        WebApiManager sWebApiManager = WebApiManager.getInstance(context);
        ApplicationSetting applicationSetting = new ApplicationSetting(context);
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        int method;
        String url;
        try {

            // Reads the endpoint from the stored initial-setting JSON, so this works with only a
            // Context and no activity.
            ApiItem refreshTokenApiItem = ApiConfig.getRefreshTokenUrlFromPreference(context);
            method = refreshTokenApiItem.getMethod();

            String refresh_token = applicationSetting.loadRefreshToken();

            url = String.format(
                "%s?refresh_token=%s",
                refreshTokenApiItem.getUrl(),
                refresh_token);
        }
        catch (Exception e) {
            Timber.e(e);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                CommonUtil.getToast(
                    context,
                    context.getString(R.string.error_access_token_refresh_failed),
                    Toast.LENGTH_LONG).show();
            });

            return false;
        }

        JsonObjectRequest request = new JsonObjectRequest(method, url, null, future, future);
        sWebApiManager.addToRequestQueue(request, TAG);

        try {

            // Same blocking wait as oldVersionAccessToken; only a new access token is read and
            // saved, and the stored refresh token is kept for the next refresh.
            JSONObject response = future.get(10000, TimeUnit.MILLISECONDS);

            sWebApiManager.removeCache(url);

            String accessToken = null;

            accessToken = response.getJSONObject("result").getString("access_token");

            applicationSetting.saveAccessToken(accessToken);

            return true;
        }
        catch (InterruptedException | ExecutionException | TimeoutException | JSONException e) {
            Timber.e(e);
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            CommonUtil.getToast(
                    context,
                    context.getString(R.string.error_access_token_get_failed),
                    Toast.LENGTH_LONG).show();
        });

        return false;
    }

    /**
     * アクセストークンを取得する
     *
     * @param mainActivity          メインアクティビティ
     * @param temporaryAccessToken  仮アクセストークン
     * @param baseFragment          コールバック用のfragment
     */
    public void getAccessToken(final MainActivity mainActivity, String temporaryAccessToken, final LaluneBaseFragment baseFragment) {

        ApiItem getAccessTokenUrl;
        try {
            // If the stored settings lack this endpoint, the user sees the get-failed toast and no
            // request is queued.
            getAccessTokenUrl = ApiConfig.getAccessTokenUrlFromPreference(mContext);
        }
        catch (Exception e) {
            Timber.e(e);
            Handler h = new Handler(Looper.getMainLooper());
            h.post(() -> {
                String errorMessage = mContext.getString(R.string.error_access_token_get_failed);
                CommonUtil.getToast(mContext, errorMessage, Toast.LENGTH_LONG).show();
            });
            return;
        }

        Response.Listener responseListener = response -> {
            JSONObject jsonResponse = (JSONObject) response;
            mWebApiManager.removeCache(getAccessTokenUrl.getUrl());
            // Both tokens must be present under result; if either is missing, nothing is saved and
            // the get-failed toast is shown.
            String accessToken = null, refreshToken = null;
            try {
                JSONObject jsonObject = jsonResponse.getJSONObject("result");
                accessToken = jsonObject.getString(JSON_KEY_ACCESS_TOKEN);
                refreshToken = jsonObject.getString(JSON_KEY_REFRESH_TOKEN);
            } catch (JSONException e) {
                Timber.e(e);
                Handler h = new Handler(Looper.getMainLooper());
                h.post(() -> {
                    String errorMessage = mContext.getString(R.string.error_access_token_get_failed);
                    CommonUtil.getToast(mContext, errorMessage, Toast.LENGTH_LONG).show();
                });
                return;
            }
            // 取得したアクセストークンとリフレッシュトークンを保存
            ApplicationSetting setting = new ApplicationSetting(mContext);
            setting.saveAccessToken(accessToken);
            setting.saveRefreshToken(refreshToken);

            // チュートリアルのフラグを保存
            setting.saveTutorial(true);

            // With no activity, the tokens and the tutorial flag are still saved, but schedule
            // icons, the notification cancel, the navigation rebuild and the fragment callback are
            // all skipped.
            if (mainActivity == null) {
                return;
            }

            // カレンダーのアイコン要素を取得
            ApiItem getScheduleIconApiItem = mainActivity.getApiConfig().getApiItem(ApiConfig.KEY_GET_SCHEDULE_ICON);
            ScheduleIcon.getWithWebApi(mainActivity.getApplicationContext(), getScheduleIconApiItem);

            // チュートリアルの通知バナーを削除
            LocalNotificationManager manager = new LocalNotificationManager(mainActivity.getApplicationContext());
            manager.cancel(LocalNotificationCategory.TUTORIAL);

            Handler handler = new Handler(Looper.getMainLooper());
            // UI work runs on the main looper; a non-null baseFragment must implement
            // getAccessTokenListener or the cast throws ClassCastException, and a null one just
            // skips the callback.
            handler.post(() -> {
                mainActivity.rebuildNavigation();
                if (baseFragment != null) {
                    listener = (getAccessTokenListener) baseFragment;
                    listener.onCompleteGetAccessToken();
                }
            });
        };

        // A network or HTTP failure only shows the toast; stored tokens and settings are left
        // unchanged.
        Response.ErrorListener errorListener = error -> {
            mWebApiManager.removeCache(getAccessTokenUrl.getUrl());
            Handler h = new Handler(Looper.getMainLooper());
            h.post(() -> {
                String errorMessage = mContext.getString(R.string.error_access_token_get_failed);
                CommonUtil.getToast(mContext, errorMessage, Toast.LENGTH_LONG).show();
            });
        };

        // The temporary token goes into the query string unchanged, after the configured endpoint
        // URL.
        String url = String.format(
            "%s?temporary_token=%s",
            getAccessTokenUrl.getUrl(),
            temporaryAccessToken);

        JsonObjectRequest request = new JsonObjectRequest(getAccessTokenUrl.getMethod(), url, null, responseListener, errorListener);
        // Unlike the static methods, this request carries its own retry policy, built from 10000,
        // ACCESS_TOKEN_MAX_RETRIES and a factor of 1f.
        LaluneRetryPolicy retryPolicy = new LaluneRetryPolicy(10000, ACCESS_TOKEN_MAX_RETRIES, 1f);
        mWebApiManager.addToRequestQueue(request, TAG, retryPolicy);
    }

    /**
     * アクセストークン取得完了のコールバックインターフェース
     */
    public interface getAccessTokenListener {
        /**
         * アクセストークン取得完了時の動作を記述する
         */
        void onCompleteGetAccessToken();
    }
}
