/*
 * Holds one rhythm report's fields as nullable strings, except cycle length and pattern number,
 * which default to zero.
 */
package jp.daltarix.android.dto

data class MyRhythmDto(
        var reportStartDate: String? = null,
        var reportEndDate: String? = null,
        var menstrualStart: String? = null,
        var menstrualEnd: String? = null,
        var menstrualCycle: Int = 0,
        var rhythmPattern: Int = 0,
        var rhythmMessage: String? = null,
        var highTempDays: String? = null,
        var highLowDiffTemp: String? = null
)
