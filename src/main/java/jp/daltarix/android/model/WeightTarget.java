/*
 * Passes calls straight to the WeightTargetRepository singleton: one method fetches the weight
 * target, the other sends an updated DTO, and both return the repository's JSONObject as it is.
 */
package jp.daltarix.android.model;

import jp.daltarix.android.dto.WeightTargetDto;
import jp.daltarix.android.webapi.repository.WeightTargetRepository;

import org.json.JSONObject;

public class WeightTarget {

    public JSONObject getWeightTargetFromWebAPI() {
        WeightTargetRepository weightTargetRepository = WeightTargetRepository.INSTANCE;
        return weightTargetRepository.fetchWeightTarget();
    }

    public JSONObject modifyWeightToWebAPI(WeightTargetDto afterWeightTargetDto) {
        WeightTargetRepository weightTargetRepository = WeightTargetRepository.INSTANCE;
        return weightTargetRepository.updateWeightTarget(afterWeightTargetDto);
    }
}
