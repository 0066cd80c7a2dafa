/*
 * Holds shared composable lambdas for the device list's top screen: a full-width tips view emitted
 * as a lazy list item, and a preview that builds a UI state with two sample devices and renders
 * the screen.
 */
package jp.daltarix.android.ui.omron

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.daltarix.android.model.OmronItem
import jp.daltarix.android.ui.omron.setting.top.OmronConnectTopTipsView

/**
 * The preview passes six empty lambdas as the screen's callbacks, so interactions in it do
 * nothing; each OmronItem is built positionally, so argument order must match its constructor.
 */
internal object OmronConnectTopScreenComposableSingletons {

    /** 一覧の先頭に置く Tips */
    internal val tipsItem: @Composable LazyItemScope.() -> Unit = {
        OmronConnectTopTipsView(Modifier.fillMaxWidth())
    }

    /** サンプルの機器2件を並べたプレビュー */
    internal val previewContent: @Composable () -> Unit = {
        val uiState = OmronConnectTopUiState(
            listOf(
                OmronItem(
                    "オムロン 婦人用電子体温計",
                    "MC-652LC",
                    OmronItem.DeviceType.BASAL_THERMOMETER,
                    "",
                    4158L,
                    2350L,
                    43,
                    "",
                    "10秒で測れる！",
                ),
                OmronItem(
                    "オムロン 体重体組成計",
                    "KRD-403T",
                    OmronItem.DeviceType.WEIGHT_SCALE,
                    "",
                    7980L,
                    6863L,
                    14,
                    "",
                    "乗るだけで\nラルーンに記録！",
                ),
            ),
        )
        OmronConnectTopScreen(uiState, {}, {}, {}, {}, {}, {})
    }
}
