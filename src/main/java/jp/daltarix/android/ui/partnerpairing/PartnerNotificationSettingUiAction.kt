/*
 * Models the partner notification settings screen's user actions as one sealed set, so a handler
 * can match them exhaustively; object actions carry no data, while class actions name the setting
 * code they affect.
 */
package jp.daltarix.android.ui.partnerpairing

import jp.daltarix.android.model.PartnerNotificationSettingCode

sealed interface PartnerNotificationSettingUiAction {
    data object ClickNotificationLogs : PartnerNotificationSettingUiAction
    data object ClickFAQ : PartnerNotificationSettingUiAction
    /**
     * Bundles the setting code, its new on/off state and the nullable day count into one action.
     */
    data class ChangeSettingEnabled(
        val code: PartnerNotificationSettingCode,
        val enabled: Boolean,
        val notifyBeforeDay: Int?,
    ) : PartnerNotificationSettingUiAction

    /**
     * The day count may be null.
     */
    data class ClickNotifyBeforeDaySetting(
        val code: PartnerNotificationSettingCode,
        val notifyBeforeDay: Int?,
    ) : PartnerNotificationSettingUiAction

    data class ClickPremiumAppeal(
        val code: PartnerNotificationSettingCode,
    ) : PartnerNotificationSettingUiAction

    data object ClickNotificationTimeSetting : PartnerNotificationSettingUiAction
    data object ClickUnpairingPartnerSetting : PartnerNotificationSettingUiAction
}
