/*
 * Holds a temperature and its unit. Celsius comes out unchanged. Fahrenheit is converted as (F −
 * 32) / 1.8, rounded half-even to the scale of the subtracted value.
 */
package jp.daltarix.android.omron.model

import java.math.BigDecimal
import java.math.RoundingMode

data class TemperatureValue(
    val value: BigDecimal,
    val unit: Unit,
) {
    enum class Unit {
        CELSIUS,
        FAHRENHEIT,
    }

    val celsius: BigDecimal
        get() =
            when (unit) {
                Unit.CELSIUS -> value
                Unit.FAHRENHEIT ->
                    (value.subtract(32.toBigDecimal()))
                        .divide(
                            1.8.toString().toBigDecimal(),
                            RoundingMode.HALF_EVEN,
                        )
            }
}
