package jp.daltarix.android.ui.omron.setting.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.theme.LaluTheme
import jp.daltarix.android.core.designsystem.theme.ourBodyNormal
import jp.daltarix.android.core.designsystem.theme.ourBodySmall
import jp.daltarix.android.core.designsystem.theme.ourTransparentButtonColors

/**
 * オムロン機器連携画面のヘッダー
 */
@Composable
internal fun OmronConnectTopHeaderView(
    modifier: Modifier = Modifier,
    onClickSample: () -> Unit,
    onClickLearnMore: () -> Unit,
) {
    // No background or clip here; all outer styling comes from the caller's modifier.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.omron_connect_top_header_title),
            style = ourBodyNormal.copy(
                fontWeight = FontWeight.Bold,
            ),
            color = Color.Black,
        )

        Text(
            text = stringResource(R.string.omron_connect_top_header_message),
            style = ourBodySmall,
            color = Color.Black
        )

        // サンプル表示ボタン
        Button(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFFD9D9D9),
                contentColor = Color.Black
            ),
            onClick = onClickSample,
        ) {
            // The extra 8dp padding makes this button taller than the "learn more" button below.
            // The grey container value is the same as the tips bar in the item cards.
            Text(modifier = Modifier.padding(8.dp), text = stringResource(R.string.omron_connect_top_header_sample_title))
        }

        // 詳細ボタン
        Button(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = ourTransparentButtonColors(),
            onClick = onClickLearnMore,
        ) {
            // Transparent text-style button, the same colours as the "learn more" button on the
            // check-setting card.
            Text(stringResource(R.string.omron_connect_top_header_learn_more_title))
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun OmronConnectTopHeaderViewPreview() {
    // No Surface here, so the preview relies on showBackground for its backdrop.
    LaluTheme {
        OmronConnectTopHeaderView(
            onClickSample = {},
            onClickLearnMore = {},
        )
    }
}
