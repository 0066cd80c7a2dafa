/*
 * Pairs a weight reading with a body fat reading that may be absent.
 */
package jp.daltarix.android.omron.model

data class OmronBodyScaleData(
    /**
     * 体重測定値
     */
    val weight: OmronBodyWeightData,
    /**
     * 体脂肪率測定値
     */
    val fatPercent: OmronBodyFatPercentData?,
)
