/*
 * Renders an FAQ section: a centred title, then a rounded card with two bullet-point examples, a
 * right-aligned trailing line and a full-width outlined button. OmronConnectTopFaqView keeps no
 * state and passes its onClick straight to the button. The private BulletPointText draws a bullet
 * glyph and its text so that both share one baseline.
 */
package jp.daltarix.android.ui.omron.setting.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.Body12sp
import jp.daltarix.android.core.designsystem.component.Body14sp
import jp.daltarix.android.core.designsystem.component.Body16sp
import jp.daltarix.android.core.designsystem.component.LaluneOutlinedButton
import jp.daltarix.android.core.designsystem.component.Title16sp
import jp.daltarix.android.core.designsystem.theme.ColorPallet
import jp.daltarix.android.core.designsystem.theme.LaluneTheme

/**
 * Omron Connect（オムロンコネクト）FAQ 表示
 *
 * @param modifier 外側の Column に適用する Modifier
 * @param onClick ボタン押下時の処理
 */

@Composable
fun OmronConnectTopFaqView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The caller's modifier is applied before the 16dp horizontal padding, so the caller's sizing
    // wraps the padded section.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Unlike the other section titles in this package, this one is centred across the full
        // width and passes no emphasized flag.
        Title16sp(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.omron_connect_top_faq_title),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
        )
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            color = MaterialTheme.colorScheme.surface,
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The examples sit in their own column with 2dp spacing, tighter than the 12dp
                // between this list and the button, so they read as one group.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    BulletPointText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.omron_connect_top_faq_example_1),
                    )
                    BulletPointText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.omron_connect_top_faq_example_2),
                    )
                    // align(Alignment.End) puts this trailing line at the right edge of the list
                    // column, below the bullets, which fill the width.
                    Body12sp(
                        modifier = Modifier.align(Alignment.End),
                        text = stringResource(id = R.string.omron_connect_top_faq_example_etc),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                // The button fills the card width with a 48dp minimum height, and enabled is
                // passed as true.
                LaluneOutlinedButton(
                    modifier = Modifier
                        .heightIn(min = 48.dp)
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.omron_connect_top_faq_button),
                    enabled = true,
                    onClick = onClick,
                )
            }
        }
    }
}

@Composable
private fun BulletPointText(
    modifier: Modifier = Modifier,
    text: String,
) {
    // The row's CenterVertically applies only to children without an alignment of their own. Both
    // children use alignByBaseline, so the 16sp bullet and the 14sp text share a first baseline
    // instead of being centred against each other.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Body16sp(
            modifier = Modifier.alignByBaseline(),
            text = stringResource(id = R.string.omron_connect_top_faq_list_bullet),
            color = ColorPallet.Text.secondary,
        )
        // weight(1f) gives the text the rest of the row after the bullet and the 4dp gap, so long
        // text wraps beside the bullet. For wrapped text, the alignment uses the first line's
        // baseline.
        Body14sp(
            modifier = Modifier
                .weight(weight = 1f)
                .alignByBaseline(),
            text = text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun Preview() {
    LaluneTheme {
        // showBackground gives the preview a backdrop, since the section draws no background
        // outside its card.
        OmronConnectTopFaqView(modifier = Modifier, onClick = {})
    }
}
