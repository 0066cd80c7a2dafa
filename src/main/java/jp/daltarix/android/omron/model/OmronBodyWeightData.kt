/*
 * Holds a body weight with its UTC measurement time, decoded from raw device fields the same way
 * as the body fat model.
 */
package jp.daltarix.android.omron.model

import java.math.BigDecimal
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlin.math.pow

data class OmronBodyWeightData(
    /**
     * 測定値（体重）
     */
    val value: BigDecimal,
    /**
     * 測定日
     */
    val measuredDate: ZonedDateTime,
) {

    /**
     * For example, 6540 with exponent -2 gives 65.40, and the result keeps the two-digit scale of
     * the exponent.
     */
    constructor(
        rawValue: Int,
        rawExponent: Int,
        rawDate: Long
    ) : this(
        value = BigDecimal.valueOf(rawValue.toLong())
            .multiply(BigDecimal(10.0.pow(rawExponent).toString())),
        measuredDate = ZonedDateTime.ofInstant(Instant.ofEpochMilli(rawDate), ZoneOffset.UTC)
    )
}
