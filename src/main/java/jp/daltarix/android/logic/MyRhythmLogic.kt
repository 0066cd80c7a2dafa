/*
 * Turns the JSON array of rhythm cycles returned by the web API into MyRhythmDto objects for the
 * My Rhythm screen. Each element is parsed inside its own try, so a malformed element is logged
 * and dropped while the others are kept. The two month-day fields fall back to a blank string
 * resource when their date cannot be converted. The high-temperature days and high-low temperature
 * difference fall back to an empty-value resource when they are JSON null.
 */
package jp.daltarix.android.logic

import android.content.Context
import java.util.ArrayList
import jp.daltarix.android.R
import jp.daltarix.android.dto.MyRhythmDto
import jp.daltarix.android.util.DateUtil
import org.json.JSONArray
import timber.log.Timber

/**
 * マイリズム画面に関するビジネスロジッククラス.
 *
 */
class MyRhythmLogic(private val context: Context) {

  /**
   * Web APIのレスポンスからMyRhythmDtoのリストに加工
   *
   * @param jsonArray Web APIのレスポンス(JSONArray型)
   * @return MyRhythmDtoのリスト
   */
  fun getMyRhythmDtoList(jsonArray: JSONArray): ArrayList<MyRhythmDto> {
    val myRhythmDtoList = ArrayList<MyRhythmDto>()

    for (i in 0 until jsonArray.length()) {

      try {
        val myRhythmDto = MyRhythmDto()
        // The full cycle start and end strings are stored unchanged. If either key is missing,
        // getString throws and the whole element is dropped.
        jsonArray.getJSONObject(i).getString(Response.CYCLE_START)
          .also { myRhythmDto.reportStartDate = it }

        jsonArray.getJSONObject(i).getString(Response.CYCLE_END)
          .also { myRhythmDto.reportEndDate = it }

        try {
          // menstrualStartMonthの設定
          val menstrualStartMonth = DateUtil.convertDateStrFormat(
            jsonArray.getJSONObject(i).getString(Response.CYCLE_START),
            "yyyy/MM/dd",
            "MM/dd"
          )
          myRhythmDto.menstrualStart = menstrualStartMonth
        } catch (e: Exception) {
          // 月日に変換できない場合は空欄用の文字列を設定
          Timber.e(e)
          myRhythmDto.menstrualStart = context.getString(R.string.blank_month_date)
        }

        try {
          // menstrualEndMonthの設定
          val menstrualEndMonth = DateUtil.convertDateStrFormat(
            jsonArray.getJSONObject(i).getString(Response.MENSTRUAL_END),
            "yyyy/MM/dd",
            "MM/dd"
          )
          myRhythmDto.menstrualEnd = menstrualEndMonth
        } catch (e: Exception) {
          // 月日に変換できない場合は空欄用の文字列を設定
          Timber.e(e)
          myRhythmDto.menstrualEnd = context.getString(R.string.blank_month_date)
        }

        // The cycle and pattern arrive as text and are parsed with toInt. A non-numeric or missing
        // value throws and drops the whole element.
        jsonArray.getJSONObject(i)
          .getString(Response.CYCLE)
          .toInt().also { myRhythmDto.menstrualCycle = it }
        jsonArray.getJSONObject(i)
          .getString(Response.PATTERN)
          .toInt().also { myRhythmDto.rhythmPattern = it }
        jsonArray.getJSONObject(i)
          .getString(Response.MSG)
          .also { myRhythmDto.rhythmMessage = it }

        with(jsonArray.getJSONObject(i)) {
          // isNull is true for a missing key as well as for a JSON null. Either case shows the
          // empty-value string instead of throwing.
          if(isNull(Response.HIGH_DAYS)) {
            myRhythmDto.highTempDays = context.getString(R.string.value_empty)
          } else {
            getString(Response.HIGH_DAYS)
              .also { myRhythmDto.highTempDays = it }
          }
        }

        with(jsonArray.getJSONObject(i)) {
          if(isNull(Response.DIFF)) {
            myRhythmDto.highLowDiffTemp = context.getString(R.string.value_empty)
          } else {
            getString(Response.DIFF)
              .also { myRhythmDto.highLowDiffTemp = it }
          }
        }

        // An element is added only after every required field has been parsed.
        myRhythmDtoList.add(myRhythmDto)
      } catch (e: Exception) {
        Timber.e(e)
      }
    }

    return myRhythmDtoList
  }

  /**
   * Response定数オブジェクト.
   *
   */
  private object Response {
    /**
     * These are the JSON keys read from each element of the response array.
     */
    const val CYCLE_START = "cycle_start"
    const val CYCLE_END = "cycle_end"
    const val MENSTRUAL_END = "end_date"
    const val CYCLE = "menstrual_cycle"
    const val PATTERN = "rhythm_pattern"
    const val MSG = "rhythm_message"
    const val HIGH_DAYS = "high_temp_days"
    const val DIFF = "high_low_diff_temp"
  }

  /**
   * リズムパターン定数.
   *
   */
  object Pattern {
    const val BOTH_EVALUABLE = 0
    const val STABLE = 1
    const val DISORDER = 2
    const val EVALUABLE = 3
  }
}
