/*
 * Wraps a serial id string in an inline value class, so it is a distinct type from plain strings.
 */
package jp.daltarix.android.omron.model

@JvmInline
value class OmronDeviceSerialId(
    val value: String,
)
