/*
 * Builds a stateless setup screen that explains two bold-labelled steps, shows an illustration and
 * offers two full-width buttons at the bottom. All text and the image come from resources, and
 * every user action goes back to the caller through the three lambdas, so navigation and any
 * checks live outside this file. The outer column splits the height in two: the weighted upper
 * block takes whatever space the button block leaves, which keeps the buttons pinned to the bottom
 * edge. onResume is tied to the lifecycle rather than to any click.
 */
package jp.daltarix.android.ui.omron.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.Body10sp
import jp.daltarix.android.core.designsystem.component.Body11sp
import jp.daltarix.android.core.designsystem.component.Label12sp
import jp.daltarix.android.core.designsystem.component.LaluneOutlinedButton
import jp.daltarix.android.core.designsystem.component.LalunePrimaryButton
import jp.daltarix.android.core.designsystem.component.Title20sp
import jp.daltarix.android.core.designsystem.theme.ColorPallet
import jp.daltarix.android.core.designsystem.theme.LaluneTheme

/**
 * The modifier reaches only the outer Surface; the inner layout always fills that surface and
 * ignores the caller's modifier.
 */
@Composable
fun OmronConnectOpenAppScreen(
    modifier: Modifier = Modifier,
    onResume: () -> Unit,
    onAddOmronDeviceClick: () -> Unit,
    onConnectAppClick: () -> Unit,
) {
    // Registered against the current lifecycle owner, so onResume runs on every ON_RESUME,
    // including the first one after the screen is composed while already resumed, and again after
    // returning from another activity.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) { onResume() }

    Surface(modifier = modifier) {
        // The 16dp horizontal padding here applies to both the text/image block and the button
        // block below, so they share the same side margins.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
        ) {
            // weight(1f) is measured after the unweighted button column, so this block gets the
            // remaining height; the 48dp gap separates the text group from the image.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(48.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Title and instructions sit 16dp apart; inside them the steps and the help note
                // are 12dp apart, and the message lines only 4dp.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    Title20sp(
                        text = stringResource(id = R.string.omron_connect_setting_open_app_title),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                        ) {
                            Body11sp(
                                text = stringResource(id = R.string.omron_connect_setting_open_app_message),
                                color = MaterialTheme.colorScheme.onSurface
                            )
                            Body11sp(
                                text = buildAnnotatedString {
                                    // Step label is highlighted, the description follows in plain style
                                    withStyle(
                                        SpanStyle(
                                            color = MaterialTheme.colorScheme.primary,
                                            fontWeight = FontWeight.Bold
                                        )
                                    ) {
                                        append(stringResource(id = R.string.omron_connect_setting_open_app_step1))
                                    }
                                    append(stringResource(id = R.string.omron_connect_setting_open_app_step1_content))
                                },
                                color = MaterialTheme.colorScheme.onSurface
                            )
                            // Same span pattern as the first step with the second step's strings;
                            // a style change to one step label must be made to both to keep them
                            // matching.
                            Body11sp(
                                text = buildAnnotatedString {
                                    withStyle(
                                        SpanStyle(
                                            color = MaterialTheme.colorScheme.primary,
                                            fontWeight = FontWeight.Bold
                                        )
                                    ) {
                                        append(stringResource(id = R.string.omron_connect_setting_open_app_step2))
                                    }
                                    append(stringResource(id = R.string.omron_connect_setting_open_app_step2_content))
                                },
                                color = MaterialTheme.colorScheme.onSurface
                            )
                        }
                        // Uses ColorPallet.Text.secondary instead of a colorScheme colour, so this
                        // note does not follow the Material scheme like the other texts do.
                        Body10sp(
                            text = stringResource(id = R.string.omron_connect_setting_open_app_help),
                            color = ColorPallet.Text.secondary
                        )
                    }
                }
                // With contentDescription set to null, accessibility services skip the image, so
                // the steps must stay readable from the text above.
                Image(
                    painter = painterResource(id = R.drawable.img_omron_connect_setting_steps),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                )
            }
            // Bottom padding of 46dp keeps the buttons above the screen edge; 14dp separates the
            // primary button from the labelled group below it.
            Column(
                modifier = Modifier
                    .padding(top = 12.dp, bottom = 46.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // The bare false fills the button's third parameter; Kotlin accepts a positional
                // argument after named ones here only because text and modifier are in their
                // declared positions, so reordering parameters would break this call.
                LalunePrimaryButton(
                    modifier = Modifier
                        .heightIn(min = 48.dp)
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.omron_connect_setting_open_app_step1_button),
                    false,
                    onClick = onAddOmronDeviceClick
                )
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The label and the outlined button are grouped with an 8dp gap so the label
                    // reads as belonging to this second action only.
                    Label12sp(
                        text = stringResource(id = R.string.omron_connect_setting_open_app_for_registered_user),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    LaluneOutlinedButton(
                        modifier = Modifier
                            .heightIn(min = 48.dp)
                            .fillMaxWidth(),
                        text = stringResource(id = R.string.omron_connect_setting_open_app_step2_button),
                        false,
                        onClick = onConnectAppClick
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Wrapping in LaluneTheme makes MaterialTheme.colorScheme resolve to the app's colours in the
    // preview; all callbacks are no-ops.
    LaluneTheme {
        OmronConnectOpenAppScreen(
            onConnectAppClick = {},
            onResume = {},
            onAddOmronDeviceClick = {}
        )
    }
}
