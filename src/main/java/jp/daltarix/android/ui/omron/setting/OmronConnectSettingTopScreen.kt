/*
 * Lays out a single static screen that introduces how to set up sync linking: a scrolling column
 * with a title, a duration and target-device block, an update note and a boxed step guide with an
 * illustration, above a button that stays at the bottom. The only input is the click callback,
 * which the button passes on unchanged. The screen holds no state except the scroll position
 * remembered in composition. Highlighted words are built as annotated strings that append plain
 * and styled string resources in order, and a preview renders the screen inside the app theme with
 * a no-op callback.
 */
package jp.daltarix.android.ui.omron.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.LalunePrimaryButton
import jp.daltarix.android.core.designsystem.component.Body11sp
import jp.daltarix.android.core.designsystem.component.Title14sp
import jp.daltarix.android.core.designsystem.component.Title20sp
import jp.daltarix.android.core.designsystem.theme.ColorPallet
import jp.daltarix.android.core.designsystem.theme.LaluneTheme

/**
 * OMRON connect での同期連携の設定画面
 */
@Composable
fun OmronConnectSettingTopScreen(
    onStartConnectSettingClick: () -> Unit
) {
    // Scaffold hands its insets to the content as paddingValues, and applying them to the outer
    // column keeps everything clear of the system bars.
    Scaffold(
        containerColor = MaterialTheme.colorScheme.background
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this column all the height the button box leaves free, so only this
            // part scrolls while the button stays put; padding comes after verticalScroll, so the
            // 16 dp and 24 dp padding scrolls with the content instead of staying fixed at the
            // edges.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(state = rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Uses the theme's onBackground color, so the title follows the color scheme.
                Title20sp(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.omron_connect_setting_introduction_title),
                    color = MaterialTheme.colorScheme.onBackground
                )
                // Nesting the duration and target-device lines here gives them 4 dp spacing
                // instead of the outer 24 dp, so they read as one block.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Body11sp(
                        modifier = Modifier.fillMaxWidth(),
                        text = buildAnnotatedString {
                            // The label is appended as plain text and the value inside withStyle,
                            // so only the value is drawn bold in the primary color; swapping the
                            // two appends would highlight the wrong part.
                            append(stringResource(R.string.omron_connect_setting_introduction_duration_title))
                            withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)) {
                                append(stringResource(R.string.omron_connect_setting_introduction_duration_value))
                            }
                        },
                        color = MaterialTheme.colorScheme.onBackground
                    )
                    Body11sp(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.omron_connect_setting_introduction_target_device),
                        color = MaterialTheme.colorScheme.onBackground
                    )
                }
                // Prefix, highlighted word and suffix are joined with no separators, so any spaces
                // or punctuation between them must come from the string resources themselves.
                Body11sp(
                    modifier = Modifier.fillMaxWidth(),
                    text = buildAnnotatedString {
                        append(stringResource(R.string.omron_connect_setting_introduction_update_prefix))
                        withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold)) {
                            append(stringResource(R.string.omron_connect_setting_introduction_update))
                        }
                        append(stringResource(R.string.omron_connect_setting_introduction_update_suffix))
                    },
                    color = MaterialTheme.colorScheme.onBackground
                )
                // background comes before padding, so the rounded 4 dp surfaceVariant fill also
                // covers the 16 dp inner padding, and the children are centered horizontally.
                Column(
                    modifier = Modifier
                        .background(color = MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(4.dp))
                        .padding(16.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Only the middle fragment gets the primary color, and the text uses a fixed
                    // palette black instead of a theme color, so it does not change with the color
                    // scheme.
                    Title14sp(
                        text = buildAnnotatedString {
                            append(stringResource(R.string.omron_connect_setting_introduction_steps_prefix))
                            withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                                append(stringResource(R.string.omron_connect_setting_introduction_steps))
                            }
                            append(stringResource(R.string.omron_connect_setting_introduction_steps_suffix))
                        },
                        color = ColorPallet.Text.black,
                        emphasized = true
                    )
                    // With contentDescription set to null, screen readers skip the illustration,
                    // and the title above is the only spoken text for the steps.
                    Image(
                        painter = painterResource(R.drawable.img_omron_connect_setting_steps),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
            // Sits outside the scrolling column, so the button is always visible; the 48 dp bottom
            // padding keeps it away from the screen edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp, bottom = 48.dp),
                contentAlignment = Alignment.Center
            ) {
                // heightIn sets a 48 dp minimum touch height but still lets the button grow if the
                // text needs more room.
                LalunePrimaryButton(
                    modifier = Modifier
                        .heightIn(min = 48.dp)
                        .fillMaxWidth(),
                    text = stringResource(R.string.omron_connect_top_start_connect_settings),
                    onClick = onStartConnectSettingClick
                )
            }
        }
    }
}

/**
 * Renders the screen in the design tool with the app theme and a click handler that does nothing.
 */
@Preview
@Composable
private fun Preview() {
    LaluneTheme(content = {
        OmronConnectSettingTopScreen(
            onStartConnectSettingClick = {
            }
        )
    })
}
