/*
 * Draws the step that asks the user to download a companion app, with a title, a message, an app
 * icon and two full-width buttons. The screen holds no state: the caller supplies all behavior
 * through three callbacks. onResume fires on each lifecycle resume, and each button passes its
 * click straight to its own callback. The layout splits into a weighted content area that fills
 * the remaining height and a button group kept below it at the bottom.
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
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.Body11sp
import jp.daltarix.android.core.designsystem.component.LaluneOutlinedButton
import jp.daltarix.android.core.designsystem.component.LalunePrimaryButton
import jp.daltarix.android.core.designsystem.component.Title20sp
import jp.daltarix.android.core.designsystem.theme.LaluneTheme

@Composable
internal fun OmronConnectDownloadScreen(
    modifier: Modifier = Modifier,
    onResume: () -> Unit,
    onDownloadClick: () -> Unit,
    onAlreadyDownloadedClick: () -> Unit,
) {
    // Runs onResume on every ON_RESUME event of the current lifecycle owner, not only the first
    // one, so it also fires when the user comes back to this screen from another app.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        onResume()
    }
    Surface(
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
        ) {
            // weight(1f) gives this column all the height left after the button group is measured,
            // which keeps the buttons at the bottom; inside it, 48dp separates the text block from
            // the icon.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(48.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Title20sp(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.omron_connect_setting_download_app_title),
                        color = MaterialTheme.colorScheme.onSurface,
                    )

                    Body11sp(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.omron_connect_setting_download_app_message),
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }

                // A null contentDescription keeps the icon out of accessibility announcements.
                Image(
                    painter = painterResource(R.drawable.ic_omron_connect_app),
                    contentDescription = null,
                    modifier = Modifier.size(90.dp),
                )
            }

            // This group takes only its own height; 12dp of top padding separates it from the
            // content, 46dp of bottom padding lifts it off the screen edge, and the buttons sit
            // 12dp apart.
            Column(
                modifier = Modifier
                    .padding(top = 12.dp, bottom = 46.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // heightIn(min = 48.dp) lets the button grow taller for longer text but never
                // shrink below 48dp.
                LalunePrimaryButton(
                    Modifier
                        .heightIn(min = 48.dp)
                        .fillMaxWidth(),
                    stringResource(id = R.string.omron_connect_setting_download_app),
                    false,
                    onClick = onDownloadClick,
                )

                // Same sizing as the primary button, so both buttons share one width and minimum
                // height.
                LaluneOutlinedButton(
                    Modifier
                        .heightIn(min = 48.dp)
                        .fillMaxWidth(),
                    stringResource(id = R.string.omron_connect_setting_already_downloaded),
                    false,
                    onClick = onAlreadyDownloadedClick,
                )
            }
        }
    }
}

/**
 * Tablet-sized preview with no-op callbacks, wrapped in LaluneTheme so MaterialTheme colors
 * resolve from the app theme.
 */
@Preview(showBackground = true, device = Devices.TABLET)
@Composable
private fun Preview() {
    LaluneTheme {
        OmronConnectDownloadScreen(
            onResume = {},
            onDownloadClick = {},
            onAlreadyDownloadedClick = {},
        )
    }
}
