package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

/** 追加・削除・更新時の生理記録 */
data class MenstrualAction(
    @SerializedName("action_type")
    val actionType: String,
    @SerializedName("begin_date")
    val beginDate: String,
    @SerializedName("end_date")
    val endDate: String
)
