/*
 * Forwards menstrual data reads and upserts to the MenstrualRepository singleton and returns its
 * JSON unchanged.
 */
package jp.daltarix.android.model;

import java.io.IOException;

import jp.daltarix.android.webapi.repository.MenstrualRepository;

import org.json.JSONException;
import org.json.JSONObject;

public class Menstrual {
    private static final String TAG = Menstrual.class.getSimpleName();

    public JSONObject getMenstrualFromWebAPI() {
        return MenstrualRepository.INSTANCE.fetchMenstrual();
    }

    /**
     * IOException and JSONException from the repository pass straight through to the caller.
     */
    public JSONObject updateMenstrualToWebAPI(JSONObject menstrual) throws IOException, JSONException{
        return MenstrualRepository.INSTANCE.upsertMenstrual(menstrual);
    }
}
