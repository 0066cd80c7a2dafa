/*
 * Wraps a list of TemperatureAction entries under the JSON key "data".
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class TemperatureUpsertParams(@SerializedName("data") val data: List<TemperatureAction>)
