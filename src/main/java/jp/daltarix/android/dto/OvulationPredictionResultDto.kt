/*
 * Mirrors one ovulation prediction result row; every field is nullable, defaulting to null.
 */
package jp.daltarix.android.dto

data class OvulationPredictionResultDto(
        var checkPointA: String? = null,
        var ovulationDate: String? = null,
        var created: String? = null,
        var modified: String? = null
)
