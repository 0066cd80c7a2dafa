// Stand-in for a record of the OMRON connect data API (wg.VitalRecord; the API is not served
// here). typeId is the data index of the record (e.g. 0x0101 body weight), value the measured value
// as the device gives it in text (for a thermometer's record, the serial id of the device that took
// it), temperature the temperature in text (thermometer records only), measuredAt the time of the
// measurement in epoch milliseconds and timeZone the zone it was taken in.
package wg

class VitalRecord(
    val typeId: Int,
    val value: String,
    val temperature: String?,
    val measuredAt: Long,
    val timeZone: String,
)
