/*
 * Fetches and upserts menstruation periods via LaluneClient, exchanging data with callers as
 * org.json objects. fetchMenstrual blocks on the request, maps each period to begin_date and
 * end_date inside menstruation_list, and reports any failure as a logged null. upsertMenstrual
 * round-trips the input through Gson into MenstrualUpsertParams and lets exceptions reach the
 * caller.
 */
package jp.daltarix.android.webapi.repository

import com.google.gson.Gson
import jp.daltarix.android.model.network.MenstrualData
import jp.daltarix.android.model.network.MenstrualListData
import jp.daltarix.android.model.network.MenstrualUpsertParams
import jp.daltarix.android.model.network.MenstrualUpsertResponse
import jp.daltarix.android.webapi.LaluneClient
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * 生理関係に対する APIリクエストを担当するRepository
 */
object MenstrualRepository {

    private fun menstrualResponseConvert2JSONObject(data: MenstrualData): JSONObject {
        return JSONObject().accumulate("begin_date", data.beginDate)
            .accumulate("end_date", data.endDate)
    }

    /**
     * 生理リスト を取得します。
     */
    fun fetchMenstrual(): JSONObject? {
        return try {
            val response = LaluneClient.fetchMenstrual().execute().body()!!

            val result = response.result as MenstrualListData
            val menstruationJSONArray = JSONArray()
            result.menstruationList.forEach {
                menstruationJSONArray.put(menstrualResponseConvert2JSONObject(it))
            }

            JSONObject().accumulate("menstruation_list", menstruationJSONArray)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * 生理を追加 します。
     */
    fun upsertMenstrual(json: JSONObject?): JSONObject {
        // UpsertParams 構造に変換
        val params = Gson().fromJson(json.toString(), MenstrualUpsertParams::class.java)

        // A null body makes result null; Gson then emits the text null, which the JSONObject
        // constructor rejects by throwing.
        val result = LaluneClient.upsertMenstrual(params).execute().body()?.result as MenstrualUpsertResponse?

        return JSONObject(Gson().toJson(result))
    }
}
