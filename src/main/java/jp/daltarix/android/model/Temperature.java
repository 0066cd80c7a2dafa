/*
 * Defines JSON key names for temperature data and forwards add and fetch calls to the
 * TemperatureRepository singleton. It returns the repository's JSON result unchanged.
 */
package jp.daltarix.android.model;

import jp.daltarix.android.webapi.repository.TemperatureRepository;

import org.json.JSONObject;

public class Temperature {

    public static final String KEY_TEMPERATURE = "temperature";
    public static final String KEY_RESPONSE_SUCCESS = "success";
    public static final String KEY_SEND_JSON = "data";
    public static final String KEY_ACTION_TYPE = "action_type";
    public static final String KEY_DATE = "date";

    /**
     * The given data object goes straight to upsertTemperature.
     */
    public JSONObject addTemperatureFromWebAPI(JSONObject data) {
        return TemperatureRepository.INSTANCE.upsertTemperature(data);
    }

    public JSONObject getTemperatureFromWebAPI() {
        return TemperatureRepository.INSTANCE.fetchTemperature();
    }
}
