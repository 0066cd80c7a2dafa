package jp.daltarix.android.ui.partnerpairing

import kotlinx.serialization.Serializable

/**
 * The type-safe navigation routes of the partner notification setting screen. Destination.java is
 * the compiled form of this object.
 */
internal object Destination {
    @Serializable
    data object SettingHome

    @Serializable
    data object NotificationTimePicker
}
