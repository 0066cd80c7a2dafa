package jp.daltarix.android.ui.omron.setting

/**
 * isConnected stays false until checkAppConnected delivers the repository result.
 */
data class OmronConnectSettingUiState(
    /**
     * OMRON connectの連携設定をアプリ内で完了したかどうか
     */
    val afterConnectedAtOmron: Boolean,
    /**
     * OMRON connect アプリとLALUNE アプリが連携されているかどうか
     */
    val isConnected: Boolean = false,
)
