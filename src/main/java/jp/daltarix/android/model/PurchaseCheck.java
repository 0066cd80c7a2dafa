/*
 * Sends every held purchase to the "audit_billing" Web API in one request and reports whether the
 * server answered with status "OK". checkWithWebAPI first builds a body of the form {"data":
 * [...]} with one entry per purchase. It then queues a Volley request and blocks on a future for
 * up to 10 seconds. Any exception in either stage yields false.
 */
package jp.daltarix.android.model;

import com.android.billingclient.api.Purchase;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class PurchaseCheck {

  private final static String TAG = "PurchaseCheck";
  private final List<Purchase> purchases;

  public PurchaseCheck(List<Purchase> purchases) {
    this.purchases = purchases;
  }

  public boolean checkWithWebAPI(final MainActivity activity) {
    WebApiManager manager = WebApiManager.getInstance(activity.getApplicationContext());
    ApiItem item = activity.getApiConfig().getApiItem("audit_billing");
    JSONObject jsonObject = new JSONObject();

    try {
      JSONArray jsonArray = new JSONArray();
      // Only the first SKU of each purchase is sent as product_id; an empty purchase list still
      // sends an empty "data" array.
      for (Purchase purchase: this.purchases) {
        JSONObject data = new JSONObject();
        data.put("product_id", purchase.getSkus().get(0));
        data.put("json", purchase.getOriginalJson());
        data.put("signature", purchase.getSignature());
        jsonArray.put(data);
      }
      jsonObject.put("data", jsonArray);
    } catch (Exception e) {
      Timber.e(e);
      return false;
    }

    try {
      RequestFuture<JSONObject> future = RequestFuture.newFuture();
      manager.addToRequestQueue(new JsonObjectRequest(
          item.getMethod(),
          item.getUrl(),
          jsonObject,
          future,
          future
      ), TAG);
      // A timeout, a network error or a missing "status" key all end in the catch below and return
      // false.
      JSONObject response = future.get(10000, TimeUnit.MILLISECONDS);
      manager.removeCache(item.getUrl());

      return "OK".equals(response.getString("status"));

    } catch (Exception e) {
      Timber.e(e);
      return false;
    }
  }
}
