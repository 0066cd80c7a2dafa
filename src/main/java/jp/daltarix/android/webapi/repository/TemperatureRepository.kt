/*
 * Fetches and upserts temperature records through LaluneClient with blocking execute() calls, so
 * callers must run them off the main thread. Results come back as org.json JSONObjects. The fetch
 * builds {"temperature_list":[{"temperature":…,"date":…}, …]} by hand with the private converter,
 * while the upsert round-trips through Gson in both directions. Any Exception is logged with
 * Timber and turned into a null return.
 */
package jp.daltarix.android.webapi.repository

import com.google.gson.Gson
import jp.daltarix.android.model.network.TemperatureData
import jp.daltarix.android.model.network.TemperatureListData
import jp.daltarix.android.model.network.TemperatureUpsertParams
import jp.daltarix.android.model.network.TemperatureUpsertResponse
import jp.daltarix.android.webapi.LaluneClient
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

object TemperatureRepository {

    /**
     * Each accumulate on a fresh JSONObject adds one key, giving an object with "temperature" and
     * "date".
     */
    private fun temperatureResponseConvert2JSONObject(data: TemperatureData): JSONObject {
        return JSONObject()
            .accumulate("temperature", data.temperature)
            .accumulate("date", data.date)
    }

    fun fetchTemperature(): JSONObject? {
        try {
            val response = LaluneClient
                .fetchTemperature()
                .execute()

            // If body() yields null, !! throws, and a result of another type fails the cast; both
            // land in the catch and give null.
            val listData = response.body()!!
                .result as TemperatureListData

            // An empty temperatureList still yields {"temperature_list":[]}, not null.
            val temperatureList = JSONArray()
            listData.temperatureList.forEach {
                temperatureList.put(
                    temperatureResponseConvert2JSONObject(it)
                )
            }

            return JSONObject()
                .accumulate(
                    "temperature_list",
                    temperatureList,
                )
        } catch (e: Exception) {
            Timber.e(e)
        }

        return null
    }

    /**
     * params are turned into a string and parsed by Gson into TemperatureUpsertParams. Malformed
     * JSON throws inside the try, so the caller gets null.
     */
    fun upsertTemperature(params: JSONObject): JSONObject? {
        try {
            val response = LaluneClient
                .upsertTemperature(
                    Gson()
                        .fromJson(
                            params.toString(),
                            TemperatureUpsertParams::class.java
                        )
                )
                .execute()

            val execute = response.body()
            // The cast is to a nullable type, so a null body gives a null upsertData instead of
            // throwing. Gson then serializes null as the text "null", the JSONObject constructor
            // rejects that text, and the catch returns null.
            val upsertData = execute
                ?.result as TemperatureUpsertResponse?

            return JSONObject(
                Gson()
                    .toJson(
                        upsertData
                    )
            )
        } catch (e: Exception) {
            Timber.e(e)
        }

        return null
    }
}
