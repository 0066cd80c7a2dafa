/*
 * Gson-mapped target weight, target fat rate and height; any absent JSON key comes through as
 * null.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class WeightTargetData(
    @SerializedName("target_weight")
    val targetWeight: String?,

    @SerializedName("target_fat_rate")
    val targetFatRate: String?,

    @SerializedName("height")
    val height: String?
)
