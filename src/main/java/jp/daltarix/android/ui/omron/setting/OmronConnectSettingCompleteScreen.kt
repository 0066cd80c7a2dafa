/*
 * Lays out a stateless Compose screen with a title, a message and an 80 dp image in the upper
 * area, and three full-width actions pinned to the bottom. Each action only invokes the callback
 * the caller passes in, so what happens after a tap is decided outside this file. A preview
 * renders the screen inside the app theme with no-op callbacks.
 */
package jp.daltarix.android.ui.omron.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.Body11sp
import jp.daltarix.android.core.designsystem.component.LalunePrimaryButton
import jp.daltarix.android.core.designsystem.component.LalunePrimaryTextButton
import jp.daltarix.android.core.designsystem.component.Title20sp
import jp.daltarix.android.core.designsystem.theme.LaluneTheme

/**
 * The modifier parameter is applied only to the outer Surface, and every inner layout starts from
 * a fresh Modifier, so caller sizing or padding never reaches the children directly.
 */
@Suppress("FunctionName")
@Composable
fun OmronConnectSettingCompleteScreen(
    modifier: Modifier = Modifier,
    onCheckBasalTemperatureClick: () -> Unit,
    onCheckWeightClick: () -> Unit,
    onCheckLaterClick: () -> Unit,
) {
    Surface(modifier = modifier) {
        // Fills the surface and keeps a 16 dp margin on both sides for all content, including the
        // buttons.
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
            // weight(1f) gives this block all the height left after the button column is measured,
            // which pushes the buttons to the bottom edge; the 80 dp spacing separates the text
            // group from the image.
            Column(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(80.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Title20sp(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.omron_connect_setting_complete_title),
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    // Both texts use onSurface so they stay readable on the Surface background in
                    // any theme.
                    Body11sp(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.omron_connect_setting_complete_message),
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
                // With a null contentDescription, accessibility services treat the image as
                // decorative and skip it.
                Image(
                    modifier = Modifier.size(80.dp),
                    painter = painterResource(id = R.drawable.ic_connect_complete),
                    contentDescription = null,
                )
            }
            // This column is not weighted, so it keeps its natural height of three buttons plus 12
            // dp gaps and 12 dp padding above and below.
            Column(
                modifier = Modifier.padding(vertical = 12.dp).fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // heightIn(min = 48.dp) keeps each action at least 48 dp tall while still letting
                // a long label grow it.
                LalunePrimaryButton(
                    Modifier.heightIn(min = 48.dp).fillMaxWidth(),
                    stringResource(id = R.string.omron_connect_setting_complete_check_basal_temperature),
                    false,
                    onClick = onCheckBasalTemperatureClick,
                )
                LalunePrimaryButton(
                    Modifier.heightIn(min = 48.dp).fillMaxWidth(),
                    stringResource(id = R.string.omron_connect_setting_complete_check_weight),
                    false,
                    onClick = onCheckWeightClick,
                )
                LalunePrimaryTextButton(
                    modifier = Modifier.heightIn(min = 48.dp).fillMaxWidth(),
                    text = stringResource(id = R.string.omron_connect_setting_complete_check_later),
                    underline = false,
                    onClick = onCheckLaterClick,
                )
            }
        }
    }
}

@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun Preview() {
    // Wrapping in the theme lets MaterialTheme.colorScheme resolve to the app's colors in the
    // preview.
    LaluneTheme {
        OmronConnectSettingCompleteScreen(
            onCheckBasalTemperatureClick = {},
            onCheckWeightClick = {},
            onCheckLaterClick = {},
        )
    }
}
