/*
 * Holds the basal temperature and weight records changed by a full vital data sync, with flags
 * telling whether each list has entries.
 */
package jp.daltarix.android.model

import jp.daltarix.android.dto.BasalTemperatureDto
import jp.daltarix.android.dto.WeightDto

data class SyncAllVitalDataResult(
    val updatedBasalTemperatureDtoList: List<BasalTemperatureDto>,
    val updatedWeightDtoList: List<WeightDto>,
) {
    /**
     * Computed on each read, so an empty list always gives false.
     */
    val existUpdatedBasalTemperatureData: Boolean get() = updatedBasalTemperatureDtoList.isNotEmpty()
    val existUpdatedWeightData: Boolean get() = updatedWeightDtoList.isNotEmpty()
}
