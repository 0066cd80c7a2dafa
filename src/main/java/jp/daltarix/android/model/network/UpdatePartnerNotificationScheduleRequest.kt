/*
 * Carries a new partner notification time as a plain string, and the secondary constructor builds
 * that string from a LocalTime.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName
import kotlinx.datetime.LocalTime
import kotlinx.datetime.format
import kotlinx.datetime.format.char

data class UpdatePartnerNotificationScheduleRequest(
    @SerializedName("notification_time")
    val notificationTime: String
) {
    // Sends the time as zero-padded "HH:mm".
    constructor(notificationTime: LocalTime): this(notificationTime = notificationTime.format(
        LocalTime.Format {
            hour()
            char(':')
            minute()
        }
    ))
}
