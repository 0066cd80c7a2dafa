/*
 * Keeps a stored flag saying whether a campaign exists and uses it to pick between two calls on
 * the store item of the bottom navigation. setMenuIcon reads the flag from ApplicationSetting when
 * one is stored and otherwise calls fetchExists, which queues a JSON request through
 * WebApiManager, saves the boolean "result" field and then runs an optional callback. initialize
 * clears the flag before fetching, and withdraw stores false.
 */
package jp.daltarix.android.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CampaignBadge
{
    /**
     * Tag the fetch requests are queued under in WebApiManager.
     */
    private static final String TAG = "CampaignBadge";

    public static void initialize(final MainActivity activity)
    {
        ApplicationSetting applicationSetting = new ApplicationSetting(activity);
        // Clearing first means a setMenuIcon call made before this fetch answers finds no stored
        // value and fetches on its own; no callback is passed, so the icon is not touched here.
        applicationSetting.removeCampaignExists();

        fetchExists(activity, null);
    }

    public static void withdraw(final Context context)
    {
        if (context == null) {
            return;
        }

        // Storing false instead of removing the flag makes setMenuIcon take the stored branch and
        // skip the network.
        new ApplicationSetting(context).saveCampaignExists(false);
    }

    public static void setMenuIcon(final MainActivity activity)
    {
        final BottomNavigationView bottomNavigationView = activity.findViewById(R.id.bottom_navigation);
        if (bottomNavigationView == null) {
            return;
        }

        BottomNavigationItemView badge = bottomNavigationView.findViewById(R.id.navigation_store);
        if (badge == null) {
            return;
        }

        ApplicationSetting applicationSetting = new ApplicationSetting(activity);

        // With a stored value the icon is set from it and the method returns without a request.
        if (applicationSetting.hasCampaignExists()) {

            if (applicationSetting.getCampaignExists()) {
                bottomNavigationView.d(R.id.navigation_store);

            } else {
                bottomNavigationView.g(R.id.navigation_store);
            }

            return;
        }

        // The callback runs after fetchExists has saved the result, so the next call takes the
        // stored branch.
        fetchExists(activity, new Callback() {
            @Override
            public void onSuccess(boolean exists) {
                if (exists) {
                    bottomNavigationView.d(R.id.navigation_store);

                } else {
                    bottomNavigationView.g(R.id.navigation_store);
                }
            }
        });
    }

    public static void fetchExists(final MainActivity activity, final Callback callback)
    {
        final WebApiManager webApiManager = WebApiManager.getInstance(activity.getApplicationContext());

        final String campaignExistsUrl = "https://sp.service.example/api_v2/campaign/exists";

        final ApiItem apiItem = new ApiItem(campaignExistsUrl, "GET");

        Response.Listener<JSONObject> listener = (Response.Listener<JSONObject>) response -> {
            try {
                boolean result = response.getBoolean("result");

                ApplicationSetting applicationSetting = new ApplicationSetting(activity);
                applicationSetting.saveCampaignExists(result);

                if (callback != null) {
                    callback.onSuccess(result);
                }

            } catch (JSONException e) {
                // A missing or non-boolean "result" stores nothing, skips the callback and drops
                // the cached response for the URL, so it is not served again.
                Timber.e(e);

                webApiManager.removeCache(apiItem.getUrl());
            }
        };

        // On a request error the cache entry is dropped too, and the callback is not called, so
        // the icon stays as it was.
        Response.ErrorListener errorListener = (Response.ErrorListener) error ->
                webApiManager.removeCache(apiItem.getUrl());

        webApiManager.addToRequestQueue(
                new JsonObjectRequest(
                        apiItem.getMethod(),
                        apiItem.getUrl(),
                        null,
                        listener,
                        errorListener
                ), TAG);
    }

    private interface Callback
    {
        void onSuccess(boolean exists);
    }
}
