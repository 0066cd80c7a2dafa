package jp.daltarix.android.omron.model

import wg.VitalRecord

data class OmronGetVitalDataResponse(
    val basalTemperatureDataList: List<OmronBasalTemperatureData>,
    val bodyWeightDataList: List<OmronBodyWeightData>,
    val bodyFatPercentDataList: List<OmronBodyFatPercentData>,
    val nextOffset: Int?,
) {
    companion object {
        /**
         * Splits the records into three lists by typeId, keeping the input order within each list.
         * An empty input gives three empty lists.
         */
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
                // A typeId that matches no OmronVitalDataIndex entry yields null and falls to the
                // skip branch below.
                when (OmronVitalDataIndex.getOrNull(it.typeId)) {
                    // Both temperature ids go into the same list and differ only in valueType.
                    OmronVitalDataIndex.TEMPERATURE_PREDICTION -> {
                        temp.add(
                            OmronBasalTemperatureData(
                                measuredAt = it.measuredAt,
                                timeZone = it.timeZone,
                                data = it.temperature,
                                valueType =
                                    OmronBasalTemperatureData.ValueType.PREDICTION,
                                deviceSerialId = it.value,
                            ),
                        )
                    }
                    OmronVitalDataIndex.TEMPERATURE_MEASURED -> {
                        temp.add(
                            OmronBasalTemperatureData(
                                measuredAt = it.measuredAt,
                                timeZone = it.timeZone,
                                data = it.temperature,
                                valueType =
                                    OmronBasalTemperatureData.ValueType.MEASURED,
                                deviceSerialId = it.value,
                            ),
                        )
                    }
                    OmronVitalDataIndex.BODY_WEIGHT -> {
                        weight.add(
                            OmronBodyWeightData(
                                it.measuredAt,
                                it.timeZone,
                                it.value,
                            ),
                        )
                    }
                    OmronVitalDataIndex.BODY_FAT_PERCENT -> {
                        fat.add(
                            OmronBodyFatPercentData(
                                it.measuredAt,
                                it.timeZone,
                                it.value,
                            ),
                        )
                    }
                    // Records of unsupported types are dropped without error.
                    null -> {
                        // 未対応のデータ
                    }
                }
            }
            // nextOffset is passed through unchanged, including null.
            return OmronGetVitalDataResponse(
                basalTemperatureDataList = temp,
                bodyWeightDataList = weight,
                bodyFatPercentDataList = fat,
                nextOffset = nextOffset,
            )
        }
    }
}
