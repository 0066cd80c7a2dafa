/*
 * Gson-decoded partner notification settings: the partner's name, one entry per notification, and
 * a single notification time kept as a raw string.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName
import jp.daltarix.android.model.PartnerNotificationSetting

data class PartnerNotificationSettingsResponse(
    @SerializedName("partner_name")
    val partnerName: String,
    @SerializedName("notifications")
    val notifications: List<PartnerNotificationSetting>,
    @SerializedName("notification_time")
    val notificationTime: String
)
