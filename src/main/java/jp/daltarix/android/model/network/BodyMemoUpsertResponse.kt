/*
 * Upsert result; Gson fills successDates from the JSON key success.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class BodyMemoUpsertResponse(
    @SerializedName("success")
    val successDates: List<String>
)
