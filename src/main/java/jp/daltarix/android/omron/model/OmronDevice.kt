/*
 * Holds one device entry: its serial id, a type string and whether it is registered.
 */
package jp.daltarix.android.omron.model

data class OmronDevice(
    val serialId: OmronDeviceSerialId,
    val type: String,
    val registeredFlag: Boolean,
)
