/*
 * Request body for menstrual upserts, with MenstrualAction entries listed under the data key.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class MenstrualUpsertParams(
    @SerializedName("data")
    val data: List<MenstrualAction>
)
