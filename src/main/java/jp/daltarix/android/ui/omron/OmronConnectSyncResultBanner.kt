/*
 * Shows a sync-result notice as a banner that fades in when it enters composition, stays for a
 * given time, then fades out. The outer composable holds a visibility flag driven by a one-shot
 * coroutine and wraps the stateless content composable in AnimatedVisibility. The content places
 * an icon and text on a bordered, shadowed surface at the top center, below the status bar.
 */
package jp.daltarix.android.ui.omron

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.daltarix.android.R
import jp.daltarix.android.core.designsystem.component.Body14sp
import jp.daltarix.android.core.designsystem.theme.ColorPallet
import jp.daltarix.android.core.designsystem.theme.LaluneTheme
import kotlinx.coroutines.delay

/**
 * OMRON Connect 同期結果を通知バナーとして表示する。
 * 表示後 [durationMillis] 経過するとフェードアウトする。
 */
@Composable
internal fun OmronConnectSyncResultBanner(
    modifier: Modifier = Modifier,
    text: String,
    durationMillis: Long,
) {
    // Starts false so that the first frame is hidden and the switch to true plays the fade-in.
    var visible by remember { mutableStateOf(false) }
    // Keyed on Unit, so the show, wait and hide steps run once per entry into composition, and a
    // later change to text or durationMillis does not restart the timer. With durationMillis 3000,
    // the banner is fully shown at about 300 ms, starts fading at 3000 ms and is gone at about
    // 3300 ms.
    LaunchedEffect(Unit) {
        visible = true
        delay(durationMillis)
        visible = false
    }
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(visibilityAnimationDuration)),
        exit = fadeOut(tween(visibilityAnimationDuration)),
    ) {
        OmronConnectSyncResultBannerContent(
            modifier = modifier,
            text = text,
        )
    }
}

/**
 * Milliseconds passed to tween for both the fade-in and the fade-out.
 */
private const val visibilityAnimationDuration = 300

@Composable
internal fun OmronConnectSyncResultBannerContent(
    modifier: Modifier = Modifier,
    text: String,
) {
    // The caller's modifier goes to the Surface, not to this Box, so the outer padding and
    // status-bar inset always apply.
    Box(
        modifier = Modifier
            .padding(16.dp)
            .statusBarsPadding(),
        contentAlignment = Alignment.TopCenter,
    ) {
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(8.dp),
            color = ColorPallet.Banner.container,
            shadowElevation = 8.dp,
            border = BorderStroke(1.dp, ColorPallet.Banner.outline),
        ) {
            Row(
                modifier = Modifier
                    .heightIn(min = 64.dp)
                    .padding(horizontal = 20.dp, vertical = 12.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With a null description, accessibility services skip the icon, and the text
                // alone carries the message.
                Image(
                    painter = painterResource(R.drawable.ic_connect_complete),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
                Body14sp(
                    text = text,
                    color = ColorPallet.Banner.onContainer,
                )
            }
        }
    }
}

/**
 * Renders only the content, without the timed wrapper, so the preview shows the banner at once.
 */
@Preview
@Composable
private fun Preview() {
    LaluneTheme {
        OmronConnectSyncResultBannerContent(
            text = "こんにちはこんにちはこんにちは",
        )
    }
}
