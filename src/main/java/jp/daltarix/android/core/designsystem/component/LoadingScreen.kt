/*
 * Shows a centred spinner that fills whatever space the caller's modifier allows, and previews it
 * on the theme surface.
 */
package jp.daltarix.android.core.designsystem.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.daltarix.android.core.designsystem.theme.LaluneTheme

/**
 * A 48dp indeterminate progress indicator centred in the given area.
 */
@Composable
fun LoadingScreen(modifier: Modifier = Modifier) {
    // fillMaxSize is chained after the caller's modifier, so a size limit the caller sets still
    // bounds the box, and the spinner centres inside it.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The track uses the surface colour, so on a surface background only the moving arc stands
        // out.
        CircularProgressIndicator(
            modifier = Modifier.size(48.dp),
            trackColor = MaterialTheme.colorScheme.surface,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    LaluneTheme {
        Surface {
            LoadingScreen()
        }
    }
}
