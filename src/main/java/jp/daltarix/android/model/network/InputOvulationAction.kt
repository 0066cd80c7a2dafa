/*
 * One ovulation change entry, serialized by Gson with the snake_case keys action_type,
 * ovulation_date and inspection_type.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class InputOvulationAction(
    @SerializedName("action_type")
    val actionType: String,
    @SerializedName("ovulation_date")
    val ovulationDate: String,
    @SerializedName("inspection_type")
    val inspectionType: Int
)
