/*
 * Ovulation upsert result; the success key maps to a list of strings.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class InputOvulationUpsertResponse(
    @SerializedName("success")
    val successDates: List<String>
)
