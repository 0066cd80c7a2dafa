/*
 * Holds the mas_physiology_comment_detail table, one row per comment_id with text for
 * contraception, pregnancy, pregnancy probability, skin and diet. initial passes this DAO to a
 * PhysiologyCommentDetail model for its web API fetch. appDatabaseRun upserts a JSON array of
 * entries keyed by comment_id within one startTransaction and endTransaction pair. getCount
 * reports the row count, and select_from_date returns the row for an id or null.
 */
package jp.daltarix.android.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dto.PhysiologyCommentDetailDto;
import jp.daltarix.android.model.PhysiologyCommentDetail;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class PhysiologyCommentDetailDao extends BasicDao {
    /**
     * Kept so initial can build the PhysiologyCommentDetail model with the same context passed to
     * BasicDao.
     */
    protected Context cont;

    /**
     * constractor
     *
     * @param cont
     */
    public PhysiologyCommentDetailDao(Context cont) {
        super(cont);
        this.cont = cont;
    }

    /** table name */

    final String TABLE_NAME = "mas_physiology_comment_detail";

    public void deleteTable() {
        startTransaction();
        db.delete(TABLE_NAME, null, null);
        endTransaction();
    }

    public void initial(Activity activity) {
        // The activity must be a MainActivity; any other type makes the cast throw
        // ClassCastException.
        new PhysiologyCommentDetail(cont).getPhysiologyCommentDetailFromWebAPI((MainActivity) activity, this);
    }

    public void appDatabaseRun(JSONArray JArray) {
        try {
            JSONObject jObject;
            startTransaction();
            for (int i = 0; i < JArray.length(); i++) {
                jObject = JArray.getJSONObject(i);
                String[] columns = {  "comment_id"};
                String[] args = new String[1];
                args[0] = jObject.getString("comment_id");
                // An existing row with this comment_id is updated in place; otherwise a new row is
                // inserted, so repeated imports do not duplicate ids.
                Cursor cur = db.query(TABLE_NAME, columns,
                                      "comment_id = ?",
                                      args, null, null, null);
                ContentValues values = new ContentValues();

                values.put("comment_id",  Integer.parseInt(jObject.getString("comment_id")));
                // getString throws JSONException when a key is missing, so each element needs all
                // six fields or the outer catch ends the whole import.
                values.put("contraception",  jObject.getString("contraception"));
                values.put("pregnancy",  jObject.getString("pregnancy"));
                values.put("pregnancy_probability",  jObject.getString("pregnancy_probability"));
                values.put("skin",  jObject.getString("skin"));
                values.put("diet",  jObject.getString("diet"));

                try {
                    if (cur.moveToFirst()) {
                        db.update(TABLE_NAME, values, "comment_id = ?", args);
                    } else {
                        db.insert(TABLE_NAME, null, values);
                    }
                } catch (Exception e) {
                    // A failed update or insert is only logged; the remaining elements are still
                    // processed and endTransaction is still reached.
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
        String[] columns = {"comment_id"};
        Cursor cur = db.query(TABLE_NAME, columns, null, null, null, null, null);
        // Counts rows by querying only comment_id with no filter; 0 means nothing has been
        // imported yet.
        int count = cur.getCount();
        cur.close();
        return count;
    }

    public PhysiologyCommentDetailDto select_from_date(int id) {
        PhysiologyCommentDetailDto dto = new PhysiologyCommentDetailDto();
        String[] columns = {"comment_id",
                            "contraception",
                            "pregnancy",
                            "pregnancy_probability",
                            "skin",
                            "diet"};

        String[] args = {Integer.toString(id)};
        Cursor cur = db.query(TABLE_NAME, columns,
                              "comment_id = ?",
                              args, null, null, null);
        // The last row matching id is used; with no match null is returned, unlike
        // PhysiologyCommentDao.select, which returns a default DTO.
        if (cur.moveToLast()) {
            dto.setId(cur.getInt(0));
            dto.setContraception(cur.getString(1));
            dto.setPregnancy(cur.getString(2));
            // pregnancy_probability at index 3 goes to setPregnancyPossibility; diet and skin are
            // read by index, 5 and 4, so the order of these two setters does not matter.
            dto.setPregnancyPossibility(cur.getString(3));
            dto.setDiet(cur.getString(5));
            dto.setSkin(cur.getString(4));
        } else {
            dto = null;
        }
        cur.close();
        return dto;
    }
}
