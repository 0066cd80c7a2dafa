/*
 * Keeps ovulation prediction results in an SQLite table, one ovulation date per check point A
 * value, and tracks each row's state in a sync_status column. New or replaced rows are stamped
 * ADDED with day-precision created and modified dates. Removal by key only flips the status to
 * DELETED, so the reads either skip DELETED rows or list just those. Writes other than insert run
 * between BasicDao's startTransaction and endTransaction calls.
 */
package jp.daltarix.android.dao

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import jp.daltarix.android.util.DateUtil
import timber.log.Timber

class OvulationPredictionResultDao(context: Context) : BasicDao(context) {
    companion object {
        /**
         * Day precision only, so created and modified hold no time of day, and two writes on the
         * same day get equal stamps.
         */
        const val DATE_PATTERN = "yyyy/MM/dd"
        private const val TABLE_NAME = "tbl_ovulation_prediction_result"
    }

    /**
     * Values stored in sync_status; this class writes only ADDED and DELETED, and its reads filter
     * on DELETED.
     */
    object SyncStatus {
        const val ADDED = "ADDED"
        const val MODIFIED = "MODIFIED"
        const val DELETED = "DELETED"
        const val CLEAN = "CLEAN"
    }

    private object OvulationPredictionResultColumns {
        const val CHECK_POINT_A = "check_point_a"
        const val OVULATION_DATE = "ovulation_date"
        const val CREATED = "created"
        const val MODIFIED = "modified"
        const val SYNC_STATUS = "sync_status"
    }

    /**
     * Physically removes every row, DELETED-marked ones included, since a null where clause
     * matches all; unlike the soft delete, nothing is left for selectByStatusDelete to report.
     */
    fun deleteTable() {
        try {
            startTransaction()
            db.delete("tbl_ovulation_prediction_result", null, null)
        } finally {
            endTransaction()
        }
    }

    /**
     * Returns the ovulation date of the first non-DELETED row for the key, or an empty string when
     * there is none or the read throws; a key whose only row is DELETED also yields the empty
     * string.
     */
    fun findByCheckPointA(checkPointA: String): String {
        val columns = arrayOf(OvulationPredictionResultColumns.OVULATION_DATE)
        val whereClause = OvulationPredictionResultColumns.CHECK_POINT_A + " = ? " +
                "and " + OvulationPredictionResultColumns.SYNC_STATUS + " <> ? "
        val whereArgs = arrayOf(
                checkPointA,
                SyncStatus.DELETED
        )
        val groupBy: String? = null
        val having: String? = null
        val orderBy: String? = null
        val c = db.query("tbl_ovulation_prediction_result", columns, whereClause, whereArgs, groupBy, having, orderBy)
        var retOvulationDate = ""
        try {
            if (c.moveToNext()) {
                retOvulationDate = c.getString(c.getColumnIndexOrThrow(OvulationPredictionResultColumns.OVULATION_DATE))
            }
        } catch (e: Throwable) {
            // Any read failure is treated as "no result"
            return ""
        } finally {
            c.close()
        }
        return retOvulationDate
    }

    fun insert(ovulationDate: String, checkPointA: String): Boolean {
        val cv = ContentValues()
        cv.put(OvulationPredictionResultColumns.CHECK_POINT_A, checkPointA)
        cv.put(OvulationPredictionResultColumns.OVULATION_DATE, ovulationDate)
        cv.put(OvulationPredictionResultColumns.SYNC_STATUS, SyncStatus.ADDED)
        cv.put(OvulationPredictionResultColumns.CREATED, DateUtil.getNowDateTime(DATE_PATTERN))
        cv.put(OvulationPredictionResultColumns.MODIFIED, DateUtil.getNowDateTime(DATE_PATTERN))
        // SQLiteDatabase.insert returns -1 on failure, so any row id maps to true; a constraint
        // violation here gives false rather than replacing the existing row.
        return db.insert("tbl_ovulation_prediction_result", null, cv) != -1L
    }

    fun insertOrUpdate(ovulationDate: String, checkPointA: String): Boolean {
        val cv = ContentValues()
        cv.put(OvulationPredictionResultColumns.CHECK_POINT_A, checkPointA)
        cv.put(OvulationPredictionResultColumns.OVULATION_DATE, ovulationDate)
        cv.put(OvulationPredictionResultColumns.SYNC_STATUS, SyncStatus.ADDED)
        cv.put(OvulationPredictionResultColumns.CREATED, DateUtil.getNowDateTime(DATE_PATTERN))
        cv.put(OvulationPredictionResultColumns.MODIFIED, DateUtil.getNowDateTime(DATE_PATTERN))
        try {
            startTransaction()
            // With CONFLICT_REPLACE, a row that breaks a uniqueness constraint replaces the old
            // one, so created is reset to today and a DELETED row comes back as ADDED.
            return db.insertWithOnConflict("tbl_ovulation_prediction_result", null, cv, SQLiteDatabase.CONFLICT_REPLACE) != -1L
        } finally {
            endTransaction()
        }
    }


    fun selectByStatusDelete(): ArrayList<String> {
        val columns = arrayOf(OvulationPredictionResultColumns.CHECK_POINT_A)
        val whereClause = OvulationPredictionResultColumns.SYNC_STATUS + " == ?"
        val whereArgs = arrayOf(SyncStatus.DELETED)
        val groupBy: String? = null
        val having: String? = null
        val orderBy: String? = null
        val cursor = db.query("tbl_ovulation_prediction_result", columns, whereClause, whereArgs, groupBy, having, orderBy)
        val checkPointAList = ArrayList<String>()
        try {
            while (cursor.moveToNext()) {
                checkPointAList.add(cursor.getString(cursor.getColumnIndexOrThrow(OvulationPredictionResultColumns.CHECK_POINT_A)))
            }
        } catch (e: Throwable) {
            // Rows read before the error are kept, so a failure yields a partial list rather than
            // an empty one.
            return checkPointAList
        } finally {
            cursor.close()
        }
        return checkPointAList
    }

    /**
     * Maps each non-DELETED check point A to its date; if a key appears in several rows, the last
     * one read wins, and a read failure returns the entries gathered so far.
     */
    fun selectByStatusNotDelete(): Map<String, String> {
        val columns = arrayOf(OvulationPredictionResultColumns.CHECK_POINT_A, OvulationPredictionResultColumns.OVULATION_DATE)
        val whereClause = OvulationPredictionResultColumns.SYNC_STATUS + " <> ?"
        val whereArgs = arrayOf(SyncStatus.DELETED)
        val groupBy: String? = null
        val having: String? = null
        val orderBy: String? = null
        val cursor = db.query("tbl_ovulation_prediction_result", columns, whereClause, whereArgs, groupBy, having, orderBy)
        val checkPointAMap = HashMap<String, String>()
        try {
            while (cursor.moveToNext()) {
                checkPointAMap[cursor.getString(cursor.getColumnIndexOrThrow(OvulationPredictionResultColumns.CHECK_POINT_A))] =
                        cursor.getString(cursor.getColumnIndexOrThrow(OvulationPredictionResultColumns.OVULATION_DATE))
            }
        } catch (e: Throwable) {
            return checkPointAMap
        } finally {
            cursor.close()
        }
        return checkPointAMap
    }

    /**
     * Soft delete: matching rows stay in the table with status DELETED until deleteTable runs.
     */
    fun updateSyncStatusToDeleteByCheckPointA(checkPointA: String): Boolean {
        val whereClause = OvulationPredictionResultColumns.CHECK_POINT_A + " = ?"
        val whereArgs = arrayOf(checkPointA)
        val cv = ContentValues()
        cv.put(OvulationPredictionResultColumns.SYNC_STATUS, SyncStatus.DELETED)
        cv.put(OvulationPredictionResultColumns.MODIFIED, DateUtil.getNowDateTime("yyyy/MM/dd"))
        var isSuccess = false
        try {
            startTransaction()
            // True only if at least one row matched, so an unknown key returns false without
            // reaching the catch block.
            if (db.update("tbl_ovulation_prediction_result", cv, whereClause, whereArgs) >= 1) {
                isSuccess = true
            }
        } catch (ex: Exception) {
            Timber.e(ex)
            rollbackTransaction()
            return false
        } finally {
            endTransaction()
        }
        return isSuccess
    }
}
