/*
 * Bridges body-memo data between org.json objects and LaluneClient. Saving converts the JSONObject
 * through Gson into BodyMemoUpsertParams and serializes the upsert result back. Fetching flattens
 * the list result into body_memo_list plus last_log_id. Both block on execute(), so they belong
 * off the main thread.
 */
package jp.daltarix.android.webapi.repository

import com.google.gson.Gson
import jp.daltarix.android.model.network.BodyMemoData
import jp.daltarix.android.model.network.BodyMemoListData
import jp.daltarix.android.model.network.BodyMemoUpsertParams
import jp.daltarix.android.model.network.BodyMemoUpsertResponse
import jp.daltarix.android.webapi.LaluneClient
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * 体調メモに対する APIリクエストを担当するRepository
 */
object BodyMemoRepository {
    private fun bodyMemoResponseConvert2JSONObject(data: BodyMemoData): JSONObject {
        return JSONObject().accumulate("date", data.date)
            .accumulate("biorhythm", data.biorhythm)
            .put("event_icons", JSONArray(data.eventIcons))
            .accumulate("memo", data.memo)
    }

    /**
     * 体調メモ をWebAPI経由でサーバーに保存します。
     * @return レスポンスのJSONオブジェクト
     */
    fun addBodyMemoFromWebAPI(json: JSONObject?): JSONObject {
        // UpsertParams 構造に変換
        val params = Gson().fromJson(json.toString(), BodyMemoUpsertParams::class.java)

        // Exceptions are not caught here; a missing body leaves result null, Gson then emits the
        // text null, and the JSONObject constructor throws on it.
        val response = LaluneClient.upsertBodyMemo(params).execute().body()

        val result = response?.result as BodyMemoUpsertResponse?

        return JSONObject(Gson().toJson(result))
    }


    /**
     * 体調メモを取得 をWebAPI経由でサーバーから取得します。
     * @return BodyMemo の一覧
     */
    fun getBodyMemoFromWebAPI(): JSONObject? {
        return try {
            // An empty body (!!) or a result that is not BodyMemoListData throws, and the catch
            // turns that into a null return.
            val response = LaluneClient.fetchBodyMemo().execute().body()!!

            val result = response.result as BodyMemoListData

            val bodyMemoJSONArray = JSONArray()
            result.bodyMemoList.forEach {
                bodyMemoJSONArray.put(bodyMemoResponseConvert2JSONObject(it))
            }

            JSONObject().accumulate("body_memo_list", bodyMemoJSONArray)
                .accumulate(
                    "last_log_id",
                    result.lastLogId
                )
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }
}
