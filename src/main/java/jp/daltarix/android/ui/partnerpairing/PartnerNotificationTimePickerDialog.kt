/*
 * Shows a dialog for choosing a partner notification time, starting from the given time, or from
 * 9:00 when it is null. showMinute decides which picker state is used. Confirm builds a LocalTime
 * from that state's hour and minute and passes it to onConfirm.
 */
package jp.daltarix.android.ui.partnerpairing

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.datetime.LocalTime
import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.theme.LaluneTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PartnerNotificationTimePickerDialog(
    notificationTime: LocalTime?,
    showMinute: Boolean,
    onConfirm: (LocalTime) -> Unit,
    onDismiss: () -> Unit
) {
    // Without minute selection, an hour-only state is shown in the standard TimePicker.
    val timePickerState: TimePickerState = if (showMinute) {
        // is24Hour = false gives an AM/PM clock, so a null time starts at 9:00 AM.
        rememberTimePickerState(
            initialHour = notificationTime?.hour ?: DefaultNotificationTime.hour,
            initialMinute = notificationTime?.minute ?: DefaultNotificationTime.minute,
            is24Hour = false
        )
    } else {
        // rememberSaveable with the Saver lets the hour-only state survive configuration changes;
        // for example, 13:30 seeds hour 13 and drops the minute.
        rememberSaveable(
            saver = OnlyHourTimePickerState.Saver()
        ) {
            OnlyHourTimePickerState((notificationTime ?: DefaultNotificationTime).hour, false)
        }
    }
    // The state is read only when confirm is clicked, so the callback gets whatever the user last
    // picked.
    TimePickerDialog(
        onConfirm = { onConfirm(LocalTime(timePickerState.hour, timePickerState.minute)) },
        onDismiss = onDismiss
    ) {
        TimePicker(state = timePickerState)
    }
}

@Composable
private fun TimePickerDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Tapping outside the dialog and pressing the dismiss button both call onDismiss, so the
    // caller cannot tell them apart.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = stringResource(R.string.partner_notification_time_picker_button_confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(R.string.partner_notification_time_picker_button_dismiss))
            }
        },
        text = { content() }
    )
}

/**
 * The fallback time when no notification time has been set yet.
 */
private val DefaultNotificationTime = LocalTime(hour = 9, minute = 0)

@Composable
@Preview
private fun Preview() {
    LaluneTheme {
        // Previews hour-only mode starting at 13.
        PartnerNotificationTimePickerDialog(
            notificationTime = LocalTime(hour = 13, minute = 0),
            showMinute = false,
            onConfirm = {},
            onDismiss = {}
        )
    }
}
