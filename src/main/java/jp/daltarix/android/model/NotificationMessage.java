/*
 * Downloads push notification texts and looks one up by key. getWithWebApi queues an asynchronous
 * request. On success it stores the "result" array and the given version in ApplicationSetting; on
 * a parse or network failure it drops the cached response for the url. getMessage reads the stored
 * array back with Gson and searches it, so it finds nothing until a fetch has stored messages.
 */
package jp.daltarix.android.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class NotificationMessage {

    private static final String TAG = NotificationMessage.class.getSimpleName();

    public static void getWithWebApi(final MainActivity activity, final int version) {
        final WebApiManager webApiManager = WebApiManager.getInstance(activity.getApplicationContext());
        ApiConfig apiConfig = activity.getApiConfig();
        ApiItem apiItem = apiConfig.getApiItem("get_push_notification_message");

        int method = apiItem.getMethod();
        final String url = apiItem.getUrl();

        // Runs when the response arrives, after getWithWebApi has already returned.
        Response.Listener<JSONObject> listener = (JSONObject response) -> {

            JSONArray data = null;
            try {
                data = response.getJSONArray("result");
            } catch (JSONException e) {
                Timber.e(e);
                e.printStackTrace();
                webApiManager.removeCache(url);
                // Returning here skips both saves, so the version is stored only together with a
                // message array.
                return;
            }

            ApplicationSetting appSetting = new ApplicationSetting(activity.getApplicationContext());
            appSetting.saveNotificationMessages(data);
            appSetting.saveNotificationVersion(version);
        };

        Response.ErrorListener errorListener = (VolleyError volleyError) -> {
            webApiManager.removeCache(url);
        };

        JsonObjectRequest request = new JsonObjectRequest(method, url, null, listener, errorListener);
        webApiManager.addToRequestQueue(request, TAG);
    }

    /**
     * Parses the stored JSON on every call and scans it in order. Returns the text of the first
     * item whose key equals the argument, or null if no key matches or nothing parses to a list.
     */
    public String getMessage(Context context, String key) {
        ApplicationSetting appSetting = new ApplicationSetting(context);
        Gson gson = new Gson();
        List<NotificationMessageItem> data = gson.fromJson(
                appSetting.loadNotificationMessages(),
                new TypeToken<List<NotificationMessageItem>>() {}.getType());

        if(data != null) {
            for (NotificationMessageItem item : data) {
                if (item.equalsKey(key)) {
                    return item.getMessage();
                }
            }
        }
        return null;
    }
}
