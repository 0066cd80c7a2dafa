/*
 * Represents a notification preview as either an image URL or message text.
 */
package jp.daltarix.android.model

sealed interface PartnerNotificationSample {
    data class Image(val url: String) : PartnerNotificationSample

    data class Message(val value: String) : PartnerNotificationSample
}
