package jp.daltarix.android.ui.omron

/**
 * Private to this file, so nothing outside it can build one.
 */
private data class ShowBannerRequest(
    val message: String,
    val durationMillis: Long,
)
