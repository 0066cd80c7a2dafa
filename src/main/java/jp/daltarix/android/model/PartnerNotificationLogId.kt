package jp.daltarix.android.model

/**
 * Wraps an int log id. PartnerNotificationLogId.java is the compiled form of this value class.
 */
@JvmInline
value class PartnerNotificationLogId(val value: Int)
