package jp.daltarix.android.model

/**
 * Wraps an int log id.
 */
@JvmInline
value class PartnerNotificationLogId(val value: Int)
