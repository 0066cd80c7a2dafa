/*
 * Registers a single purchase with the "register_billing" Web API and returns whether the server's
 * "status" was "OK". The constructor stores the SKU, the raw purchase JSON, the signature and a
 * source value. verifyWithWebAPI puts these into one flat JSON body, queues it through
 * WebApiManager and waits for up to 10 seconds on the calling thread.
 */
package jp.daltarix.android.model;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.TimeUnit;

import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PurchaseVerify {

  private static final String TAG = "PurchaseVerify";

  private final String sku;
  private final String jsonData;
  private final String signature;
  private final String source;

  public PurchaseVerify(
      final String sku,
      final String jsonData,
      final String signature,
      final String source) {
    this.sku = sku;
    this.jsonData = jsonData;
    this.signature = signature;
    this.source = source;
  }

  /**
   * Returns false without sending anything if building the body fails, and false after a timeout,
   * a request error or a missing "status" key.
   */
  public boolean verifyWithWebAPI(final MainActivity activity) {
    WebApiManager manager = WebApiManager.getInstance(activity.getApplicationContext());
    ApiItem item = activity.getApiConfig().getApiItem("register_billing");
    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put("product_id", sku);
      jsonObject.put("json", jsonData);
      jsonObject.put("signature", signature);
      jsonObject.put("source", source);
    } catch (JSONException e) {
      Timber.e(e);
      return false;
    }

    // 同期処理にして返す
    RequestFuture<JSONObject> future = RequestFuture.newFuture();
    manager.addToRequestQueue(new JsonObjectRequest(
        item.getMethod(),
        item.getUrl(),
        jsonObject,
        future,
        future
    ), TAG);

    try {
      // The URL's cache entry is removed through WebApiManager on both the success path and the
      // failure path.
      JSONObject response = future.get(10000, TimeUnit.MILLISECONDS);
      manager.removeCache(item.getUrl());

      return "OK".equals(response.getString("status"));
    } catch (Exception e) {
      Timber.e(e);
      manager.removeCache(item.getUrl());

      return false;
    }
  }
}
