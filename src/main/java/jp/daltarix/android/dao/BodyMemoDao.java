/*
 * Stores one body-memo record per calendar day in tbl_bodymemo, keyed by a "yyyy/MM/dd" string in
 * the created column. Local edits go through update, which marks the row ADDED or MODIFIED.
 * select_from_date_no_send collects every row not yet CLEAN so it can be sent to a web API, and
 * updateCleanFromWebAPI then marks a sent row CLEAN or removes it if it carries the delete flag.
 * updateFromWebAPI writes server data directly as CLEAN. Every read and write passes the icon list
 * through filterSicons, which drops ids that ScheduleIconLogic does not report.
 */
package jp.daltarix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.daltarix.android.dto.BodyMemoDto;
import jp.daltarix.android.logic.ScheduleIconLogic;
import jp.daltarix.android.util.DateUtil;

import timber.log.Timber;

public class BodyMemoDao extends BasicDao {
    //テーブル名
    final String TABLE_NAME = "tbl_bodymemo";
    private Context context;
    /**
     * Because this pattern zero-pads each field, string order matches date order, which the
     * "created >= ?" filter and the "created asc" sort rely on.
     */
    public final static String DATE_PATTERN = "yyyy/MM/dd";

    public BodyMemoDao(Context context){
        super(context);
        this.context = context;
    }

    /**
     * Keeps only the comma-separated tokens that equal, by equals, an element of getNidAll; for
     * example "1,5,9" with only "1" and "9" known gives "1,9". It returns null when the input or
     * the context is null, or when no token survives.
     */
    private String filterSicons(String sicon, Context context){
        if(sicon != null && context != null) {
            String[] siconlist = sicon.split(",");
            List<String> iconslist = new ArrayList<>();
            List<?> nidAll = new ScheduleIconLogic().getNidAll(context);
            for (String siconstr : siconlist) {
                if (nidAll.contains(siconstr)) {
                    iconslist.add(siconstr);
                }
            }
            if (iconslist.isEmpty()) {
                return null;
            } else {
                return String.join(",", iconslist);
            }
        } else {
            return null;
        }
    }

    /**
     * Removes every row inside one transaction, so the delete commits as a single step.
     */
    public void deleteTable(){
        startTransaction();
        db.delete(TABLE_NAME, null, null);
        endTransaction();
    }

    /**
     * Looks for non-deleted rows whose created equals the given day string exactly; with no ORDER
     * BY, moveToLast takes whichever matching row SQLite returns last, and the method returns null
     * when no row matches.
     */
    public BodyMemoDto select_from_date(String created) {
        BodyMemoDto Dto = new BodyMemoDto();
        String[] colums = { "nid", "nsid", "sfeeling", "sicon","smemo", "sstatus", "delete_flag", "created", "modified" };
        String conditions = "created = ? and delete_flag = 0";
        String[] conditionParams = { created };
        //検索
        Cursor cursor = db.query(TABLE_NAME, colums, conditions, conditionParams,
                null, null, null);
        if (cursor.moveToLast()) {
            Dto.setNid(cursor.getInt(0));
            Dto.setNsidid(cursor.getInt(1));
            Dto.setSfeeling(cursor.getString(2));
            Dto.setSicons(filterSicons(cursor.getString(3), context));
            Dto.setSmemo(cursor.getString(4));
            Dto.setSstatus(cursor.getString(5));
            Dto.setDeleteFlag(cursor.getInt(6));
            Dto.setCreated(cursor.getString(7));
            Dto.setModified(cursor.getString(8));
        } else {
            Dto = null;
        }
        cursor.close();
        return Dto;
    }

    /**
     * Builds the upload queue: rows whose sstatus is anything other than CLEAN, oldest modified
     * first, including rows whose delete_flag is set.
     */
    public List<BodyMemoDto> select_from_date_no_send() {
        List<BodyMemoDto> listDto = new ArrayList<BodyMemoDto>();

        String[] colums = { "nid", "nsid", "sfeeling", "sicon","smemo", "sstatus", "delete_flag", "created", "modified" };
        String conditions = "sstatus <> ?";
        String[] conditionParams = { "CLEAN" };
        String orders = "modified asc";

        //検索
        Cursor cursor = db.query(TABLE_NAME, colums, conditions, conditionParams,
                null, null, orders);

        // The loop runs getCount times and isEof stops reads past the end; a fresh DTO is made on
        // each pass so the list entries do not share one object.
        boolean isEof = cursor.moveToFirst();
        BodyMemoDto Dto = new BodyMemoDto();
        for (int i = 0; i < cursor.getCount(); i++) {
            if (isEof == true) {
                Dto.setNid(cursor.getInt(0));
                Dto.setNsidid(cursor.getInt(1));
                Dto.setSfeeling(cursor.getString(2));
                // A null icon column leaves sicons at the DTO's default rather than calling
                // filterSicons.
                if(cursor.getString(3) != null) {
                    Dto.setSicons(filterSicons(cursor.getString(3),context));
                }
                Dto.setSmemo(cursor.getString(4));
                Dto.setSstatus(cursor.getString(5));
                Dto.setDeleteFlag(cursor.getInt(6));
                Dto.setCreated(cursor.getString(7));
                Dto.setModified(cursor.getString(8));
                listDto.add(Dto);
                isEof = cursor.moveToNext();
            }
            Dto = new BodyMemoDto();
        }
        cursor.close();
        return listDto;
    }

    /**
     * Saves a local edit for the day in masterDto.getCreated(). It updates the first non-deleted
     * row for that day, or inserts a new row, and always returns true.
     */
    public boolean update(BodyMemoDto masterDto) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

        String[] cols = { "nid", "nsid", "sfeeling", "sicon","smemo", "sstatus", "delete_flag", "created", "modified" };
        String conditions = "created = ? and delete_flag = 0";
        String[] conditionParams = { masterDto.getCreated() };

        //検索
        Cursor cursor = db.query(TABLE_NAME, cols, conditions, conditionParams,
                null, null, null);

        ContentValues values = new ContentValues();
        // Fields that are null in the DTO are left out of values, so an update keeps their stored
        // columns; non-null icons that all fail filterSicons are stored as NULL.
        if(masterDto.getSicons() != null){
            values.put("sicon", filterSicons(masterDto.getSicons(),context));
        }
        if(masterDto.getSmemo() != null){
            values.put("smemo", masterDto.getSmemo());
        }
        if(masterDto.getSfeeling() != null){
            values.put("sfeeling", masterDto.getSfeeling());
        }
        // delete_flag, created and modified are always put, so values is never empty.
        values.put("delete_flag", 0);
        values.put("created", masterDto.getCreated());
        values.put("modified", sdf.format(new Date()));

        // An existing row becomes MODIFIED even if it was still ADDED and not yet sent; a missing
        // row is inserted as ADDED.
        if (cursor.moveToFirst()) {
            values.put("sstatus", "MODIFIED");
            String[] args = { cursor.getString(0) };
            db.update(TABLE_NAME, values, "nid = ?", args);
        } else {
            values.put("sstatus", "ADDED");
            // The second argument of insert is the null-column hack, which SQLite consults only
            // when values is empty, and that never happens here.
            db.insert(TABLE_NAME, masterDto.getCreated(), values);
        }
        cursor.close();
        return true;
    }

    /**
     * Called after the server accepts the row for a date. The first row with that created value,
     * deleted or not, is removed when its delete_flag is 1; otherwise it becomes CLEAN with a
     * fresh modified time. If no row matches, nothing changes.
     */
    public boolean updateCleanFromWebAPI(String created) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

        String[] cols = { "nid", "sstatus", "delete_flag" };
        String conditions = "created = ?";
        String[] conditionParams = { created };

        //検索
        Cursor cursor = db.query(TABLE_NAME, cols, conditions, conditionParams,
                null, null, null);

        if (cursor.moveToFirst()) {
            int nid = cursor.getInt(0);
            int deleteFlag = cursor.getInt(2);
            String[] args = { Integer.toString(nid) };
            if (deleteFlag == 1) {
                db.delete(TABLE_NAME, "nid = ?", args);
            } else {
                ContentValues values = new ContentValues();
                values.put("sstatus", "CLEAN");
                values.put("modified", sdf.format(new Date()));
                db.update(TABLE_NAME, values, "nid = ?", args);
            }
        }
        cursor.close();
        return true;
    }


    //WebAPIから取得したデータを保存
    public boolean updateFromWebAPI(BodyMemoDto masterDto) {
        // Unlike update, every field is written even when it is null, because server data replaces
        // the local row as a whole.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

        String[] colums = { "nid", "nsid", "sfeeling", "sicon","smemo", "sstatus", "delete_flag", "created", "modified" };
        String conditions = "created = ?";
        String[] conditionParams = { masterDto.getCreated() };
        Cursor cursor = db.query(TABLE_NAME, colums, conditions, conditionParams,
                null, null, null);
        ContentValues values = new ContentValues();
        values.put("sfeeling", masterDto.getSfeeling());
        values.put("sicon", filterSicons(masterDto.getSicons(),context));
        values.put("smemo", masterDto.getSmemo());
        values.put("delete_flag", masterDto.getDeleteFlag());
        values.put("created", masterDto.getCreated());
        values.put("modified", sdf.format(new Date()));

        // Both branches store CLEAN, so server data never comes back out of
        // select_from_date_no_send.
        if (cursor.moveToFirst()) {
            values.put("sstatus", "CLEAN");

            String[] args = { cursor.getString(0) };
            // A server status of "delete" removes an existing local row; when no row exists the
            // record is inserted whatever its status.
            if(masterDto.getSstatus() != null && masterDto.getSstatus().equals("delete")) {
                db.delete(TABLE_NAME, "nid = ?", args);
            }
            else{
                db.update(TABLE_NAME, values, "nid = ?", args);
            }
        } else {
            values.put("sstatus", "CLEAN");
            db.insert(TABLE_NAME, masterDto.getCreated(), values);
        }
        cursor.close();
        return true;
    }

    public BodyMemoDto select_from_date(Date date) {
        BodyMemoDto Dto = new BodyMemoDto();
        // Formats with the default locale to the same pattern as created, then matches that single
        // day exactly as the String overload does.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        String[] colums = { "nid", "nsid", "sfeeling", "sicon","smemo", "sstatus", "delete_flag", "created", "modified" };
        String conditions = "created = ? and delete_flag = 0";
        String[] conditionParams = { sdf.format(date) };

        //検索
        Cursor cursor = db.query(TABLE_NAME, colums, conditions, conditionParams,
                null, null, null);
        if (cursor.moveToLast()) {
            Dto.setNid(cursor.getInt(0));
            Dto.setNsidid(cursor.getInt(1));
            Dto.setSfeeling(cursor.getString(2));
            if(cursor.getString(3) != null) {
                Dto.setSicons(filterSicons(cursor.getString(3),context));
            }
            Dto.setSmemo(cursor.getString(4));
            Dto.setSstatus(cursor.getString(5));
            Dto.setDeleteFlag(cursor.getInt(6));
            Dto.setCreated(cursor.getString(7));
            Dto.setModified(cursor.getString(8));
        } else {
            Dto = null;
        }
        cursor.close();

        return Dto;
    }

    //データがない日も含めて指定日数分を返す
    public List<BodyMemoDto> select_from_date(String start,int count)
    {
        // Returns exactly count entries, one for each day starting at start; a day with no row
        // gets a DTO with only created set, so rows on days 1 and 3 of three give [row,
        // placeholder, row].
        List<BodyMemoDto> listDto = new ArrayList<BodyMemoDto>();
        BodyMemoDto Dto = new BodyMemoDto();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        try {
            // cal advances one day per loop pass and is formatted back to a string to compare with
            // the created value of the current cursor row.
            Calendar cal = DateUtil.string2Calendar(start,DATE_PATTERN);

            String[] colums = { "nid", "nsid", "sfeeling", "sicon","smemo", "sstatus", "delete_flag", "created", "modified"};
            // Rows are read in ascending created order from start onward, so the cursor moves
            // forward in step with cal.
            String conditions = "created >= ? and delete_flag = 0";
            String[] conditionParams = { start };
            String orders = "created asc";
            //検索
            Cursor cursor = db.query(TABLE_NAME, colums, conditions, conditionParams,
                    null, null, orders);
            boolean isEof = cursor.moveToFirst();
            for(int i=0;i<count;i++){
                if (isEof == true) {
                    String strday = cursor.getString(7);
                    String strgetDay = sdf.format(cal.getTime());
                    // A row matches only when its created value equals the current day; otherwise
                    // the cursor stays on that row for a later day.
                    if(strday.equals(strgetDay)){
                        Dto.setNid(cursor.getInt(0));
                        Dto.setNsidid(cursor.getInt(1));
                        Dto.setSfeeling(cursor.getString(2));
                        if(cursor.getString(3) != null) {
                            Dto.setSicons(filterSicons(cursor.getString(3), context));
                        }
                        Dto.setSmemo(cursor.getString(4));
                        Dto.setSstatus(cursor.getString(5));
                        Dto.setDeleteFlag(cursor.getInt(6));
                        Dto.setCreated(cursor.getString(7));
                        Dto.setModified(cursor.getString(8));

                        // Moves past every row sharing this day so that only the first row per day
                        // is used; moveToNext returning false at the end sets isEof and ends the
                        // loop.
                        while(isEof == true && cursor.getString(7).equals(sdf.format(cal.getTime()))){
                            //同じ日付データがある場合はここで飛ばす
                            try {
                                isEof = cursor.moveToNext();
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }
                    }else{
                        Dto.setCreated(sdf.format(cal.getTime()));
                    }
                }else{
                    Dto.setCreated(sdf.format(cal.getTime()));
                }
                listDto.add(Dto);
                Dto = new BodyMemoDto();
                cal.add(Calendar.DATE, 1);
            }
            cursor.close();
        }catch (Exception e){
            // Any exception while building the list is logged, and the caller then gets null
            // instead of a partial list.
            Timber.e(e);
            listDto = null;
        }

        return listDto;
    }
}
