package jp.daltarix.android.ui.omron.setting.top

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.theme.LaluTheme
import jp.daltarix.android.core.designsystem.theme.ourBodyNormal
import jp.daltarix.android.core.designsystem.theme.ourBodySmall

/**
 * オムロン機器連携画面の FAQ 案内のカード表示
 */
@Composable
internal fun OmronConnectTopFaqView(
    modifier: Modifier = Modifier,
    onClickGo: () -> Unit,
) {
    // Same value as the check-setting card background.
    val backgroundColor = Color(0xFFEEF6F6)

    // Clip comes before background so the corners are rounded. Padding comes last so the 16dp
    // margin keeps the card colour.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight lets the text take only the width left after the icon is measured, so long
        // text wraps instead of pushing the icon off the card.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = stringResource(R.string.omron_connect_top_faq_title),
                style = ourBodyNormal.copy(
                    fontWeight = FontWeight.Bold,
                ),
                color = Color.Black
            )

            // Same per-line trim as the check-setting card message: spaces around each "\n" are
            // removed and the breaks are kept.
            Text(
                text = stringResource(R.string.omron_connect_top_faq_message)
                    // have intentional line break
                    .split("\n")
                    .joinToString(separator = "\n") { it.trim() },
                style = ourBodySmall,
                color = Color.Black
            )
        }

        // Only the icon is tappable, not the whole card. Padding is applied outside clickable, so
        // the 16dp gap is not part of the touch area.
        Image(
            painter = painterResource(R.drawable.icon_ribbon),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 16.dp)
                .clickable {
                    onClickGo()
                }
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun OmronConnectTopFaqViewPreview() {
    LaluTheme {
        Surface {
            OmronConnectTopFaqView(
                modifier = Modifier.fillMaxWidth(),
                onClickGo = {}
            )
        }
    }
}
