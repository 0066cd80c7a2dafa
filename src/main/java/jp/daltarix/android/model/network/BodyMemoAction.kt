/*
 * Gson model of a body memo action that maps snake_case JSON keys. Unlike in BodyMemoData,
 * biorhythm and event icons are strings here.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class BodyMemoAction(
    @SerializedName("action_type")
    val actionType: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("biorhythm")
    val biorhythm: String,
    @SerializedName("event_icons")
    val eventIcons: List<String>,
    @SerializedName("memo")
    val memo: String,
)
