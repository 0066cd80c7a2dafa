/*
 * Request body for body memo upserts, sent as a list under the data key.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class BodyMemoUpsertParams(
    @SerializedName("data")
    val data: List<BodyMemoAction>
)
