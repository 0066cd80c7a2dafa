/*
 * Keeps ovulation dates in local storage as "yyyy/MM/dd" strings through InputOvulationDao, and
 * converts them to and from the hyphenated "yyyy-MM-dd" form the web API uses. Server data and
 * screen edits are written inside a DAO transaction; any exception or false DAO result is logged
 * and rolled back, the method returns false, and endTransaction always runs in finally. Rows
 * changed locally are sent as a batch of add, change and delete actions. Rows the server reports
 * as successful are then deleted if they carry the logical-delete flag, or marked as synced
 * otherwise. The range lookups return plain date strings, or null when the DAO finds no rows.
 */
package jp.daltarix.android.logic

import android.content.Context
import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.daltarix.android.dao.InputOvulationDao
import jp.daltarix.android.dto.InputOvulationDto
import jp.daltarix.android.model.ApplicationSetting
import jp.daltarix.android.model.InputOvulation
import jp.daltarix.android.util.DateUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * 排卵日入力画面に関するビジネスロジッククラス.
 *
 */
class InputOvulationLogic(private val context: Context) {

  companion object {
    private val TAG = InputOvulationLogic::class.java.simpleName
    /**
     * Number of days subtracted from and added to the target date, so the range runs from 5 days
     * before to 5 days after.
     */
    private const val VALIDATE_RANGE_UPPER_AND_LOWER = 5
  }

  /**
   * 排卵日一覧データをWeb APIのパラメータに成形
   *
   * @param inputOvulationDataList 排卵日一覧データ
   * @return 成形後のパラメータ
   */
  @Throws(JSONException::class)
  private fun createParameterForWebApiSync(inputOvulationDataList: ArrayList<InputOvulationDto>): JSONObject {
    val root = JSONObject()
    val dataArray = JSONArray()
    // Every DTO adds one element to the array. A syncStatus other than ADDED, MODIFIED or DELETED
    // still adds an empty JSONObject.
    for (dto in inputOvulationDataList) {
      val jsonObject = JSONObject()
      // ADDED maps to "add", MODIFIED to "change" and DELETED to "delete". In each case an empty
      // date is left out, and "yyyy/MM/dd" becomes "yyyy-MM-dd".
      if ("ADDED" == dto.syncStatus) {
        jsonObject.put("action_type", "add")
        if (!TextUtils.isEmpty(dto.ovulationDate)) {
          jsonObject.put("ovulation_date", dto.ovulationDate!!.replace("/".toRegex(),"-"))
        }
        jsonObject.put("inspection_type", dto.inspectionType)
      } else if ("MODIFIED" == dto.syncStatus) {
        jsonObject.put("action_type", "change")
        if (!TextUtils.isEmpty(dto.ovulationDate)) {
          jsonObject.put("ovulation_date", dto.ovulationDate!!.replace("/".toRegex(),"-"))
        }
        jsonObject.put("inspection_type", dto.inspectionType)
      } else if ("DELETED" == dto.syncStatus) {
        jsonObject.put("action_type", "delete")
        if (!TextUtils.isEmpty(dto.ovulationDate)) {
          jsonObject.put("ovulation_date", dto.ovulationDate!!.replace("/".toRegex(),"-"))
        }
        jsonObject.put("inspection_type", dto.inspectionType)
      }
      dataArray.put(jsonObject)
    }

    // The whole batch goes under the single key "data".
    root.put("data", dataArray)

    return root
  }

  /**
   * Api排卵日保存処理
   *
   * @param list Api側から取得した排卵日一覧
   * @return 保存結果
   */
  fun appDatabaseRun(list: JSONArray): Boolean {
    var resultFlag = true
    val dao = InputOvulationDao(context)
    try {
      // The transaction starts before the clearing delete, so the delete and all the inserts or
      // updates that follow succeed or roll back together.
      dao.startTransaction()

      // データを一度削除する
      dao.deleteCleanFromWebAPI()

      // 新規入力排卵日保存
      val size = list.length()
      for (index in 0 until size) {
        val sPreOvulationDate = list.getJSONObject(index).getString("ovulation_date")
        // The server sends hyphenated dates, which are turned back into the slash form used to
        // store and look up rows.
        val ovulationDate = sPreOvulationDate.replace("-".toRegex(),"/")
        // inspection_type is read as a string and parsed. A non-numeric value throws
        // NumberFormatException, which the catch below turns into a rollback.
        val inspectionType = list.getJSONObject(index).getString("inspection_type").toInt()
        // An existing row for the same date is updated through its nid; otherwise a new row is
        // inserted, so each date appears once.
        val resultDto = dao.selectByOvulationDate(ovulationDate, true)
        val checkRet: Boolean
        if (resultDto == null) {
          // insertの場合
          checkRet = dao.insert(ovulationDate, inspectionType, true)
        } else {
          // UPDATEの場合
          checkRet = dao.updateByNid(
            resultDto.nid.toString(), ovulationDate, inspectionType,
            true
          )
        }
        // FALSEの場合、即時処理を抜ける
        if (!checkRet) {
          // A false DAO result is turned into an exception so that it takes the same rollback path
          // as a JSON or parse failure.
          throw Exception("failed.")
        }
      }
    } catch (e: Exception) {
      Timber.e(e)
      dao.rollbackTransaction()
      resultFlag = false
    } finally {
      dao.endTransaction()
    }

    // True only when every element was saved. An empty list still runs the clearing delete and
    // returns true.
    return resultFlag
  }

  /**
   * WebAPI送信（端末側で保存されているが未だ送信されていないデータ）
   *
   */
  fun appDatabaseSendToNotInsertWebAPI() {
    // Non-members return before any database read, so nothing is sent.
    val applicationSetting = ApplicationSetting(context)
    // 会員状態を取得
    val isLogin = applicationSetting.isMembership

    // 会員じゃない場合、処理を行わない
    if (!isLogin) {
      return
    }

    val dao = InputOvulationDao(context)
    // This query runs outside the try, so an exception from it reaches the caller instead of being
    // logged.
    val inputOvulationDataList = dao.selectByNotSynced()
    try {
      if (inputOvulationDataList.size > 0) {
        // 未同期データをWeb APIのリクエストパラメータに成形
        val param = createParameterForWebApiSync(inputOvulationDataList)
        // APIを呼び出す
        val result = InputOvulation()
          .updateOvulationToWebAPI(param)
        // APIの返り値を元にステータス更新
        val updateOvulationDataList = result!!.getJSONArray("success")
        // "success" lists the dates the server accepted. Each one is converted from hyphen to
        // slash form to find the local row.
        val size = updateOvulationDataList.length()
        for (index in 0 until size) {
          val temp = updateOvulationDataList[index].toString()
          val nid = temp.replace("-".toRegex(),"/")
          val inputOvulationDto = dao.selectByOvulationDate(nid, true)
          // Only after the server has confirmed a date is a logically deleted row removed for
          // good. If no row matches the date, the !! throws, and the catch stops the rest of the
          // list from being processed.
          if (inputOvulationDto != null && inputOvulationDto.deleteFlag == 1) {
            // 論理削除フラグが「1：論理削除」の場合、該当レコードを削除
            dao.deleteByNid(inputOvulationDto.nid.toString())
          } else {
            // 上記以外の場合、該当レコードのステータスを変更（登録・更新⇒同期済み）
            dao.updateSyncStatusByNid(inputOvulationDto!!.nid.toString())
          }
        }
      }
    } catch (e: Exception) {
      // Failures are only logged. The method returns nothing, so callers cannot tell whether the
      // sync worked.
      Timber.e(e)
    }

  }

  /**
   * 基礎体温画面排卵日変更ボタン押下処理
   *
   * @param ovulationDate 変更された排卵日
   * @return 処理結果
   */
  fun changeOvulationDate(ovulationDate: java.util.Date, duplicateDateList: java.util.ArrayList<String>): Boolean {
    // The format must match the stored "yyyy/MM/dd" strings, or the lookups by date would find no
    // row.
    val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
    val dateStr = dateFormat.format(ovulationDate)

    var resultFlag = true
    val dao = InputOvulationDao(context)
    try {
      // Saving the chosen date and logically deleting the duplicates share one transaction. If any
      // duplicate fails to delete, the new date is rolled back as well.
      dao.startTransaction()
      var result: Boolean
      // 同日の排卵日データがあるか確認
      val searchResultDto = dao.selectByOvulationDate(dateStr, true)
      // Dates entered on screen are saved with inspection type 0, updating the existing row for
      // that date if there is one.
      if (searchResultDto == null) {
        // insertの場合
        result = dao.insert(dateStr, 0, false)
      } else {
        // UPDATEの場合
        result = dao.updateByNid(
          searchResultDto.nid.toString(),
          dateStr, 0, false
        )
      }
      // FALSEの場合、即時処理を抜ける
      if (!result) {
        throw Exception("Register failed.")
      }
      // 重複しているデータを論理削除
      for (ovulationDateStr in duplicateDateList) {
        // Each string in duplicateDateList has to be in "yyyy/MM/dd" form to match a stored row.
        result = dao.updateDeleteFlagByOvulationDate(ovulationDateStr)
        if (!result) {
          throw Exception("Delete logical failed.")
        }
      }
    } catch (e: Exception) {
      Timber.e(e)
      dao.rollbackTransaction()
      resultFlag = false
    } finally {
      dao.endTransaction()
    }

    return resultFlag
  }

  /**
   * 日付を元に排卵日の情報を取得
   *
   * @param targetDate 日付
   * @return 排卵日情報
   */
  fun getInputOvulationDataByDate(targetDate: java.util.Date): InputOvulationDto? {
    val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
    val dao = InputOvulationDao(context)
    val dateStr = dateFormat.format(targetDate)

    // Returns null when no row exists for that day.
    return dao.selectByOvulationDate(dateStr, false)
  }

  /**
   * 指定日の前後の排卵日データを取得
   *
   * @return 排卵日一覧
   */
  fun getOvulationDateListByRange(targetDate: java.util.Date): ArrayList<String>? {
    // 範囲指定の最低日付を変換
    val calendarLower = Calendar.getInstance()
    calendarLower.time = targetDate
    // Calendar.add rolls across month and year boundaries. For example, the 3rd of a month gives a
    // lower bound 5 days earlier, in the previous month.
    calendarLower.add(Calendar.DATE, -VALIDATE_RANGE_UPPER_AND_LOWER)
    val lowerRange = DateUtil.calendar2String(calendarLower, "yyyy/MM/dd")
    // 範囲指定の最大日付を変換
    val calendarUpper = Calendar.getInstance()
    calendarUpper.time = targetDate
    calendarUpper.add(Calendar.DATE, VALIDATE_RANGE_UPPER_AND_LOWER)
    val upperRange = DateUtil.calendar2String(calendarUpper, "yyyy/MM/dd")

    // The !! assumes DateUtil.calendar2String returns non-null for this pattern. If it returns
    // null, this throws.
    return getOvulationDateListByRange(lowerRange!!, upperRange!!)
  }

  /**
   * 排卵日データ更新処理
   *
   * @param isInputOvulation 排卵日かどうか
   * @param targetDate 排卵日
   */
  fun saveInputOvulation(isInputOvulation: Boolean, targetDate: java.util.Date): Boolean {
    val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
    val dateStr = dateFormat.format(targetDate)

    var resultFlag: Boolean
    val dao = InputOvulationDao(context)
    try {
      dao.startTransaction()
      // True inserts or updates the day as an ovulation date with inspection type 0. False
      // logically deletes any row for that day instead.
      if (isInputOvulation) {
        var inputOvulationDto =
          dao.selectByOvulationDate(dateStr, true)
        if (inputOvulationDto == null) {
          resultFlag = dao.insert(dateStr, 0, false)
        } else {
          resultFlag = dao.updateByNid(
            inputOvulationDto.nid.toString(),
            dateStr, 0, false
          )
        }
      } else {
        // update
        resultFlag = dao.updateDeleteFlagByOvulationDate(dateStr)
      }
    } catch (e: Exception) {
      Timber.e(e)
      dao.rollbackTransaction()
      resultFlag = false
    } finally {
      dao.endTransaction()
    }

    return resultFlag
  }

  /**
   * 日付を元に排卵日情報の予測方法を保存
   *
   * @param targetDate 日付
   * @param inspectionType 排卵日情報に保存する予測方法
   */
  fun saveInspectionType(targetDate: java.util.Date, inspectionType: Int): Boolean {
    val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
    val dao = InputOvulationDao(context)
    val dateStr = dateFormat.format(targetDate)

    // This is a single DAO call with no transaction; its boolean result is returned unchanged.
    return dao.updateInspectionTypeByOvulationDate(dateStr, inspectionType)
  }

  /**
   * 指定した日程内の排卵日データを取得
   *
   * @param lowerDateRange 範囲指定の最低日付
   * @param upperDateRange 範囲指定の最大日付
   * @return 範囲指定した期間の排卵日データ一覧
   */
  fun getOvulationDateListByRange(
    lowerDateRange: String,
    upperDateRange: String
  ): ArrayList<String>? {
    // 排卵日一覧を取得
    val dao = InputOvulationDao(context)
    val resultList = dao.selectByOvulationDateRange(lowerDateRange, upperDateRange)

    // Returns null rather than an empty list when the DAO finds nothing, so callers must check for
    // null.
    if (resultList.size <= 0) {
      return null
    }

    // 排卵日のみを別リストに格納
    val ovulationDateList = ArrayList<String>()
    for (dto in resultList) {
      // Rows without a date are skipped, so the returned list can still be empty even though it is
      // not null.
      if (!TextUtils.isEmpty(dto.ovulationDate)) {
        ovulationDateList.add(dto.ovulationDate!!)
      }
    }

    return ovulationDateList
  }
}
