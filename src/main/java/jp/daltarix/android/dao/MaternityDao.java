/*
 * Keeps the maternity record in tbl_matanity through the db handle inherited from BasicDao,
 * treating the table as holding one current row. Local edits go through update, which stamps
 * sstatus ADDED, MODIFIED or DELETED. select_from_date_no_send returns every row whose sstatus is
 * not CLEAN, and updateCleanFromWebAPI marks a row CLEAN by nid. Data from the web API goes
 * through updateFromWebAPI, which writes CLEAN rows and can refuse to overwrite a row that is not
 * CLEAN. Reads by select_from_date and isExistMaternityData see only rows with delete_flag 0.
 */
package jp.daltarix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.daltarix.android.dto.MaternityDto;

public class MaternityDao extends BasicDao {
    /**
     * constractor
     *
     * @param cont
     */
    public MaternityDao(Context cont) { super(cont); }

    /** table name */
    final String TABLE_NAME = "tbl_matanity";

    /**
     * Deletes the rows that are not flagged as deleted.
     */
    public void deleteFromWebAPI(){
        // Rows with any other delete_flag value, such as 1, survive this call.
        db.delete(TABLE_NAME, "delete_flag = 0", null);
    }
    public void deleteTable() {
        // Unlike deleteFromWebAPI, this removes every row whatever its flags, between
        // startTransaction and endTransaction.
        startTransaction();
        db.delete(TABLE_NAME, null, null);
        endTransaction();
    }



    /**
     * Returns true only when a row with delete_flag 0 exists and its expect_birth is neither null
     * nor empty, so a record saved without an expected birth counts as absent.
     */
    public boolean isExistMaternityData(){
        MaternityDto dto = select_from_date();
        if(dto == null || TextUtils.isEmpty(dto.getExpectBirth())){
            return false;
        }

        return true;
    }



    public MaternityDto select_from_date() {
        MaternityDto dto = new MaternityDto();
        String[] columns = {"nid",
                "sweight_standard",
                "expect_birth",
                "sstatus",
                "delete_flag",
                "created",
                "modified"};
        // No ORDER BY is passed, so moveToLast takes the last row in the order the query returns.
        Cursor cur = db.query(TABLE_NAME, columns, "delete_flag=0", null, null, null, null);
        if (cur.moveToLast()) {
            dto.setNid(cur.getInt(0));
            dto.setSweightStandard(cur.getString(1));
            dto.setExpectBirth(cur.getString(2));
            dto.setSstatus(cur.getString(3));
            dto.setDeleteFlag(cur.getInt(4));
            dto.setCreated(cur.getString(5));
            dto.setModified(cur.getString(6));
        } else {
            // Callers get null rather than an empty DTO when no undeleted row exists, and
            // isExistMaternityData depends on that.
            dto = null;
        }
        cur.close();
        return dto;
    }

    public List<MaternityDto> select_from_date_no_send() {
        List<MaternityDto> listDto = new ArrayList<>();
        String[] columns = {"nid",
                "sweight_standard",
                "expect_birth",
                "sstatus",
                "delete_flag",
                "created",
                "modified"};
        String[] whereArgs = {"CLEAN"};
        // A comparison with NULL is never true in SQL, so rows whose sstatus is NULL are not
        // returned.
        Cursor cur = db.query(TABLE_NAME, columns,
                "sstatus <> ?",
                whereArgs, null, null, null);
        // On an empty result getCount is 0, so the loop never reads the unpositioned cursor and an
        // empty list comes back.
        cur.moveToFirst();
        MaternityDto dto = new MaternityDto();
        for (int i = 0; i < cur.getCount(); i++) {
            dto.setNid(cur.getInt(0));
            dto.setSweightStandard(cur.getString(1));
            dto.setExpectBirth(cur.getString(2));
            dto.setSstatus(cur.getString(3));
            dto.setDeleteFlag(cur.getInt(4));
            dto.setCreated(cur.getString(5));
            dto.setModified(cur.getString(6));
            listDto.add(dto);
            // A fresh DTO is needed after each add, or every list entry would be the same object
            // holding the last row.
            dto = new MaternityDto();
            if (!cur.moveToNext()){
                break;
            }
        }
        cur.close();
        return listDto;
    }

    /**
     * Updates the existing row or inserts a new one.
     *
     * @param dto
     */
    public boolean update(MaternityDto dto) {
        DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        String[] columns = {"nid",
                "sweight_standard",
                "expect_birth",
                "sstatus",
                "delete_flag",
                "created",
                "modified"};
        // With no where clause, any existing row, even one with delete_flag 1, turns this into an
        // update of the first row instead of an insert.
        Cursor cur = db.query(TABLE_NAME, columns, null, null, null, null, null);
        ContentValues values = new ContentValues();

        // Null fields are left out of the values, so an update keeps the stored sweight_standard
        // and expect_birth.
        if(dto.getSweightStandard() != null){
            values.put("sweight_standard", dto.getSweightStandard());
        }

        if(dto.getExpectBirth() != null){
            values.put("expect_birth", dto.getExpectBirth());
        }

        // A negative flag is stored as 0; for example a DTO with -1 writes delete_flag 0 and, as
        // it is not 1, sstatus MODIFIED.
        if (dto.getDeleteFlag() >= 0) {
            values.put("delete_flag", dto.getDeleteFlag());
        } else {
            values.put("delete_flag", 0);
        }

        // created is written even when null, while modified gets the current time as yyyy/MM/dd
        // HH:mm:ss.
        values.put("created", dto.getCreated());
        values.put("modified", format.format(new Date()));
        if (cur.moveToFirst()) {
            if (dto.getDeleteFlag() == 1) {
                values.put("sstatus", "DELETED");
            } else {
                values.put("sstatus", "MODIFIED");
            }
            String[] args = {cur.getString(0)};
            // Only the first row's nid is targeted, so any other rows stay untouched.
            db.update(TABLE_NAME, values, "nid = ?", args);
        } else {
            values.put("sstatus", "ADDED");
            db.insert(TABLE_NAME, dto.getCreated(), values);
        }
        cur.close();
        // The results of db.update and db.insert are not checked; true is returned in every case.
        return true;
    }

    public boolean updateCleanFromWebAPI(int nid) {
        String nidString = Integer.toString(nid);
        String[] args = {nidString};
        ContentValues values = new ContentValues();
        values.put("sstatus", "CLEAN");
        // Returns true whether or not a row with this nid exists.
        db.update(TABLE_NAME, values, "nid = ?", args);
        return true;
    }
    public boolean updateFromWebAPI(MaternityDto dto, boolean bChangeStatus) {
        DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        String[] columns = {"nid",
                "sweight_standard",
                "expect_birth",
                "sstatus",
                "delete_flag",
                "created",
                "modified"};
        Cursor cur = db.query(TABLE_NAME, columns, null, null, null, null, null);
        ContentValues values = new ContentValues();

        if(dto.getSweightStandard() != null){
            values.put("sweight_standard", dto.getSweightStandard());
        }
        if(dto.getExpectBirth() != null){
            // Hyphens become slashes, so an expect_birth in yyyy-MM-dd form is stored as
            // yyyy/MM/dd, the separator the timestamps use.
            values.put("expect_birth", dto.getExpectBirth().replaceAll("-", "/"));
        }
        // Unlike update, the flag is stored as given, with no clamp of negatives, and created and
        // modified are both reset to now.
        values.put("delete_flag", dto.getDeleteFlag());
        values.put("modified", format.format(new Date()));
        values.put("created", format.format(new Date()));
        if (cur.moveToFirst()) {
            // With bChangeStatus set, a first row whose sstatus is NULL or anything but CLEAN,
            // such as a local ADDED, MODIFIED or DELETED edit, is kept and false is returned;
            // without it the row is overwritten whatever its status.
            if (bChangeStatus && (cur.getString(3) == null || !cur.getString(3).equals("CLEAN"))) {
                cur.close();
                return false;
            }
            values.put("sstatus", "CLEAN");
            String[] args = {cur.getString(0)};
            db.update(TABLE_NAME, values, "nid = ?", args);
        } else {
            values.put("sstatus", "CLEAN");
            db.insert(TABLE_NAME, dto.getCreated(), values);
        }
        cur.close();
        return true;
    }

}
