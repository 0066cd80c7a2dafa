/*
 * Builds the settings-check section: a bold title, then a rounded card holding a steps image and
 * two numbered rows separated by dividers. OmronConnectTopCheckSettingView keeps no state. It
 * hands each of its two callbacks to one private StepView, so the device row fires
 * onCheckConnectDeviceClick and the app row fires onCheckConnectAppClick. StepView places a
 * numbered circular badge and a title in the remaining width, with a trailing outlined button that
 * calls the callback it was given.
 */
package jp.daltarix.android.ui.omron.setting.top

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.LaluneOutlinedButton
import jp.daltarix.android.core.designsystem.component.Title14sp
import jp.daltarix.android.core.designsystem.component.Title16sp
import jp.daltarix.android.core.designsystem.theme.ColorPallet
import jp.daltarix.android.core.designsystem.theme.LaluneTheme

@Composable
fun OmronConnectTopCheckSettingView(
    modifier: Modifier = Modifier,
    onCheckConnectDeviceClick: () -> Unit,
    onCheckConnectAppClick: () -> Unit,
) {
    // The caller's modifier comes before the 16dp horizontal padding, so any size or offset the
    // caller sets wraps the padded column; 16dp spacing separates the title from the card.
    Column(
        modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Title16sp(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.omron_connect_top_check_and_change_setting_title),
            color = MaterialTheme.colorScheme.onSurface,
            emphasized = true,
        )
        // The card's content column centres its children horizontally, which affects only the
        // image, since the step column fills the width.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            color = MaterialTheme.colorScheme.surface,
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 46dp side padding narrows the decorative image inside the card; with a null
                // contentDescription, accessibility services skip it.
                Image(
                    modifier = Modifier
                        .padding(horizontal = 46.dp)
                        .fillMaxWidth(),
                    painter = painterResource(id = R.drawable.img_omron_connect_top_steps),
                    contentDescription = null,
                )
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // A divider goes before each step row and none after the last, so a new step
                    // needs its own divider placed before it to keep this pattern.
                    HorizontalDivider()
                    StepView(
                        modifier = Modifier.fillMaxWidth(),
                        step = 1,
                        title = stringResource(R.string.omron_connect_top_step_connect_devices),
                        onClick = onCheckConnectDeviceClick,
                    )
                    HorizontalDivider()
                    StepView(
                        modifier = Modifier.fillMaxWidth(),
                        step = 2,
                        title = stringResource(R.string.omron_connect_top_step_connect_apps),
                        onClick = onCheckConnectAppClick,
                    )
                }
            }
        }
    }
}

@Composable
private fun StepView(
    modifier: Modifier = Modifier,
    step: Int,
    title: String,
    onClick: () -> Unit,
) {
    // The text block and the button sit side by side, centred vertically, so the button stays
    // level with a one-line title and sits at the middle of a wrapped one.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this block all the width left after the button and the 6dp gap, so a
        // long title wraps instead of pushing the button out. This row keeps the default top
        // alignment, so the badge lines up with the first line of text.
        Row(
            modifier = modifier
                .weight(1f)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            val density = LocalDensity.current
            // Step number inside a filled circle sized in sp so it scales with the font
            Row(
                modifier = Modifier
                    .padding(vertical = with(density) { 3.sp.toDp() })
                    .size(
                        width = with(density) { 16.sp.toDp() },
                        height = with(density) { 16.sp.toDp() },
                    )
                    .background(ColorPallet.BulletPoint.primary, CircleShape),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 10sp size with an equal line height keeps the digit inside the 16sp circle
                // at any font scale. At scale 1.0 the circle is 16dp across; at 1.5 it is 24dp and
                // the digit 15sp, so both grow together.
                Text(
                    fontSize = 10.sp,
                    lineHeight = 10.sp,
                    fontWeight = FontWeight.Bold,
                    color = ColorPallet.BulletPoint.onPrimary,
                    text = step.toString()
                )
            }
            Title14sp(
                text = title,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                emphasized = true,
            )
        }
        // A 32dp minimum height with zero vertical content padding keeps the button compact beside
        // the title; enabled is passed as true for both rows.
        LaluneOutlinedButton(
            modifier = Modifier
                .heightIn(min = 32.dp),
            text = stringResource(R.string.omron_connect_top_check),
            enabled = true,
            onClick = onClick,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp)
        )
    }
}

/**
 * Renders the section in light and dark themes with no-op callbacks.
 */
@PreviewLightDark
@Composable
private fun Preview() {
    LaluneTheme {
        OmronConnectTopCheckSettingView(
            onCheckConnectDeviceClick = {},
            onCheckConnectAppClick = {},
        )
    }
}
