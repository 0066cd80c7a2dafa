/*
 * Holds the items listed on the connect top screen, empty until loaded.
 */
package jp.daltarix.android.ui.omron

import jp.daltarix.android.model.OmronItem

data class OmronConnectTopUiState(
    val omronItems: List<OmronItem> = emptyList(),
)
