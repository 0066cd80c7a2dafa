/*
 * Reads and updates the weight target through LaluneClient with blocking execute() calls. Both
 * paths return the same flat JSONObject with target_weight, target_fat_rate and height, built by
 * the shared converter. Any Exception, including a null body or a result of another type, is
 * logged and turned into null.
 */
package jp.daltarix.android.webapi.repository

import jp.daltarix.android.dto.WeightTargetDto
import jp.daltarix.android.model.network.WeightTargetData
import jp.daltarix.android.webapi.LaluneClient
import org.json.JSONObject
import timber.log.Timber

object WeightTargetRepository {
    /**
     * Both the fetch and the update pass through this method, so their JSON shape stays identical.
     */
    private fun weightTargetResponseConvert2JSONObject(data: WeightTargetData): JSONObject {
        return JSONObject()
            .accumulate("target_weight", data.targetWeight)
            .accumulate("target_fat_rate", data.targetFatRate)
            .accumulate("height", data.height)
    }

    fun fetchWeightTarget(): JSONObject? {
        try {
            val res = LaluneClient
                .fetchWeightTarget()
                .execute()

            val data: WeightTargetData = res
                .body()!!
                .result as WeightTargetData

            return weightTargetResponseConvert2JSONObject(data)
        } catch (e: Exception) {
            Timber.e(e)
        }

        return null
    }

    fun updateWeightTarget(data: WeightTargetDto): JSONObject? {
        try {
            // The dto's sweightTarget, sfatpercentageTarget and sheightTarget are passed
            // positionally to WeightTargetData, in that order.
            val res = LaluneClient
                .updateWeightTarget(
                    WeightTargetData(
                        data.sweightTarget,
                        data.sfatpercentageTarget,
                        data.sheightTarget
                    )
                )
                .execute()

            val execute: WeightTargetData = res
                .body()!!
                .result as WeightTargetData

            // Converts the result from the response body, not the values passed in, so the caller
            // sees what the server sent back.
            return weightTargetResponseConvert2JSONObject(execute)
        } catch (e: Exception) {
            Timber.e(e)
        }

        return null
    }
}
