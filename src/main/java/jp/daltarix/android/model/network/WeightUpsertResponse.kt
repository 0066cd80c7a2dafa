/*
 * Upsert response that maps the success key to a list of date strings.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class WeightUpsertResponse(
    @SerializedName("success")
    val successDates: List<String>
)
