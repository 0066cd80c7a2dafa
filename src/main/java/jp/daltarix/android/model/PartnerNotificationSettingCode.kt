/*
 * Wraps a setting code string as a distinct type, usually without runtime boxing.
 */
package jp.daltarix.android.model

@JvmInline
value class PartnerNotificationSettingCode(
    val value: String
)
