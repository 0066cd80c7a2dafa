/*
 * Makes three blocking calls to web API endpoints, each looked up by key in ApiConfig to get its
 * method and URL. Each call builds a Volley JsonObjectRequest and queues it in WebApiManager under
 * this class's tag. It then waits up to 10 seconds on a RequestFuture, which blocks the calling
 * thread for that time. The two fetch methods return the raw JSON or null. The delete call reports
 * success as a Boolean and drops the URL's cache entry on failure.
 */
package jp.daltarix.android.model

import android.content.Context
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.RequestFuture
import java.util.concurrent.TimeUnit
import jp.daltarix.android.webapi.WebApiManager
import org.json.JSONObject
import timber.log.Timber

class OvulationPredictionResult(private val context: Context, private val apiConfig: ApiConfig) {

    // 排卵予測結果全てを取得
    fun fetchOvulationPredictionResultAllFromWebAPI(): JSONObject? {
        val webApiManager: WebApiManager = WebApiManager.getInstance(context)
        val apiData: ApiItem = apiConfig.getApiItem("get_ovulation_prediction_result_all")

        // リクエストの作成
        val future = RequestFuture.newFuture<JSONObject>()
        // The future is both the success and the error listener, so a Volley error comes back as
        // an exception from the get call below, and the null body sends no JSON payload.
        val request = JsonObjectRequest(
            apiData.method,
            apiData.url,
            null,

            future,
            future
        )
        webApiManager.addToRequestQueue(request, TAG)

        try {
            // A timeout, an interruption or a request error throws here and is logged below, so
            // the method returns null instead of passing the exception on.
            val response = future[10000, TimeUnit.MILLISECONDS]

            return response
        } catch (e: Exception) {
            Timber.e(e)

        }

        return null
    }

    // 排卵予測結果を取得
    fun fetchOvulationPredictionResultFromWebAPI(): JSONObject? {
        val webApiManager = WebApiManager.getInstance(context)
        val apiData = apiConfig.getApiItem("get_ovulation_prediction_result")

        // リクエストの作成
        val future = RequestFuture.newFuture<JSONObject>()

        val request: JsonObjectRequest = JsonObjectRequest(
            apiData.method,
            apiData.url,
            null,

            future,
            future
        )
        webApiManager.addToRequestQueue(request, TAG)

        try {
            val response = future[10000, TimeUnit.MILLISECONDS]

            return response
        } catch (e: Exception) {
            Timber.e(e)
        }

        return null
    }

    //delete check point A
    fun sendDeletedCheckPointAToWebAPI(params: JSONObject): Boolean {
        val webApiManager = WebApiManager.getInstance(context)
        val apiData = apiConfig.getApiItem("delete_ovulation_prediction_results")

        // リクエストの作成
        val future = RequestFuture.newFuture<JSONObject>()

        // Unlike the fetch methods, this request sends params as its JSON body.
        val request: JsonObjectRequest =
            JsonObjectRequest(apiData.method, apiData.url, params, future, future)
        webApiManager.addToRequestQueue(request, TAG)

        try {
            val response = future[10000, TimeUnit.MILLISECONDS]

            // Succeeds only when the status field is exactly "OK". If status is missing, getString
            // throws, and the catch turns that into false.
            return ("OK" == response.getString("status"))
        } catch (e: Exception) {
            Timber.e(e)
            // On any failure, asks WebApiManager to remove whatever it caches for this URL.
            webApiManager.removeCache(apiData.url)
            e.printStackTrace()
        }

        return false
    }

    companion object {
        private val TAG: String = OvulationPredictionResult::class.java.simpleName
    }
}
