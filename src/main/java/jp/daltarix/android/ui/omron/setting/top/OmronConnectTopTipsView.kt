/*
 * Shows how-to tips for taking measurements: a title, then one card for a thermometer and one for
 * a weight scale, each with an icon, a heading and numbered steps. Both cards are built inline in
 * OmronConnectTopTipsView. The thermometer card puts an illustration above its three steps, while
 * the weight card attaches its illustration to step 3 through StepView's optional image. The
 * private StepView draws the index badge in the secondary bullet colours and stacks its text and
 * picture in a weighted column. Nothing here holds state or responds to taps.
 */
package jp.daltarix.android.ui.omron.setting.top

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.Body14sp
import jp.daltarix.android.core.designsystem.component.Title16sp
import jp.daltarix.android.core.designsystem.theme.ColorPallet
import jp.daltarix.android.core.designsystem.theme.LaluneTheme

/**
 * オムロン機器連携画面の取得方法の案内
 */
@Composable
internal fun OmronConnectTopTipsView(
    modifier: Modifier = Modifier,
) {
    // The title and two cards stacked with no scroll of their own; the caller must scroll if they
    // exceed the screen.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The section title gets a 4dp inset, so it lines up with the text inside the cards rather
        // than with the card edges.
        Title16sp(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.omron_connect_top_tips_title),
            color = MaterialTheme.colorScheme.onSurface,
            emphasized = true,
        )

        // 体温計の案内
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            color = MaterialTheme.colorScheme.surface,
        ) {
            // Inside each card, the header row, the image and the steps are separated by 16dp.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The 32dp icon and the heading are centred vertically against each other, and the
                // heading fills the rest of the row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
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
                        emphasized = true,
                    )
                }

                // The thermometer illustration sits between the header row and step 1. The weight
                // card has no image at this point and shows its picture inside a step instead.
                Image(
                    modifier = Modifier
                        .fillMaxWidth(),
                    painter = painterResource(R.drawable.img_thermometer_tips),
                    contentDescription = null
                )

                // Step indices are literals, so they must be renumbered by hand when a step is
                // added or removed in either card.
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
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            color = MaterialTheme.colorScheme.surface,
        ) {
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
                        emphasized = true,
                    )
                }

                // The weight card has four steps, one more than the thermometer card, and its
                // numbering starts again from 1.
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
                // Only this call passes an image, so it is the only step with a picture below its
                // text and the extra 16dp gap.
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
 * A numbered step: a 16sp circular badge with the index, then the text and an optional picture
 * stacked beside it. With a null image, only the text is drawn.
 */
@Composable
private fun StepView(
    modifier: Modifier = Modifier,
    index: Int,
    text: String,
    image: Painter? = null,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This inner row keeps the default top alignment, so the badge stays beside the first line
        // even when the text wraps or an image follows. weight(1f) hands it the whole row width.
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
                    .background(ColorPallet.BulletPoint.secondary, CircleShape),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 10sp digit with a matching line height fits the 16sp circle. 16sp becomes
                // 16dp at font scale 1.0 and 20.8dp at 1.3, so the badge and the step text grow
                // together.
                Text(
                    text = index.toString(),
                    color = ColorPallet.BulletPoint.onSecondary,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 10.sp,
                )
            }
            // weight(1f) gives the text column the width left after the badge and the 6dp gap, so
            // the text wraps there instead of overflowing.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Body14sp(
                    modifier = Modifier.fillMaxWidth(),
                    text = text,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // Nothing is drawn for a null image, so no extra gap is added.
                image?.let {
                    // With fillMaxWidth and the default Fit scaling, the picture spans the column
                    // width, and its height follows its aspect ratio.
                    Image(
                        modifier = Modifier.fillMaxWidth(),
                        painter = it,
                        contentDescription = null,
                    )
                }
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun OmronConnectTopTipsViewPreview() {
    LaluneTheme {
        // The Surface supplies a themed background and content colour behind the section in the
        // preview.
        Surface {
            OmronConnectTopTipsView()
        }
    }
}
