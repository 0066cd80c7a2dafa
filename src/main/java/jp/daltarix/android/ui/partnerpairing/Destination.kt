/*
 * Two serializable objects name the screen's two navigation routes: the settings home and the time
 * picker.
 */
package jp.daltarix.android.ui.partnerpairing

import kotlinx.serialization.Serializable

/**
 * The type-safe navigation routes of the partner notification setting screen.
 */
internal object Destination {
    @Serializable
    data object SettingHome

    @Serializable
    data object NotificationTimePicker
}
