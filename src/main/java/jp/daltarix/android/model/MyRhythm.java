/*
 * Fetches rhythm data as a JSON object through a blocking request tagged with the class name,
 * which lets callCancelRequest cancel any such request still queued. The fetch waits up to 10
 * seconds. It logs interruption, request errors and timeouts, then passes them on to the caller.
 */
package jp.daltarix.android.model;

import android.content.Context;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONObject;

import timber.log.Timber;

public class MyRhythm {

    private static final String TAG = MyRhythm.class.getSimpleName();

    /**
     * Cancels by tag; any exception from cancelling is logged rather than thrown.
     */
    public void callCancelRequest(Context context) {

        WebApiManager webApiManager = WebApiManager.getInstance(context);
        try {
            webApiManager.cancelRequest(TAG);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public JSONObject getMyRhythmFromWebAPI(final Context context, final ApiConfig apiConfig)
            throws InterruptedException, ExecutionException, TimeoutException {
        final WebApiManager webApiManager = WebApiManager.getInstance(context);

        ApiItem apiItem = apiConfig.getApiItem("get_rhythm");
        int method = apiItem.getMethod();
        String url = apiItem.getUrl();

        // The future is both the success and the error listener, so a failed request surfaces from
        // get as an ExecutionException.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new JsonObjectRequest(method, url, null, future, future);
        webApiManager.addToRequestQueue(request, TAG);

        JSONObject response = null;

        try {
            response = future.get(10000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Timber.e(e);
            throw e;
        }

        return response;
    }

}
