/*
 * Holds the mas_physiology_comment table, which maps a pair of cycle_days and index_days to a
 * comment_id. initial hands this DAO to a PhysiologyComment model for its web API fetch.
 * appDatabaseRun upserts a JSON array of such triples within one startTransaction and
 * endTransaction pair, and getCount and select read the stored rows.
 */
package jp.daltarix.android.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dto.PhysiologyCommentDto;
import jp.daltarix.android.model.PhysiologyComment;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class PhysiologyCommentDao extends BasicDao {
    /**
     * Kept so initial can build the PhysiologyComment model with the same context passed to
     * BasicDao.
     */
    protected Context cont;

    /**
     * constractor
     *
     * @param cont
     */
    public PhysiologyCommentDao(Context cont) {
        super(cont);
        this.cont = cont;
    }

    /** table name */

    final String TABLE_NAME = "mas_physiology_comment";

    public void deleteTable() {
        startTransaction();
        db.delete(TABLE_NAME, null, null);
        endTransaction();
    }

    public void initial(Activity activity) {
        // The activity must be a MainActivity; any other type makes the cast throw
        // ClassCastException.
        new PhysiologyComment(cont).getPhysiologyCommentFromWebAPI((MainActivity) activity, this);
    }

    public void appDatabaseRun(JSONArray JArray) {
        try {
            JSONObject jObject;
            startTransaction();
            for (int i = 0; i < JArray.length(); i++) {
                jObject = JArray.getJSONObject(i);
                String[] columns = {
                                    "cycle_days",
                                    "index_days"};
                String[] args = new String[2];
                args[0] = jObject.getString("cycle_days");
                args[1] = jObject.getString("index_days");
                // Looking up the same cycle_days and index_days pair decides between update and
                // insert, so importing a key again replaces its comment_id instead of adding a
                // second row.
                Cursor cur = db.query(TABLE_NAME, columns,
                                      "cycle_days = ? and index_days = ?",
                                      args, null, null, null);
                ContentValues values = new ContentValues();
                // A non-numeric value makes Integer.parseInt throw; that escapes the inner try and
                // reaches the outer catch, which stops the loop.
                values.put("cycle_days", Integer.parseInt(jObject.getString("cycle_days")));
                values.put("index_days", Integer.parseInt(jObject.getString("index_days")));
                values.put("comment_id", Integer.parseInt(jObject.getString("comment_id")));
                try {
                    if (cur.moveToFirst()) {
                        db.update(TABLE_NAME, values, "cycle_days = ? and index_days = ?", args);
                    } else {
                        db.insert(TABLE_NAME, null, values);
                    }
                } catch (Exception e) {
                    // A failed update or insert is only logged, so the loop goes on to the next
                    // element and endTransaction is still reached.
                    Timber.e(e);
                } finally {
                    cur.close();
                }
            }
            endTransaction();
        } catch (Exception e) {
            Timber.e(e);
            // Any JSON or parse error ends the loop early and calls rollbackTransaction in place
            // of endTransaction.
            rollbackTransaction();
        }
    }

    public int getCount() {
        String[] columns = {"cycle_days"};
        Cursor cur = db.query(TABLE_NAME, columns, null, null, null, null, null);
        // Counts rows by querying one column with no filter; 0 means the table is empty.
        int count = cur.getCount();
        cur.close();
        return count;
    }

    public PhysiologyCommentDto select(int cycle_days, int index_days) {
        PhysiologyCommentDto dto = new PhysiologyCommentDto();
        String[] columns = {
                            "cycle_days",
                            "index_days",
                            "comment_id"};

        String[] args = {Integer.toString(cycle_days),
                         Integer.toString(index_days)};
        Cursor cur = db.query(TABLE_NAME, columns,
                              "cycle_days = ? and index_days = ?",
                              args, null, null, null);
        cur.moveToFirst();
        // moveToLast takes the last row if several share the key; with no match the DTO is still
        // returned, keeping its default field values, never null.
        if (cur.moveToLast()) {
            dto.setCycleDays(cur.getInt(0));
            dto.setIndexDays(cur.getInt(1));
            dto.setCommentId(cur.getInt(2));
        }
        cur.close();
        return dto;
    }
}
