/*
 * One dated temperature reading as Gson maps it, with both values kept as strings.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class TemperatureData(
    @SerializedName("date") val date: String,
    @SerializedName("temperature") val temperature: String
)
