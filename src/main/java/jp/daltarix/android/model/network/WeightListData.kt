/*
 * Gson wrapper holding the weight entries read from the weight_list key.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class WeightListData(
    @SerializedName("weight_list")
    val weightList: List<WeightData>
)
