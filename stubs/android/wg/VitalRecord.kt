// Stand-in for a record of the OMRON connect data API (wg.VitalRecord; the API is not served
// here). typeId is the data index of the record (e.g. 0x0101 body weight); the measured value is
// value × 10^exponent (e.g. 3652 and -2 for 36.52), unitId its unit (a thermometer's record:
// 0x3000 °C, 0x3010 °F), and measuredAt the time of the measurement in epoch milliseconds.
package wg

class VitalRecord(
    val typeId: Int,
    val value: Int,
    val exponent: Int,
    val unitId: Int,
    val measuredAt: Long,
)
