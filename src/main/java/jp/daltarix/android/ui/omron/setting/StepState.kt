/*
 * Each dot of the setting steps is done, current, or still ahead.
 */
package jp.daltarix.android.ui.omron.setting

/**
 * The state of one dot of the setting steps.
 */
internal enum class StepState {
    COMPLETED,
    CURRENT,
    UPCOMING,
}
