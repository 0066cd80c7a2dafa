/*
 * Stores one basal temperature reading per calendar day in the tbl_basaltemperature SQLite table
 * and tracks each row's sync state with a server. Local edits go through insertOrUpdateByCreated
 * or insertIfNotExists, which mark rows ADDED, MODIFIED or DELETED. selectNotSyncedForServer
 * gathers every non-CLEAN row for upload. updateCleanFromWebAPI and updateFromWebAPI then
 * reconcile rows by their created date, deleting rows flagged as deleted and marking the rest
 * CLEAN. The range queries walk a calendar alongside a date-sorted cursor so that every day gets
 * an entry, even days with no reading. The graph query also attaches cycle, ovulation, body-memo
 * and line-graph drawings produced by the logic and utility classes.
 */
package jp.daltarix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.daltarix.android.dto.BasalTemperatureDto;
import jp.daltarix.android.dto.BodyMemoDto;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.logic.InputOvulationLogic;
import jp.daltarix.android.logic.OvulationPredictionResultLogic;
import jp.daltarix.android.logic.PhysiologyLogic;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.GraphUtility;

import timber.log.Timber;

public class BasalTemperatureDao extends BasicDao {
    private static final String TABLE_NAME = "tbl_basaltemperature";
    /**
     * Kept from construction because the logic classes, BodyMemoDao and the Resources used for
     * pixel sizes and drawings all need a Context.
     */
    private Context context;

    /**
     * Column names shared by every query, so that positional cursor reads such as getString(5) for
     * created match the order of the cols arrays built in each method.
     */
    private static class BasalTemperatureColumns {

        static final String NID      = "nid";
        static final String N_SID   = "nsid";
        static final String S_TEMPERATURE = "stemperature";
        static final String S_STATUS   = "sstatus";
        static final String DELETE_FLAG = "delete_flag";
        static final String CREATED   = "created";
        static final String MODIFIED   = "modified";
    }

    /**
     * Values stored in delete_flag: 0 marks a live row and 1 marks a row soft-deleted locally but
     * kept until the server confirms the deletion.
     */
    public static class DeleteFlag
    {
        public static final int OFF = 0;
        private static final int ON = 1;
    }

    /**
     * Values stored in sstatus; only CLEAN rows are left out of selectNotSyncedForServer.
     */
    public static class SyncStatus
    {
        public static final String CLEAN = "CLEAN";
        public static final String ADDED = "ADDED";
        public static final String MODIFIED = "MODIFIED";
        public static final String DELETED = "DELETED";
    }

    public BasalTemperatureDao(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns the delete_flag of the most recently modified row with this created value, or -1
     * when no such row exists, so callers can tell apart "live", "soft-deleted" and "absent".
     */
    private int selectDeleteFlagByCreated(String created) {
        String columns[] = {BasalTemperatureColumns.DELETE_FLAG};
        String selection = BasalTemperatureColumns.CREATED + " = ?";
        String selectionArgs[] = {created};
        String orders = BasalTemperatureColumns.MODIFIED + " DESC";
        String limit = "1";
        int isDeleted = -1;
        try (Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, orders, limit)) {
            if (cursor.moveToNext()) {
                int index = cursor.getColumnIndex(BasalTemperatureColumns.DELETE_FLAG);
                isDeleted = cursor.getInt(index);
            }
        }
        return isDeleted;
    }

    /**
     * Removes every row, because both the where clause and its arguments are null.
     */
    public void deleteTable() {

        String where = null;
        String whereArgs[] = null;
        startTransaction();
        db.delete(TABLE_NAME, where, whereArgs);
        endTransaction();
    }

    /**
     * Takes the created values of the first and last elements as the date range, so the list must
     * be non-empty and sorted by date; an empty list makes get(0) throw.
     */
    public ArrayList<String> getInputOvulationDateList(List<BasalTemperatureDto> dtoList)
    {
        String startDate = dtoList.get(0).getCreated();
        String endDate = dtoList.get(dtoList.size()-1).getCreated();
        InputOvulationLogic inputOvulationLogic = new InputOvulationLogic(context);
        return inputOvulationLogic.getOvulationDateListByRange(startDate, endDate);
    }

    /**
     * Returns false and writes nothing when a live row already holds this created value; otherwise
     * it inserts or revives the row and returns true. Unlike insertOrUpdateByCreated, modified is
     * taken from the dto and not from the clock.
     */
    public boolean insertIfNotExists(BasalTemperatureDto dto) {
        ContentValues values = new ContentValues();
        values.put(BasalTemperatureColumns.S_TEMPERATURE, dto.getStemperature());
        values.put(BasalTemperatureColumns.DELETE_FLAG, dto.getDeleteFlag());
        values.put(BasalTemperatureColumns.CREATED, dto.getCreated());
        values.put(BasalTemperatureColumns.MODIFIED, dto.getModified());

        // A result of -1 (no row) falls into the insert branch below, and so does any value other
        // than 0 or 1, because that branch only tests for != 1.
        int isDeleted = selectDeleteFlagByCreated(dto.getCreated());
        // 登録済み（未削除）
        if (isDeleted == 0) {
            return false;
        }

        // 新規登録
        if (isDeleted != 1) {
            values.put(BasalTemperatureColumns.S_STATUS, "ADDED");

            try {
                startTransaction();
                db.insert(TABLE_NAME, null, values);
            } finally {
                endTransaction();
            }
        }
        // 更新
        else {
            // Reviving a soft-deleted row updates it by the nid carried in the dto, not by the nid
            // found in the created lookup, so the dto must hold that row's nid.
            values.put(BasalTemperatureColumns.S_STATUS, "MODIFIED");

            String whereClause = BasalTemperatureColumns.NID + " = ?";
            String[] whereArgs = new String[] { String.valueOf(dto.getNid()) };
            try {
                startTransaction();
                db.update(TABLE_NAME, values, whereClause, whereArgs);
            } finally {
                endTransaction();
            }
        }

        return true;
    }

    /**
     * Upserts a reading by its created day and stamps modified with the current time in yyyy/MM/dd
     * HH:mm:ss form. A dto whose deleteFlag is 1 becomes a DELETED row that stays in the table
     * until sync removes it.
     */
    public void insertOrUpdateByCreated(BasalTemperatureDto dto) {
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

        String []cols = {
                BasalTemperatureColumns.NID,
                BasalTemperatureColumns.N_SID,
                BasalTemperatureColumns.S_TEMPERATURE,
                BasalTemperatureColumns.S_STATUS,
                BasalTemperatureColumns.DELETE_FLAG,
                BasalTemperatureColumns.CREATED,
                BasalTemperatureColumns.MODIFIED
        };

        Cursor cursor;

        String whereClause = BasalTemperatureColumns.CREATED + " = ?";
        String[] whereArgs = new String[] {dto.getCreated()};
        String orderByDUMMY = null;

        // No ordering is given, so when several rows share a created value, the row that
        // moveToFirst picks and updates depends on the database.
        cursor = db.query(TABLE_NAME, cols, whereClause, whereArgs, null, null, orderByDUMMY);

        ContentValues values = new ContentValues();
        values.put(BasalTemperatureColumns.S_TEMPERATURE, dto.getStemperature());
        values.put(BasalTemperatureColumns.DELETE_FLAG, dto.getDeleteFlag());
        values.put(BasalTemperatureColumns.CREATED, dto.getCreated());
        values.put(BasalTemperatureColumns.MODIFIED, df.format(new Date()));

        // An existing row gets status DELETED or MODIFIED depending on the incoming delete flag. A
        // missing row is inserted as ADDED, even when the dto carries deleteFlag 1.
        if(cursor.moveToFirst()) {
            if(dto.getDeleteFlag() == DeleteFlag.ON)
                values.put(BasalTemperatureColumns.S_STATUS, SyncStatus.DELETED);
            else
                values.put(BasalTemperatureColumns.S_STATUS, SyncStatus.MODIFIED);

            String whereClauseUpdate = BasalTemperatureColumns.NID + " = ?";
            // Column 0 is nid in the cols array, so the update targets exactly the row found by
            // the created lookup.
            String[] whereArgsUpdate = new String[] { cursor.getString(0) };
            try {
                startTransaction();
                db.update(TABLE_NAME, values, whereClauseUpdate, whereArgsUpdate);
            } finally {
                endTransaction();
            }

        } else {
            values.put(BasalTemperatureColumns.S_STATUS, SyncStatus.ADDED);
            // The values always contain four entries, so SQLiteDatabase.insert never needs the
            // nullColumnHack argument here.
            String nullColumnHack = dto.getStemperature();
            try {
                startTransaction();
                db.insert(TABLE_NAME, nullColumnHack, values);
            } finally {
                endTransaction();
            }
        }

        cursor.close();
    }

    /**
     * A null list means "no inputs" and returns false; otherwise this is a linear search using
     * String.equals, so dates must be in the same yyyy/MM/dd form as created.
     */
    public boolean isInputOvulationDate(String date, ArrayList<String> inputOvulationDateList)
    {
        if(inputOvulationDateList == null)
        {
            return false;
        }
        for(String ovulationDate : inputOvulationDateList)
        {
            if(ovulationDate.equals(date))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when no live row has this created value. Because the rows are sorted by
     * modified DESC and read with moveToLast, the row chosen among duplicates is the one with the
     * smallest modified value.
     */
    public BasalTemperatureDto selectByCreated(String selectCreated) {

        BasalTemperatureDto dto = new BasalTemperatureDto();

        String columns[] = {
                BasalTemperatureColumns.NID,
                BasalTemperatureColumns.N_SID,
                BasalTemperatureColumns.S_TEMPERATURE,
                BasalTemperatureColumns.S_STATUS,
                BasalTemperatureColumns.DELETE_FLAG,
                BasalTemperatureColumns.CREATED,
                BasalTemperatureColumns.MODIFIED
        };

        String selection = BasalTemperatureColumns.CREATED + " = ? and "
                + BasalTemperatureColumns.DELETE_FLAG + " = 0";

        String selectionArgs[] = {selectCreated};

        String orderBy = BasalTemperatureColumns.MODIFIED + " DESC";

        Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, orderBy);
        // The "##.00" pattern fixes two decimals, so a stored "36.5" is returned as "36.50".
        DecimalFormat decimalFormat = new DecimalFormat("##.00");

        if(cursor.moveToLast()) {
            dto.setNid(cursor.getInt(0));
            dto.setNsidid(cursor.getInt(1));
            if (cursor.getString(2) != null) {
                BigDecimal decimal = new BigDecimal(cursor.getString(2));
                dto.setStemperature(decimalFormat.format(decimal));
            }
            dto.setSstatus(cursor.getString(3));
            dto.setDeleteFlag(cursor.getInt(4));
            dto.setCreated(cursor.getString(5));
            dto.setModified(cursor.getString(6));

        } else {
            dto = null;
        }

        cursor.close();
        return dto;
    }

    /**
     * Builds exactly range entries, one per day, stepping from a start day. Days without a live
     * row get an otherwise empty dto whose created is that day. Ascending starts before endCal;
     * descending starts at endCal and goes backwards.
     */
    public List<BasalTemperatureDto> selectByCreatedRange(Date endCal, int range, boolean isAscending) {

        List<BasalTemperatureDto> dtoList = new ArrayList<>();

        DateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        Calendar cal = Calendar.getInstance();
        cal.setTime(endCal);

        String cols[] = {
                BasalTemperatureColumns.NID,
                BasalTemperatureColumns.N_SID,
                BasalTemperatureColumns.S_TEMPERATURE,
                BasalTemperatureColumns.S_STATUS,
                BasalTemperatureColumns.DELETE_FLAG,
                BasalTemperatureColumns.CREATED,
                BasalTemperatureColumns.MODIFIED
        };

        String selection;
        String whereArgs[];
        String orderBy;
        int step;

        if(isAscending)
        {

            selection = BasalTemperatureColumns.CREATED + " <= ?" + " and "
                    + BasalTemperatureColumns.DELETE_FLAG + " = 0" + " and "
                    + BasalTemperatureColumns.CREATED + " >= ?";

            // The walk starts range-11 days before endCal, so the last 10 days lie after endCal.
            // Example: with range 30 the days run from endCal-19 to endCal+10, and the ten days
            // after endCal have no rows because the query stops at endCal.
            cal.add(Calendar.DATE, (range * -1) + 11);
            whereArgs = new String[]{df.format(endCal), df.format(cal.getTime())};
            orderBy = BasalTemperatureColumns.CREATED + " asc";
            step = 1;
        }
        else
        {
            // Descending reads every live row up to endCal, newest first, so the cursor moves in
            // the same direction as the calendar step of -1.
            cal.setTime(endCal);
            whereArgs = new String[]{df.format(endCal),};
            selection = BasalTemperatureColumns.CREATED + " <= ? and "
                    + BasalTemperatureColumns.DELETE_FLAG + " = 0";

            orderBy = BasalTemperatureColumns.CREATED + " desc";
            step = -1;
        }

        Cursor cursor = db.query(TABLE_NAME, cols, selection, whereArgs, null, null, orderBy);

        boolean hasData = cursor.moveToFirst();

        BasalTemperatureDto dto = new BasalTemperatureDto();
        DecimalFormat decimalFormat = new DecimalFormat("##.00");

        // Merge walk: the cursor and the calendar are sorted the same way, so the cursor only
        // advances when its row matches the current day. A row for a day outside the walk leaves
        // every remaining day date-only.
        for(int i=0; i < range; i++) {

            if(hasData)
            {
                // Created is compared as a yyyy/MM/dd string, so a stored value in any other form
                // never matches and that day stays date-only.
                if (cursor.getString(5).equals(df.format(cal.getTime()))) {
                    dto.setNid(cursor.getInt(0));
                    dto.setNsidid(cursor.getInt(1));
                    if (cursor.getString(2) != null) {
                        BigDecimal decimal = new BigDecimal(cursor.getString(2));
                        dto.setStemperature(decimalFormat.format(decimal));
                    }
                    dto.setSstatus(cursor.getString(3));
                    dto.setDeleteFlag(cursor.getInt(4));
                    dto.setCreated(cursor.getString(5));
                    dto.setModified(cursor.getString(6));

                    // Skips every further row with the same created value, so duplicates for one
                    // day yield a single entry holding the first row's data.
                    while (hasData) {
                        if (cursor.getString(5).equals(df.format(cal.getTime()))) {
                            //同一日ならスキップ
                            try {
                                hasData = cursor.moveToNext();
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    dto.setCreated(df.format(cal.getTime()));
                }
            }
            else
            {
                dto.setCreated(df.format(cal.getTime()));
            }

            dtoList.add(dto);
            dto = new BasalTemperatureDto();
            cal.add(Calendar.DATE, step);
        }

        cursor.close();

        return dtoList;
    }

    /**
     * Returns the live row with the latest created value. An empty result throws on the first
     * column read, and the catch turns that, or any other failure, into null.
     */
    public BasalTemperatureDto selectLatestCreated() {
        BasalTemperatureDto dto;

        String[] cols = {
            BasalTemperatureColumns.NID,
            BasalTemperatureColumns.N_SID,
            BasalTemperatureColumns.S_TEMPERATURE,
            BasalTemperatureColumns.S_STATUS,
            BasalTemperatureColumns.DELETE_FLAG,
            BasalTemperatureColumns.CREATED,
            BasalTemperatureColumns.MODIFIED
        };
        String selection;
        String whereArgs[];
        selection = BasalTemperatureColumns.DELETE_FLAG
                + " = ?";
        whereArgs = new String[]{String.valueOf(0)};

        String orderBy = BasalTemperatureColumns.CREATED + " DESC";
        String limit = "1";


        DecimalFormat decimalFormat = new DecimalFormat("##.00");

        try (Cursor cursor = db.query(TABLE_NAME,
                cols ,
                selection ,
                whereArgs,
                null,
                null,
                orderBy,
                limit))
        {
            // The return value is ignored; when there is no row, the following getInt throws and
            // the catch handles it.
            cursor.moveToNext();
            dto = new BasalTemperatureDto();
            dto.setNid(cursor.getInt(cursor.getColumnIndex(BasalTemperatureColumns.NID)));
            dto.setNsidid(cursor.getInt(cursor.getColumnIndex(BasalTemperatureColumns.N_SID)));
            String temperature = cursor.getString(cursor.getColumnIndex(BasalTemperatureColumns.S_TEMPERATURE));
            if (!TextUtils.isEmpty(temperature))
            {
                BigDecimal decimal = new BigDecimal(temperature);
                dto.setStemperature(decimalFormat.format(decimal));
            }
            dto.setSstatus(cursor.getString(cursor.getColumnIndex(BasalTemperatureColumns.S_STATUS)));
            dto.setDeleteFlag(cursor.getInt(cursor.getColumnIndex(BasalTemperatureColumns.DELETE_FLAG)));
            dto.setCreated(cursor.getString(cursor.getColumnIndex(BasalTemperatureColumns.CREATED)));
            dto.setModified(cursor.getString(cursor.getColumnIndex(BasalTemperatureColumns.MODIFIED)));
        }
        catch (Exception e)
        {
            dto = null;
        }
        return dto;
    }

    /**
     * Collects every row whose status is not CLEAN, oldest modification first, including
     * soft-deleted rows, so the server receives pending additions, edits and deletions in
     * modification order.
     */
    public List<BasalTemperatureDto> selectNotSyncedForServer() {

        List<BasalTemperatureDto> dtoList = new ArrayList<>();

        DecimalFormat decimalFormat = new DecimalFormat("##.00");
        Cursor cursor;

        String columns[] = {
                BasalTemperatureColumns.NID,
                BasalTemperatureColumns.N_SID,
                BasalTemperatureColumns.S_TEMPERATURE,
                BasalTemperatureColumns.S_STATUS,
                BasalTemperatureColumns.DELETE_FLAG,
                BasalTemperatureColumns.CREATED,
                BasalTemperatureColumns.MODIFIED
        };

        String selection = BasalTemperatureColumns.S_STATUS + " <> ?";
        String[] selectionArgs = {SyncStatus.CLEAN};
        String orderBy = BasalTemperatureColumns.MODIFIED + " asc";
        String limit = null;

        cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, orderBy, limit);

        cursor.moveToFirst();
        // An empty cursor has getCount 0, so the loop body never runs and an empty list is
        // returned.
        for (int i = 0; i < cursor.getCount(); i++) {
            BasalTemperatureDto dto = new BasalTemperatureDto();

            dto.setNid(cursor.getInt(0));
            dto.setNsidid(cursor.getInt(1));
            if (cursor.getString(2) != null) {
                BigDecimal decimal = new BigDecimal(cursor.getString(2));
                dto.setStemperature(decimalFormat.format(decimal));
            }
            dto.setSstatus(cursor.getString(3));
            dto.setDeleteFlag(cursor.getInt(4));
            dto.setCreated(cursor.getString(5));
            dto.setModified(cursor.getString(6));
            dtoList.add(dto);
            if (!cursor.moveToNext())
            {
                break;
            }
        }

        cursor.close();

        return dtoList;
    }

    /**
     * グラフ表示用の基礎体温データを取得し、
     * 生理・排卵アイコン、体調メモアイコン、グラフを設定する
     *
     * @param endCal 対象の最終日
     * @param range  対象範囲期間
     * @return BasalTemperatureDtoのリスト
     */
    public List<BasalTemperatureDto> select_from_date_all_graph(Date endCal, int range, int width, int height, int resID, boolean isAscending, boolean isFutureTrial) {

        // For a range of n days the result has n entries when ascending, once the two padding days
        // are removed, and n+2 entries when descending, where no icons or graphs are set and
        // nothing is removed.
        List<BasalTemperatureDto> list = new ArrayList<>();
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        Calendar cal = Calendar.getInstance();
        cal.setTime(endCal);

        /* SELECT request column list */
        String cols[] = {
                BasalTemperatureColumns.NID,
                BasalTemperatureColumns.N_SID,
                BasalTemperatureColumns.S_TEMPERATURE,
                BasalTemperatureColumns.S_STATUS,
                BasalTemperatureColumns.DELETE_FLAG,
                BasalTemperatureColumns.CREATED,
                BasalTemperatureColumns.MODIFIED
        };

        /* WHERE clause */
        String selection = BasalTemperatureColumns.CREATED + " <= ? and "
                + BasalTemperatureColumns.DELETE_FLAG + " = 0";

        /* ARGS */
        String[] whereArgs;

        String orderBy;
        int step;

        // Ascending queries rows up to endCal+10 and from range-7 days before endCal, so the
        // padded walk and its neighbour day after the shown period both find their rows.
        if(isAscending)
        {
            selection += " and "
                    + BasalTemperatureColumns.CREATED + " >= ?";

            Calendar futureCal = Calendar.getInstance();
            futureCal.setTime(endCal);
            futureCal.add(Calendar.DATE, 10);

            /* 直近データからのカレンダー減算 */
            cal = Calendar.getInstance();
            cal.setTime(endCal);
            // Example with range 30: the walk covers 32 days, from endCal-23 to endCal+8. After
            // the first and last entries are removed, the list holds endCal-22 to endCal+7.
            cal.add(Calendar.DATE, (range * -1) + 7);

            whereArgs = new String[]{df.format(futureCal.getTime()), df.format(cal.getTime())};

            orderBy = BasalTemperatureColumns.CREATED + " asc";
            step = 1;

        }
        else
        {
            cal.setTime(endCal);
            whereArgs = new String[]{df.format(endCal),};

            orderBy = BasalTemperatureColumns.CREATED + " desc";
            step = -1;
        }
        /* 第5引数=GROUP BY句、第6引数=HAVING句、第7引数=ORDER BY句 */
        Cursor cursor = db.query(TABLE_NAME, cols, selection, whereArgs, null, null, orderBy);

        GraphUtility graphUtility = new GraphUtility(width ,height);
        /* 検索結果(DBでの取得結果)の有無 */
        boolean hasData = cursor.moveToFirst();

        // The merge walk below works like the one in selectByCreatedRange but runs range+2 times,
        // giving one padding day on each side for neighbouring temperatures.
        BasalTemperatureDto dto = new BasalTemperatureDto();
        DecimalFormat decimalFormat = new DecimalFormat("##.00");
        // 前後1日ずつ余分に取得し、データの無い日は日付のみを設定する
        for(int i=0; i < range + 2; i++) {

            if(hasData)
            {
                if(cursor.getString(5).equals(df.format(cal.getTime())))
                {

                    /* テンプレクラス領域にデータ形式に合わせてセット */
                    dto.setNid(cursor.getInt(0));
                    dto.setNsidid(cursor.getInt(1));
                    if (cursor.getString(2) != null) {
                        BigDecimal decimal = new BigDecimal(cursor.getString(2));
                        dto.setStemperature(decimalFormat.format(decimal));
                    }
                    dto.setSstatus(cursor.getString(3));
                    dto.setDeleteFlag(cursor.getInt(4));
                    dto.setCreated(cursor.getString(5));
                    dto.setModified(cursor.getString(6));

                    while (hasData) {
                        if (cursor.getString(5).equals(df.format(cal.getTime()))) {
                            //同一日ならスキップ
                            try {
                                hasData = cursor.moveToNext();
                            } catch (Exception e) {
                                Timber.e(e);
                            }

                        } else {
                            break;
                        }
                    }
                } else {

                    /* テンプレクラス領域に日付のみ// 無いデータも入れてsetDateのみしていく */
                    dto.setCreated(df.format(cal.getTime()));

                }
            }
            else
            {
                /* テンプレクラス領域に日付のみ */
                dto.setCreated(df.format(cal.getTime()));
            }

            list.add(dto);
            dto = new BasalTemperatureDto();
            cal.add(Calendar.DATE, step);
        }

        // Icons and graph segments are only built for the ascending list, in which index i-1 is
        // the day before index i.
        if(isAscending) {
            /* 取得したデータを元に生理周期・排卵関連の情報を設定 */
            ArrayList<String> inputOvulationDateList = getInputOvulationDateList(list);
            PhysiologyLogic physiologyLogic = new PhysiologyLogic(context);
            BodyMemoDao bodyMemoDao = new BodyMemoDao(context);
            OvulationPredictionResultLogic  ovulationPredictionResultLogic =  new OvulationPredictionResultLogic(context);

            // Prediction results are fetched once and passed to getPhysiologyFuture for every day,
            // rather than being queried per day.
            Map<String, String> predictionList = ovulationPredictionResultLogic.fetchAllByNotDelete();

            int listPrevDate = -1;
            String nextTemperature = null;
            String prevTemperature = null;
            PhysiologyDto nowPhysiologyDto;

            // Walks from the last index (the latest day) back to index 0, so prevTemperature
            // carries the later day's value into the next iteration.
            for (listPrevDate = range+1; listPrevDate >= 0; listPrevDate--) {

                //日付変更を行う
                if (physiologyLogic.setDate(list.get(listPrevDate).getCreated()) < 0) {
                    // A negative return from setDate is answered by reloading physiologyLogic's
                    // database state before the day is evaluated.
                    physiologyLogic.resetDBData();  // RESET DBデータ
                }

                //生理の取得処理 CHECK
                nowPhysiologyDto = physiologyLogic.getPhysiologyFuture(predictionList);
                // Lapsed days wrap within the cycle unless the cycle is 0 or this is a future
                // trial. Example: lapsed 30 with cycle 28 gives 30 % 28 + 1 = 3; with cycle 0 it
                // gives 31.
                if (nowPhysiologyDto.getCycle() != 0 && !isFutureTrial) {
                    list.get(listPrevDate).setLapsedDays(nowPhysiologyDto.getLapsedDays() % nowPhysiologyDto.getCycle() + 1);
                } else {
                    list.get(listPrevDate).setLapsedDays(nowPhysiologyDto.getLapsedDays() + 1);
                }

                boolean isMenstural = false; //生理初日
                boolean isOvulationPrediction = false; //排卵予測日
                boolean isMenstruralPre = false;  //生理予定日
                boolean isOvulationInput = false; // 排卵日入力

                /* 生理[▲] */
                if (list.get(listPrevDate).getLapsedDays() == 1) {
                    list.get(listPrevDate).setPhysiologyFlag(true);
                    isMenstural = true;
                } else {
                    list.get(listPrevDate).setPhysiologyFlag(false);
                    isMenstural = false;
                }

                /* 生理[∧] */
                if (nowPhysiologyDto.getCycle() == nowPhysiologyDto.getLapsedDays() && nowPhysiologyDto.getFuturePhysiology() == null && !isFutureTrial) {
                    // Marks an expected period start when the raw lapsed days equal the cycle
                    // length and no future period is recorded. This uses the unwrapped lapsed days
                    // from the dto, not the value just stored in the list.
                    isMenstruralPre = true;
                    list.get(listPrevDate).setPhysiologyFlag(true);
                } else {
                    isMenstruralPre = false;
                }

                /* 排卵予測 */
                if (nowPhysiologyDto.getNextOvulationDays() == 0) {
                    // The day is flagged as predicted ovulation only when zero days remain until
                    // the next ovulation.
                    list.get(listPrevDate).setPredictionOvulationFlag(true);
                    isOvulationPrediction = true;
                } else {
                    list.get(listPrevDate).setPredictionOvulationFlag(false);
                    isOvulationPrediction = false;
                }

                /* 排卵入力[月] */
                isOvulationInput = isInputOvulationDate(list.get(listPrevDate).getCreated(), inputOvulationDateList);
                list.get(listPrevDate).setInputOvulationFlag(isOvulationInput);

                /*
                 * [ 生理予測アイコン描画 ]
                 * 各値は、上の判定結果に従って設定されます。
                 */
                list.get(listPrevDate).setPhysiologyIcon(
                        graphUtility.drawMenstrual(
                                isMenstural,
                                isOvulationPrediction,
                                isMenstruralPre,
                                isOvulationInput,
                                CommonUtil.getPixelFromDp(10.0F, context.getResources()),
                                CommonUtil.getPixelFromDp(8.0F, context.getResources()),
                                context.getResources()
                        ));

                // 先頭要素では前回の値を引き継ぐ
                if (listPrevDate - 1 >= 0) {
                    // nextTemperature is the day before, at index i-1. At index 0 it keeps the
                    // value read during the previous iteration, which is index 0's own
                    // temperature.
                    nextTemperature = list.get(listPrevDate - 1).getStemperature();
                }
                // Missing temperatures are passed to the drawer as empty strings, never as null.
                if (nextTemperature == null)
                    nextTemperature = "";
                if (prevTemperature == null)
                    prevTemperature = "";

                // A body memo icon is drawn only when a memo exists for the day; the last argument
                // is true when its text is non-empty.
                BodyMemoDto nowBodyMemoDto = bodyMemoDao.select_from_date(list.get(listPrevDate).getCreated());
                if (nowBodyMemoDto != null) {
                    if (nowBodyMemoDto.getSmemo() == null || nowBodyMemoDto.getSmemo().length() <= 0) {
                        list.get(listPrevDate).setIcon(graphUtility.drawBodyMemo(nowBodyMemoDto.getSicon(), CommonUtil.getPixelFromDp(10.0F, context.getResources()), resID, context.getResources(), false));
                    } else {
                        list.get(listPrevDate).setIcon(graphUtility.drawBodyMemo(nowBodyMemoDto.getSicon(), CommonUtil.getPixelFromDp(10.0F, context.getResources()), resID, context.getResources(), true));
                    }
                }
                try {
                    // A failure while drawing one day's graph is logged and leaves that day
                    // without a graph, so the other days are still drawn.
                    list.get(listPrevDate).setGraphDay(graphUtility.drawBasalTemperatureNew(list.get(listPrevDate).getStemperature(), nextTemperature, prevTemperature, context.getResources(), true, context));
                } catch (Exception e) {
                    Timber.e(e);
                }

                // Stored raw, possibly null; it is replaced by "" at the top of the next
                // iteration.
                prevTemperature = list.get(listPrevDate).getStemperature();
            }
            /* 前後に余分に取得した1日ずつを除去 */
            list.remove(range+1);
            // Index range+1 is removed before index 0, so the first removal does not shift the
            // position of the second.
            list.remove(0);
        }

        cursor.close();
        return list;
    }


    /**
     * Called after the server accepts a created day: a soft-deleted row is removed for good, and
     * any other row becomes CLEAN with a fresh modified time. Only the first row matching created
     * is handled, and the method returns true even when no row matches.
     */
    public boolean updateCleanFromWebAPI(String created) {

        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss" , Locale.getDefault());

        String []cols = {
                BasalTemperatureColumns.NID,
                BasalTemperatureColumns.S_STATUS,
                BasalTemperatureColumns.DELETE_FLAG
        };

        String selection = BasalTemperatureColumns.CREATED + " = ?";
        String selectionArgs[] = {created};

        Cursor cursor = db.query(TABLE_NAME, cols, selection, selectionArgs, null, null, null);

        if(cursor.moveToFirst())
        {
            String whereArgs[] = {Integer.toString(cursor.getInt(cursor.getColumnIndex(BasalTemperatureColumns.NID)))};
            // DeleteFlag.ON is accessible here because a nested class's private members are
            // visible to the enclosing class.
            int isDeleted = cursor.getInt(cursor.getColumnIndex(BasalTemperatureColumns.DELETE_FLAG));
            if (isDeleted == DeleteFlag.ON) {
                //消えたデータを削除
                db.delete(TABLE_NAME, BasalTemperatureColumns.NID + " = ?", whereArgs);
            } else {
                ContentValues values = new ContentValues();
                values.put(BasalTemperatureColumns.S_STATUS, SyncStatus.CLEAN);
                values.put(BasalTemperatureColumns.MODIFIED, df.format(new Date()));

                db.update(TABLE_NAME, values, BasalTemperatureColumns.NID + " = ?", whereArgs);
            }
        }
        cursor.close();
        return true;
    }

    /**
     * Applies one server record to the local row with the same created value. It returns false
     * only when hasSyncStatus is true and the local row still has pending changes; otherwise the
     * row is updated, deleted or inserted, and the method returns true.
     */
    public boolean updateFromWebAPI(BasalTemperatureDto dto, boolean hasSyncStatus) {

        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss" , Locale.getDefault());

        String []cols = {
                BasalTemperatureColumns.NID,
                BasalTemperatureColumns.N_SID,
                BasalTemperatureColumns.S_TEMPERATURE,
                BasalTemperatureColumns.S_STATUS,
                BasalTemperatureColumns.DELETE_FLAG,
                BasalTemperatureColumns.CREATED,
                BasalTemperatureColumns.MODIFIED
        };

        String selection = BasalTemperatureColumns.CREATED + " = ?";
        String selectionArgs[] = {dto.getCreated()};

        Cursor cursor = db.query(TABLE_NAME, cols, selection, selectionArgs, null, null, null);

        ContentValues values = new ContentValues();
        values.put(BasalTemperatureColumns.S_TEMPERATURE, dto.getStemperature());
        values.put(BasalTemperatureColumns.DELETE_FLAG, dto.getDeleteFlag());
        values.put(BasalTemperatureColumns.CREATED, dto.getCreated());
        values.put(BasalTemperatureColumns.MODIFIED, df.format(new Date()));

        if(cursor.moveToFirst())
        {
            // 同期未完了のローカルデータがあれば上書きしない
            if(hasSyncStatus && !cursor.getString(3).equals(SyncStatus.CLEAN))
            {
                // Returning before any write keeps local unsynced edits, so the next upload can
                // still send them instead of losing them to the server copy.
                cursor.close();
                return false;
            }
            values.put(BasalTemperatureColumns.S_STATUS, SyncStatus.CLEAN);
            // A server status of "delete" removes the local row outright, while any other status
            // overwrites it with the server values and marks it CLEAN.
            if (dto.getSstatus() != null && dto.getSstatus().equals("delete")) {
                String whereArgs[] = {cursor.getString(0)};
                db.delete(TABLE_NAME, BasalTemperatureColumns.NID + " = ?", whereArgs);
            } else {
                String whereArgs[] = {cursor.getString(0)};
                db.update(TABLE_NAME, values, BasalTemperatureColumns.NID + " = ?", whereArgs);
            }
        } else {
            // When no local row exists, the record is inserted as CLEAN whatever its status,
            // including "delete".
            values.put(BasalTemperatureColumns.S_STATUS, SyncStatus.CLEAN);
            String nullColumnHack = dto.getStemperature();
            db.insert(TABLE_NAME, nullColumnHack, values);
        }

        cursor.close();
        return true;
    }
}
