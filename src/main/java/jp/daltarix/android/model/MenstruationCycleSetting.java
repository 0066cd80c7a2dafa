/*
 * Sends the user's menstrual cycle length to the configured sync endpoint and returns the "result"
 * object of the reply, blocking up to 10 seconds per attempt. The cycle is read from preferences
 * on first use and then reused, both as a URL query parameter and inside the JSON body built by
 * createParameter. Callers choose between a single attempt and a retry loop. The retry counter
 * lives on the instance, so once four attempts are spent, later limited calls return null at once.
 */
package jp.daltarix.android.model;

import android.content.Context;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONObject;

import timber.log.Timber;

public class MenstruationCycleSetting {
    private static final String TAG = MenstruationCycleSetting.class.getSimpleName();
    /**
     * Marker meaning the cycle has not been loaded yet; any other value is kept as it is.
     */
    private static final int CYCLE_DEFAULT = -1;

    public static final String KEY_AI_PHYSIOLOGY_CYCLE_PREDICTED = "predicted_at";

    public static final String KEY_PHYSIOLOGY_CYCLE_VALUE = "cycle_days";
    public static final String KEY_PHYSIOLOGY_CYCLE_TYPE = "type";
    private static final String KEY_LATEST_UPDATE = "latest_updated_at";
    private static final String KEY_MENSTRUATION_CYCLE = "cycle_days";

    private JSONObject requestParams;
    private Context context;
    private ApplicationSetting appSetting;
    /**
     * Holds CYCLE_DEFAULT until the first request or createParameter loads it from preferences.
     */
    private int cycle;
    /**
     * Counts attempts made by limited calls only and is never reset after construction.
     */
    private int retryCount;

    private final static int RETRY_MAX_COUNT = 4;
    private final static int RETRY_INTERVAL_MILLIS = 3000;

    public MenstruationCycleSetting(Context context) {
        this.context = context;
        this.appSetting = new ApplicationSetting(context);
        this.retryCount = 0;
        this.cycle = CYCLE_DEFAULT;
    }

    /**
     * Builds the body at most once per instance: the cycle as a decimal string (28 becomes "28")
     * plus the last physiology update time.
     */
    private void createParameter( ) {

        if (cycle == CYCLE_DEFAULT) {
            cycle = CommonUtil.getCycleFromPreference(appSetting);
        }
        String updatedAt = appSetting.getLatestPhysiologyUpdate();
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_MENSTRUATION_CYCLE,String.valueOf(cycle));
        params.put(KEY_LATEST_UPDATE,updatedAt);

        this.requestParams = new JSONObject(params);
    }

    /**
     * For example, retryCount 4 gives 4 >= 4, which is true.
     */
    public boolean isOverLimit() {
        return this.retryCount >= RETRY_MAX_COUNT;
    }

    /**
     * Returns null when the request fails, or when a limited call finds its attempts already used
     * up.
     */
    public JSONObject modifyMenstruationCycleSettingToWebAPI(final ApiConfig apiConfig, boolean isLimit) {
        if (isLimit && isOverLimit()) {
            return null;
        }
        final WebApiManager webApiManager = WebApiManager.getInstance(context);
        ApiItem apiItem = apiConfig.getApiItem("sync_menstruation_cycle_setting");
        int method = apiItem.getMethod();
        String url = apiItem.getUrl();
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        if (cycle == CYCLE_DEFAULT) {
            cycle = CommonUtil.getCycleFromPreference(appSetting);
        }
        // The cycle goes into the query string as well as the body, so the server receives it both
        // ways.
        url = url + "?" + CommonUtil.getURLEncode("cycle_days") + "=" + cycle;
        if (requestParams == null) {
            createParameter();
        }

        JsonObjectRequest request = new JsonObjectRequest(method, url, requestParams, future, future);
        JSONObject response;

        // Single attempt: any failure, whether a timeout, an error reply or a missing "result", is
        // logged, the cached url is dropped and null is returned.
        if (!isLimit) {
            try {
                webApiManager.addToRequestQueue(request, TAG);
                response = future.get(10000, TimeUnit.MILLISECONDS);
                return response.getJSONObject("result");
            } catch (Exception e) {
                Timber.e(e);
                webApiManager.removeCache(apiItem.getUrl());
            }
            return null;
        } else {
            response = null;
            // Each pass uses a new future and a new request because a future completes only once.
            // retryCount rises in finally on success, on continue and on failure alike, so there
            // are at most four attempts. The 3000 ms pause comes before attempts two to four,
            // which makes the worst case about 9 s of pauses plus four 10 s waits.
            while (!isOverLimit()) {
                try {
                    // The pause depends on the instance counter, so if an earlier call already
                    // made attempts, the first attempt of a later call also waits.
                    if (retryCount != 0) {
                        try {
                            Thread.sleep(RETRY_INTERVAL_MILLIS);
                        } catch (InterruptedException e) {
                            Timber.e(e);
                        }
                    }
                    future = RequestFuture.newFuture();
                    request = new JsonObjectRequest(method, url, requestParams, future, future);
                    webApiManager.addToRequestQueue(request, TAG);
                    response = future.get(10000, TimeUnit.MILLISECONDS);
                    return response.getJSONObject("result");
                } catch (Exception e) {
                    if (isOverLimit()) {
                        Timber.e(e);
                        webApiManager.removeCache(apiItem.getUrl());
                    } else {
                        continue;
                    }
                } finally {
                    retryCount++;
                }
            }
        }
        return null;
    }

}
