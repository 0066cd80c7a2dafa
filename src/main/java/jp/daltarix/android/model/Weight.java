/*
 * Passes weight data straight through to the shared WeightRepository.INSTANCE and returns its JSON
 * reply; the class keeps no state of its own.
 */
package jp.daltarix.android.model;

import jp.daltarix.android.webapi.repository.WeightRepository;

import org.json.JSONObject;

/**
 * 体重の保存、読出を行うクラス
 */
public class Weight {

    /**
     * 体重情報を追加または、更新します.
     */
    public JSONObject addWeightFromWebAPI(JSONObject jsonObject) {
        return WeightRepository.INSTANCE.upsertWeight(jsonObject);
    }

    /**
     * 体重情報を取得します.
     */
    public JSONObject getWeightFromWebAPI() {
        return WeightRepository.INSTANCE.fetchWeight();
    }

}
