/*
 * Builds the rows of a partner-notification settings screen as stateless Compose functions. Each
 * row draws the values it is given and reports taps through callbacks, so the caller owns the
 * enabled flags, day count and time, and must pass updated values back before anything on screen
 * changes. The only state held here is whether a sample is expanded. The schedule row reuses the
 * base row and adds a days-before line that is visible only while enabled. The time row and the
 * other-setting row each report a single click, and a private preview renders every variant with
 * fixed data.
 */
package jp.daltarix.android.ui.partnerpairing

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.Body11sp
import jp.daltarix.android.core.designsystem.component.Body14sp
import jp.daltarix.android.core.designsystem.component.Body16sp
import jp.daltarix.android.core.designsystem.component.Title16sp
import jp.daltarix.android.core.designsystem.theme.ColorPallet
import jp.daltarix.android.core.designsystem.theme.LaluneTheme
import jp.daltarix.android.model.PartnerNotificationSample
import jp.daltarix.android.util.PARTNER_NOTIFICATION_TIME

import kotlinx.datetime.LocalTime
import kotlinx.datetime.format

/**
 * Base row with a title, a description and a switch, an optional collapsible sample, and an
 * optional premium banner. Both the whole header row (through toggleable) and the Switch call
 * onEnabledChange with the negation of enabled. Neither flips anything by itself: if the caller
 * ignores the callback, the switch stays where enabled puts it. A null sample or a null
 * premiumAppealText removes that section entirely rather than leaving empty space.
 */
@Composable
fun PartnerNotificationSettingRow(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    sample: PartnerNotificationSample?,
    enabled: Boolean,
    premiumAppealText: String?,
    onEnabledChange: (Boolean) -> Unit,
    onPremiumAppealClick: () -> Unit,
) {
    // The caller's modifier goes only on this Surface. Inner layouts start from a fresh Modifier,
    // so a caller's padding or size never reaches the inner rows.
    Surface(
        modifier = modifier,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Modifier order matters here. The first 8dp vertical padding sits outside toggleable,
            // so it is not tappable. The later padding sits inside, which widens the touch target
            // around the text and the switch.
            Row(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .toggleable(
                        value = enabled,
                        onValueChange = onEnabledChange,
                        role = Role.Switch,
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text column all width the switch does not need. This keeps
                // the switch at the end and lets long titles or descriptions wrap instead of
                // pushing it off screen.
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier.weight(1f),
                ) {
                    Title16sp(
                        text = title,
                    )
                    Body11sp(
                        text = description,
                        color = ColorPallet.Text.secondary,
                    )
                }
                Switch(
                    checked = enabled,
                    onCheckedChange = onEnabledChange,
                )
            }
            // The expanded flag is remembered inside this branch. If sample turns null and later
            // comes back, the old state is discarded and the sample starts collapsed again.
            if (sample != null) {
                var expanded by remember { mutableStateOf(false) }
                // Collapsed uses -180 degrees so the up-arrow drawable points down, and expanded
                // uses 0 so it points up. animateFloatAsState tweens between the two on each
                // toggle instead of snapping.
                val rotateAngle by animateFloatAsState(
                    targetValue = if (expanded) 0f else -180f,
                    label = "expandable-arrow"
                )
                // Tapping anywhere on this header flips expanded, because toggleable passes the
                // negated value to the lambda. As in the switch row, the outer 8dp paddings are
                // outside the touch area and the last padding is inside it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp)
                        .padding(horizontal = 8.dp)
                        .toggleable(
                            value = expanded,
                            onValueChange = { toggled ->
                                expanded = toggled
                            },
                            role = Role.Button,
                        )
                        .padding(horizontal = 8.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Body14sp(
                        text = stringResource(id = R.string.partner_schedule_notification_setting_sample_message_label),
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_up),
                        contentDescription = null,
                        modifier = Modifier
                            .rotate(rotateAngle)
                            .size(20.dp),
                    )
                }
                // The panel grows downward from its top edge while fading in, and shrinks back
                // toward the top while fading out, so the header above it stays put.
                AnimatedVisibility(
                    visible = expanded,
                    enter = expandVertically(
                        animationSpec = tween(),
                        expandFrom = Alignment.Top,
                    ) + fadeIn(),
                    exit = shrinkVertically(
                        animationSpec = tween(),
                        shrinkTowards = Alignment.Top,
                    ) + fadeOut()
                ) {
                    Surface(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 16.dp)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(4.dp),
                        color = MaterialTheme.colorScheme.surfaceVariant,
                    ) {
                        // sample is a non-null parameter here, so each branch can read its
                        // subclass field directly. Message shows sample.value as text with 12dp
                        // inset. Image hands sample.url to Coil's AsyncImage, which loads it
                        // asynchronously, fills the panel width and crops to fit.
                        when (sample) {
                            is PartnerNotificationSample.Message -> {
                                Body14sp(
                                    text = sample.value,
                                    modifier = Modifier.padding(12.dp),
                                )
                            }

                            is PartnerNotificationSample.Image -> {
                                AsyncImage(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(12.dp),
                                    model = sample.url,
                                    contentDescription = null,
                                    contentScale = ContentScale.Crop,
                                )
                            }
                        }
                    }
                }
            }
            // Order matters in this chain. The 16dp margins come before clip and clickable, so
            // they are not tappable. Clip comes before clickable, so the press ripple follows the
            // 4dp rounded corners. The background is drawn inside the same rounded shape.
            if (premiumAppealText != null) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp)
                        .clip(shape = RoundedCornerShape(4.dp))
                        .clickable(onClick = onPremiumAppealClick)
                        .background(
                            color = MaterialTheme.colorScheme.primaryContainer,
                            shape = RoundedCornerShape(4.dp),
                        )
                        .padding(8.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 16dp lock icon, tinted with the theme's primary colour to match the
                    // trailing arrow.
                    Image(
                        modifier = Modifier.size(16.dp),
                        painter = painterResource(id = R.drawable.ic_lock_premium),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                    )
                    // Weighted text takes the remaining width, so a long appeal message wraps
                    // between the lock and the arrow rather than displacing them.
                    Body14sp(
                        modifier = Modifier.weight(1f),
                        text = premiumAppealText,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                    )
                    Image(
                        modifier = Modifier.size(20.dp),
                        painter = painterResource(id = R.drawable.ic_arrow_right),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                    )
                }
            }
        }
    }
}

/**
 * Schedule variant of the base row. It forwards every argument except modifier to
 * PartnerNotificationSettingRow, so the caller's modifier applies to the outer Surface only. Below
 * the base row it adds a line for the number of days before. That line appears and disappears with
 * the same enabled value as the switch, so turning notifications off hides it.
 */
@Composable
fun PartnerScheduleNotificationSettingRow(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    sample: PartnerNotificationSample?,
    enabled: Boolean,
    premiumAppealText: String?,
    beforeDays: Int?,
    onEnabledChange: (Boolean) -> Unit,
    onPremiumAppealClick: () -> Unit,
    onNotifyBeforeDaysClick: () -> Unit,
) {
    Surface(
        modifier = modifier,
    ) {
        Column {
            PartnerNotificationSettingRow(
                title = title,
                description = description,
                sample = sample,
                enabled = enabled,
                premiumAppealText = premiumAppealText,
                onEnabledChange = onEnabledChange,
                onPremiumAppealClick = onPremiumAppealClick,
            )
            // The days-before section expands from the top and fades in when enabled becomes true.
            // It shrinks toward the top and fades out when enabled becomes false. The reverse
            // animation runs only if the caller feeds the new value back.
            AnimatedVisibility(
                visible = enabled,
                enter = expandVertically(
                    animationSpec = tween(),
                    expandFrom = Alignment.Top,
                ) + fadeIn(),
                exit = shrinkVertically(
                    animationSpec = tween(),
                    shrinkTowards = Alignment.Top,
                ) + fadeOut(),
            ) {
                HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                // clickable comes before padding, so the full 16dp-padded strip responds to taps
                // and calls onNotifyBeforeDaysClick. The row never changes beforeDays itself.
                Row(
                    modifier = Modifier
                        .clickable(
                            onClick = onNotifyBeforeDaysClick,
                        )
                        .padding(16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Title16sp(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.partner_schedule_notification_setting_before_day_label)
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // When beforeDays is null, only the arrow is shown. Otherwise the number
                        // is passed as the format argument of the string resource, so a value of 2
                        // produces that resource's text with 2 filled in.
                        if (beforeDays != null) {
                            Body16sp(
                                text = stringResource(
                                    id = R.string.partner_schedule_notification_setting_before_day_value,
                                    beforeDays,
                                ),
                            )
                        }
                        // The trailing arrow is always drawn, with no tint, so the row reads as
                        // tappable even without a value.
                        Image(
                            modifier = Modifier.size(20.dp),
                            painter = painterResource(id = R.drawable.ic_arrow_right),
                            contentDescription = null,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Row for the notification time, with a fixed title and description taken from string resources.
 * Tapping anywhere calls onClick. The time itself is only displayed, never edited here.
 */
@Composable
fun PartnerScheduleNotificationTimeSettingRow(
    modifier: Modifier = Modifier,
    time: LocalTime?,
    onClick: () -> Unit,
) {
    Surface(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 14.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weighted so the label column fills the space and the time and arrow stay at the end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Title16sp(text = stringResource(R.string.partner_schedule_notification_setting_time_label))
                Body11sp(
                    text = stringResource(R.string.partner_schedule_notification_setting_time_description),
                    color = ColorPallet.Text.secondary,
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null time shows only the arrow. A non-null time is formatted with
                // LocalTime.Formats.PARTNER_NOTIFICATION_TIME, so changing that format changes
                // what appears here.
                if (time != null) {
                    Body16sp(
                        text = time.format(LocalTime.Formats.PARTNER_NOTIFICATION_TIME),
                    )
                }
                Image(
                    modifier = Modifier.size(20.dp),
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                )
            }
        }
    }
}

/**
 * Navigation-style row with a title and a trailing arrow. Its enabled parameter only decides
 * whether a premium lock icon is drawn after the title. It does not disable the row, so onClick
 * fires in both states. It defaults to false, which means no icon.
 */
@Composable
fun PartnerNotificationOtherSettingRow(
    modifier: Modifier = Modifier,
    title: String,
    enabled: Boolean = false,
    onClick: () -> Unit,
) {
    Surface(
        modifier = modifier,
    ) {
        // heightIn(min = 68dp) comes before the padding, so the minimum applies to the whole
        // padded row. Taller content can still grow past it.
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .heightIn(min = 68.dp)
                .padding(horizontal = 16.dp, vertical = 14.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The inner row is weighted, so the title and lock icon share the remaining width and
            // the arrow stays at the trailing edge.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Title16sp(text = title)
                if (enabled) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_lock_premium),
                        modifier = Modifier.size(20.dp),
                        contentDescription = null,
                    )
                }
            }
            // The arrow sits outside the weighted inner row and keeps a fixed 20dp size.
            Image(
                modifier = Modifier.size(20.dp),
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = null,
            )
        }
    }
}

/**
 * Shows the base row three ways: with a message sample, with an image sample, and with the switch
 * off. It also shows the schedule row with beforeDays 2, the other-setting row with and without
 * the lock icon, and the time row at 9:00. All callbacks are empty, so switches and clicks change
 * nothing. Only the sample expander reacts, because its state is held inside the row.
 */
@Preview(showBackground = true)
@Composable
private fun Previews() {
    LaluneTheme {
        // The 16dp vertical spacing separates the rows so the bounds of each Surface are visible
        // in the preview.
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            PartnerNotificationSettingRow(
                title = "パートナーにあなたの代わりにラルネを送る",
                description = "生理予定日の{差し替え}",
                enabled = true,
                sample = PartnerNotificationSample.Message(value = "1月12日は生理付けの日だよ"),
                premiumAppealText = "{差し替え}の例：1月12日は生理付けの日だよ",
                onEnabledChange = { },
                onPremiumAppealClick = { },
            )
            PartnerNotificationSettingRow(
                title = "パートナーにあなたの代わりにラルネを送る",
                description = "生理予定日の{差し替え}",
                enabled = true,
                sample = PartnerNotificationSample.Image(
                    url = "https://placehold.jp/150x150.png",
                ),
                premiumAppealText = "{差し替え}の例：1月12日は生理付けの日だよ",
                onEnabledChange = { },
                onPremiumAppealClick = { },
            )
            PartnerNotificationSettingRow(
                title = "パートナーにあなたの代わりにラルネを送る",
                description = "生理予定日の{差し替え}",
                enabled = false,
                sample = PartnerNotificationSample.Message(value = "1月12日は生理付けの日だよ"),
                premiumAppealText = "{差し替え}の例：1月12日は生理付けの日だよ",
                onEnabledChange = { },
                onPremiumAppealClick = { },
            )
            // With enabled true, this preview shows the days-before line already expanded beneath
            // the base row, with the value 2 filled into its string.
            PartnerScheduleNotificationSettingRow(
                title = "パートナーに{スケジュール}の通知を送る",
                description = "生理予定日の{差し替え}",
                enabled = true,
                sample = PartnerNotificationSample.Image(
                    url = "https://placehold.jp/24/f9a8d4/22d3ee/150x150.png?text=sample\\nmesseageeee",
                ),
                premiumAppealText = "{差し替え}の例：1月12日は生理付けの日だよ",
                beforeDays = 2,
                onEnabledChange = { },
                onPremiumAppealClick = { },
                onNotifyBeforeDaysClick = { },
            )

            PartnerNotificationOtherSettingRow(
                title = "お知らせを有効にする",
                enabled = false,
                onClick = { },
            )
            PartnerNotificationOtherSettingRow(
                title = "{スケジュール}が変更された時に変更内容を通知する",
                enabled = true,
                onClick = { },
            )
            // LocalTime(9, 0) exercises the non-null branch, so the formatted time appears before
            // the arrow.
            PartnerScheduleNotificationTimeSettingRow(
                time = LocalTime(9, 0),
                onClick = { },
            )
        }
    }
}
