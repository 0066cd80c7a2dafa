package jp.daltarix.android.ui.omron.setting.top

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import jp.daltarix.android.core.designsystem.theme.OurPrimary45
import jp.daltarix.android.core.designsystem.theme.ourBodyNormal
import jp.daltarix.android.core.designsystem.theme.ourBodySmall
import jp.daltarix.android.core.designsystem.theme.ourTransparentButtonColors

/**
 * オムロン機器連携画面の設定確認のカード表示
 */
@Composable
internal fun OmronConnectTopCheckSettingView(
    modifier: Modifier = Modifier,
    onClickGo: () -> Unit,
    onClickLearnMore: () -> Unit,
) {
    // Same background value as the FAQ card, so change both together to keep the two cards
    // matching.
    val backgroundColor = Color(0xFFEEF6F6)
    val buttonGoBackground = Color.White
    // Uses the same colour as the button label, so the border and the text stay one colour.
    val buttonGoBorderStroke = BorderStroke(2.dp, OurPrimary45)
    val shape = RoundedCornerShape(12.dp)

    // The caller's modifier comes first. Clip comes before background so the fill stays inside the
    // 12dp corners. Padding comes after background so the 16dp margin is also filled.
    Column(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor)
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Decorative image with no description, so screen readers skip it.
        Image(
            painter = painterResource(R.drawable.img_omron_connect_top_ng),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.omron_connect_top_check_setting_title),
            style = ourBodyNormal.copy(
                fontWeight = FontWeight.Bold,
            ),
            color = Color.Black
        )

        // Trims each line on its own, so indentation around line breaks in the resource is
        // dropped: " A \n  B " becomes "A\nB". A trailing "\r" is whitespace, so it is removed
        // too. An empty string stays empty.
        Text(
            // have intentional line break
            text = stringResource(R.string.omron_connect_top_check_setting_message)
                .split("\n")
                .joinToString(separator = "\n") { it.trim() },
            style = ourBodySmall,
            color = Color.Black
        )

        // 設定確認へ進むボタン
        OutlinedButton(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = buttonGoBackground
            ),
            border = buttonGoBorderStroke,
            onClick = onClickGo,
        ) {
            // Matches the border colour set above.
            Text(
                text = stringResource(R.string.omron_connect_top_check_setting_go_text),
                color = OurPrimary45
            )
        }

        // 詳細ボタン
        Button(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = ourTransparentButtonColors(),
            onClick = onClickLearnMore,
        ) {
            Text(stringResource(R.string.omron_connect_top_check_setting_learn_more_text))
        }
    }
}

/**
 * Preview only. The stubbed callbacks make both buttons inert.
 */
@Composable
@Preview(showBackground = true)
private fun OmronConnectTopCheckSettingViewPreview() {
    // LaluTheme is needed so the theme's text styles and colours resolve as they do in the app.
    LaluTheme {
        Surface {
            OmronConnectTopCheckSettingView(
                modifier = Modifier.fillMaxWidth(),
                onClickGo = {},
                onClickLearnMore = {}
            )
        }
    }
}
