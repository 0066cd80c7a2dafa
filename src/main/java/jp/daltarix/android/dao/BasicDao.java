/*
 * Opens one SQLite database shared by every DAO subclass and defines its schema and its
 * transaction helpers. The first BasicDao constructed builds the nested MySQLiteOpenHelper and
 * stores the database it opens in the static field db. Every later DAO reuses that field, so all
 * subclasses read and write through the same connection. The helper creates every table on a fresh
 * install, but on an upgrade it only tries to add the two ovulation tables. A write is meant to be
 * bracketed by startTransaction and then either endTransaction or rollbackTransaction.
 */
package jp.daltarix.android.dao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import timber.log.Timber;

public abstract class BasicDao {

    // データベース名
    final static String DB = "lalunev2.db";
    /**
     * Static, so it belongs to the process rather than to any DAO instance; it stays null until
     * the first subclass constructor runs and is never reassigned after that.
     */
    protected static SQLiteDatabase db = null;

    /**
     * Only the first call opens the database; the context passed by later callers is ignored
     * because db is already set.
     */
    BasicDao(Context context){
        if(db== null) {
            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, DB);
            // Subclasses also insert, update and delete through this handle, which works because
            // getReadableDatabase returns the writable database unless it can only be opened
            // read-only.
            db = helper.getReadableDatabase();
        }
    }

    /**
     * テーブル生成用SQLiteOpenHelper
     *
     */
    public class MySQLiteOpenHelper extends SQLiteOpenHelper {
        // データベースバージョン
        final static int DB_VERSION = 51;

        //生理データ
        final static String CREATE_TABLE_PHYSIOLOGY ="create table tbl_physiology (nid integer primary key autoincrement, nsid integer,sstart text,send text,sstatus text not null,delete_flag integer not null,created text,modified text);";
        final static String DROP_TABLE_PHYSIOLOGY = "drop table tbl_physiology;";
        //基礎体温データ
        final static String CREATE_TABLE_BASALTEMPRATURE ="create table tbl_basaltemperature (nid integer primary key autoincrement, nsid integer,stemperature text,sstatus text not null,delete_flag integer not null,created text,modified text);";
        final static String DROP_TABLE_BASALTEMPRATURE = "drop table tbl_basaltemperature;";
        //体調メモデータ
        final static String CREATE_TABLE_BODYMEMO ="create table tbl_bodymemo (nid integer primary key autoincrement, nsid integer,sfeeling text,sicon text,smemo text,sstatus text not null,delete_flag integer not null,created text,modified text);";
        final static String DROP_TABLE_BODYMEMO = "drop table tbl_bodymemo;";
        //生理コメントテーブル
        final static String CREATE_TABLE_MAS_PHYSIOLOGY_COMMENT = "create table mas_physiology_comment (nid integer  primary key autoincrement,cycle_days integer, index_days integer,comment_id integer,created_at text,updated_at text);";
        final static String DROP_TABLE_MAS_PHYSIOLOGY_COMMENT = "drop table mas_physiology_comment;";
        //生理コメント詳細テーブル
        final static String CREATE_TABLE_MAS_PHYSIOLOGY_COMMENT_DETAIL = "create table mas_physiology_comment_detail (comment_id integer primary key,contraception text,pregnancy text,pregnancy_probability text,skin text,diet text,created text,modified text);";
        final static String DROP_TABLE_MAS_PHYSIOLOGY_COMMENT_DETAIL = "drop table mas_physiology_comment_detail;";

        //ステータスデータ
        final static String CREATE_TABLE_WEIGHT = "create table tbl_weight (nid integer primary key,sweight text,sfatpercentage text,sstatus text,delete_flag text ,created text,modified text);";
        final static String DROP_TABLE_WEIGHT = "drop table tbl_weight;";
        final static String CREATE_TABLE_WEIGHT_TARGET = "create table tbl_weight_target (nid integer primary key,sweight_target text,sfatpercentage_target text,sheight_target text,sstatus text,delete_flag text ,created text,modified text);";
        final static String DROP_TABLE_WEIGHT_TARGET = "drop table tbl_weight_target;";
        final static String CREATE_TABLE_WEIGHT_STANDARD = "create table tbl_matanity (nid integer primary key,sweight_standard text,expect_birth text,sstatus text,delete_flag text ,created text,modified text);";
        final static String DROP_TABLE_WEIGHT_STANDARD = "drop table tbl_matanity;";
        final static String CREATE_TABLE_SCHEDULE_ICON = "create table tbl_schedule_icon (nid integer primary key, sname text, nis_static integer not null, created text, modified text);";
        final static String DROP_TABLE_SCHEDULE_ICON = "drop table tbl_schedule_icon;";
        /**
         * Created both in onCreate and in onUpgrade, so a fresh install and an upgraded install
         * both end up with this table; its integer columns default to 0 when an insert omits them.
         */
        final static String CREATE_TABLE_INPUT_OVULATION = "create table tbl_input_ovulation (nid integer primary key autoincrement,ovulation_date text,inspection_type integer default 0,sync_status text not null,delete_flag integer default 0,created text,modified text);";
        final static String CREATE_TABLE_OVULATION_PREDICTION_RESULT = "create table tbl_ovulation_prediction_result (check_point_a text primary key,ovulation_date text,sync_status text,created text,modified text);";



        /**
         * Passing DB_VERSION makes the framework call onCreate for a missing file and onUpgrade
         * when the stored version is lower than this value.
         */
        public MySQLiteOpenHelper(Context context, String name) {
            super(context,name,null,DB_VERSION);
        }





        /**
         * Runs once, when the database file is first created.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // テーブル作成
            try {
                // Each create statement sits in its own try, so a failure is only logged and the
                // remaining tables are still created.
                db.execSQL(CREATE_TABLE_PHYSIOLOGY);
            } catch(Exception e) {
                Timber.e(e);
            }
            try {
                db.execSQL(CREATE_TABLE_BASALTEMPRATURE);
            } catch(Exception e) {
                Timber.e(e);
            }
            try {
                db.execSQL(CREATE_TABLE_BODYMEMO);
            } catch(Exception e) {
                Timber.e(e);
            }
            try {
                db.execSQL(CREATE_TABLE_MAS_PHYSIOLOGY_COMMENT);
            } catch(Exception e) {
                Timber.e(e);
            }
            try {
                db.execSQL(CREATE_TABLE_MAS_PHYSIOLOGY_COMMENT_DETAIL);
            } catch(Exception e) {
                Timber.e(e);
            }
            try {
                db.execSQL(CREATE_TABLE_WEIGHT);
            } catch(Exception e) {
                Timber.e(e);
            }
            try {
                db.execSQL(CREATE_TABLE_WEIGHT_TARGET);
            } catch(Exception e) {
                Timber.e(e);
            }
            try {
                db.execSQL(CREATE_TABLE_WEIGHT_STANDARD);
            } catch(Exception e) {
                Timber.e(e);
            }
            try {
                // Unlike the other blocks this catches only SQLException, so any other exception
                // thrown here leaves onCreate and skips the tables after it.
                db.execSQL(CREATE_TABLE_SCHEDULE_ICON);
            } catch(SQLException e) {
                Timber.e(e);
            }

            // new table
            try
            {
                db.execSQL(CREATE_TABLE_INPUT_OVULATION);
            }
            catch(Exception ex)
            {
                Timber.e(ex);
            }

            try
            {
                db.execSQL(CREATE_TABLE_OVULATION_PREDICTION_RESULT);
            }
            catch(Exception ex)
            {
                Timber.e(ex);
            }

        }

        /**
         * Whatever the old version is, this only runs the two ovulation create statements; the
         * other tables are not altered, and a create for a table that already exists throws, is
         * logged, and the upgrade goes on.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (newVersion > oldVersion) {
                try {
                    db.execSQL(CREATE_TABLE_INPUT_OVULATION);
                } catch (Exception ex) {
                    Timber.e(ex);
                }
            }

            // Repeats the same version test so the second table is attempted even when the first
            // create has failed.
            if (newVersion > oldVersion)
            {
                try
                {
                    db.execSQL(CREATE_TABLE_OVULATION_PREDICTION_RESULT);
                }
                catch (Exception ex)
                {
                    Timber.e(ex);
                }
            }
        }

    }
    /**
     * Opens a transaction on the shared connection; it must be closed by endTransaction or
     * rollbackTransaction on the same thread.
     */
    public void startTransaction() {
        //トランザクション開始
        db.beginTransaction();
    }
    /**
     * Marks the transaction successful before ending it, so the changes made since
     * startTransaction are committed.
     */
    public void endTransaction() {
        //トランザクション成功
        db.setTransactionSuccessful();
        //トランザクション終了
        db.endTransaction();
    }

    public void rollbackTransaction() {
        // Ends without marking success, so the changes made since startTransaction are discarded.
        db.endTransaction();
    }
}
