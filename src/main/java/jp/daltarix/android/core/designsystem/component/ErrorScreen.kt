/*
 * Renders a full-screen load-error view: a centered title and description above a retry button
 * whose tap is passed straight to onRetryClick, so the retry logic belongs to the caller. The
 * outer column scrolls vertically, which keeps the button reachable on short screens or with large
 * fonts. It puts 48dp between the text group and the button. The inner column groups the two texts
 * 16dp apart. The preview wraps the screen in LaluneTheme with a no-op retry.
 */
package jp.daltarix.android.core.designsystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.daltarix.android.core.designsystem.R
import jp.daltarix.android.core.designsystem.theme.ColorPallet
import jp.daltarix.android.core.designsystem.theme.LaluneTheme

@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    onRetryClick: () -> Unit
) {
    // The Surface fills whatever space the caller's modifier allows and supplies the themed
    // background behind the content.
    Surface(
        modifier = modifier.fillMaxSize()
    ) {
        // verticalScroll comes before padding, so the padding is part of the scrolled content and
        // scrolls with it.
        Column (
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 56.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(48.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth()
            ) {
                // softWrap lets a long localized title wrap onto several lines instead of
                // overflowing the width.
                Title16sp(
                    text = stringResource(id = R.string.error_load_page_title),
                    color = ColorPallet.Text.secondary,
                    textAlign = TextAlign.Center,
                    softWrap = true
                )
                Body14sp(
                    text = stringResource(id = R.string.error_load_page_description),
                    color = ColorPallet.Text.secondary,
                    textAlign = TextAlign.Center
                )
            }
            // heightIn keeps the button at least 48dp tall for touch while still letting it grow
            // with larger text.
            LaluneOutlinedButton(
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.error_load_page_button),
                onClick = onRetryClick
            )
        }
    }
}

@Preview(showSystemUi = true)
@Composable
private fun Preview() {
    LaluneTheme {
        // The trailing lambda is onRetryClick, here a no-op because the preview has nothing to
        // retry.
        ErrorScreen {}
    }
}
