/*
 * Keeps the toolbar notification icon in line with whether the server reports unread activity.
 * update queues a GET to a fixed activity-exists endpoint and stores the response's boolean result
 * in the static isExist. getNotificationIconResId then picks the on or off drawable for the
 * action_notice menu item.
 */
package jp.daltarix.android.model;

import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Badge {

    /**
     * Shared by all callers and kept between calls; it stays false until a response has been
     * parsed.
     */
    private static boolean isExist = false;

    /**
     * アイコンのリソースIDを取得する
     */
    private static int getNotificationIconResId() {
        if (isExist) {
            return R.drawable.ic_nav_notification_on;
        }
        return R.drawable.ic_nav_notification_off;
    }

    /**
     * 通知アイコンを未読/既読に応じて再描画する
     *
     * @param mainActivity メインアクティビティ
     */
    public static void update(MainActivity mainActivity, final String TAG) {
        WebApiManager webApiManager = WebApiManager.getInstance(mainActivity.getApplicationContext());
        ApiItem mApi = new ApiItem("https://api.example/api_v2/activity/exists", "GET");
        Response.Listener listener = response -> {
            JSONObject jsonResponse = (JSONObject) response;
            try {
                // A missing or non-boolean result throws JSONException, which leaves the flag and
                // the icon unchanged and removes the endpoint's cache entry.
                isExist = jsonResponse.getBoolean("result");
                MenuItem item = mainActivity.getToolbar().getMenu().findItem(R.id.action_notice);
                if (item != null) {
                    item.setIcon(getNotificationIconResId());
                }
            } catch (JSONException e) {
                Timber.e(e);
                webApiManager.removeCache(mApi.getUrl());
            }
        };
        Response.ErrorListener errorListener = error -> webApiManager.removeCache(mApi.getUrl());

        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(
                mApi.getMethod(),
                mApi.getUrl(),
                null,
                listener,
                errorListener
        );
        webApiManager.addToRequestQueue(mJsonObjectRequest, TAG);
    }
}
