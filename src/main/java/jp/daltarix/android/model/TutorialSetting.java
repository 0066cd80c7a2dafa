/*
 * Registers a member through the create_member endpoint named in the activity's API config. It
 * sends the hope flag, nickname and birthday as URL query parameters and waits synchronously for
 * the JSON reply.
 */
package jp.daltarix.android.model;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.TimeUnit;

import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONObject;

import timber.log.Timber;

public class TutorialSetting {

    private static final String TAG = TutorialSetting.class.getSimpleName();

    public JSONObject createMember(MainActivity activity, String hopeFlag, String nickName, String birthday) {
        WebApiManager webApiManager = WebApiManager.getInstance(activity.getApplicationContext());
        ApiItem apiItem = activity.getApiConfig().getApiItem("create_member");
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        String url;
        // Builds ?hope_flag=<v>&nickname=<v>&birthday=<v>, passing each key and value through
        // CommonUtil.getURLEncode, and appends it to the configured URL as is.
        url = "?" + CommonUtil.getURLEncode("hope_flag") + "=" + CommonUtil.getURLEncode(hopeFlag);
        url += "&" + CommonUtil.getURLEncode("nickname") + "=" + CommonUtil.getURLEncode(nickName);
        url += "&" + CommonUtil.getURLEncode("birthday") + "=" + CommonUtil.getURLEncode(birthday);
        // future serves as both the success and the error listener, so get() below either yields
        // the response or throws.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                apiItem.getMethod(), apiItem.getUrl() + url, null, future, future){};
        webApiManager.addToRequestQueue(jsonObjectRequest, TAG);
        try {
            // Blocks the calling thread for up to 10000 ms and returns the reply's result object.
            // On a timeout, an error response or a missing result key, it clears the cache entry
            // for the base URL and returns null.
            return future.get(10000L, TimeUnit.MILLISECONDS).getJSONObject("result");
        } catch (Exception e) {
            Timber.e(e);
            webApiManager.removeCache(apiItem.getUrl());
        }
        return null;
    }
}
