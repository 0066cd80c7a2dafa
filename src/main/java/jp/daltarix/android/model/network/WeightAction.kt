/*
 * Gson-mapped weight action: an action type plus date, weight and fat rate, all kept as strings.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class WeightAction(
    @SerializedName("action_type") val actionType: String,
    @SerializedName("date") val date: String,
    @SerializedName("weight") val weight: String,
    @SerializedName("fat_rate") val fatRate: String
)
