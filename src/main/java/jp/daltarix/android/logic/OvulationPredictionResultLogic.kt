/*
 * Keeps the local table of ovulation prediction results, which pairs each check point A date with
 * a predicted ovulation date, in line with the server. Incoming hyphenated dates are changed to
 * slash form, and outgoing ones are changed back. A full result list replaces the table inside one
 * DAO transaction, while one pair from the API or from a push message is inserted or updated on
 * its own. Reads return results only when the stored SKU is allowed the ovulation prediction
 * function. Sending deleted check points to the API is skipped for non-members, and errors there
 * are only logged.
 */
package jp.daltarix.android.logic

import android.content.Context
import jp.daltarix.android.dao.OvulationPredictionResultDao
import jp.daltarix.android.dto.OvulationPredictionResultDto
import jp.daltarix.android.model.ApiConfig
import jp.daltarix.android.model.ApplicationSetting
import jp.daltarix.android.model.OvulationPredictionResult
import jp.daltarix.android.model.subscription.PaidFunction
import jp.daltarix.android.model.subscription.SubscriptionACL
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * 排卵日予測に関するビジネスロジッククラス.
 *
 */
class OvulationPredictionResultLogic(private val context: Context) {

  /**
   * 排卵日予測をWeb APIのパラメータに成形
   *
   * @return 成形後のパラメータ
   */
  @Throws(JSONException::class)
  private fun createParameterForWebApiSync(checkPointAList: ArrayList<String>): JSONObject {
    val root = JSONObject()
    val checkPointAArray = JSONArray()
    for (checkPointA in checkPointAList) {
      // Each stored "yyyy/MM/dd" check point becomes "yyyy-MM-dd". All of them go into one array
      // under "check_point_a_list".
      checkPointAArray.put(checkPointA.replace("/", "-", false))
    }

    root.put(Request.JSON_KEY_DELETE_SYNC_ROOT, checkPointAArray)

    return root
  }

  /**
   * 排卵日予測Dtoを取得（APIたたいたレスポンスをデータに格納）
   *
   * @param data 排卵日予測結果配列から取得した一項目分のデータ
   * @return 排卵日予測Dto
   */
  @Throws(JSONException::class)
  private fun getOvulationPredictionResultDto(data: JSONObject): OvulationPredictionResultDto {
    val dto = OvulationPredictionResultDto()
    // A missing key throws JSONException. For a JSON null value, toString gives the text "null",
    // which is not empty, so it passes the emptiness checks.
    dto.checkPointA = data.get(Response.CHECK_POINT_A).toString().replace("-", "/", false)
    dto.ovulationDate = data.get(Response.OVULATION_DATE).toString().replace("-", "/", false)
    return dto
  }

  /**
   * WebAPI送信（端末側で保存されていてWEB側には存在しないデータ）
   *
   */
  fun appDatabaseSendToDeleteDataWebAPI(apiConfig: ApiConfig) {
    val applicationSetting = ApplicationSetting(context)
    val isLogin = applicationSetting.isMembership

    // 会員じゃない場合、処理を行わない
    if (!isLogin) {
      return
    }

    val dao = OvulationPredictionResultDao(context)
    // 端末側で保存されていてWEB側には存在しないデータを取得
    val inputOvulationDataList = dao.selectByStatusDelete()
    try {
      if (inputOvulationDataList.size > 0) {
        // 端末データをWeb APIのパラメータに成形
        val param = createParameterForWebApiSync(inputOvulationDataList)
        // WebApiを呼び出して結果を取得
        val ovulationPrediction = OvulationPredictionResult(context, apiConfig)
        // The API response is not inspected, and no local row is changed here.
        ovulationPrediction.sendDeletedCheckPointAToWebAPI(param)
      }
    } catch (e: Exception) {
      Timber.e(e)
    }
  }

  /**
   * APIから取得した排卵日予測結果のデータをデータベースに挿入
   *
   * @param json APIから取得した排卵日予測結果のデータ
   * @return 処理の成否
   */
  @Throws(JSONException::class)
  fun bulkInsertOvulationPredictionResult(json: JSONObject): Boolean {
    var results = true
    val dao = OvulationPredictionResultDao(context)
    // 挿入処理
    val dtoList = json.getJSONArray(Response.KEY_RESULT_ALL)
    try {
      dao.startTransaction()

      // データを削除
      dao.deleteTable()

      // 各データを排卵日予測結果のDtoにして挿入
      for (i in 0 until dtoList.length()) {
        val data = dtoList.getJSONObject(i)
        val resultDto = getOvulationPredictionResultDto(data)

        val ovulationDate = resultDto.ovulationDate
        val checkPointA = resultDto.checkPointA

        // The first element missing either date ends the loop with success. For example, with
        // three elements where the second has an empty date, only the first is inserted and true
        // is returned.
        if (ovulationDate == null || ovulationDate.isEmpty() || checkPointA == null || checkPointA.isEmpty())
        {
          results = true
          break
        }

        results = dao.insert(
          ovulationDate!!,
          checkPointA!!
        )

        if (!results) {
          // A failed insert is turned into an exception so that the whole refresh goes down the
          // rollback path.
          throw Exception("failed.")
        }
      }
    } catch (e: Exception) {
      Timber.e(e)
      dao.rollbackTransaction()
      results = false
    } finally {
      dao.endTransaction()
    }
    return results
  }

  /**
   * 排卵日予測結果一覧を取得
   *
   * @return 排卵日予測結果
   * <Key:A点, Value:排卵予測日>
   */
  fun fetchAllByNotDelete(): Map<String, String>? {
    val applicationSetting = ApplicationSetting(context)
    val sku = applicationSetting.sku
    // A SKU without access returns null, not an empty map, so callers must handle null.
    return if (SubscriptionACL.isAllow(PaidFunction.OVULATION_PREDICTION, sku)) {
      OvulationPredictionResultDao(context).selectByStatusNotDelete()
    } else {
      null
    }
  }

  /**
   * 排卵日予測結果をデータベースに更新
   *
   * @param json APIから取得した排卵日予測結果のデータ
   */
  fun updateOvulationPredictionResult(json: JSONObject): Boolean {
    return try {
      val dto = getOvulationPredictionResultDto(json)

      val ovulationDate = dto.ovulationDate
      val newCheckPointA = dto.checkPointA

      // Missing or empty dates give false instead of an exception. Any JSON error is caught below
      // and also gives false.
      if (ovulationDate == null || ovulationDate.isEmpty() || newCheckPointA == null || newCheckPointA.isEmpty()) {
        false
      } else {
        val dao = OvulationPredictionResultDao(context)
        // Inserts or updates a single pair without touching other rows, and returns the DAO's
        // result.
        dao.insertOrUpdate(
          ovulationDate,
          newCheckPointA
        )
      }
    } catch (e: Exception) {
      Timber.e(e)
      false
    }
  }

  /**
   * プッシュからの排卵日予測データ更新処理
   *
   * @param json プッシュで受信した排卵日予測結果のデータ
   * @return 排卵日予測データ
   */
  @Throws(JSONException::class)
  fun updateOvulationPredictionResultByPush(json: JSONObject): Boolean {
    val data = JSONObject()
    // Push messages use hyphenated keys. Copying their values under the API key names lets
    // updateOvulationPredictionResult parse them the same way.
    data.put(
      Response.CHECK_POINT_A,
      json.getString(PushResponse.CHECK_POINT_A)
    )
    data.put(Response.OVULATION_DATE, json.getString(PushResponse.OVULATION_DATE))

    return updateOvulationPredictionResult(data)
  }

  /**
   * APIリクエストの値
   *
   */
  private object Request {
    const val JSON_KEY_DELETE_SYNC_ROOT = "check_point_a_list"
  }

  /**
   * APIから取得した排卵日予測結果のkey
   *
   */
  private object Response {
    const val KEY_RESULT_ALL = "ovulation_list";
    const val OVULATION_DATE = "ovulation_date"
    const val CHECK_POINT_A = "check_point_a"
  }

  /**
   * プッシュデータ受信時のValue値のレスポンス
   *
   */
  private object PushResponse {
    /**
     * These keys use hyphens, unlike the underscored keys in Response. A missing key makes
     * getString throw JSONException to the caller.
     */
    const val OVULATION_DATE = "ovulation-date"
    const val CHECK_POINT_A = "check-point-a"
  }
}
