/*
 * Holds shared composable lambdas: one renders the sync banner body with fixed sample text, the
 * other passes that same lambda as a Material 3 Surface's content.
 */
package jp.daltarix.android.ui.omron

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object OmronConnectSyncResultBannerComposableSingletons {

    /** プレビュー用のバナー本文 */
    internal val bannerContent: @Composable () -> Unit = {
        OmronConnectSyncResultBannerContent(text = "基礎体温・体重・体脂肪率のデータが転送されました")
    }

    /** バナー本文を Surface 上に置いたプレビュー */
    internal val bannerOnSurface: @Composable () -> Unit = {
        Surface(content = bannerContent)
    }
}
