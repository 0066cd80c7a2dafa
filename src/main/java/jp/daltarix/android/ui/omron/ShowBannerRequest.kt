package jp.daltarix.android.ui.omron

/**
 * Internal, so only this module (OmronConnectSyncResultBannerController) builds one.
 */
internal data class ShowBannerRequest(
    val message: String,
    val durationMillis: Long,
)
