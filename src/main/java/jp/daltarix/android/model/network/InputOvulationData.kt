/*
 * One ovulation entry held in InputOvulationListData; the same as InputOvulationAction but without
 * action_type.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class InputOvulationData(
    @SerializedName("ovulation_date")
    val ovulationDate: String,
    @SerializedName("inspection_type")
    val inspectionType: Int
)
