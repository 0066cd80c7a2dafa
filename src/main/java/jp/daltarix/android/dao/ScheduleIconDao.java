/*
 * Stores schedule icon rows (nid, sname, nis_static and two timestamps) in tbl_schedule_icon and
 * reads them back as ScheduleIconDto objects. Writes are upserts keyed on nid: existRow decides
 * between update and insert. Each update call runs in one database transaction that commits only
 * when every row was written. Reads can list icons with static ones first, fetch one icon by nid,
 * or return all ids as strings.
 */
package jp.daltarix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.daltarix.android.dto.ScheduleIconDto;

public class ScheduleIconDao extends BasicDao {
    private static final String TAG = "ScheduleIconDao";

    private static final String TABLE_NAME = "tbl_schedule_icon";
    private static final String COL_NAME_ID = "nid";
    private static final String COL_NAME_ICON_NAME = "sname";
    private static final String COL_NAME_IS_STATIC = "nis_static";
    private static final String COL_NAME_CREATED = "created";
    private static final String COL_NAME_MODIFIED = "modified";


    /**
     * Text form for the timestamps; created is set only on insert and modified only on update.
     */
    private static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";

    public ScheduleIconDao(Context context) {
        super(context);
    }

    /**
     * Returns true when any row has the entity's nid. LIMIT 1 is used because only existence
     * matters. The query runs on db, so inside an update transaction it also sees rows written
     * earlier in that same transaction.
     */
    private boolean existRow(ScheduleIconDto entity) {
        String[] columns = {COL_NAME_ID};
        String selection = COL_NAME_ID + " = ?";
        String[] selectionArgs = {String.valueOf(entity.getNid())};

        Cursor cursor = db.query(
                TABLE_NAME,
                columns,
                selection,
                selectionArgs,
                null,
                null,
                null,
                "1");

        boolean result = cursor.moveToFirst();
        cursor.close();

        return result;
    }

    /**
     * Every icon row is removed, static or not.
     */
    public void deleteTable() {
        startTransaction();
        db.delete(TABLE_NAME, null, null);
        endTransaction();
    }

    /**
     * Passing null for both arguments selects every row, with the same ordering as
     * getWithWhereClause: static icons first.
     */
    public List<ScheduleIconDto> getAll() {
        return this.getWithWhereClause(null, null);
    }

    /**
     * Returns null when no row has this nid; the nid is bound as text.
     */
    public ScheduleIconDto getIcon(String nid) {
        String[] columns = {
                COL_NAME_ID,
                COL_NAME_ICON_NAME,
                COL_NAME_IS_STATIC,
                COL_NAME_CREATED,
                COL_NAME_MODIFIED
        };
        String selection = COL_NAME_ID + " = ?";
        String[] selectionArgs = {nid};

        Cursor c = db.query(
                TABLE_NAME,
                columns,
                selection,
                selectionArgs,
                null, // groupBy
                null, // having
                null  // orderBy
        );


        ScheduleIconDto entity = null;
        if (c.moveToFirst()) {
            entity = new ScheduleIconDto(
                    c.getInt(0),
                    c.getString(1),
                    c.getInt(2),
                    c.getString(3),
                    c.getString(4)
            );
        }

        c.close();
        return entity;
    }

    public List<ScheduleIconDto> getWithWhereClause(String selection, String[] selectionArgs) {
        List<ScheduleIconDto> results = new ArrayList<>();
        String[] columns = {
                COL_NAME_ID,
                COL_NAME_ICON_NAME,
                COL_NAME_IS_STATIC,
                COL_NAME_CREATED,
                COL_NAME_MODIFIED
        };
        // nis_static DESC puts the higher flag first, for example 1 before 0, and rows within each
        // group are then sorted by ascending nid.
        String orderBy = COL_NAME_IS_STATIC + " DESC, " + COL_NAME_ID;

        Cursor cursor = db.query(
                TABLE_NAME,
                columns,
                selection,
                selectionArgs,
                null, // groupBy
                null, // having
                orderBy
        );

        // The result of moveToFirst is ignored. On an empty cursor getCount is 0, so the loop body
        // never runs and an empty list is returned.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            Map<String, String> data = new HashMap<>();

            // Each column is read as a string into a map keyed by column name. nid and nis_static
            // are then parsed back to Integer for the DTO.
            for (int j = 0; j < columns.length; j++) {
                data.put(columns[j], cursor.getString(j));
            }
            results.add(
                    new ScheduleIconDto(
                            Integer.valueOf(data.get(COL_NAME_ID)),
                            data.get(COL_NAME_ICON_NAME),
                            Integer.valueOf(data.get(COL_NAME_IS_STATIC)),
                            data.get(COL_NAME_CREATED),
                            data.get(COL_NAME_MODIFIED)
                    )
            );

            cursor.moveToNext();
        }

        cursor.close();


        return results;
    }

    public ArrayList<String> selectNidAll(){


        ArrayList<String> result = new ArrayList<String>();


        String[] columns = new String[] {
                "nid"
        };
        String orderBy = "nid asc";

        Cursor cursor = db.query(
                TABLE_NAME, columns, null, null,
                null, null, orderBy
        );


        // Ids come back as strings in ascending nid order, or as an empty list when the table is
        // empty.
        for (boolean isEof = cursor.moveToFirst(); isEof; isEof = cursor.moveToNext()){
            result.add(cursor.getString(cursor.getColumnIndex("nid")));
        }

        cursor.close();

        return result;
    }

    public boolean update(ScheduleIconDto entity) {

        ContentValues values = new ContentValues();
        // nid is written as well, so an inserted row takes the caller's id.
        values.put(COL_NAME_ID, entity.getNid());
        values.put(COL_NAME_ICON_NAME, entity.getSname());
        values.put(COL_NAME_IS_STATIC, entity.getNisStatic());

        // データがすでに存在するかどうか判定するselectionを作成
        String selection = COL_NAME_ID + " = ?";

        boolean result = true;
        // setTransactionSuccessful is called only when the write succeeds. endTransaction in
        // finally then commits; otherwise the write is rolled back and false is returned.
        db.beginTransaction();
        try {
            DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());

            // row is exist?
            boolean exist = this.existRow(entity);
            if (exist) {
                values.put(COL_NAME_MODIFIED, dateFormat.format(new Date()));

                String[] whereArgs = new String[]{String.valueOf(entity.getNid())};
                int resultRows = db.update(TABLE_NAME, values, selection, whereArgs);
                // Any count other than exactly one updated row counts as failure and leads to a
                // rollback.
                if (resultRows == 1) {
                    db.setTransactionSuccessful();
                } else {
                    result = false;
                }
            } else {
                values.put(COL_NAME_CREATED, dateFormat.format(new Date()));
                long resultRows = db.insert(TABLE_NAME, null, values);
                // insert returns -1 on failure, so a negative id means the row was not stored.
                if (resultRows >= 0) {
                    db.setTransactionSuccessful();
                } else {
                    result = false;
                }
            }
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Upserts a list in one transaction. The first failed row stops the loop and nothing is
     * committed, so either all rows are saved or none are. An empty list commits nothing and
     * returns true.
     */
    public boolean update(List<ScheduleIconDto> entities) {
        boolean result = true;

        db.beginTransaction();
        try {
            for (ScheduleIconDto entity : entities) {
                ContentValues values = new ContentValues();
                values.put(COL_NAME_ID, entity.getNid());
                values.put(COL_NAME_ICON_NAME, entity.getSname());
                values.put(COL_NAME_IS_STATIC, entity.getNisStatic());

                DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
                // existRow runs inside the same transaction, so a nid repeated in the list finds
                // the row inserted earlier in this call and is updated instead of inserted twice.
                boolean existRow = this.existRow(entity);
                long resultRows;
                if (existRow) {
                    values.put(COL_NAME_MODIFIED, dateFormat.format(new Date()));

                    String selection = COL_NAME_ID + " = ?";
                    String[] whereArgs = new String[]{String.valueOf(entity.getNid())};
                    resultRows = db.update(TABLE_NAME, values, selection, whereArgs);
                    if (resultRows != 1) {
                        result = false;
                        break;
                    }
                } else {
                    values.put(COL_NAME_CREATED, dateFormat.format(new Date()));
                    resultRows = db.insert(TABLE_NAME, null, values);
                    if (resultRows < 0) {
                        result = false;
                        break;
                    }
                }
            }
            if (result) {
                db.setTransactionSuccessful();
            }
        } finally {
            db.endTransaction();
        }
        return result;
    }
}
