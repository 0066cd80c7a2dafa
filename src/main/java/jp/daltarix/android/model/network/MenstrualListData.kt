package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

/** 生理情報 */
data class MenstrualListData(
    @SerializedName("menstruation_list")
    val menstruationList: List<MenstrualData>
)
