/*
 * Stores ovulation-day entries in the SQLite table tbl_input_ovulation, using db and the
 * transaction helpers inherited from BasicDao. Each row carries a sync status: local inserts and
 * edits set ADDED or MODIFIED, a logical delete sets DELETED with delete_flag ON, and rows
 * confirmed by the server are written or marked CLEAN. selectByNotSynced returns every non-CLEAN
 * row, updateSyncStatusByNid can then mark a row CLEAN, and deleteCleanFromWebAPI removes CLEAN
 * rows. The read methods map each cursor row to InputOvulationDto and, on any read error, return
 * what they had read so far. Dates are stored and compared as text.
 */
package jp.daltarix.android.dao

import android.content.ContentValues
import android.content.Context
import jp.daltarix.android.dto.InputOvulationDto
import jp.daltarix.android.util.DateUtil
import timber.log.Timber

/**
 * 排卵日用DAOクラス
 *
 */
class InputOvulationDao(context: Context) : BasicDao(context) {

    /**
     * 排卵日用カラム
     *
     */
    private object InputOvulationColumns {
        const val NID = "nid"
        const val OVULATION_DATE = "ovulation_date"
        const val INSPECTION_TYPE = "inspection_type"
        const val SYNC_STATUS = "sync_status"
        const val DELETE_FLAG = "delete_flag"
        const val CREATED = "created"
        const val MODIFIED = "modified"
    }

    /**
     * 排卵日Web同期ステータス
     *
     */
    object SyncStatus {
        /**
         * CLEAN means the row matches the server; the other three mark a local change still
         * pending upload.
         */
        const val CLEAN = "CLEAN"
        const val ADDED = "ADDED"
        const val MODIFIED = "MODIFIED"
        const val DELETED = "DELETED"
    }

    /**
     * 検査種別
     *
     */
    object InspectionType {
        /**
         * Stored in inspection_type; NONE is also written when a date is logically deleted.
         */
        const val NONE = 0      // 検査なし
        const val MEDICAL = 1   // 医療機関の検査
        const val TEST_KIT = 2  // 市販の検査キット
        const val OTHER = 3     // その他の方法
    }

    /**
     * 削除フラグ
     *
     */
    object DeleteFlag {
        /**
         * OFF rows are live and ON rows are logically deleted. The range query and the
         * inspection-type update consider only OFF rows, while selectByNotSynced and
         * selectByOvulationDate with includeDeleted=true also see ON rows.
         */
        const val OFF = 0
        const val ON = 1
    }

    /**
     * DATE_PATTERN has no time part, so created and modified hold day precision only. Text
     * comparison of dates only orders chronologically when every value shares a fixed-width,
     * year-first format like this one.
     */
    companion object {
        // テーブル名
        private const val TABLE_NAME = "tbl_input_ovulation"

        // 日付フォーマット
        const val DATE_PATTERN = "yyyy/MM/dd"
    }

    /**
     * nidから日付情報削除
     *
     * @param nidStr nid
     * @return 更新件数
     */
    fun deleteByNid(nidStr: String): Int {
        var count: Int

        try {
            // トランザクション開始
            startTransaction()

            // 削除実行
            val where = InputOvulationColumns.NID + " = ?"
            val args = arrayOf(nidStr)
            // Physically removes every row with this nid, whatever its sync status, and returns
            // the number removed, 0 for an unknown nid. endTransaction runs in finally even if
            // delete throws, and the exception then reaches the caller.
            count = db.delete(TABLE_NAME, where, args)

        } finally {
            // トランザクションクローズ
            endTransaction()
        }
        return count
    }

    /**
     * 同期済み情報削除
     *
     */
    fun deleteCleanFromWebAPI() {
        // Runs without startTransaction and deletes only CLEAN rows, so ADDED, MODIFIED and
        // DELETED rows still waiting to be sent are kept.
        val where = InputOvulationColumns.SYNC_STATUS + " = ?"
        val args = arrayOf(SyncStatus.CLEAN)
        db.delete(TABLE_NAME, where, args)
    }

    /**
     * テーブルデータ削除
     *
     */
    fun deleteTable() {

        // A null where clause deletes every row; the table itself remains.
        try {
            // トランザクション開始
            startTransaction()

            // 削除実行
            db.delete(TABLE_NAME, null, null)
        } finally {
            // トランザクションクローズ
            endTransaction()
        }

    }

    /**
     * インサート(同期結果によるもの)
     *
     * @param ovulationDate 排卵日
     * @param inspectionType 検査種別
     * @param isSynced 同期されたかどうかのフラグ
     * @return 挿入成否
     */
    fun insert(ovulationDate: String, inspectionType: Int, isSynced: Boolean): Boolean {
        val values = ContentValues()

        // 排卵日データでINSERT
        values.put(InputOvulationColumns.OVULATION_DATE, ovulationDate)
        values.put(InputOvulationColumns.INSPECTION_TYPE, inspectionType)
        // isSynced chooses CLEAN for a row received from the server and ADDED for a local entry
        // that is still to be uploaded.
        if (isSynced) {
            values.put(InputOvulationColumns.SYNC_STATUS, SyncStatus.CLEAN)
        } else {
            values.put(InputOvulationColumns.SYNC_STATUS, SyncStatus.ADDED)
        }
        values.put(InputOvulationColumns.DELETE_FLAG, DeleteFlag.OFF)
        // Two separate clock reads; with the date-only pattern they give the same value except
        // across midnight.
        values.put(InputOvulationColumns.CREATED, DateUtil.getNowDateTime(DATE_PATTERN))
        values.put(InputOvulationColumns.MODIFIED, DateUtil.getNowDateTime(DATE_PATTERN))

        val result = db.insert(TABLE_NAME, null, values)

        // SQLiteDatabase.insert returns -1 on failure and the new row id otherwise.
        return result != -1L
    }

    /**
     * 未同期のもの抽出
     *
     * @return 抽出データ
     */
    fun selectByNotSynced(): ArrayList<InputOvulationDto> {
        val columns = arrayOf(
            InputOvulationColumns.NID,
            InputOvulationColumns.OVULATION_DATE,
            InputOvulationColumns.INSPECTION_TYPE,
            InputOvulationColumns.SYNC_STATUS,
            InputOvulationColumns.DELETE_FLAG,
            InputOvulationColumns.CREATED,
            InputOvulationColumns.MODIFIED
        )

        // A "<> CLEAN" test picks ADDED, MODIFIED and DELETED rows, including logically deleted
        // ones, so that deletions can also be sent; a row with NULL sync_status is not matched,
        // because a SQL comparison with NULL is never true.
        val where = InputOvulationColumns.SYNC_STATUS + " <> ?"
        val args = arrayOf(SyncStatus.CLEAN)
        val cursor = db.query(TABLE_NAME, columns, where, args, null, null, null)
        val ovulationList = ArrayList<InputOvulationDto>()

        try {
            // An empty result leaves the list empty; a row that fails to read stops the loop, and
            // the rows already read are kept.
            while (cursor.moveToNext()) {

                val inputOvulationDto = InputOvulationDto().apply {
                    nid = cursor.getInt(cursor.getColumnIndexOrThrow(InputOvulationColumns.NID))
                    ovulationDate = cursor.getString(cursor.getColumnIndex(InputOvulationColumns.OVULATION_DATE))
                    inspectionType = cursor.getInt(cursor.getColumnIndex(InputOvulationColumns.INSPECTION_TYPE))
                    syncStatus = cursor.getString(cursor.getColumnIndex(InputOvulationColumns.SYNC_STATUS))
                    deleteFlag = cursor.getInt(cursor.getColumnIndex(InputOvulationColumns.DELETE_FLAG))
                    created = cursor.getString(cursor.getColumnIndex(InputOvulationColumns.CREATED))
                    modified = cursor.getString(cursor.getColumnIndex(InputOvulationColumns.MODIFIED))
                }
                ovulationList.add(inputOvulationDto)
            }
        } catch (e: Throwable) {
            // 読み込みに失敗した場合はそれまでの結果を返す
        } finally {
            // カーソルクローズ
            cursor.close()
        }

        return ovulationList
    }


    /**
     * 排卵日付から情報検索
     *
     * @param ovulationDate 排卵日付
     * @param includeDeleted 削除済みのものを含めるかどうか
     * @return 情報DTO
     */
    fun selectByOvulationDate(ovulationDate: String, includeDeleted: Boolean): InputOvulationDto? {

        val columns = arrayOf(
            InputOvulationColumns.NID,
            InputOvulationColumns.OVULATION_DATE,
            InputOvulationColumns.INSPECTION_TYPE,
            InputOvulationColumns.SYNC_STATUS,
            InputOvulationColumns.DELETE_FLAG,
            InputOvulationColumns.CREATED,
            InputOvulationColumns.MODIFIED
        )

        // The delete-flag filter is inlined as the constant 0, not bound as an argument; only the
        // date is bound.
        var where = "${InputOvulationColumns.OVULATION_DATE} = ?"
        if (!includeDeleted) {
            where = "$where and ${InputOvulationColumns.DELETE_FLAG} = ${DeleteFlag.OFF}"
        }

        val args = arrayOf(ovulationDate)
        val sort = InputOvulationColumns.MODIFIED + " desc"

        // With several rows for one date, only the first row in modified-descending order is read.
        // Because modified has day precision, rows changed on the same day tie, and which of them
        // comes first is not fixed.
        val cursor = db.query(TABLE_NAME, columns, where, args, null, null, sort)
        var inputOvulationDto: InputOvulationDto? = null
        try {

            // 検索情報設定(最新の1件)
            if (cursor.moveToNext()) {

                inputOvulationDto = InputOvulationDto().apply {
                    nid = cursor.getInt(cursor.getColumnIndexOrThrow(InputOvulationColumns.NID))
                    this.ovulationDate = cursor.getString(cursor.getColumnIndex(InputOvulationColumns.OVULATION_DATE))
                    inspectionType = cursor.getInt(cursor.getColumnIndex(InputOvulationColumns.INSPECTION_TYPE))
                    syncStatus = cursor.getString(cursor.getColumnIndex(InputOvulationColumns.SYNC_STATUS))
                    deleteFlag = cursor.getInt(cursor.getColumnIndex(InputOvulationColumns.DELETE_FLAG))
                    created = cursor.getString(cursor.getColumnIndex(InputOvulationColumns.CREATED))
                    modified = cursor.getString(cursor.getColumnIndex(InputOvulationColumns.MODIFIED))
                }
            }
        } catch (e: Throwable) {
            // 読み込みに失敗した場合はそれまでの結果を返す
        } finally {
            // カーソルクローズ
            cursor.close()
        }
        // null when no row matches or when reading the first row fails.
        return inputOvulationDto
    }


    /**
     * 排卵日範囲から情報検索
     *
     * @param lowerDateRange 範囲下限
     * @param upperDateRange 範囲上限
     * @return 情報DTO
     */
    fun selectByOvulationDateRange(lowerDateRange: String, upperDateRange: String): ArrayList<InputOvulationDto> {

        val columns = arrayOf(
            InputOvulationColumns.NID,
            InputOvulationColumns.OVULATION_DATE,
            InputOvulationColumns.INSPECTION_TYPE,
            InputOvulationColumns.SYNC_STATUS,
            InputOvulationColumns.DELETE_FLAG,
            InputOvulationColumns.CREATED,
            InputOvulationColumns.MODIFIED
        )

        // SQL "between" includes both bounds, and on text it works only because zero-padded
        // year-first dates sort the same way lexically as in time. If the lower bound is later
        // than the upper bound, nothing matches.
        val where = "${InputOvulationColumns.OVULATION_DATE} between ? and ? and " +
                "${InputOvulationColumns.DELETE_FLAG} = ${DeleteFlag.OFF}"

        val args = arrayOf(lowerDateRange, upperDateRange)
        // Results come ordered by modified day, not by ovulation date, so callers that need date
        // order must sort the list themselves.
        val sort = InputOvulationColumns.MODIFIED + " desc"

        val cursor = db.query(TABLE_NAME, columns, where, args, null, null, sort)
        val ovulationList = ArrayList<InputOvulationDto>()
        try {

            // 検索情報設定
            while (cursor.moveToNext()) {

                val inputOvulationDto = InputOvulationDto().apply {
                    nid = cursor.getInt(cursor.getColumnIndexOrThrow(InputOvulationColumns.NID))
                    ovulationDate = cursor.getString(cursor.getColumnIndex(InputOvulationColumns.OVULATION_DATE))
                    inspectionType = cursor.getInt(cursor.getColumnIndex(InputOvulationColumns.INSPECTION_TYPE))
                    syncStatus = cursor.getString(cursor.getColumnIndex(InputOvulationColumns.SYNC_STATUS))
                    deleteFlag = cursor.getInt(cursor.getColumnIndex(InputOvulationColumns.DELETE_FLAG))
                    created = cursor.getString(cursor.getColumnIndex(InputOvulationColumns.CREATED))
                    modified = cursor.getString(cursor.getColumnIndex(InputOvulationColumns.MODIFIED))
                }
                ovulationList.add(inputOvulationDto)

            }
        } catch (e: Throwable) {
            // 読み込みに失敗した場合はそれまでの結果を返す
        } finally {
            // カーソルクローズ
            cursor.close()
        }
        return ovulationList
    }


    /**
     * 更新(同期結果によるもの)
     *
     * @param nidStr           nid値
     * @param ovulationDate    排卵日
     * @param inspectionType   検査種別
     * @param isSynced         同期されたかどうかのフラグ
     * @return 更新成否
     */
    fun updateByNid(
        nidStr: String,
        ovulationDate: String,
        inspectionType: Int,
        isSynced: Boolean
    ): Boolean {
        val where = InputOvulationColumns.NID + " = ?"
        val args = arrayOf(nidStr)

        val values = ContentValues()

        values.put(InputOvulationColumns.OVULATION_DATE, ovulationDate)
        values.put(InputOvulationColumns.INSPECTION_TYPE, inspectionType)
        // With isSynced false, the status becomes MODIFIED even for an ADDED row that was never
        // uploaded.
        if (isSynced) {
            values.put(InputOvulationColumns.SYNC_STATUS, SyncStatus.CLEAN)
        } else {
            values.put(InputOvulationColumns.SYNC_STATUS, SyncStatus.MODIFIED)
        }
        // Forcing delete_flag to OFF means this call also revives a logically deleted row with
        // that nid.
        values.put(InputOvulationColumns.DELETE_FLAG, DeleteFlag.OFF)
        values.put(InputOvulationColumns.CREATED, DateUtil.getNowDateTime(DATE_PATTERN))
        values.put(InputOvulationColumns.MODIFIED, DateUtil.getNowDateTime(DATE_PATTERN))

        // Returns true when at least one row with this nid changed and false for an unknown nid;
        // there is no transaction or catch here, so a database error reaches the caller.
        return db.update(TABLE_NAME, values, where, args) >= 1
    }

    /**
     * 排卵日から削除フラグを更新
     *
     * @param ovulationDate 対象日付
     * @return 更新成否
     */
    fun updateDeleteFlagByOvulationDate(
        ovulationDate: String
    ): Boolean {
        val where = "${InputOvulationColumns.OVULATION_DATE} = ?"
        val args = arrayOf(ovulationDate)

        val values = ContentValues()
        // This is a logical delete: the row stays so that its DELETED status can be sent. It
        // applies to every row with this date, including rows that are already flagged ON.
        values.put(InputOvulationColumns.INSPECTION_TYPE, InspectionType.NONE)
        values.put(InputOvulationColumns.SYNC_STATUS, SyncStatus.DELETED)
        values.put(InputOvulationColumns.DELETE_FLAG, DeleteFlag.ON)
        values.put(InputOvulationColumns.MODIFIED, DateUtil.getNowDateTime(DATE_PATTERN))

        return db.update(TABLE_NAME, values, where, args) >= 1
    }

    /**
     * 検査種別を更新
     *
     * @param targetOvulationDate 対象日付
     * @param inspectionType 検査種別
     * @return 更新成否
     */
    fun updateInspectionTypeByOvulationDate(
        targetOvulationDate: String,
        inspectionType: Int
    ): Boolean {
        // Only live rows are updated, and the status becomes MODIFIED even if the row was still
        // ADDED.
        val where = "${InputOvulationColumns.OVULATION_DATE} = ? and ${InputOvulationColumns.DELETE_FLAG} = ${DeleteFlag.OFF}"
        val args = arrayOf(targetOvulationDate)

        val values = ContentValues()
        values.put(InputOvulationColumns.INSPECTION_TYPE, inspectionType)
        values.put(InputOvulationColumns.SYNC_STATUS, SyncStatus.MODIFIED)
        values.put(InputOvulationColumns.MODIFIED, DateUtil.getNowDateTime(DATE_PATTERN))

        var result = false
        // Unlike updateByNid, an Exception here is logged, rolled back and turned into false
        // instead of being thrown to the caller.
        try {
            // トランザクション開始
            startTransaction()

            // 更新
            result = db.update(TABLE_NAME, values, where, args) >= 1

        } catch (e: Exception) {
            Timber.e(e)

            // ロールバック
            rollbackTransaction()
            result = false

        } finally {
            // トランザクションクローズ
            endTransaction()
        }

        return result
    }

    /**
     * 同期ステータスを「同期済み」へ変更
     *
     * @param nidStr nid
     * @return 更新成否
     */
    fun updateSyncStatusByNid(nidStr: String): Boolean {
        // Only sync_status and modified change. A DELETED row therefore becomes CLEAN with
        // delete_flag still ON: it stays hidden from the range query, and deleteCleanFromWebAPI
        // can then remove it.
        val where = InputOvulationColumns.NID + " = ?"
        val args = arrayOf(nidStr)

        val values = ContentValues()
        values.put(InputOvulationColumns.SYNC_STATUS, SyncStatus.CLEAN)
        values.put(InputOvulationColumns.MODIFIED, DateUtil.getNowDateTime(DATE_PATTERN))

        var result = false
        try {
            // トランザクション開始
            startTransaction()

            // アップデート
            result = db.update(TABLE_NAME, values, where, args) >= 1

        } catch (e: Exception) {
            Timber.e(e)

            // ロールバック
            rollbackTransaction()
            result = false

        } finally {
            // トランザクションクローズ
            endTransaction()
        }

        return result
    }
}
