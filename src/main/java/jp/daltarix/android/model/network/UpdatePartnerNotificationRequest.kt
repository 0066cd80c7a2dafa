/*
 * Carries the enabled flag for a partner notification; beforeDay defaults to null, so callers can
 * leave it out.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class UpdatePartnerNotificationRequest(
    @SerializedName("is_enabled")
    val isEnabled: Boolean,
    @SerializedName("before_day")
    val beforeDay: Int? = null
)
