/*
 * Wrapper whose ovulation_list key maps to a list of InputOvulationData entries.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class InputOvulationListData(
    @SerializedName("ovulation_list")
    val ovulationList: List<InputOvulationData>
)
