/*
 * Reads and writes period rows in tbl_physiology, each with a start date sstart, an end date send,
 * a logical delete_flag and a sync status sstatus. Local edits go through insert and update, which
 * refuse a second live row with the same start date and tag rows ADDED, MODIFIED or DELETED.
 * select_from_date_no_send collects every row not yet CLEAN, while the WebAPI methods mark rows
 * CLEAN, merge incoming rows by start date, or drop CLEAN rows. Date filters compare the stored
 * strings as text, so ranges and ordering hold only while all dates share the zero-padded
 * yyyy/MM/dd form. The db handle and the transaction calls come from BasicDao.
 */
package jp.daltarix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.daltarix.android.dto.PhysiologyDto;

import timber.log.Timber;

/**
 * 生理日のデータアクセスクラス
 */
public class PhysiologyDao extends BasicDao {

    /**
     * テーブル名
     */
    final String TABLE_NAME = "tbl_physiology";

    /**
     * 生理日テーブルのDAOのコンストラクタ
     * @param context
     */
    public PhysiologyDao(Context context) {
        super(context);
    }


    /**
     * Web APIで変化のないデータを一旦削除する
     */
    public void deleteCleanFromWebAPI() {
        // Removes only rows whose status is CLEAN, leaving ADDED, MODIFIED and DELETED rows in
        // place so they can still be sent. Unlike deleteTable, this runs without startTransaction.
        String where = "sstatus = ?";
        String[] whereArgs = new String[]{"CLEAN"};

        db.delete( TABLE_NAME, where, whereArgs);
    }

    /**
     * テーブルの全データを削除する
     */
    public void deleteTable() {
        // Every row is deleted whatever its status or delete_flag, including changes that have not
        // been sent yet.
        startTransaction();
        db.delete(TABLE_NAME, null, null);
        endTransaction();
    }

    /**
     * 生理日テーブルのデータ件数を返す
     * @param inc_deleted
     * @return long
     */
    public long getTotalNumberOfRows(boolean inc_deleted) {
        String selection = null;
        String[] selectionArgs = null;
        // With inc_deleted false, rows whose delete_flag is 1 are left out of the count; with
        // true, selection stays null and every row is counted.
        if (!inc_deleted) {
            selection = "delete_flag <> ?";
            selectionArgs = new String[]{String.valueOf(1)};
        }

        return DatabaseUtils.queryNumEntries(db,TABLE_NAME,selection,selectionArgs);
    }

    /**
     * 生理日のデータを挿入する
     * @param dto
     * @return boolean
     */
    public boolean insert (PhysiologyDto dto){

        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

        String[] columns = new String[] {
                "nid",
                "nsid",
                "sstart",
                "send",
                "sstatus",
                "delete_flag",
                "created",
                "modified"
        };

        // Only a live row (delete_flag 0) with the same start date blocks the insert; logically
        // deleted rows with that date do not.
        String selection = "(sstart = ?) " +
                "and delete_flag = 0";


        String[] selectionArgs =new String[]{dto.getSstart()};

        try {
            Cursor cursor = db.query(
                    TABLE_NAME, columns, selection, selectionArgs,
                    null, null, null
            );

            // created is not set on this path; only modified gets the current time.
            ContentValues values = new ContentValues();
            values.put("sstart", dto.getSstart());
            values.put("send", dto.getSend());
            values.put("delete_flag", 0);
            values.put("modified", dateFormat.format(new Date()));

            // A duplicate start date means nothing is written and false is returned.
            if (cursor.moveToFirst()){
                return false;
            } else {                                                //挿入
                // ADDED marks a local addition that has not been sent, so select_from_date_no_send
                // will pick it up.
                values.put("sstatus", "ADDED");

                db.insert(TABLE_NAME, dto.getSstart(), values);
            }

            cursor.close();
        }
        catch (Exception e){
            // Any exception is only logged and the method still returns true, so true does not
            // prove a row was written.
            Timber.e(e);
        }

        return true;
    }

    /**
     * 引数から生理日の期間内かを判定する
     * @param sdate
     * @return PhysiologyDto
     */
    public PhysiologyDto select_from_date(String sdate){

        //値を初期化
        PhysiologyDto physiologyDto = new PhysiologyDto();


        String[] columns = new String[] {
                "nid",
                "nsid",
                "sstart",
                "send",
                "sstatus",
                "delete_flag",
                "created",
                "modified"
        };


        // A row matches when sdate lies in its inclusive range sstart..send: a row running from
        // day 10 to day 14 of a month matches sdate on day 10, 12 or 14, but not on day 15.
        String selection = "sstart <= ? " +
                "and send >= ? and delete_flag = 0";


        String[] selectionArgs =new String[]{sdate,sdate};

        Cursor cursor = db.query(
                TABLE_NAME, columns, selection, selectionArgs,
                null, null, null
        );


        // No ORDER BY is given, so when several live ranges cover sdate the one returned is
        // whichever the cursor yields last. Null means sdate falls in no live range.
        if (cursor.moveToLast()){

            physiologyDto.setNid(cursor.getInt(0));
            physiologyDto.setNsidid(cursor.getInt(1));
            physiologyDto.setSstart(cursor.getString(2));
            physiologyDto.setSend(cursor.getString(3));
            physiologyDto.setSstatus(cursor.getString(4));
            physiologyDto.setDeleteFlag(cursor.getInt(5));
            physiologyDto.setModified(cursor.getString(7));
        } else {
            physiologyDto=null;
        }

        cursor.close();

        return physiologyDto;
    }

    /**
     * 引数の生理始日より後の最初の生理日を検索し、返す
     * @param param 生理始日
     * @return PhysiologyDto
     */
    public PhysiologyDto select_from_date_after(String param){

        String[] columns = new String[] {
                "nid",
                "nsid",
                "sstart",
                "send",
                "sstatus",
                "delete_flag",
                "created",
                "modified"
        };

        // The start must be strictly later, so passing a row's own start date skips that row and
        // finds the next one.
        String selection = "sstart > ? and delete_flag = 0";
        String[] selectionArgs = new String[] { param };

        Cursor cursor = db.query(
                TABLE_NAME, columns, selection, selectionArgs,
                null, null, "sstart asc"
        );

        //値を初期化
        PhysiologyDto physiologyDto = new PhysiologyDto();

        // With sstart ascending, the first row is the nearest later start. Null is returned when
        // no later live row exists.
        if (cursor.moveToFirst()){

            physiologyDto.setNid(cursor.getInt(0));
            physiologyDto.setNsidid(cursor.getInt(1));
            physiologyDto.setSstart(cursor.getString(2));
            physiologyDto.setSend(cursor.getString(3));
            physiologyDto.setSstatus(cursor.getString(4));
            physiologyDto.setDeleteFlag(cursor.getInt(5));
            physiologyDto.setModified(cursor.getString(7));
        } else {
            physiologyDto=null;
        }

        cursor.close();


        return physiologyDto;
    }

    /**
     * 未送信のデータを取得し返す
     * @return List
     */
    public List<PhysiologyDto> select_from_date_no_send(){

        List<PhysiologyDto> physiologyDtoList = new ArrayList<PhysiologyDto>();


        String[] columns = new String[] {
                "nid",
                "nsid",
                "sstart",
                "send",
                "sstatus",
                "delete_flag",
                "created",
                "modified"
        };

        // Every row that is not CLEAN is selected, logically deleted ones included, so deletions
        // reach the send list too. A row with NULL sstatus fails the <> test in SQL and is not
        // returned.
        String selection = "sstatus <> ?";
        String[] selectionArgs = new String[] { "CLEAN" };

        Cursor cursor = db.query(
                TABLE_NAME, columns, selection, selectionArgs,
                null, null, "modified asc"
        );

        boolean isEof = cursor.moveToFirst();

        //値を初期化
        PhysiologyDto physiologyDto = new PhysiologyDto();

        // The loop runs getCount times while isEof tracks whether the cursor still points at a
        // row. A new DTO is created on each pass so list entries never share one object. An empty
        // result gives an empty list.
        for (int i = 0; i < cursor.getCount(); i++) {
            if (isEof) {
                physiologyDto.setNid(cursor.getInt(0));
                physiologyDto.setNsidid(cursor.getInt(1));
                physiologyDto.setSstart(cursor.getString(2));
                physiologyDto.setSend(cursor.getString(3));
                physiologyDto.setSstatus(cursor.getString(4));
                physiologyDto.setDeleteFlag(cursor.getInt(5));
                physiologyDto.setModified(cursor.getString(7));

                //リストに追加
                physiologyDtoList.add(physiologyDto);
                isEof = cursor.moveToNext();
            }

            //値を初期化
            physiologyDto = new PhysiologyDto();
        }

        cursor.close();


        return physiologyDtoList;
    }

    /**
     * 指定した日付までの生理日を取得し、返す
     * @param sdate
     * @param times
     * @return List
     */
    public List<PhysiologyDto> select_from_date_times(String sdate,int times){

        List<PhysiologyDto> physiologyDtoList = new ArrayList<PhysiologyDto>();

        String[] columns = new String[] {
                "nid",
                "nsid",
                "sstart",
                "send",
                "sstatus",
                "delete_flag",
                "created",
                "modified"
        };


        // Selects live rows starting on or before sdate, newest start first, so the list walks
        // back in time from sdate.
        String selection = "sstart <= ? " +
                "and delete_flag = 0";
        String[] selectionArgs = new String[] { sdate };

        Cursor cursor = db.query(
                TABLE_NAME, columns, selection, selectionArgs,
                null, null, "sstart desc"
        );


        boolean isEof = cursor.moveToFirst();

        //値を初期化
        PhysiologyDto physiologyDto = new PhysiologyDto();

        //全データ取得の場合はデータ件数分
        int count = times == 0 ? cursor.getCount() : times;


        // count is the number of rows when times is 0, or times itself otherwise. For example,
        // times 3 against 10 matching rows yields at most 3 entries. The loop can also end earlier
        // when the cursor runs out or a long gap is found.
        for (int i = 0; i < count; i++) {
            if (isEof) {
                physiologyDto.setNid(cursor.getInt(0));
                physiologyDto.setNsidid(cursor.getInt(1));
                physiologyDto.setSstart(cursor.getString(2));
                physiologyDto.setSend(cursor.getString(3));
                physiologyDto.setSstatus(cursor.getString(4));
                physiologyDto.setDeleteFlag(cursor.getInt(5));
                physiologyDto.setModified(cursor.getString(7));


                //全データ取得でない場合
                if (times!=0 && physiologyDtoList.size()!=0){
                    // The gap check applies only from the second row on and only when times is not
                    // 0. It measures from the start of the entry added last, which is the later
                    // one, back to this row's start.
                    DateFormat format1 = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

                    Calendar cal1 = Calendar.getInstance();
                    Calendar cal2 = Calendar.getInstance();

                    try{
                        // Example: if the last added start is 80 days after this row's start,
                        // diffDays is 80, which is 71 or more, so the loop stops and this row and
                        // all older ones are left out. A gap of 30 days keeps the loop going.
                        cal1.setTime(format1.parse(physiologyDtoList.get(physiologyDtoList.size()-1).getSstart()));
                        cal2.setTime(format1.parse(physiologyDto.getSstart()));

                        //時間の差を日にちに換算
                        int diffDays = (int) ((cal1.getTimeInMillis() - cal2.getTimeInMillis()) / (1000L * 60 * 60 * 24));

                        //生理日間隔が異常なまでに長い場合は処理終了
                        if (diffDays>=71)
                            break;
                    }   catch (ParseException e) {
                        // A start date that cannot be parsed is only logged, and the row is still
                        // added.
                        Timber.e(e);
                    }
                }

                //リストに追加
                physiologyDtoList.add(physiologyDto);
                isEof = cursor.moveToNext();

                // When moveToNext returns false the last row has already been added, so the loop
                // ends even if count is larger.
                if (!isEof)
                    break;
            }

            //値を初期化
            physiologyDto = new PhysiologyDto();
        }

        cursor.close();


        return physiologyDtoList;
    }

    /**
     * 引数以外の生理終日を取得し、返す
     * @param physiologyDto
     * @return PhysiologyDto
     */
    public PhysiologyDto select_from_enddate(PhysiologyDto physiologyDto){

        //値を初期化
        PhysiologyDto resultDto = new PhysiologyDto();

        String[] columns = new String[] {
                "nid",
                "nsid",
                "sstart",
                "send",
                "sstatus",
                "delete_flag",
                "created",
                "modified"
        };



        String selection = "send = ? and delete_flag = 0";
        String[] selectionArgs;


        // For a saved row (nid above 0) its own row is excluded, so the query finds another live
        // row that ends on the same day. With nid 0 or less, any live row with that send can
        // match.
        if (physiologyDto.getNid()>0){
            selection += " and nid<> ?";

            selectionArgs = new String[]{physiologyDto.getSend(),Integer.toString(physiologyDto.getNid())};
        }
        else {
            selectionArgs = new String[]{physiologyDto.getSend()};
        }


        Cursor cursor = db.query(
                TABLE_NAME, columns, selection, selectionArgs,
                null, null, null
        );


        // As in select_from_date, no order is set and the last cursor row is returned. Null means
        // no other live row ends that day.
        if (cursor.moveToLast()){

            resultDto.setNid(cursor.getInt(0));
            resultDto.setNsidid(cursor.getInt(1));
            resultDto.setSstart(cursor.getString(2));
            resultDto.setSend(cursor.getString(3));
            resultDto.setSstatus(cursor.getString(4));
            resultDto.setDeleteFlag(cursor.getInt(5));
            resultDto.setModified(cursor.getString(7));
        } else {
            resultDto=null;
        }

        cursor.close();


        return resultDto;
    }

    /**
     * 生理日のデータを更新する
     * @param physiologyDto
     * @return boolean
     */
    public boolean update(PhysiologyDto physiologyDto) {

        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

        String[] columns = new String[] {
                "nid",
                "nsid",
                "sstart",
                "send",
                "sstatus",
                "delete_flag",
                "created",
                "modified"
        };

        // Conflict check: if another live row (different nid) already uses the new start date,
        // false is returned before anything is written.
        String selection = "nid <> ? and sstart = ? " +
                "and delete_flag = 0";


        String[] selectionArgs =new String[]{Integer.toString(physiologyDto.getNid()),physiologyDto.getSstart()};

        Cursor cursor=null;

        try {
            cursor = db.query(
                    TABLE_NAME, columns, selection, selectionArgs,
                    null, null, null
            );

			/*既に同じ日付の生理記録がないかを確認
			 * 存在する場合はfalseを返す
			 */
            if (cursor.getCount() > 0) {
                return false;
            }
        } catch (Exception e){
            // A failed check query is only logged, and the method goes on to the write.
            Timber.e(e);
        } finally {
            if (cursor!=null)
                cursor.close();
        }

        String[] selectionArgs2 =new String[]{Integer.toString(physiologyDto.getNid())};		//論理ID

        try {
            // Looks up the live row that this DTO's nid refers to. A row that is already logically
            // deleted counts as absent and leads to an insert.
            Cursor cursor2 = db.query(
                    TABLE_NAME, columns, "nid = ? and delete_flag = 0", selectionArgs2,
                    null, null, null
            );

            ContentValues values = new ContentValues();
            values.put("sstart", physiologyDto.getSstart());
            values.put("send", physiologyDto.getSend());
            values.put("delete_flag", physiologyDto.getDeleteFlag());
            // created is set to the current time on every path here, so an in-place update also
            // overwrites the row's creation time.
            values.put("created", dateFormat.format(new Date()));
            values.put("modified", dateFormat.format(new Date()));


            if (cursor2.moveToFirst()) {
                //削除フラグが1の場合は削除データ
                if (physiologyDto.getDeleteFlag()==1){
                    values.put("sstatus","DELETED");
                } else {
                    values.put("sstatus","MODIFIED");
                }

                //論理IDと開始日が一致しない場合
                if (!cursor2.getString(2).equals(physiologyDto.getSstart())){

                    //行の開始日を変更する場合は、現在のデータは論理削除し、
                    //新規データを作成日、変更日ともに現在の時間で登録
                    ContentValues valuesDelete = new ContentValues();
                    // A change of start date is stored as a delete plus an add. The old row keeps
                    // its dates but gets delete_flag 1 and status DELETED, so its removal can
                    // still be sent.
                    valuesDelete.put("delete_flag", 1);
                    valuesDelete.put("modified", dateFormat.format(new Date()));
                    valuesDelete.put("sstatus","DELETED");

                    String[] args = new String[]{cursor2.getString(0)};
                    db.update(TABLE_NAME, valuesDelete,"nid = ?", args);							// 現在のデータを論理削除

                    // The new row takes the MODIFIED or DELETED status chosen above rather than
                    // ADDED.
                    db.insert(TABLE_NAME,physiologyDto.getSstart(),values);							// 新規データを作成

                } else {
                    String[] args = new String[]{cursor2.getString(0)};
                    db.update(TABLE_NAME, values, "nid = ?", args);									// 変更
                }

            } else {                                                								//挿入

                //削除フラグが1の場合は削除データ
                if (physiologyDto.getDeleteFlag()==1){
                    values.put("sstatus","DELETED");
                } else {
                    values.put("sstatus","ADDED");
                }

                // When no live row has this nid, the DTO is stored as a new row: ADDED, or DELETED
                // when its delete_flag is already 1.
                db.insert(TABLE_NAME,physiologyDto.getSstart(),values);
            }

            cursor2.close();
        } catch (Exception e){
            // Errors in the write step are logged and true is still returned; only the date
            // conflict check yields false.
            Timber.e(e);
        }

        return true;
    }

    /**
     * ステータスをCLEANにする
     * @param nid
     * @return boolean
     */
    public boolean updateCleanFromWebAPI(int nid) {

        String[] args = new String[]{Integer.toString(nid)};		//論理ID

        ContentValues values = new ContentValues();
        values.put("sstatus","CLEAN");

        // Matches by nid whatever the delete_flag, and leaves modified untouched. An unknown nid
        // changes nothing, and true is still returned.
        db.update(TABLE_NAME, values,"nid = ?", args);

        return true;
    }

    /**
     * 変更を適用
     * @param physiologyDto
     * @param clean_only
     * @return boolean
     */
    public boolean updateFromWebAPI(PhysiologyDto physiologyDto,boolean clean_only) {

        DateFormat format1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

        String[] columns = new String[] {
                "nid",
                "nsid",
                "sstart",
                "send",
                "sstatus",
                "delete_flag",
                "created",
                "modified"
        };

        // Incoming rows are matched to local ones by start date among live rows, not by nid.
        String selection = "sstart = ? and delete_flag = 0";
        String[] selectionArgs =new String[]{physiologyDto.getSstart()};		//開始日

        Cursor cursor = db.query(
                TABLE_NAME, columns, selection, selectionArgs,
                null, null, null
        );

        ContentValues values = new ContentValues();
        values.put("sstart", physiologyDto.getSstart());
        // An empty send leaves the stored end date unchanged on update and unset on insert.
        if (physiologyDto.getSend().length()>0) {
            values.put("send", physiologyDto.getSend());
        }
        values.put("delete_flag", physiologyDto.getDeleteFlag());
        values.put("modified", format1.format(new Date()));

        //既に同じ日付の生理記録がある場合
        if (cursor.moveToFirst()) {

            //CLEANのみの場合でステータスがCLEANでない場合はスキップ
            if (clean_only){
                // With clean_only set, a matched row whose status is NULL or not CLEAN is left
                // alone and false is returned, so pending local changes are not overwritten.
                // Without clean_only, the incoming data replaces the row.
                if (cursor.getString(4)==null){
                    return false;
                }
                else if (!cursor.getString(4).equals("CLEAN")){
                    return false;
                }
            }

            //ステータスを更新
            values.put("sstatus", "CLEAN");
            // The matched row is rewritten with the incoming dates and delete_flag and marked
            // CLEAN, so it is not picked up for sending.
            String[] args = new String[]{cursor.getString(0)};
            db.update(TABLE_NAME, values,"nid = ?", args);
        } else {
            // When no live row has this start date, the incoming row is stored as a new CLEAN row
            // with created and modified both set to now.
            values.put("sstatus", "CLEAN");
            values.put("created", format1.format(new Date()));

            //同じ開始日がない場合は新規に追加
            db.insert(TABLE_NAME,physiologyDto.getSstart(),values);
        }

        cursor.close();

        return true;
    }

    /**
     * ステータスをCLEANにする
     * @param sstart
     * @return boolean
     */
    public boolean updateCleanFromWebAPI(String sstart) {

        DateFormat format1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

        String[] columns = new String[] {
                "nid",
                "sstatus",
                "delete_flag"
        };

        // Unlike the other lookups, this one has no delete_flag filter, so a logically deleted row
        // with this start can match. Only the first cursor row is handled.
        String selection = "sstart = ?";
        String[] selectionArgs =new String[]{sstart};		//開始日

        Cursor cursor = db.query(
                TABLE_NAME, columns, selection, selectionArgs,
                null, null, null
        );

        //既に同じ日付の生理記録がある場合
        if (cursor.moveToFirst()) {

            String[] args = new String[]{Integer.toString(cursor.getInt(0))};

            //削除フラグが立っていれば
            if (cursor.getInt(2)==1){
                // A row flagged as deleted is removed from the table for good instead of being
                // kept as CLEAN.
                db.delete(TABLE_NAME,"nid = ?",args);
            }
            else {
                ContentValues values = new ContentValues();
                values.put("sstatus", "CLEAN");
                values.put("modified", format1.format(new Date()));
                db.update(TABLE_NAME, values, "nid = ?", args);
            }
        }

        cursor.close();

        return true;
    }

    /**
     * 指定した日が生理日の期間内か判定し、返す
     * @param date
     * @return PhysiologyDto
     */
    public PhysiologyDto select_from_date(Date date){


        //値を初期化
        PhysiologyDto physiologyDto = new PhysiologyDto();

        // The Date is formatted as yyyy/MM/dd in the default locale so that it compares as text
        // with the stored sstart and send strings.
        DateFormat format1 = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        String[] columns = new String[] {
                "nid",
                "nsid",
                "sstart",
                "send",
                "sstatus",
                "delete_flag",
                "created",
                "modified"
        };


        // Unlike the String overload, there is no delete_flag condition here, so a logically
        // deleted range can also be returned.
        String selection = "sstart <= ? and send >= ?";

        String[] selectionArgs =new String[]{format1.format(date),format1.format(date)};

        Cursor cursor = db.query(
                TABLE_NAME, columns, selection, selectionArgs,
                null, null, null
        );


        // The last cursor row is returned; null means the day lies in no stored range.
        if (cursor.moveToLast()){

            physiologyDto.setNid(cursor.getInt(0));
            physiologyDto.setNsidid(cursor.getInt(1));
            physiologyDto.setSstart(cursor.getString(2));
            physiologyDto.setSend(cursor.getString(3));
            physiologyDto.setSstatus(cursor.getString(4));
            physiologyDto.setDeleteFlag(cursor.getInt(5));
            physiologyDto.setModified(cursor.getString(7));
        } else {
            physiologyDto=null;
        }

        cursor.close();


        return physiologyDto;
    }
}
