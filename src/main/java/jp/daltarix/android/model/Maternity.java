/*
 * Writes, reads and deletes the maternity settings on the server, each call blocking its thread on
 * a Volley RequestFuture for up to ten seconds. Each method looks up its endpoint by name in the
 * activity's ApiConfig and builds any parameters into the URL's query string. It returns the JSON
 * object under the response's result key, or null on timeout, error or a missing key. The cached
 * response for the exact requested URL is evicted after every attempt, success or failure, so a
 * later identical call is not answered from the cache.
 */
package jp.daltarix.android.model;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.TimeUnit;

import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dto.MaternityDto;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONObject;

import timber.log.Timber;

public class Maternity {
    private static final String TAG = Maternity.class.getSimpleName();
    /**
     * Holds the most recent modify or delete request; the get request is not stored here.
     */
    private JsonObjectRequest req;

    /**
     * The context argument is not used.
     */
    public Maternity(Context context) {

    }

    /**
     * Blocks the calling thread for up to 10 000 ms, so it belongs off the main thread. Parameters
     * travel in the query string with a null body, whatever the HTTP method.
     */
    public JSONObject modifyMaternityToWebAPI (MainActivity activity, MaternityDto maternityDto) {
        final WebApiManager webApiManager = WebApiManager.getInstance(activity.getApplicationContext());
        ApiItem apiItemMaternity = activity.getApiConfig().getApiItem("modify_maternity_setting");
        int method = apiItemMaternity.getMethod();
        final String url = apiItemMaternity.getUrl();
        JSONObject result = null;

        String hashExpectBirth;
        String hashSweightStandard;
        String hashSheight;

        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        // expect_birth is always sent, with an empty value when the DTO has none. Slashes in the
        // date become hyphens before encoding.
        if (maternityDto.getExpectBirth() != null) {
            hashExpectBirth = CommonUtil.getURLEncode("expect_birth") + "=" + CommonUtil.getURLEncode(maternityDto.getExpectBirth().replace("/", "-"));
        } else {
            hashExpectBirth = CommonUtil.getURLEncode("expect_birth") + "=" ;
        }
        // Because expect_birth is always appended first, getTxt is never just "?" when the checks
        // below run. before_weight and height are therefore joined with &, giving a shape like
        // ?expect_birth=&before_weight=W&height=H, each part passed through
        // CommonUtil.getURLEncode.
        String getTxt = "?" + hashExpectBirth;
        if (maternityDto.getSweightStandard() != null) {
            hashSweightStandard = CommonUtil.getURLEncode("before_weight") + "=" + CommonUtil.getURLEncode(maternityDto.getSweightStandard());
            getTxt = (getTxt.equals("?")) ? getTxt + hashSweightStandard: getTxt + "&" + hashSweightStandard;
        }
        if (maternityDto.getSheight() != null) {
            hashSheight = CommonUtil.getURLEncode("height") + "=" + CommonUtil.getURLEncode(maternityDto.getSheight());
            getTxt = (getTxt.equals("?")) ? getTxt + hashSheight: getTxt + "&" + hashSheight;
        }

        // Same value as getTxt. Together with url it forms the cache key evicted after the
        // request.
        final String txt = getTxt;

        // The future serves as both the success and error listener, so future.get either returns
        // the response or throws.
        req = new JsonObjectRequest(method, url + getTxt, null, future, future) {
            @Override
            protected Response parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }
        };
        webApiManager.addToRequestQueue(req, Integer.toString(maternityDto.getNid()));
        try {
            // Any failure lands in the catch and yields null: a timeout, a Volley error wrapped in
            // ExecutionException, or a missing result key.
            JSONObject jsonResult = future.get(10000, TimeUnit.MILLISECONDS);
            webApiManager.removeCache(url + txt);
            result = jsonResult.getJSONObject("result");
        } catch (Exception e) {
            Timber.e(e);
            webApiManager.removeCache(url + txt);
            return null;
        }
        return result;
    }

    public JSONObject getMatenityFromWebAPI(MainActivity activity) {
        final WebApiManager webApiManager = WebApiManager.getInstance(activity.getApplicationContext());
        ApiItem apiItemMaternity = activity.getApiConfig().getApiItem("get_maternity_setting");
        int method = apiItemMaternity.getMethod();
        final String url = apiItemMaternity.getUrl();
        JSONObject result = null;
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        webApiManager.addToRequestQueue(
                new JsonObjectRequest(method, url, null, future, future),
                TAG);
        try {
            JSONObject jsonResult = future.get(10000, TimeUnit.MILLISECONDS);
            webApiManager.removeCache(url);

            result = jsonResult.getJSONObject("result");
        } catch (Exception e) {
            Timber.e(e);
            webApiManager.removeCache(url);
            return null;
        }
        return result;

    }

    /**
     * flag becomes the hope_flag query parameter, so flag 2 requests url?hope_flag=2 after both
     * parts pass through CommonUtil.getURLEncode. Unlike the other two calls, no queue tag is
     * given.
     */
    public JSONObject deleteMaternityToWebAPI(MainActivity activity, int flag) {
        final WebApiManager webApiManager = WebApiManager.getInstance(activity.getApplicationContext());
        ApiItem apiItemMaternity = activity.getApiConfig().getApiItem("delete_maternity_setting");
        int method = apiItemMaternity.getMethod();
        final String url = apiItemMaternity.getUrl();
        JSONObject result = null;
        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        String hashContraceptionFlag = CommonUtil.getURLEncode("hope_flag") + "=" + CommonUtil.getURLEncode(flag + "") ;
        String getTxt = "?" + hashContraceptionFlag;

        req = new JsonObjectRequest(method, url + getTxt, null, future, future);
        webApiManager.addToRequestQueue(req);
        try {
            JSONObject jsonResult = future.get(10000, TimeUnit.MILLISECONDS);
            webApiManager.removeCache(url + getTxt);
            result = jsonResult.getJSONObject("result");
        } catch (Exception e) {
            Timber.e(e);
            webApiManager.removeCache(url + getTxt);
            return null;
        }
        return result;
    }
}
