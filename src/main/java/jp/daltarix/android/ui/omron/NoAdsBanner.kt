/*
 * An empty box of fixed 50dp height that holds the banner's space on screens without ads; the
 * caller's modifier comes first and the height is added after it.
 */
package jp.daltarix.android.ui.omron

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The slot a 50dp banner would take at the foot of a screen that shows no ads: it keeps the
 * layout's bottom space and draws nothing.
 */
@Composable
fun NoAdsBanner(modifier: Modifier = Modifier) {
    Box(modifier = modifier.height(50.dp))
}
