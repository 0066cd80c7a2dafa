/*
 * Request body for an upsert: the weight actions are serialized under the data key.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class WeightUpsertParams(
    @SerializedName("data")
    val data: List<WeightAction>
)
