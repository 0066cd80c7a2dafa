/*
 * Draws a speech bubble that points left: a rounded body inset from the left by the tail width,
 * with a small triangle drawn in that strip. The shape is built once for each set of geometry
 * inputs and passed to a Material Surface, which fills and clips the content with it. The tail is
 * placed by the given Alignment within the vertical band left after removing the tail offset and
 * corner radius at the top and bottom.
 */
package jp.daltarix.android.core.designsystem.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.daltarix.android.core.designsystem.theme.ColorPallet
import jp.daltarix.android.core.designsystem.theme.LaluneTheme
import kotlin.math.roundToInt

@Composable
fun LeftSpeechBubble(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    color: Color = ColorPallet.SpeechBubble.container,
    cornerRadius: CornerSize = CornerSize(8.dp),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    tailOffset: Dp = 8.dp, // Minimum vertical distance between the tail and the rounded corners
    tailWidth: Dp = 6.dp, // Width of the tail
    tailHeight: Dp = 12.dp, // Height of the tail
    content: @Composable BoxScope.() -> Unit,
) {
    // The shape lambda converts every Dp to pixels with this density, so density is also a
    // remember key.
    val density = LocalDensity.current

    // Rounded body shifted right by the tail width, with a triangular tail on the left edge
    // placed by verticalAlignment within the space left between the corners.
    val shape = remember(cornerRadius, density, tailWidth, tailOffset, tailHeight, verticalAlignment) {
        GenericShape { size, _ ->
            with(density) {
                // Resolving the corner against the shape's size lets size-relative corners work;
                // the default 8.dp becomes 8px at density 1.
                val corner = cornerRadius.toPx(size, density)
                val radius = CornerRadius(corner, corner)
                addRoundRect(RoundRect(tailWidth.toPx(), 0f, size.width, size.height, radius))
                // Example at density 1 with a 60px-tall bubble: 60 - 8*2 - 8*2 = 28px of band for
                // the tail.
                val space = (size.height - tailOffset.toPx() * 2 - radius.y * 2).roundToInt()
                // Continuing the example, CenterVertically aligns 12 within 28 for an offset of 8,
                // so tailTop = 8 + 8 + 8 = 24 and the tip sits at 30, mid-height.
                val tailTop = tailOffset.toPx() + radius.y +
                    verticalAlignment.align(tailHeight.toPx().roundToInt(), space)
                // The triangle's base lies on the body's left edge at x = tailWidth, so the filled
                // path joins it to the body.
                moveTo(tailWidth.toPx(), tailTop)
                lineTo(0f, tailHeight.toPx() / 2 + tailTop)
                lineTo(tailWidth.toPx(), tailTop + tailHeight.toPx())
            }
        }
    }

    Surface(
        modifier = modifier,
        shape = shape,
        color = color,
    ) {
        // The start padding equal to tailWidth keeps content off the tail strip, and the caller's
        // contentPadding is applied inside that.
        Box(
            modifier = Modifier
                .padding(start = tailWidth) // Use tailWidth as the horizontal padding
                .padding(contentPadding),
            contentAlignment = Alignment.CenterStart
        ) {
            content()
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // These three texts give bubbles of different heights, which shows how the tail is centred in
    // each.
    LaluneTheme {
        Column(Modifier.padding(20.dp)) {
            LeftSpeechBubble(
                modifier = Modifier.padding(4.dp),
            ) {
                Text(
                    text = "こんにちは今日はたくさんの人に会いました。今日はたくさんの人に会いました",
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color.Black,
                )
            }
            LeftSpeechBubble(
                modifier = Modifier.padding(4.dp),
            ) {
                Text(
                    text = "interview in collaboration with",
                    style = MaterialTheme.typography.labelSmall,
                    color = Color.Black,
                )
            }
            LeftSpeechBubble(
                modifier = Modifier.padding(4.dp),
            ) {
                Text(
                    text = "interview",
                    style = MaterialTheme.typography.labelSmall,
                    color = Color.Black,
                )
            }
        }
    }
}
