/*
 * Reads and writes the tbl_weight SQLite table through the inherited db handle. Each row holds one
 * day's weight and body-fat text, keyed by a created string in yyyy/MM/dd form. Read methods fetch
 * a single day, the latest entry, min and max values, the nearest entry before or after a date, or
 * a list of per-day, per-week or per-two-week values for charts, with chart_select choosing the
 * grouping. Write methods keep a sync state in sstatus: local inserts become ADDED, local edits
 * become MODIFIED or DELETED, and rows confirmed by or received from the Web API become CLEAN,
 * which select_from_date_no_send uses to find rows still to send.
 */
package jp.daltarix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.daltarix.android.dto.WeightDto;

import timber.log.Timber;

/**
 * <p>
 *     Daoクラス(テーブル tbl_weightを扱う）
 * </p>
 *
 */
public class WeightDao extends BasicDao {

   /**
    * Every query, update, insert and delete in this class targets this one table.
    */
   final String TABLE_NAME = "tbl_weight";

    //========================================================================================================
    public WeightDao(Context context){
        // The db handle and the transaction helpers used below are inherited, so this constructor
        // only forwards the context.
        super(context);
    }

    /**
     * <p>
     *     最新の体重体脂肪を取得
     * </p>
     *
     * @return                       体重体脂肪 データ存在しない場合はnull
     */
    public WeightDto select_from_new() {

        WeightDto weightDto = new WeightDto();

        String[] items = {"nid",
                "sweight",
                "sfatpercentage",
                "sstatus",
                "delete_flag",
                "created",
                "modified"};

        // Rows with an empty sweight are skipped, so a day that recorded only body fat is never
        // returned as the latest entry.
        String where = "delete_flag=0 and length(sweight) > 0";
        String groupby  = null;
        String having   = null;
        // created is zero-padded yyyy/MM/dd text, so descending string order is also newest-first
        // date order and moveToFirst lands on the latest day.
        String orderby  = "created desc";

        Cursor mcCursor =  db.query(TABLE_NAME, items, where, null, groupby, having, orderby);

        if(mcCursor.moveToFirst()){
            weightDto.setNid(                            mcCursor.getInt(0));
            weightDto.setSweight(          mcCursor.getString(1));
            weightDto.setSfatpercentage(  mcCursor.getString(2));
            weightDto.setSstatus(          mcCursor.getString(3));
            weightDto.setDeleteFlag(                     mcCursor.getInt(4));
            weightDto.setCreated(          mcCursor.getString(5));
            weightDto.setModified(         mcCursor.getString(6));
        }else{
            // Returning null instead of the empty DTO lets callers tell "no data" apart from a
            // real row.
            weightDto = null;
        }

        mcCursor.close();
        return weightDto;
    }

    /**
     * <p>
     *     最大体重を取得
     * </p>
     */
    public double getMaxWeight() {

        // The value stays -1.0 only if the cursor has no row at all; an aggregate query without
        // GROUP BY still yields one row when nothing matches.
        Double value = -1.0;

        // The cast turns the stored text into a number before max compares it: as text "9.5" would
        // rank above "10.2", while as numbers 10.2 wins.
        String[] items = {"max(CAST(sweight AS DECIMAL(3,2)))"};

        String where = "delete_flag=0 and length(sweight) > 0";
        String groupby = null;
        String having = null;

        Cursor mcCursor = db.query(TABLE_NAME, items, where, null, groupby, having, null);

        // The single aggregate row is both first and last, so moveToLast simply positions on it.
        if (mcCursor.moveToLast()) {
            value = mcCursor.getDouble(0);
        }
        mcCursor.close();

        return value;
    }

    /**
     * <p>
     *     最大体脂肪を取得
     * </p>
     */
    public double getMaxFatpercent() {

        Double value = -1.0;

        // As with weight, the cast makes max compare numbers rather than text, so 25.0 beats 9.8
        // instead of losing to it on the first character.
        String[] items = {"max(nullif(CAST(sfatpercentage AS DECIMAL(2,2)),''))"};

        String where = "delete_flag=0 and length(sfatpercentage) > 0";
        String groupby = null;
        String having = null;

        Cursor mcCursor = db.query(TABLE_NAME, items, where, null, groupby, having, null);

        if (mcCursor.moveToLast()) {
            value = mcCursor.getDouble(0);
        }
        mcCursor.close();

        return value;
    }


    /**
     * <p>
     *     最小体重を取得
     * </p>
     */
    public double getMinWeight() {

        Double value = -1.0;

        // Numeric min matters here too: as text "10.2" sorts below "9.5" because '1' precedes '9',
        // which would report the larger weight as the minimum.
        String[] items = {"min(CAST(sweight AS DECIMAL(3,2)))"};

        String where = "delete_flag=0 and length(sweight) > 0";
        String groupby = null;
        String having = null;

        Cursor mcCursor = db.query(TABLE_NAME, items, where, null, groupby, having, null);

        if (mcCursor.moveToLast()) {
            value = mcCursor.getDouble(0);
        }
        mcCursor.close();

        return value;
    }

    /**
     * <p>
     *     最小体脂肪を取得
     * </p>
     */
    public double getMinFatpercent() {

        Double value = -1.0;

        // Only rows with a non-empty body-fat string take part, so days that recorded weight alone
        // cannot pull the minimum down.
        String[] items = {"min(nullif(CAST(sfatpercentage AS DECIMAL(2,2)),''))"};

        String where = "delete_flag=0 and length(sfatpercentage) > 0";
        String groupby = null;
        String having = null;

        Cursor mcCursor = db.query(TABLE_NAME, items, where, null, groupby, having, null);

        if (mcCursor.moveToLast()) {
            value = mcCursor.getDouble(0);
        }
        mcCursor.close();

        return value;
    }


    /**
     * <p>
     *     日付を指定して体重体脂肪を取得
     * </p>
     *
     * @param date                       日付
     * @return                       体重体脂肪 データ存在しない場合はnull
     */
    public WeightDto select_from_date(Date date) {

        WeightDto weightDto = new WeightDto();

        String[] wherecond = new String[1];
        // The Date is reduced to the same yyyy/MM/dd text that created holds, so its time of day
        // is ignored and the match is per calendar day.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd",Locale.getDefault());

        String[] items = {"nid",
                "sweight",
                "sfatpercentage",
                "sstatus",
                "delete_flag",
                "created",
                "modified"};

        // Rows whose delete_flag is not 0 are excluded, so a soft-deleted day reads as absent.
        String where = "created = ? and delete_flag=0";
        wherecond[0] = df.format(date);
        String groupby  = null;
        String having   = null;
        String orderby  = null;

        Cursor mcCursor =  db.query(TABLE_NAME, items, where, wherecond, groupby, having, orderby);

        // No ORDER BY is given; if several live rows share the date, whichever one the cursor
        // returns last is used.
        if(mcCursor.moveToLast()){
            weightDto.setNid(                            mcCursor.getInt(0));
            weightDto.setSweight(          mcCursor.getString(1));
            weightDto.setSfatpercentage(  mcCursor.getString(2));
            weightDto.setSstatus(          mcCursor.getString(3));
            weightDto.setDeleteFlag(                     mcCursor.getInt(4));
            weightDto.setCreated(          mcCursor.getString(5));
            weightDto.setModified(         mcCursor.getString(6));
        }else{
            weightDto = null;
        }

        mcCursor.close();
        return weightDto;
    }

    /**
     * <p>
     *     日付文字列を指定して体重体脂肪を取得
     * </p>
     *
     * @param date                       日付文字列
     * @return                       体重体脂肪 データ存在しない場合はnull
     */
    public WeightDto select_from_date(String date) {

        WeightDto weightDto = new WeightDto();

        String[] wherecond = new String[1];

        String[] items = {"nid",
                "sweight",
                "sfatpercentage",
                "sstatus",
                "delete_flag",
                "created",
                "modified"};

        String where = "created = ? and delete_flag=0";
        // The string is bound as is, so it must already be in the created column's yyyy/MM/dd form
        // to match; insertIfNotExist relies on this overload for its duplicate check.
        wherecond[0] = date;
        String groupby  = null;
        String having   = null;
        String orderby  = null;

        Cursor mcCursor =  db.query(TABLE_NAME, items, where, wherecond, groupby, having, orderby);

        if(mcCursor.moveToLast()){
            weightDto.setNid(                            mcCursor.getInt(0));
            weightDto.setSweight(          mcCursor.getString(1));
            weightDto.setSfatpercentage(  mcCursor.getString(2));
            weightDto.setSstatus(          mcCursor.getString(3));
            weightDto.setDeleteFlag(                     mcCursor.getInt(4));
            weightDto.setCreated(          mcCursor.getString(5));
            weightDto.setModified(         mcCursor.getString(6));
        }else{
            weightDto = null;
        }

        mcCursor.close();
        return weightDto;
    }


    /**
     * <p>
     *     前の体重体脂肪を取得
     * </p>
     *
     * @return                       体重体脂肪 データ存在しない場合はnull
     */
    public WeightDto select_from_date_old_asc(Date date, int chart_select) {

        // Stays null unless the query runs and yields a row; a failed query is logged and also
        // gives null.
        WeightDto weightDto = null;

        String[] wherecond;
        String[] items;

        String where  = "";
        String groupby = null;
        String orderby = null;
        String having   = null;

        // The bound date uses the same zero-padded pattern as created, so created < ? compares
        // strings in calendar order.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Calendar calHelper = Calendar.getInstance();
        calHelper.setTime(date);
        calHelper.setTime(date);

        // "###.0" always prints one decimal but no forced leading zero: 65.25 becomes 65.2 under
        // the default half-even rounding, and 0.5 becomes .5.
        Format formatter = new DecimalFormat("###.0");

        // chart_select picks the granularity: 1 and 2 use single day rows, 3 and 4 use weeks, and
        // 5, 6 and any other value use two-week blocks; after ordering, the first row is the
        // nearest period before date.
        switch (chart_select) {
            case 1:
            case 2:
                // Only columns 0 to 2 are read below, and in this mode column 2 is the raw created
                // text.
                items = new String[] {
                        "sweight",
                        "sfatpercentage",
                        "created",
                        "date(replace(created,'/','-'))",
                        "replace(created,'/','-')"};

                where = "created < ? and delete_flag = 0 and length(sweight) > 0";

                wherecond = new String[1];
                wherecond[0] = df.format(date);
                groupby = null;
                // Descending created puts the closest earlier day first.
                orderby = "created desc";
                having   = null;
                break;

            case 3:
            case 4:
                // SQLite date functions need yyyy-MM-dd, hence the replace. 'weekday 6' moves
                // forward to the next Saturday, or keeps the day if it already is one. '-6 days'
                // then steps back to that week's Sunday, and strftime restores slashes so the
                // label compares like created text. nullif keeps empty body-fat strings out of
                // avg; otherwise they count as 0, and 20 with an empty day would average to 10.
                items = new String[] {
                        "avg(sweight)",
                        "avg(nullif(sfatpercentage,''))",
                        "strftime('%Y/%m/%d',(date(replace(created,'/','-'),'weekday 6', '-6 days')))"};

                where = "created < ? and delete_flag = 0 and length(sweight) > 0";

                wherecond = new String[1];
                wherecond[0] = df.format(date);
                // Grouping by the Saturday that ends each week gathers Sunday-to-Saturday days
                // into one group; descending order makes the nearest earlier week come first.
                groupby  = "strftime('%Y/%m/%d',(date(replace(created,'/','-'),'weekday 6')))";
                orderby = "strftime('%Y/%m/%d',(date(replace(created,'/','-'),'weekday 6'))) desc";
                break;

            case 5:
            case 6:
            default:
                // min(created) takes the earliest day in the block, so the block's label is the
                // Sunday of whichever of its two weeks holds the earliest record.
                items = new String[] {
                        "avg(sweight)",
                        "avg(nullif(sfatpercentage,''))",
                        "strftime('%Y/%m/%d',(date(replace(min(created),'/','-'),'weekday 6', '-6 days')))"};

                where = "created < ? and delete_flag = 0 and length(sweight) > 0";

                wherecond = new String[1];
                wherecond[0] = df.format(date);
                // Blocks are keyed by year plus the %W week number halved; SQLite divides the
                // integers, so weeks 4 and 5 both give 2, pairing adjacent weeks and restarting
                // each year.
                groupby  = "strftime('%Y',(date(replace(created,'/','-')))), round(strftime('%W',(date(replace(created,'/','-')))) / 2,0) ";
                // Year and pair number both descend, so the first row is the nearest block before
                // date.
                orderby = "strftime('%Y',(date(replace(created,'/','-')))) desc,round(strftime('%W',(date(replace(created,'/','-')))) / 2,0)   desc";
                break;
        }

        Cursor mcCursor = null;

        try {
            // A query error is logged and leaves the cursor null, which the next line treats as no
            // data.
            mcCursor = db.query(TABLE_NAME, items, where, wherecond, groupby, having, orderby);
        } catch(Exception e) {
            Timber.e(e);
        }

        boolean bFirstData = mcCursor != null && mcCursor.moveToFirst();

        WeightDto resultDto = new WeightDto();
        if (bFirstData) {
            try {
                // A null or non-numeric value makes the BigDecimal constructor throw; the catch
                // logs it and stores an empty string instead of failing the whole lookup.
                resultDto.setSweight(formatter.format(new BigDecimal(mcCursor.getString(0))));
            } catch (Exception e) {
                Timber.e(e);
                resultDto.setSweight("");
            }
            try {
                // In the daily mode sfatpercentage may be the empty string, and new BigDecimal("")
                // throws, so such a row keeps its weight but gets an empty body-fat value.
                resultDto.setSfatpercentage(formatter.format(new BigDecimal(mcCursor.getString(1))));
            } catch (Exception e) {
                Timber.e(e);
                resultDto.setSfatpercentage("");
            }
            // created receives either the day itself or the period's Sunday label, depending on
            // chart_select.
            resultDto.setCreated(mcCursor.getString(2));
            weightDto = resultDto;
        }

        if(mcCursor != null) mcCursor.close();
        return weightDto;
    }

    /**
     * <p>
     *     前の体脂肪率を取得
     * </p>
     *
     * @return                       体重体脂肪 データ存在しない場合はnull
     */
    public WeightDto select_from_date_old_fatpercent_asc(Date date, int chart_select) {

        // Same search as select_from_date_old_asc, except that a row qualifies only when
        // sfatpercentage is non-empty, so it finds the nearest earlier period that has a body-fat
        // value.
        WeightDto weightDto = null;

        String[] wherecond;
        String[] items;

        String where  = "";
        String groupby = null;
        String orderby = null;
        String having   = null;

        DateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Calendar calHelper = Calendar.getInstance();
        calHelper.setTime(date);
        calHelper.setTime(date);

        Format formatter = new DecimalFormat("###.0");

        switch (chart_select) {
            case 1:
            case 2:
                items = new String[] {
                        "sweight",
                        "sfatpercentage",
                        "created",
                        "date(replace(created,'/','-'))",
                        "replace(created,'/','-')"};

                where = "created < ? and delete_flag = 0 and length(sfatpercentage) > 0";

                // In this daily mode sweight may be empty, in which case the weight field of the
                // result comes back as an empty string.
                wherecond = new String[1];
                wherecond[0] = df.format(date);
                groupby = null;
                orderby = "created desc";
                having   = null;
                break;

            case 3:
            case 4:
                items = new String[] {
                        "avg(sweight)",
                        "avg(nullif(sfatpercentage,''))",
                        "strftime('%Y/%m/%d',(date(replace(created,'/','-'),'weekday 6', '-6 days')))"};

                where = "created < ? and delete_flag = 0 and length(sfatpercentage) > 0";

                wherecond = new String[1];
                wherecond[0] = df.format(date);
                // Weekly grouping matches the weight variant, but a week qualifies only if some
                // day in it has body fat.
                groupby  = "strftime('%Y/%m/%d',(date(replace(created,'/','-'),'weekday 6')))";
                orderby = "strftime('%Y/%m/%d',(date(replace(created,'/','-'),'weekday 6'))) desc";
                break;

            case 5:
            case 6:
            default:
                items = new String[] {
                        "avg(sweight)",
                        "avg(nullif(sfatpercentage,''))",
                        "strftime('%Y/%m/%d',(date(replace(min(created),'/','-'),'weekday 6', '-6 days')))"};

                where = "created < ? and delete_flag = 0 and length(sfatpercentage) > 0";

                wherecond = new String[1];
                wherecond[0] = df.format(date);
                // Two-week blocks as in the weight variant, descending so the nearest earlier
                // block with body fat comes first.
                groupby  = "strftime('%Y',(date(replace(created,'/','-')))), round(strftime('%W',(date(replace(created,'/','-')))) / 2,0) ";
                orderby = "strftime('%Y',(date(replace(created,'/','-')))) desc,round(strftime('%W',(date(replace(created,'/','-')))) / 2,0)   desc";
                break;
        }

        Cursor mcCursor = null;

        try {
            // On a query error the cursor stays null and the method returns null.
            mcCursor = db.query(TABLE_NAME, items, where, wherecond, groupby, having, orderby);
        } catch(Exception e) {
            Timber.e(e);
        }

        boolean bFirstData = mcCursor != null && mcCursor.moveToFirst();

        WeightDto resultDto = new WeightDto();
        if (bFirstData) {
            try {
                resultDto.setSweight(formatter.format(new BigDecimal(mcCursor.getString(0))));
            } catch (Exception e) {
                Timber.e(e);
                resultDto.setSweight("");
            }
            try {
                // A block whose body-fat average is null yields an empty string rather than
                // aborting the result.
                resultDto.setSfatpercentage(formatter.format(new BigDecimal(mcCursor.getString(1))));
            } catch (Exception e) {
                Timber.e(e);
                resultDto.setSfatpercentage("");
            }
            resultDto.setCreated(mcCursor.getString(2));
            weightDto = resultDto;
        }

        if(mcCursor != null) mcCursor.close();
        return weightDto;
    }

    /**
     * <p>
     *     後の体重体脂肪を取得
     * </p>
     *
     * @return                       体重体脂肪 データ存在しない場合はnull
     */
    public WeightDto select_from_date_next_asc(Date date, int chart_select) {


        // Forward counterpart of select_from_date_old_asc: created > ? with ascending order makes
        // the first row the nearest later day or period that has a weight.
        WeightDto weightDto = null;

        String[] wherecond;
        String[] items;

        String where  = "";
        String groupby = null;
        String orderby = null;
        String having   = null;

        DateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Calendar calHelper = Calendar.getInstance();
        calHelper.setTime(date);
        calHelper.setTime(date);

        Format formatter = new DecimalFormat("###.0");

        switch (chart_select) {
            case 1:
            case 2:
                items = new String[] {
                        "sweight",
                        "sfatpercentage",
                        "created",
                        "date(replace(created,'/','-'))",
                        "replace(created,'/','-')"};

                where = "created > ? and delete_flag = 0 and length(sweight) > 0";

                wherecond = new String[1];
                wherecond[0] = df.format(date);
                groupby = null;
                // Ascending created puts the closest later day first.
                orderby = "created asc";
                having   = null;
                break;

            case 3:
            case 4:
                items = new String[] {
                        "avg(sweight)",
                        "avg(nullif(sfatpercentage,''))",
                        "strftime('%Y/%m/%d',(date(replace(created,'/','-'),'weekday 6', '-6 days')))"};

                where = "created > ? and delete_flag = 0 and length(sweight) > 0";

                wherecond = new String[1];
                wherecond[0] = df.format(date);
                groupby  = "strftime('%Y/%m/%d',(date(replace(created,'/','-'),'weekday 6')))";
                // Ascending week order puts the nearest later week first.
                orderby = "strftime('%Y/%m/%d',(date(replace(created,'/','-'),'weekday 6'))) asc";
                break;

            case 5:
            case 6:
            default:
                items = new String[] {
                        "avg(sweight)",
                        "avg(nullif(sfatpercentage,''))",
                        "strftime('%Y/%m/%d',(date(replace(min(created),'/','-'),'weekday 6', '-6 days')))"};

                where = "created > ? and delete_flag = 0 and length(sweight) > 0";

                wherecond = new String[1];
                wherecond[0] = df.format(date);
                groupby  = "strftime('%Y',(date(replace(created,'/','-')))), round(strftime('%W',(date(replace(created,'/','-')))) / 2,0) ";
                // Year sorts ascending by default and the pair number explicitly ascending, so the
                // first row is the nearest later block.
                orderby = "strftime('%Y',(date(replace(created,'/','-')))),round(strftime('%W',(date(replace(created,'/','-')))) / 2,0)   asc";
                break;
        }

        Cursor mcCursor = null;

        try {
            // A failed query is logged and gives a null result.
            mcCursor = db.query(TABLE_NAME, items, where, wherecond, groupby, having, orderby);
        } catch(Exception e) {
            Timber.e(e);
        }

        boolean bFirstData = mcCursor != null && mcCursor.moveToFirst();

        WeightDto resultDto = new WeightDto();
        if (bFirstData) {
            try {
                // Formatting failures blank only the affected field, as in the backward lookup.
                resultDto.setSweight(formatter.format(new BigDecimal(mcCursor.getString(0))));
            } catch (Exception e) {
                Timber.e(e);
                resultDto.setSweight("");
            }
            try {
                resultDto.setSfatpercentage(formatter.format(new BigDecimal(mcCursor.getString(1))));
            } catch (Exception e) {
                Timber.e(e);
                resultDto.setSfatpercentage("");
            }
            resultDto.setCreated(mcCursor.getString(2));
            weightDto = resultDto;
        }

        if(mcCursor != null)mcCursor.close();
        return weightDto;
    }

    /**
     * <p>
     *     後の体脂肪率を取得
     * </p>
     *
     * @return                       体重体脂肪 データ存在しない場合はnull
     */
    public WeightDto select_from_date_next_fatpercent_asc(Date date, int chart_select) {

        // Forward counterpart of the body-fat lookup: it finds the nearest later day or period
        // with a non-empty sfatpercentage.
        WeightDto weightDto = null;

        String[] wherecond;
        String[] items;

        String where  = "";
        String groupby = null;
        String orderby = null;
        String having   = null;

        DateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Calendar calHelper = Calendar.getInstance();
        calHelper.setTime(date);
        calHelper.setTime(date);

        Format formatter = new DecimalFormat("###.0");

        switch (chart_select) {
            case 1:
            case 2:
                items = new String[] {
                        "sweight",
                        "sfatpercentage",
                        "created",
                        "date(replace(created,'/','-'))",
                        "replace(created,'/','-')"};

                where = "created > ? and delete_flag = 0 and length(sfatpercentage) > 0";

                wherecond = new String[1];
                wherecond[0] = df.format(date);
                groupby = null;
                // Ascending created puts the closest later day with body fat first.
                orderby = "created asc";
                having   = null;
                break;

            case 3:
            case 4:
                items = new String[] {
                        "avg(sweight)",
                        "avg(nullif(sfatpercentage,''))",
                        "strftime('%Y/%m/%d',(date(replace(created,'/','-'),'weekday 6', '-6 days')))"};

                where = "created > ? and delete_flag = 0 and length(sfatpercentage) > 0";

                wherecond = new String[1];
                wherecond[0] = df.format(date);
                groupby  = "strftime('%Y/%m/%d',(date(replace(created,'/','-'),'weekday 6')))";
                // Weeks ascend, so the first group is the nearest later week containing body fat.
                orderby = "strftime('%Y/%m/%d',(date(replace(created,'/','-'),'weekday 6'))) asc";
                break;

            case 5:
            case 6:
            default:
                items = new String[] {
                        "avg(sweight)",
                        "avg(nullif(sfatpercentage,''))",
                        "strftime('%Y/%m/%d',(date(replace(min(created),'/','-'),'weekday 6', '-6 days')))"};

                where = "created > ? and delete_flag = 0 and length(sfatpercentage) > 0";

                wherecond = new String[1];
                wherecond[0] = df.format(date);
                groupby  = "strftime('%Y',(date(replace(created,'/','-')))), round(strftime('%W',(date(replace(created,'/','-')))) / 2,0) ";
                // Year ascends by default and the pair number ascends, giving the nearest later
                // two-week block first.
                orderby = "strftime('%Y',(date(replace(created,'/','-')))),round(strftime('%W',(date(replace(created,'/','-')))) / 2,0)  asc";
                break;
        }

        Cursor mcCursor = null;

        try {
            // A query error is logged and the method returns null.
            mcCursor = db.query(TABLE_NAME, items, where, wherecond, groupby, having, orderby);
        } catch(Exception e) {
            Timber.e(e);
        }

        boolean bFirstData = mcCursor != null && mcCursor.moveToFirst();

        WeightDto resultDto = new WeightDto();
        if (bFirstData) {
            try {
                resultDto.setSweight(formatter.format(new BigDecimal(mcCursor.getString(0))));
            } catch (Exception e) {
                Timber.e(e);
                resultDto.setSweight("");
            }
            try {
                resultDto.setSfatpercentage(formatter.format(new BigDecimal(mcCursor.getString(1))));
            } catch (Exception e) {
                Timber.e(e);
                resultDto.setSfatpercentage("");
            }
            resultDto.setCreated(mcCursor.getString(2));
            weightDto = resultDto;
        }

        if(mcCursor != null)mcCursor.close();
        return weightDto;
    }

    /**
     * <p>
     *     体重体脂肪を更新する（存在しない場合は新規登録する）
     * </p>
     *
     * @param weightDto               体重体脂肪
     * @return                   常にtrue
     */
    public boolean update(WeightDto weightDto) {

        String[] wherecond;
        String[] items;

        String where  = "";
        String groupby = null;
        String orderby = null;
        String having   = null;

        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

        items = new String[] {
                "nid",
                "sweight",
                "sfatpercentage",
                "sstatus",
                "delete_flag",
                "created",
                "modified"};

        where = "created = ? and delete_flag=0";
        wherecond = new String[1];
        // Matching uses the exact created string among live rows only, so a soft-deleted row for
        // the same day is not found and saving that day again inserts a new row.
        wherecond[0] = weightDto.getCreated();

        groupby = null;

        Cursor mcCursor =  db.query(TABLE_NAME, items, where, wherecond, groupby, having, orderby);

        ContentValues values = new ContentValues();
        values.put("sweight",          weightDto.getSweight());
        values.put("sfatpercentage",  weightDto.getSfatpercentage());
        // A negative delete flag is stored as 0, so only 0 or the caller's non-negative value
        // reaches the column.
        if (weightDto.getDeleteFlag() >= 0) {
            values.put("delete_flag",  weightDto.getDeleteFlag());
        }else{
            values.put("delete_flag",  0);
        }
        values.put("created",          weightDto.getCreated());
        // modified carries date and time, unlike created, which is day-only.
        values.put("modified",         df.format(new Date()));

        // An existing row is updated by its nid and marked DELETED when the flag is 1, otherwise
        // MODIFIED; either way it is no longer CLEAN and select_from_date_no_send will list it
        // until the Web API confirms it.
        if(mcCursor.moveToFirst() == true){
            if (weightDto.getDeleteFlag() == 1) {
                values.put("sstatus", "DELETED");
            } else {
                values.put("sstatus", "MODIFIED");
            }
            db.update(TABLE_NAME, values, "nid = ?" , new String[] {mcCursor.getString(0)});
        }else{
            // A new row starts as ADDED, which is also non-CLEAN and therefore pending upload.
            values.put("sstatus", "ADDED");
            db.insert(TABLE_NAME, weightDto.getCreated(), values);
        }

        mcCursor.close();

        // The result does not say whether the update or insert actually changed a row.
        return true;

    }

    /**
     * <p>
     *     キーIDを指定してデータをCLEAN状態に更新する
     * </p>
     *
     * @param index                   キーID
     * @return                   常にtrue
     */
    public boolean updateCleanFromWebAPI(int index) {

        String[] wherecond;

        String where  = "";

        where = "nid = ?";
        wherecond = new String[1];
        // Marks the row with this nid as synced without touching its data or modified time; a nid
        // with no row changes nothing and still returns true.
        wherecond[0] = Integer.toString(index);

        ContentValues values = new ContentValues();

        values.put("sstatus", "CLEAN");

        db.update(TABLE_NAME, values, where, wherecond);


        return true;

    }

    /**
     * <p>
     *     WebAPIから取得したデータで更新する。該当データが存在しない場合はINSERTする
     * </p>
     *
     * @param weightDto               体重体脂肪
     * @param flg                     trueの場合、未同期のローカルデータは更新しない
     * @return                   更新しなかった場合はfalse
     */
    public boolean updateFromWebAPI(WeightDto weightDto, boolean flg) {

        String[] wherecond;
        String[] items;

        String where  = "";
        String groupby = null;
        String orderby = null;
        String having   = null;

        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

        items = new String[] {
                "nid",
                "sweight",
                "sfatpercentage",
                "sstatus",
                "delete_flag",
                "created",
                "modified"};

        where = "created = ? and delete_flag = 0";
        wherecond = new String[1];
        // Looks up the live row for the server record's day; soft-deleted local rows are not
        // matched, so a server record for such a day is inserted as a new row.
        wherecond[0] = weightDto.getCreated();


        groupby = null;

        Cursor mcCursor =  db.query(TABLE_NAME, items, where, wherecond, groupby, having, orderby);

        ContentValues values = new ContentValues();
        values.put("created",          weightDto.getCreated());
        values.put("sweight",          weightDto.getSweight());
        values.put("sfatpercentage",  weightDto.getSfatpercentage());
        // Unlike update, the server's delete flag is stored as given, without clamping negatives.
        values.put("delete_flag",  weightDto.getDeleteFlag());
        values.put("modified",         df.format(new Date()));

        if(mcCursor.moveToFirst() == true){

            // flgが指定された場合、未同期のローカル変更は上書きしない
            if (flg == true && (mcCursor.getString(3) == null || !mcCursor.getString(3).equals("CLEAN"))) {
                // The cursor is closed here because the early return skips the shared close at the
                // end.
                mcCursor.close();
                return false;
            } else {

                // Without flg, or when the local row is already CLEAN, the server data overwrites
                // the row by nid and the row is marked synced.
                values.put("sstatus", "CLEAN");
                db.update(TABLE_NAME, values, "nid = ?", new String[]{mcCursor.getString(0)});
            }
        }else{
            // A day missing locally is inserted already CLEAN, so it is not sent back to the
            // server.
            values.put("sstatus", "CLEAN");
            db.insert(TABLE_NAME, weightDto.getCreated(), values);
        }

        mcCursor.close();

        return true;

    }

    /**
     * <p>
     *     同期が完了したデータをCLEAN状態に更新する（削除フラグが立っている場合は削除する）
     * </p>
     *
     * @param created                   日付文字列
     * @return                   常にtrue
     */
    public boolean updateCleanFromWebAPI(String created) {

        String[] wherecond;
        String[] items;

        String where  = "";
        String groupby = null;
        String orderby = null;
        String having   = null;

        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

        items = new String[] {
                "nid",
                "sstatus",
                "delete_flag"};

        where = "created = ?";
        wherecond = new String[1];
        // There is no delete_flag filter here, so a locally soft-deleted row is found; only the
        // first matching row is handled.
        wherecond[0] = created;


        groupby = null;

        Cursor mcCursor =  db.query(TABLE_NAME, items, where, wherecond, groupby, having, orderby);

        ContentValues values = new ContentValues();

        if(mcCursor.moveToFirst() == true){


           // The nid becomes the key for the follow-up delete or update, so only that one row is
           // affected.
           int index = mcCursor.getInt(0);

            where = "nid = ?";
            wherecond = new String[1];
            wherecond[0] = Integer.toString(index);

            // 削除されたデータはローカルDBに残さないように削除する
            if (mcCursor.getInt(2) == 1) {
                // This physical delete ends the soft-delete cycle that update starts with flag 1,
                // once the server has the deletion.
                db.delete(TABLE_NAME, where, wherecond);
            } else {

                // A live row becomes CLEAN and its modified time is refreshed to now.
                values.put("sstatus", "CLEAN");
                values.put("modified", df.format(new Date()));
                db.update(TABLE_NAME, values, where, wherecond);
            }
        }

        mcCursor.close();

        // Returns true even when no row had this created value.
        return true;

    }


    /**
     * <p>
     *     体重体脂肪を新規登録する
     * </p>
     *
     * @param weightDto               体重体脂肪
     * @return                        同じ日付のデータが既に存在する場合はfalse
     */
    public boolean insertIfNotExist(WeightDto weightDto) {

        // The duplicate check and the insert both run inside startTransaction and endTransaction,
        // and the finally block calls endTransaction on the early false return as well as after
        // the insert.
        startTransaction();
        try {
            /*
            日付が異なる場合は体重体脂肪を登録する。
            これは、重複データを防ぐ為である。
             */
            WeightDto weight = select_from_date(weightDto.getCreated());
            // The check goes through select_from_date(String), which ignores soft-deleted rows, so
            // a day whose only row has delete_flag 1 still gets a new row.
            if (weight != null) {
                return false;
            }
            DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

            ContentValues values = new ContentValues();
            values.put("sweight", weightDto.getSweight());
            values.put("sfatpercentage", weightDto.getSfatpercentage());
            // A negative delete flag is stored as 0, matching update.
            if (weightDto.getDeleteFlag() >= 0) {
                values.put("delete_flag", weightDto.getDeleteFlag());
            } else {
                values.put("delete_flag", 0);
            }
            values.put("created", weightDto.getCreated());
            values.put("modified", df.format(new Date()));
            // ADDED marks the new row as pending upload for select_from_date_no_send.
            values.put("sstatus", "ADDED");

            db.insert(TABLE_NAME, weightDto.getCreated(), values);

        }finally {
            endTransaction();
        }

        return true;

    }

    /**
     * <p>
     *     同期済み(CLEAN)の体重体脂肪を削除する
     * </p>
     */
    public void deleteCleanFromWebAPI() {

        // Only synced rows are removed; ADDED, MODIFIED and DELETED rows stay so that pending
        // changes are not lost.
        String where = "sstatus = ?";

        String[] wherecond = new String[1];
        wherecond[0] = "CLEAN";

        db.delete(TABLE_NAME, where, wherecond);
    }

    /**
     * <p>
     *     テーブルの全データを削除する
     * </p>
     */
    public void deleteTable() {
        startTransaction();
        // A null WHERE clause deletes every row, whatever its sstatus or delete flag.
        db.delete(TABLE_NAME, null, null);
        endTransaction();
    }
    /**
     * <p>
     *     同期に必要な情報を把握するため、同期してから個情報を更新したDATA abd DeleteFlagに1があるData
     * </p>
     *
     * @return                       CLEAN以外のデータ一覧
     */
    public List<WeightDto> select_from_date_no_send() {
        List<WeightDto> items = new ArrayList<>();

        String[] wherecond;
        String[] itemName = {   "nid",
                "sweight",
                "sfatpercentage",
                "sstatus",
                "delete_flag",
                "created",
                "modified"};


        // Any status other than CLEAN counts as unsent, soft-deleted rows included; in SQL a NULL
        // sstatus makes <> yield NULL, so rows with no status are not returned.
        String where = "sstatus <> ?";

        wherecond = new String[1];
        wherecond[0] = "CLEAN";

        String groupby  = null;
        String having   = null;
        String orderby  = null;

        Cursor mcCursor =  db.query(TABLE_NAME, itemName, where, wherecond, groupby, having, orderby);

        // On an empty result getCount is 0, so the loop body never runs even though moveToFirst
        // failed.
        mcCursor.moveToFirst();

        WeightDto weightDto = new WeightDto();

        for(int i = 0; i < mcCursor.getCount(); i++){

            weightDto.setNid(                            mcCursor.getInt(0));
            weightDto.setSweight(          mcCursor.getString(1));
            weightDto.setSfatpercentage(  mcCursor.getString(2));
            weightDto.setSstatus(          mcCursor.getString(3));
            weightDto.setDeleteFlag(                     mcCursor.getInt(4));
            weightDto.setCreated(          mcCursor.getString(5));
            weightDto.setModified(         mcCursor.getString(6));

            items.add(weightDto);
            // A fresh DTO after each add keeps the list entries distinct; reusing one object would
            // leave every entry holding the last row's values.
            weightDto = new WeightDto();

            // moveToNext returns false after the last row, which ends the loop even if the counter
            // has not reached getCount.
            if(!mcCursor.moveToNext()){
                break;
            }
        }

        mcCursor.close();

        return items;
    }

    /**
     * <p>
     *     指定日から遡って日ごとの体重体脂肪を取得
     * </p>
     *
     * @return                       体重体脂肪一覧 データ存在しない日は日付のみ設定
     */
    public List<WeightDto> select_from_date_all(Date date, int regis_days_sign) {

        List<WeightDto> items = new ArrayList<>();
        WeightDto weightDto;

        String[] wherecond;
        String[] itemName;

        String where = "";
        String groupby = null;
        String orderby = null;
        String having   = null;

        // The loop below builds exactly regis_days_sign entries, one per day from date backwards,
        // newest first; zero or a negative count gives an empty list.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Calendar calHelper = Calendar.getInstance();
        calHelper.setTime(date);


        weightDto = new WeightDto();
        itemName = new String[]{
                "nid",
                "sweight",
                "sfatpercentage",
                "sstatus",
                "delete_flag",
                "created",
                "modified"};


        where = "created <= ? and delete_flag = 0 and length(sweight) > 0";
        wherecond = new String[1];
        calHelper.setTime(date);
        String following;
        // Rows after date are excluded; older rows are walked in step with the day counter.
        following = df.format(date);

        wherecond[0] = following;
        groupby = null;
        // Descending created keeps the cursor moving in the same direction as the loop, so
        // matching is a merge of two newest-first sequences and the cursor only moves forward.
        orderby = "created desc";
        having   = null;

        Cursor mcCursor =  db.query(TABLE_NAME, itemName, where, wherecond, groupby, having, orderby);

        boolean bFirstData = false;
        if(mcCursor.moveToFirst() == true){
            bFirstData = true;
        }


        for(int i = 0; i < regis_days_sign; i++) {

            if (bFirstData) {
                String buff = mcCursor.getString(5);
                // Example: with 3 days and live rows for the start day and for two days earlier,
                // the entries come out full, date-only, full; a row whose day the loop has not yet
                // reached waits on the cursor until it does.
                if (buff.equals(df.format(calHelper.getTime()))) {

                    weightDto.setNid(mcCursor.getInt(0));
                    weightDto.setSweight(mcCursor.getString(1));
                    weightDto.setSfatpercentage(mcCursor.getString(2));
                    weightDto.setSstatus(mcCursor.getString(3));
                    weightDto.setDeleteFlag(mcCursor.getInt(4));
                    weightDto.setCreated(mcCursor.getString(5));
                    weightDto.setModified(mcCursor.getString(6));

                    // 同じ日付のデータを読み飛ばす
                    while(bFirstData == true && mcCursor.getString(5).equals(df.format(calHelper.getTime()))) {
                        try {
                            // When the cursor runs past its last row moveToNext returns false,
                            // which ends the skip and makes every remaining day date-only.
                            bFirstData = mcCursor.moveToNext();
                        } catch(Exception e){
                            Timber.e(e);
                        }
                    }

                } else {
                    // Days without a row get only created; this method sets none of their other
                    // fields.
                    weightDto.setCreated(df.format(calHelper.getTime()));
                }
            } else {
                    weightDto.setCreated(df.format(calHelper.getTime()));
            }
            items.add(weightDto);
            weightDto = new WeightDto();

            // Stepping back one day keeps calHelper aligned with the descending cursor.
            calHelper.add(Calendar.DATE, -1);
        }


        mcCursor.close();

        return items;
    }

    /**
     * <p>
     *     指定日までの体重体脂肪を集計単位（日・週・2週）ごとに古い順で取得
     * </p>
     *
     * @return                       体重体脂肪一覧 データ存在しない期間は日付のみ設定
     */
    public List<WeightDto> select_from_date_all_asc(Date date, int regis_days_sign, int chart_select) {

        List<WeightDto> items = new ArrayList<>();
        WeightDto weightDto;

        String[] wherecond;
        String[] itemName;

        String where = "";
        String groupby = null;
        String orderby = null;
        String having   = null;
        int step;

        // calHelper is moved by the switch to the first period's start, then advanced by step once
        // per entry; cursor rows are matched to periods by comparing their label text with the
        // period start.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Calendar calHelper = Calendar.getInstance();
        calHelper.setTime(date);
        calHelper.setTime(date);
        // 2週単位の集計で、期間の後半の週の開始日
        Calendar calHelperSecond = null;

        switch (chart_select) {
            case 1:
            case 2:
                itemName = new String[] {
                        "sweight",
                        "sfatpercentage",
                        "created",
                        "date(replace(created,'/','-'))",
                        "replace(created,'/','-')"};

                // Daily: start n-1 days before date, so n=7 starts six days back and the seventh
                // entry is date itself.
                calHelper.add(Calendar.DATE, regis_days_sign * -1 + 1);
                orderby = "created asc";
                step = 1;
                break;

            case 3:
            case 4:
                itemName = new String[] {
                        "avg(sweight)",
                        "avg(nullif(sfatpercentage,''))",
                        "strftime('%Y/%m/%d',(date(replace(created,'/','-'),'weekday 6', '-6 days')))"};

                // Weekly: go back n-1 weeks first, so n=4 moves back 21 days.
                calHelper.add(Calendar.DATE, regis_days_sign * -7 + 7);
                // Subtracting DAY_OF_WEEK minus 1 days lands on Sunday because Calendar.SUNDAY is
                // 1; from a Wednesday (4) that is 3 days back, giving the same Sunday label the
                // SQL week column produces.
                calHelper.add(Calendar.DATE, calHelper.get(Calendar.DAY_OF_WEEK) * -1 + 1);
                orderby = "strftime('%Y/%m/%d',(date(replace(created,'/','-'),'weekday 6'))) asc";
                groupby = "strftime('%Y/%m/%d',(date(replace(created,'/','-'),'weekday 6')))";
                step = 7;
                break;

            case 5:
            case 6:
            default:
                itemName = new String[] {
                        "avg(sweight)",
                        "avg(nullif(sfatpercentage,''))",
                        "strftime('%Y/%m/%d',(date(replace(min(created),'/','-'),'weekday 6','-6 days')))",
                        "round(strftime('%W',(date(replace(created,'/','-')))) / 2,0) "};

                // The SQL label of a two-week block is the Sunday of whichever week holds its
                // earliest record, so a second calendar tracks the other week's Sunday and both
                // are checked.
                calHelperSecond = Calendar.getInstance();
                calHelperSecond.setTime(date);
                // Odd WEEK_OF_YEAR shifts back 14n days and even shifts back 14n-7; for n=3 that
                // is 42 or 35 days, and both calendars take the same offset.
                if (calHelper.get(Calendar.WEEK_OF_YEAR) % 2 == 1) {
                    int offset = regis_days_sign * -14;
                    calHelper.add(Calendar.DATE, offset);
                    calHelperSecond.add(Calendar.DATE, offset);
                } else {
                    int offset = regis_days_sign * -14 + 7;
                    calHelper.add(Calendar.DATE, offset);
                    calHelperSecond.add(Calendar.DATE, offset);
                }
                calHelper.add(Calendar.DATE, calHelper.get(Calendar.DAY_OF_WEEK) * -1 + 1);
                calHelperSecond.add(Calendar.DATE, calHelperSecond.get(Calendar.DAY_OF_WEEK) * -1 + 1);
                // After both calendars snap to Sunday, calHelperSecond sits exactly one week after
                // calHelper, on the second week of the block.
                calHelperSecond.add(Calendar.DATE, 7);
                groupby = "strftime('%Y',(date(replace(created,'/','-')))),round(strftime('%W',(date(replace(created,'/','-')))) / 2,0) ";
                orderby = "strftime('%Y',(date(replace(created,'/','-')))),round(strftime('%W',(date(replace(created,'/','-')))) / 2,0)   asc";
                // Each entry covers two weeks, so both calendars advance 14 days per entry.
                step = 14;
                break;
        }

        where = "created <= ? and delete_flag = 0 and length(sweight) > 0";
        where = where + " and created>= ?";
        // The lower bound is formatted after the switch has moved calHelper, so the query covers
        // the window from the first period's start through date, inclusive at both ends and
        // compared as zero-padded text.
        wherecond = new String[] {df.format(date), df.format(calHelper.getTime())};

        Cursor mcCursor = null;

        try {
            // A query error is logged and leaves the cursor null, which yields date-only entries
            // for every period.
            mcCursor = db.query(TABLE_NAME, itemName, where, wherecond, groupby, having, orderby);
        } catch(Exception e) {
            Timber.e(e);
        }

        boolean bFirstData = false;
        if(mcCursor != null) {
            try {
                // A failure while positioning the cursor is logged and treated like an empty
                // result.
                if (mcCursor.moveToFirst()) {
                    bFirstData = true;
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        weightDto = new WeightDto();
        Format formatter = new DecimalFormat("###.0");

        for(int i = 0; i < regis_days_sign; i++) {

            if (bFirstData) {
                String buff = mcCursor.getString(2);
                // A row belongs to the current period when its label equals the period's Sunday,
                // or in two-week mode the block's second Sunday; otherwise it belongs to a later
                // period and waits while this one gets only its date.
                if (buff.equals(df.format(calHelper.getTime()))
                        || (calHelperSecond != null && buff.equals(df.format(calHelperSecond.getTime())))) {
                    try {
                        weightDto.setSweight(formatter.format(new BigDecimal(mcCursor.getString(0))));
                    } catch (Exception e) {
                        Timber.e(e);
                        weightDto.setSweight("");
                    }
                    try {
                        weightDto.setSfatpercentage(formatter.format(new BigDecimal(mcCursor.getString(1))));
                    } catch (Exception e) {
                        Timber.e(e);
                        weightDto.setSfatpercentage("");
                    }
                    // The entry is always dated with the period's first Sunday, even when the
                    // row's label was the second week's, so entry dates advance evenly by step.
                    weightDto.setCreated(df.format(calHelper.getTime()));

                    // 同じ期間のデータを読み飛ばす
                    while (bFirstData && (mcCursor.getString(2).equals(df.format(calHelper.getTime()))
                            || calHelperSecond != null && mcCursor.getString(2).equals(df.format(calHelperSecond.getTime())))) {
                        try {
                            // Advancing stops once a label no longer matches the current period,
                            // leaving that row for a later iteration.
                            bFirstData = mcCursor.moveToNext();
                        } catch(Exception e){
                            Timber.e(e);
                        }
                    }
                } else {
                    weightDto.setCreated(df.format(calHelper.getTime()));
                }
            } else {
                weightDto.setCreated(df.format(calHelper.getTime()));
            }
            items.add(weightDto);
            weightDto = new WeightDto();

            // Both calendars advance by the same step, keeping the one-week gap in two-week mode.
            calHelper.add(Calendar.DATE, step);
            if (calHelperSecond != null) {
                calHelperSecond.add(Calendar.DATE, step);
            }
        }

        if(mcCursor != null) mcCursor.close();

        return items;
    }


}
