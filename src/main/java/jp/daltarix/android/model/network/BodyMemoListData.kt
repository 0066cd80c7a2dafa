/*
 * Gson model pairing a list of body memos with the integer read from last_log_id.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class BodyMemoListData(
    @SerializedName("body_memo_list")
    val bodyMemoList: List<BodyMemoData>,
    @SerializedName("last_log_id")
    val lastLogId: Int
)
