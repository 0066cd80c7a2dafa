/*
 * Gson-mapped weight entry whose date, weight and fat rate are all kept as strings.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class WeightData(
    @SerializedName("date")
    val date: String,

    @SerializedName("weight")
    val weight: String,

    @SerializedName("fat_rate")
    val fatRate: String
)
