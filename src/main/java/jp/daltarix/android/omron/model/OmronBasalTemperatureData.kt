/*
 * Decodes a raw basal temperature reading (integer mantissa, base-ten exponent, unit id, epoch
 * milliseconds) into a typed temperature, its prediction or measured flag and a UTC timestamp.
 */
package jp.daltarix.android.omron.model

import java.math.BigDecimal
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlin.math.pow

data class OmronBasalTemperatureData(
    /**
     * 測定値
     */
    val temperatureValue: TemperatureValue,
    /**
     * 測定値種別
     */
    val valueType: ValueType,
    /**
     * 測定日
     */
    val measuredDate: ZonedDateTime,
) {
    enum class ValueType {
        PREDICTION,
        MEASURED,
    }

    internal constructor(
        rawValue: Int,
        rawExponent: Int,
        rawUnitId: Int,
        valueType: ValueType,
        rawDate: Long,
    ) : this(
        temperatureValue = temperatureFrom(rawValue, rawExponent, rawUnitId),
        valueType = valueType,
        measuredDate = ZonedDateTime.ofInstant(Instant.ofEpochMilli(rawDate), ZoneOffset.UTC)
    )

    companion object {

        private fun temperatureFrom(
            rawValue: Int,
            rawExponent: Int,
            rawUnitId: Int,
        ): TemperatureValue {
            // Scales rawValue by ten to the power rawExponent, e.g. 3652 with exponent -2 gives
            // 36.52. Going through the power's decimal string keeps 0.01 exact instead of taking
            // the double's binary expansion.
            val temperatureValue = BigDecimal.valueOf(rawValue.toLong())
                .multiply(BigDecimal(10.0.pow(rawExponent).toString()))
            // Unit ids other than these two throw, which fails the whole construction rather than
            // guessing a unit.
            val unit = when (rawUnitId) {
                0x3000 -> TemperatureValue.Unit.CELSIUS
                0x3010 -> TemperatureValue.Unit.FAHRENHEIT
                else -> throw IllegalArgumentException(
                    "Illegal omron temperature unit id: $rawUnitId"
                )
            }

            return TemperatureValue(temperatureValue, unit)
        }
    }
}
