/*
 * Follows the same pattern for weight records. The fetch builds
 * {"weight_list":[{"weight","fat_rate","date"}, …]}, and the upsert round-trips through Gson, all
 * with blocking execute() calls. Unlike the temperature upsert, upsertWeight parses its params
 * before the try.
 */
package jp.daltarix.android.webapi.repository

import com.google.gson.Gson
import jp.daltarix.android.model.network.WeightData
import jp.daltarix.android.model.network.WeightListData
import jp.daltarix.android.model.network.WeightUpsertParams
import jp.daltarix.android.model.network.WeightUpsertResponse
import jp.daltarix.android.webapi.LaluneClient
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

object WeightRepository {
    /**
     * Maps one WeightData to the snake_case keys weight, fat_rate and date.
     */
    private fun weightResponseConvert2JSONObject(data: WeightData): JSONObject {
        return JSONObject()
            .accumulate("weight", data.weight)
            .accumulate("fat_rate", data.fatRate)
            .accumulate("date", data.date)
    }

    fun fetchWeight(): JSONObject? {
        try {
            val execute = LaluneClient
                .fetchWeight()
                .execute()

            // A null from body() or a result of another type throws and is caught, giving null.
            val listData: WeightListData = execute
                .body()!!
                .result as WeightListData

            // An empty weightList gives an empty array under "weight_list".
            val weightList = JSONArray()
            for (data in listData.weightList) {
                weightList.put(weightResponseConvert2JSONObject(data))
            }
            return JSONObject().accumulate("weight_list", weightList)
        } catch (e: Exception) {
            Timber.e(e)
        }

        return null
    }

    fun upsertWeight(params: JSONObject): JSONObject? {
        // This parse sits outside the try, so malformed params throw to the caller instead of
        // returning null.
        val upsertWeightParams = Gson().fromJson(
            params.toString(),
            WeightUpsertParams::class.java
        )

        try {
            val res = LaluneClient
                .upsertWeight(upsertWeightParams)
                .execute()
                .body()

            // A null body gives a null data value. Gson turns it into "null", the JSONObject
            // constructor throws on that text, and the catch logs it and returns null.
            val data: WeightUpsertResponse? = res
                ?.result as WeightUpsertResponse?

            return JSONObject(
                Gson().toJson(data)
            )
        } catch (e: Exception) {
            Timber.e(e)
        }

        return null
    }
}
