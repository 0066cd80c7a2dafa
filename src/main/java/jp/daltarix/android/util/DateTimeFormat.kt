/*
 * Adds a LocalTime format that prints the hour without zero padding and the minute with two
 * digits, so 09:05 prints as "9:05".
 */
package jp.daltarix.android.util

import kotlinx.datetime.LocalTime
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format.Padding

/**
 * パートナー通知時刻のフォーマット（時はゼロ埋めなし、時:分）
 */
val LocalTime.Formats.PARTNER_NOTIFICATION_TIME: DateTimeFormat<LocalTime>
    get() = LocalTime.Format {
        hour(
            Padding.NONE
        )
        chars(":")
        minute()
    }
