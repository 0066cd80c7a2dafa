/*
 * Holds the JSON keys, action names and success value used for ovulation-date data. Reads and
 * updates go straight to the InputOvulationRepository singleton, with no processing here.
 */
package jp.daltarix.android.model;

import java.io.IOException;

import jp.daltarix.android.webapi.repository.InputOvulationRepository;

import org.json.JSONException;
import org.json.JSONObject;

public class InputOvulation {

	public static final String TAG = InputOvulation.class.getSimpleName();

	public static final String JSON_KEY_MAIN_ROOT = "data";
	public static final String JSON_KEY_OVULATION_DATE = "ovulation_date";
	/**
	 * Each KEY_ constant holds the same string as its JSON_KEY_ counterpart.
	 */
	public static final String KEY_OVULATION_DATE = "ovulation_date";
	public static final String JSON_KEY_INSPECTION_TYPE = "inspection_type";
	public static final String KEY_INSPECTION_TYPE = "inspection_type";
	public static final String JSON_KEY_ACTION_TYPE = "action_type";

	public static final String ACTION_ADD = "add";
	public static final String ACTION_CHANGE = "change";
	public static final String ACTION_DELETE = "delete";

	public static final String RESPONSE_SUCCESS = "success";


	// 排卵日情報をAPIから取得する。
	public JSONObject getOvulationFromWebAPI(){
		InputOvulationRepository inputOvulationRepository = InputOvulationRepository.INSTANCE;
		// The repository's result is returned unchanged.
		return inputOvulationRepository.getOvulationFromWebAPI();
	}

	/**
	 * 排卵日情報データを更新する
	 *
	 * @param data 更新対象データ
	 * @return 登録・更新・削除したデータ
	 */
	public JSONObject updateOvulationToWebAPI(JSONObject data) throws IOException, JSONException {
		InputOvulationRepository inputOvulationRepository = InputOvulationRepository.INSTANCE;
		// The repository's result is returned unchanged, and its IOException or JSONException
		// passes on to the caller.
		return inputOvulationRepository.updateOvulationToWebAPI(data);
	}
}
