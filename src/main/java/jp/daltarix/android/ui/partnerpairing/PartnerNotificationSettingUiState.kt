/*
 * Holds the immutable state of the partner notification settings screen and derives views of it.
 * Three filters split the settings list by notification type. updatedNotificationSettings builds a
 * new list with one setting changed, but leaves this state as it is, so callers must copy the
 * result back in. Each UserMessage carries an id taken from a random UUID.
 */
package jp.daltarix.android.ui.partnerpairing

import kotlinx.datetime.LocalTime
import java.util.UUID
import jp.daltarix.android.model.PartnerNotificationSetting
import jp.daltarix.android.model.PartnerNotificationSettingCode
import jp.daltarix.android.model.PartnerNotificationType

data class PartnerNotificationSettingUiState(
    val partnerName: String? = null,
    val notificationSettings: List<PartnerNotificationSetting> = listOf(),
    val notificationTime: LocalTime? = null,
    val updatingNotificationSettings: List<PartnerNotificationSettingCode> = listOf(),
    val isPartnerPaired: Boolean = false,
    val isNotificationLogFunctionAllowed: Boolean = false,
    val isPageLoaded: Boolean = false,
    val requiredReloadPage: Boolean = false,
    val isLoading: Boolean = false,
    val userMessages: List<UserMessage> = listOf(),
) {
    /**
     * Each filter keeps the order of notificationSettings, and a setting whose type matches none
     * of the three filters is returned by none of them.
     */
    fun getEventTriggerNotificationSettings(): List<PartnerNotificationSetting> {
        return notificationSettings.filter { it.type == PartnerNotificationType.EVENT_TRIGGER }
    }

    fun getScheduleNotificationSettings(): List<PartnerNotificationSetting> {
        return notificationSettings.filter { it.type == PartnerNotificationType.SCHEDULE }
    }

    fun getRichMenuNotificationSettings(): List<PartnerNotificationSetting> {
        return notificationSettings.filter { it.type == PartnerNotificationType.LINE_RICH_MENU }

    }

    /**
     * Only the first setting with a matching code is replaced. If no code matches, the index is
     * null and an unchanged copy is returned. The value always overwrites notifyBeforeDay, so
     * passing null clears it.
     */
    fun updatedNotificationSettings(
        settingCode: PartnerNotificationSettingCode,
        isEnabled: Boolean,
        value: Int?
    ): List<PartnerNotificationSetting> {
        val temporaryNotificationSettings = notificationSettings.toMutableList()
        val notificationSettingIndex =
            temporaryNotificationSettings.indexOfFirst { it.code == settingCode }
                .takeIf { it >= 0 }

        notificationSettingIndex?.let { index ->
            temporaryNotificationSettings[index] =
                temporaryNotificationSettings[index].copy(isEnabled = isEnabled, notifyBeforeDay = value)
        }
        return temporaryNotificationSettings
    }

    /**
     * The id is computed when an instance is built. The data objects are built once, so each of
     * them keeps a single id. Every FailedToUpdateSetting gets a fresh id.
     */
    sealed class UserMessage(
        val id: Int = UUID.randomUUID().hashCode(),
    ) {
        data object FailedToUnpairPartner : UserMessage()
        data object FailedToUpdateSchedule : UserMessage()
        data class FailedToUpdateSetting(val settingTitle: String) : UserMessage()
    }

}
