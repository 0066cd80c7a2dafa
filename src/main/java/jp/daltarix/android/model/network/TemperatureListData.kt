/*
 * Envelope that holds the readings under the JSON key "temperature_list".
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class TemperatureListData(@SerializedName("temperature_list") val temperatureList: List<TemperatureData>)
