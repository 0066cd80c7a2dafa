// Stand-in for the OMRON connect data API (wg.OmronApi; the API, which reads the OMRON connect
// app's data on the device, is not served here). It is a device: it holds the devices and records
// put into it with addDevice and addVitalRecord, starts empty, and answers getVitalData and
// checkHealth from them. A negative answer of checkHealth is an error code (-2: invalid arguments).
// The stand-in keeps no transfer state, so isTransferCompleted changes nothing.
package wg

open class OmronApi {
    private val deviceList = mutableListOf<OmronApiDevice>()
    private val records = mutableListOf<VitalRecord>()

    val devices: List<OmronApiDevice>?
        get() = synchronized(this) { deviceList.toList() }

    fun addDevice(device: OmronApiDevice) = synchronized(this) { deviceList += device }

    fun addVitalRecord(record: VitalRecord) = synchronized(this) { records += record }

    /**
     * The records of the data indexes in dataIndexId (ids joined by commas) measured from startAt to
     * endAt (epoch milliseconds, both included; a negative bound is open), by measurement time in
     * the order given (1 ascending, 2 descending), cut into pages of itemsPerPage records of which
     * page (from 0) is returned. itemsPerPage below 1 returns every record, a page below 0 the
     * first. Null for invalid arguments.
     */
    fun getVitalData(
        dataIndexId: String,
        startAt: Long,
        endAt: Long,
        order: Int,
        page: Int,
        itemsPerPage: Int,
        isTransferCompleted: Boolean,
    ): List<VitalRecord>? {
        val indexes = parseIndexes(dataIndexId) ?: return null
        val ascending = when (order) {
            ORDER_ASC -> true
            ORDER_DESC -> false
            else -> return null
        }
        val matching = select(indexes, startAt, endAt).sortedBy { it.measuredAt }
        val sorted = if (ascending) matching else matching.reversed()
        if (itemsPerPage < 1) {
            return sorted
        }
        val from = page.coerceAtLeast(0).toLong() * itemsPerPage
        if (from >= sorted.size) {
            return emptyList()
        }
        return sorted.subList(from.toInt(), minOf(sorted.size, from.toInt() + itemsPerPage))
    }

    /**
     * The number of records of the data indexes in dataIndexId measured from startAt to endAt (a
     * negative bound is open), or -2 when the arguments are invalid: an unreadable data index, or a
     * serialId that names no device held here.
     */
    fun checkHealth(
        serialId: String?,
        dataIndexId: String,
        startAt: Long,
        endAt: Long,
        isTransferCompleted: Boolean,
    ): Int {
        val indexes = parseIndexes(dataIndexId) ?: return INVALID_ARGUMENT
        if (serialId != null && devices.orEmpty().none { it.serialId == serialId }) {
            return INVALID_ARGUMENT
        }
        return select(indexes, startAt, endAt).size
    }

    private fun select(indexes: Set<Int>, startAt: Long, endAt: Long): List<VitalRecord> =
        synchronized(this) {
            records.filter {
                it.typeId in indexes &&
                    (startAt < 0 || it.measuredAt >= startAt) &&
                    (endAt < 0 || it.measuredAt <= endAt)
            }
        }

    private fun parseIndexes(dataIndexId: String): Set<Int>? {
        val ids = dataIndexId.split(",").map { it.trim().toIntOrNull() ?: return null }
        return ids.toSet().ifEmpty { null }
    }

    private companion object {
        const val ORDER_ASC = 1
        const val ORDER_DESC = 2
        const val INVALID_ARGUMENT = -2
    }
}
