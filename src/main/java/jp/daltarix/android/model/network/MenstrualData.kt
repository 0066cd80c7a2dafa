package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

/** 生理情報(一つの予定毎)*/
data class MenstrualData(
    @SerializedName("begin_date")
    val beginDate: String,
    @SerializedName("end_date")
    val endDate: String
)
