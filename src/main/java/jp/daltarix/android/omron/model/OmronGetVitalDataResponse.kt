/*
 * Sorts raw VitalRecord rows into separate basal temperature, body weight and body fat lists in
 * one pass. Each row is classified by its typeId through OmronVitalDataIndex. Both temperature ids
 * feed the same list, tagged PREDICTION or MEASURED. Rows with any other id are dropped. Each list
 * keeps the input order, and nextOffset is carried through unchanged, so null stays null.
 */
package jp.daltarix.android.omron.model

import wg.VitalRecord

data class OmronGetVitalDataResponse(
    val basalTemperatureDataList: List<OmronBasalTemperatureData>,
    val bodyWeightDataList: List<OmronBodyWeightData>,
    val bodyFatPercentDataList: List<OmronBodyFatPercentData>,
    val nextOffset: Int?,
) {
    companion object {
        fun from(
            data: List<VitalRecord>,
            nextOffset: Int?,
        ): OmronGetVitalDataResponse {
            val temp =
                mutableListOf<OmronBasalTemperatureData>()
            val weight =
                mutableListOf<OmronBodyWeightData>()
            val fat =
                mutableListOf<OmronBodyFatPercentData>()
            data.forEach {
                // getOrNull returns null for ids outside the four known ones. For example, typeId
                // 258 (0x0102) lands in the null branch and adds nothing.
                when (OmronVitalDataIndex.getOrNull(it.typeId)) {
                    // Predicted and measured temperatures share the list and the same field
                    // mapping; only valueType tells them apart.
                    OmronVitalDataIndex.TEMPERATURE_PREDICTION -> {
                        temp.add(
                            OmronBasalTemperatureData(
                                rawValue = it.value,
                                rawExponent = it.exponent,
                                rawUnitId = it.unitId,
                                valueType =
                                    OmronBasalTemperatureData.ValueType.PREDICTION,
                                rawDate = it.measuredAt,
                            ),
                        )
                    }
                    OmronVitalDataIndex.TEMPERATURE_MEASURED -> {
                        temp.add(
                            OmronBasalTemperatureData(
                                rawValue = it.value,
                                rawExponent = it.exponent,
                                rawUnitId = it.unitId,
                                valueType =
                                    OmronBasalTemperatureData.ValueType.MEASURED,
                                rawDate = it.measuredAt,
                            ),
                        )
                    }
                    // Weight and fat are built positionally from value, exponent and measuredAt.
                    // Unlike temperature, unitId is not passed on.
                    OmronVitalDataIndex.BODY_WEIGHT -> {
                        weight.add(
                            OmronBodyWeightData(
                                it.value,
                                it.exponent,
                                it.measuredAt,
                            ),
                        )
                    }
                    OmronVitalDataIndex.BODY_FAT_PERCENT -> {
                        fat.add(
                            OmronBodyFatPercentData(
                                it.value,
                                it.exponent,
                                it.measuredAt,
                            ),
                        )
                    }
                    null -> {
                        // 未対応のデータ
                    }
                }
            }
            // The mutable lists are handed over as read-only List values. An empty input gives
            // three empty lists.
            return OmronGetVitalDataResponse(
                basalTemperatureDataList = temp,
                bodyWeightDataList = weight,
                bodyFatPercentDataList = fat,
                nextOffset = nextOffset,
            )
        }
    }
}
