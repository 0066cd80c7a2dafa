/*
 * Draws the header of the connect screen on a full-width surface. The content runs from top to
 * bottom: a hero image, a description paragraph with a bold middle phrase, and a note on target
 * devices. Below them come a primary button for starting connection settings, a caption, and an
 * outlined button for adding a device. The view keeps no state; onStartConnectSettingClick and
 * onAddDeviceClick pass straight through to the two buttons.
 */
package jp.daltarix.android.ui.omron.setting.top

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.Body12sp
import jp.daltarix.android.core.designsystem.component.Body14sp
import jp.daltarix.android.core.designsystem.component.LaluneOutlinedButton
import jp.daltarix.android.core.designsystem.component.LalunePrimaryButton
import jp.daltarix.android.core.designsystem.theme.ColorPallet
import jp.daltarix.android.core.designsystem.theme.LaluneTheme

@Composable
fun OmronConnectTopHeaderView(
    modifier: Modifier = Modifier,
    onStartConnectSettingClick: () -> Unit,
    onAddDeviceClick: () -> Unit
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.surface,
    ) {
        // The 40dp vertical padding leaves room above the image and below the last button. The
        // 16dp spacing separates the image, the text block, the primary button and the add-device
        // group.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 40.dp,
                )
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Image(
                painter = painterResource(R.drawable.img_omron_connect_top),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(),
            )
            Column(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(
                    space = 6.dp,
                ),
            ) {
                // The description is joined from three string resources in order, and only the
                // second is wrapped in a bold SpanStyle. No separator is added between the pieces,
                // so any spaces must be inside the resources themselves.
                Body14sp(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = buildAnnotatedString {
                        append(stringResource(R.string.omron_connect_top_description_1))
                        withStyle(
                            style = SpanStyle(
                                fontWeight = FontWeight.Bold,
                            ),
                        ) {
                            append(stringResource(R.string.omron_connect_top_description_2))
                        }
                        append(stringResource(R.string.omron_connect_top_description_3))
                    },
                    color = MaterialTheme.colorScheme.onSurface,
                )
                // The target-device note uses the secondary text colour and a smaller size to set
                // it apart from the description above.
                Body12sp(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(R.string.omron_connect_top_target_devices),
                    color = ColorPallet.Text.secondary,
                )
            }
            // The modifier, text and boolean are passed by position, so this call depends on the
            // parameter order of LalunePrimaryButton; the click handler alone is named.
            LalunePrimaryButton(
                Modifier
                    .heightIn(min = 48.dp)
                    .fillMaxWidth(),
                stringResource(R.string.omron_connect_top_start_connect_settings),
                false,
                onClick = onStartConnectSettingClick,
            )
            // The caption and the add-device button share a column with 8dp spacing, tighter than
            // the 16dp between header blocks, which groups the caption with its button.
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Body12sp(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .fillMaxWidth(),
                    text = stringResource(R.string.omron_connect_top_for_already_registered_device),
                    color = MaterialTheme.colorScheme.onSurface,
                )
                // No enabled argument is passed here, unlike the primary button above, so this
                // button uses its declared default.
                LaluneOutlinedButton(
                    modifier = Modifier
                        .heightIn(min = 48.dp)
                        .fillMaxWidth(),
                    text = stringResource(R.string.omron_connect_top_add_device),
                    onClick = onAddDeviceClick,
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    LaluneTheme {
        // Previews the header with no-op callbacks.
        OmronConnectTopHeaderView(
            onStartConnectSettingClick = {},
            onAddDeviceClick = {},
        )
    }
}
