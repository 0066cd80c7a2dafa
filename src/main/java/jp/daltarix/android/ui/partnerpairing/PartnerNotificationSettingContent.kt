/*
 * Draws the partner notification settings as one scrolling column: an optional partner name, then
 * groups of rows separated by 16dp gaps. Every row hands its tap or switch change to the caller as
 * a PartnerNotificationSettingUiAction built from that row's setting code, so the screen keeps no
 * setting state of its own. Its only local state is whether the unpairing dialog is open, and the
 * unpair action and its event log go out only from that dialog's confirm button. An empty event or
 * rich menu list drops its group entirely.
 */
package jp.daltarix.android.ui.partnerpairing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.Body14sp
import jp.daltarix.android.core.designsystem.component.Headline18sp
import jp.daltarix.android.core.designsystem.component.Label14sp
import jp.daltarix.android.core.designsystem.component.Title16sp
import jp.daltarix.android.core.designsystem.theme.LaluneTheme
import jp.daltarix.android.model.PartnerNotificationSetting
import jp.daltarix.android.model.PartnerNotificationSettingCode
import jp.daltarix.android.model.PartnerNotificationType
import jp.daltarix.android.util.analytics.EventLog
import jp.daltarix.android.util.analytics.param.TapButtonParams

import kotlinx.datetime.LocalTime

/**
 * The settings of a paired partner: the schedule notifications with their time, the event and
 * LINE menu notifications, then the logs, FAQ and unpairing rows. Every tap is reported through
 * onAction; unpairing asks for confirmation first.
 */
@Composable
fun PartnerNotificationSettingContent(
    modifier: Modifier = Modifier,
    partnerName: String?,
    scheduleNotificationSettings: List<PartnerNotificationSetting>,
    eventTriggerNotificationSettings: List<PartnerNotificationSetting>,
    richMenuNotificationSettings: List<PartnerNotificationSetting>,
    notificationTime: LocalTime?,
    isNotificationLogFunctionAllowed: Boolean,
    onAction: (PartnerNotificationSettingUiAction) -> Unit,
    onEventLog: (EventLog) -> Unit,
) {
    // Kept with rememberSaveable, so an open confirmation dialog stays open across rotation or
    // activity recreation.
    var showUnpairingAlert by rememberSaveable { mutableStateOf(false) }

    // Scroll comes before padding in the chain, so the 16dp top and bottom padding scrolls with
    // the content; spacedBy puts 16dp only between children that are actually emitted.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Without a name no title is emitted, so the first group starts right at the top padding
        // with no extra gap.
        if (partnerName != null) {
            Title16sp(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = partnerName,
                emphasized = true,
            )
        }
        // This group is always shown; with an empty schedule list it holds only the notification
        // time row.
        SettingGroup {
            // Each callback captures its own setting, so a switch change sends that setting's
            // code, the new on/off value and its current notifyBeforeDay, and the days row sends
            // the code with the current day count.
            scheduleNotificationSettings.forEach { setting ->
                PartnerScheduleNotificationSettingRow(
                    title = setting.title,
                    description = setting.description,
                    sample = setting.sample,
                    enabled = setting.isEnabled,
                    premiumAppealText = setting.premiumAppealLabel,
                    beforeDays = setting.notifyBeforeDay,
                    onEnabledChange = {
                        onAction(
                            PartnerNotificationSettingUiAction.ChangeSettingEnabled(setting.code, it, setting.notifyBeforeDay),
                        )
                    },
                    onPremiumAppealClick = { onAction(PartnerNotificationSettingUiAction.ClickPremiumAppeal(setting.code)) },
                    onNotifyBeforeDaysClick = {
                        onAction(
                            PartnerNotificationSettingUiAction.ClickNotifyBeforeDaySetting(setting.code, setting.notifyBeforeDay),
                        )
                    },
                )
                // Drawn after every schedule row, the last one included, so the time row below is
                // also set off by a divider.
                HorizontalDivider()
            }
            // A tap sends ClickNotificationTimeSetting with no value; the time, which may be null,
            // is passed only for display.
            PartnerScheduleNotificationTimeSettingRow(
                time = notificationTime,
                onClick = { onAction(PartnerNotificationSettingUiAction.ClickNotificationTimeSetting) },
            )
        }
        // Event and rich menu settings each get their own group, in that order, and an empty list
        // is filtered out so it leaves neither an empty group nor an extra gap. With the preview's
        // one event setting and no rich menu settings, exactly one such group is drawn.
        listOf(eventTriggerNotificationSettings, richMenuNotificationSettings)
            .filter { it.isNotEmpty() }
            .forEach { settings ->
                SettingGroup {
                    // A divider goes above every row except the first, so three rows get two
                    // dividers and none touches the group's edges.
                    settings.forEachIndexed { index, setting ->
                        if (index > 0) HorizontalDivider()
                        // These rows have no days setting, yet the enable change still forwards
                        // notifyBeforeDay, which may be null as in the preview's event setting.
                        PartnerNotificationSettingRow(
                            title = setting.title,
                            description = setting.description,
                            sample = setting.sample,
                            enabled = setting.isEnabled,
                            premiumAppealText = setting.premiumAppealLabel,
                            onEnabledChange = {
                                onAction(
                                    PartnerNotificationSettingUiAction.ChangeSettingEnabled(setting.code, it, setting.notifyBeforeDay),
                                )
                            },
                            onPremiumAppealClick = { onAction(PartnerNotificationSettingUiAction.ClickPremiumAppeal(setting.code)) },
                        )
                    }
                }
            }
        // Logs, FAQ and unpairing rows always appear, whatever the notification lists hold.
        SettingGroup {
            // Without the log function the row shows the premium lock and leads to the plans.
            PartnerNotificationOtherSettingRow(
                title = stringResource(R.string.partner_notification_log_title),
                enabled = !isNotificationLogFunctionAllowed,
                onClick = { onAction(PartnerNotificationSettingUiAction.ClickNotificationLogs) },
            )
            HorizontalDivider()
            PartnerNotificationOtherSettingRow(
                title = stringResource(R.string.action_faq),
                onClick = { onAction(PartnerNotificationSettingUiAction.ClickFAQ) },
            )
            HorizontalDivider()
            // A tap only opens the confirmation dialog; no action is sent until it is confirmed.
            PartnerNotificationOtherSettingRow(
                title = stringResource(R.string.partner_notification_unpairing_partner_alert_title),
                onClick = { showUnpairingAlert = true },
            )
        }
    }

    // Emitted outside the scrolling column, so it does not depend on the scroll position. Tapping
    // outside or cancel only closes it, with no event or action; confirm closes it, logs the
    // unpairing tap, then sends the unpair action, in that order.
    if (showUnpairingAlert) {
        AlertDialog(
            onDismissRequest = { showUnpairingAlert = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showUnpairingAlert = false
                        onEventLog(EventLog.TapButton(TapButtonParams.PartnerUnpairing))
                        onAction(PartnerNotificationSettingUiAction.ClickUnpairingPartnerSetting)
                    },
                ) {
                    Label14sp(
                        text = stringResource(R.string.partner_notification_unpairing_partner_alert_positive_button),
                        emphasized = true,
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = { showUnpairingAlert = false }) {
                    Label14sp(text = stringResource(R.string.cancel_kana), emphasized = true)
                }
            },
            title = {
                Headline18sp(
                    text = stringResource(R.string.partner_notification_unpairing_partner_alert_title),
                    emphasized = true,
                )
            },
            text = {
                Body14sp(text = stringResource(R.string.partner_notification_unpairing_partner_alert_text))
            },
        )
    }
}

/**
 * A full-width group of rows on the surface colour, set apart from the next group by the parent's
 * spacing.
 */
@Composable
private fun SettingGroup(content: @Composable ColumnScope.() -> Unit) {
    // Fills the width and stacks the given rows with no spacing of its own; dividers come from the
    // callers.
    Column(modifier = Modifier.fillMaxWidth(), content = content)
}

/**
 * One schedule setting notifying 3 days before, one event setting, no rich menu settings and the
 * log function not allowed, inside a Scaffold whose padding is passed through.
 */
@Preview
@Composable
private fun Preview() {
    LaluneTheme {
        Scaffold { padding ->
            PartnerNotificationSettingContent(
                modifier = Modifier.padding(padding),
                partnerName = "らるお",
                scheduleNotificationSettings = listOf(
                    PartnerNotificationSetting(
                        "生理予定日",
                        "生理予定日の1〜7日前に通知します。\n通知する日は設定ができます。",
                        PartnerNotificationType.SCHEDULE,
                        "パートナーの生理予定日まであと3日、2025/05/24 です。",
                        null,
                        PartnerNotificationSettingCode("1"),
                        true,
                        null,
                        3,
                    ),
                ),
                eventTriggerNotificationSettings = listOf(
                    PartnerNotificationSetting(
                        "生理開始日",
                        "生理開始日を入力すると通知されます。",
                        PartnerNotificationType.EVENT_TRIGGER,
                        "入力した時に送られてくるよ",
                        null,
                        PartnerNotificationSettingCode("3"),
                        true,
                        null,
                        null,
                    ),
                ),
                richMenuNotificationSettings = emptyList(),
                notificationTime = LocalTime(9, 0),
                isNotificationLogFunctionAllowed = false,
                onAction = {},
                onEventLog = {},
            )
        }
    }
}
