/*
 * Request body for ovulation upserts, with the actions listed under the data key.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class InputOvulationUpsertParams(
    @SerializedName("data")
    val data: List<InputOvulationAction>
)
