/*
 * Limits analytics event parameter values to Int, Long, Double or String, each held in its own
 * value class.
 */
package jp.daltarix.android.util.analytics.param

sealed interface FirebaseEventLogParamValue {
    @JvmInline
    value class IntValue(val int: Int) : FirebaseEventLogParamValue

    @JvmInline
    value class LongValue(val long: Long) : FirebaseEventLogParamValue

    @JvmInline
    value class DoubleValue(val double: Double) : FirebaseEventLogParamValue

    @JvmInline
    value class StringValue(val string: String) : FirebaseEventLogParamValue
}
