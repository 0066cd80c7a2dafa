/*
 * Moves ovulation records between org.json objects and LaluneClient. Fetching blocks on a
 * synchronous call and flattens each entry's ovulation_date and inspection_type into an
 * ovulation_list array, returning null after logging on any failure. Updating converts the given
 * JSONObject through Gson into InputOvulationUpsertParams, calls the upsert endpoint synchronously
 * and serializes its result back to a JSONObject without catching errors.
 */
package jp.daltarix.android.webapi.repository

import com.google.gson.Gson
import jp.daltarix.android.model.network.InputOvulationData
import jp.daltarix.android.model.network.InputOvulationListData
import jp.daltarix.android.model.network.InputOvulationUpsertParams
import jp.daltarix.android.model.network.InputOvulationUpsertResponse
import jp.daltarix.android.webapi.LaluneClient
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * 排卵状態に対するAPIリクエストを担当するRepository
 */
object InputOvulationRepository {
    private fun inputOvulationResponseConvert2JSONObject(data: InputOvulationData): JSONObject {
        return JSONObject().accumulate("ovulation_date", data.ovulationDate)
            .accumulate("inspection_type", data.inspectionType)
    }

    /**
     * 排卵状態を取得 をWebAPI経由でサーバーから取得します。
     * @return 排卵状態 の一覧
     */
    fun getOvulationFromWebAPI(): JSONObject? {
        return try {
            val response = LaluneClient.fetchInputOvulation().execute().body()!!

            // An empty body or a result that is not InputOvulationListData throws here and ends in
            // the catch below.
            val ovulationList = (response.result as InputOvulationListData).ovulationList

            val ovulationJSONArray = JSONArray()
            ovulationList.forEach {
                ovulationJSONArray.put(inputOvulationResponseConvert2JSONObject(it))
            }

            JSONObject().accumulate("ovulation_list", ovulationJSONArray)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * 排卵状態を更新 をWebAPI経由でサーバーにリクエストします。
     * @return 更新結果
     */
    fun updateOvulationToWebAPI(params: JSONObject): JSONObject {
        // UpsertParams 構造に変換
        val transition = Gson().fromJson(params.toString(), InputOvulationUpsertParams::class.java)

        val response = LaluneClient.upsertInputOvulation(transition).execute().body()

        // A missing body gives null here, and building a JSONObject from the resulting text null
        // then throws to the caller.
        val result = response?.result as InputOvulationUpsertResponse?

        return JSONObject(Gson().toJson(result))
    }
}
