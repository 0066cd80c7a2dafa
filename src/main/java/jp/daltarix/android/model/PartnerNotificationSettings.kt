/*
 * Turns the partner notification settings response into the app's model. from() copies the partner
 * name and the notification list unchanged and converts only the time string into a LocalTime.
 */
package jp.daltarix.android.model

import kotlinx.datetime.LocalTime
import jp.daltarix.android.model.network.PartnerNotificationSettingsResponse
import jp.daltarix.android.util.PARTNER_NOTIFICATION_TIME

data class PartnerNotificationSettings(
    val partnerName: String,
    val notifications: List<PartnerNotificationSetting>,
    val notificationTime: LocalTime,
) {
    companion object {
        fun from(response: PartnerNotificationSettingsResponse): PartnerNotificationSettings {
            return PartnerNotificationSettings(
                partnerName = response.partnerName,
                notifications = response.notifications,
                notificationTime = LocalTime.parse(response.notificationTime, LocalTime.Formats.PARTNER_NOTIFICATION_TIME)
            )
        }
    }
}
