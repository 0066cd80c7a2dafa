package jp.daltarix.android.ui.omron.setting.top

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.Title16sp
import jp.daltarix.android.core.designsystem.theme.LaluTheme
import jp.daltarix.android.core.designsystem.theme.ourBodySmall

/**
 * オムロン機器連携画面の取得方法の案内
 */
@Composable
internal fun OmronConnectTopTipsView(
    modifier: Modifier = Modifier,
) {
    // Two sections stacked with no scroll of their own; the caller must scroll if they exceed the
    // screen.
    Column(
        modifier = modifier
    ) {
        // 体温計の案内
        Surface {
            // Each section is in its own Surface, which gives it the theme's surface background.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Fixed 32dp so the icon size does not depend on the drawable.
                    Image(
                        modifier = Modifier.size(32.dp),
                        painter = painterResource(R.drawable.ic_thermometer),
                        contentDescription = null,
                    )

                    Title16sp(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = stringResource(R.string.omron_connect_top_tips_thermometer_title),
                        color = MaterialTheme.colorScheme.onSurface,
                        bold = true,
                    )
                }

                // The thermometer section shows its picture under the title. The weight section
                // attaches its picture to step 3 instead.
                Image(
                    modifier = Modifier
                        .fillMaxWidth(),
                    painter = painterResource(R.drawable.img_thermometer_tips),
                    contentDescription = null
                )

                // Step numbers are written by hand, so adding or reordering steps means
                // renumbering them.
                StepView(
                    modifier = Modifier.fillMaxWidth(),
                    index = 1,
                    text = stringResource(R.string.omron_connect_top_tips_thermometer_step_1)
                )
                StepView(
                    modifier = Modifier.fillMaxWidth(),
                    index = 2,
                    text = stringResource(R.string.omron_connect_top_tips_thermometer_step_2)
                )
                StepView(
                    modifier = Modifier.fillMaxWidth(),
                    index = 3,
                    text = stringResource(R.string.omron_connect_top_tips_thermometer_step_3)
                )
            }
        }

        // 体重計の案内
        Surface {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Image(
                        modifier = Modifier.size(32.dp),
                        painter = painterResource(R.drawable.ic_weight_scale),
                        contentDescription = null,
                    )

                    Title16sp(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = stringResource(R.string.omron_connect_top_tips_weight_title),
                        color = MaterialTheme.colorScheme.onSurface,
                        bold = true,
                    )
                }

                StepView(
                    modifier = Modifier.fillMaxWidth(),
                    index = 1,
                    text = stringResource(R.string.omron_connect_top_tips_weight_step_1)
                )
                StepView(
                    modifier = Modifier.fillMaxWidth(),
                    index = 2,
                    text = stringResource(R.string.omron_connect_top_tips_weight_step_2)
                )
                // Only this step passes an image, so it is drawn under the step 3 text.
                StepView(
                    modifier = Modifier.fillMaxWidth(),
                    index = 3,
                    text = stringResource(R.string.omron_connect_top_tips_weight_step_3),
                    image = painterResource(R.drawable.img_measuring_weight_tips)
                )
                StepView(
                    modifier = Modifier.fillMaxWidth(),
                    index = 4,
                    text = stringResource(R.string.omron_connect_top_tips_weight_step_4)
                )
            }
        }
    }
}


/**
 * A numbered step row, with an optional picture below it. With a null image, only the row is
 * drawn.
 */
@Composable
internal fun StepView(
    modifier: Modifier = Modifier,
    index: Int,
    text: String,
    image: Painter? = null,
) {
    // Always fills the width, even if the caller's modifier sets a narrower one first.
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A minimum width of 16dp keeps the step text starting at the same x for single-digit
            // numbers.
            Text(
                modifier = Modifier.widthIn(min = 16.dp),
                text = "$index",
                style = ourBodySmall.copy(
                    fontWeight = FontWeight.Bold
                ),
                color = Color.Black
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = text,
                style = ourBodySmall.copy(
                    fontWeight = FontWeight.Bold
                ),
                color = Color.Black
            )
        }

        // Nothing is drawn for a null image, so no extra 8dp gap is added.
        image?.let {
            // The 24dp start padding is the 16dp number width plus the 8dp row spacing. This lines
            // the picture up with the step text while the number fits in 16dp.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp),
                painter = it,
                contentDescription = null
            )
        }
    }
}

/**
 * Renders both sections in a Surface so the preview matches the on-screen background.
 */
@Composable
@Preview(showBackground = true)
private fun OmronConnectTopTipsViewPreview() {
    LaluTheme {
        Surface {
            OmronConnectTopTipsView()
        }
    }
}
