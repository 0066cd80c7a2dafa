/*
 * Gson-decoded result holding a list of strings under the "success" key.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class TemperatureUpsertResponse(
    @SerializedName("success") val success: List<String>
)
