package jp.daltarix.android.ui.omron.setting

/**
 * The state of one dot of the setting steps. StepState.java is the compiled form of this enum.
 */
internal enum class StepState {
    COMPLETED,
    CURRENT,
    UPCOMING,
}
