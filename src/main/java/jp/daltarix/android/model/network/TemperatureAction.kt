/*
 * One temperature entry tagged with an action type; its date and temperature are kept as strings.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class TemperatureAction(
    @SerializedName("action_type") val actionType: String,
    @SerializedName("date") val date: String,
    @SerializedName("temperature") val temperature: String,
)
