/*
 * Maps vital record type ids to the four kinds this model reads. getOrNull returns null for any
 * other id.
 */
package jp.daltarix.android.omron.model

enum class OmronVitalDataIndex(
    val id: Int,
) {
    TEMPERATURE_PREDICTION(id = 1281),
    TEMPERATURE_MEASURED(id = 1282),
    /**
     * Mixes hex and decimal: 0x0101 is 257, 0x0103 is 259, while 1281 and 1282 are 0x0501 and
     * 0x0502.
     */
    BODY_WEIGHT(id = 0x0101),
    BODY_FAT_PERCENT(id = 0x0103),
    ;

    companion object {
        fun getOrNull(id: Int): OmronVitalDataIndex? = OmronVitalDataIndex.entries.find { it.id == id }
    }
}
