/*
 * Gson model of a dated body memo, with biorhythm and event icons as integers and a free-text
 * memo.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class BodyMemoData(
    @SerializedName("date")
    val date: String,
    @SerializedName("biorhythm")
    val biorhythm: Int,
    @SerializedName("event_icons")
    val eventIcons: List<Int>,
    @SerializedName("memo")
    val memo: String
)
