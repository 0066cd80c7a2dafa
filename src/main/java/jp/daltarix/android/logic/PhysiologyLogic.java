/*
 * Computes and stores menstrual-cycle information for one processing date, held in the date field.
 * It loads a list of start records and the next later record from PhysiologyDao into a cache, then
 * derives either a configured cycle or an average one. From these it fills a PhysiologyDto with
 * elapsed days, predicted ovulation, status and feeling strings, a pregnancy score and advice text
 * picked from the comment tables. The writers validate start and end dates, write through
 * PhysiologyDao, clear the cache and reschedule local notifications. Two methods exchange records
 * with a web API: one sends unsent local changes, and the other rewrites local rows from server
 * data inside a transaction.
 */
package jp.daltarix.android.logic;

import android.content.Context;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dao.PhysiologyCommentDao;
import jp.daltarix.android.dao.PhysiologyCommentDetailDao;
import jp.daltarix.android.dao.PhysiologyDao;
import jp.daltarix.android.dto.CalendarDto;
import jp.daltarix.android.dto.PhysiologyCommentDetailDto;
import jp.daltarix.android.dto.PhysiologyCommentDto;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.Menstrual;
import jp.daltarix.android.notification.local.LocalNotificationCategory;
import jp.daltarix.android.notification.local.LocalNotificationManager;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.util.EventTrackingUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Each instance keeps its own mutable state, the processing date and the cached records. A date
 * change or a write made through one instance does not refresh the cache held by another instance.
 */
public class PhysiologyLogic {

    /**
     * Server dates use hyphens instead of slashes, so the sync methods swap '-' and '/' to convert
     * between the two forms.
     */
    public static final String DATE_PATTERN = "yyyy/MM/dd";
    /**
     * Fallback cycle length in days. It is used when no gap can be averaged, when the derived mode
     * has only one start record, and in place of an AI value at or above DORMANT_CYCLE_THRESHOLD.
     */
    public static final int DEFAULT_CYCLE = 28;
    /**
     * Inclusive range of 22 to 40 days for a cycle treated as normal. Outside it, getPhysiology
     * clears the range flag and shows the out-of-range advice, and setManual refuses values
     * outside it.
     */
    public static final int VALID_CYCLE_LOWER_LIMIT = 22;
    public static final int VALID_CYCLE_UPPER_LIMIT = 40;
    /**
     * Gaps longer than this are left out of the average, AI values at or above it fall back to
     * DEFAULT_CYCLE, and getPhysiologyFuture hands cycles above it to getPhysiology.
     */
    public static final int DORMANT_CYCLE_THRESHOLD = 71;

    /**
     * Ids passed straight to the comment-detail table: 32 when no start record exists, 31 when the
     * cycle is outside 22 to 40 days, and 30 once seven or more days have passed beyond the cycle
     * length.
     */
    private final int COMMENT_ID_NOCYCLE = 32;
    private final int COMMENT_ID_OUTRANGE_CYCLE = 31;
    private final int COMMENT_ID_AFTERWEEK_CYCLE = 30;

    /**
     * Every calculation measures from this processing date. It starts as today at construction and
     * is replaced only by a setDate call whose argument parses.
     */
    protected String date = new SimpleDateFormat(
            DATE_PATTERN,
            Locale.getDefault()
    ).format(new Date());

    // データ取得
    private List<PhysiologyDto> getData = null;
    /**
     * Nearest start record after the processing date, loaded together with getData and null when
     * none exists. getPhysiologyFuture uses it to take the real gap as the cycle, and setDate
     * drops the cache when it lies on or before the new date.
     */
    private PhysiologyDto getDataAfter = null;

    Context context;

    /**
     * DAOs built once in the constructor and shared by the read paths. Several write and lookup
     * methods build a fresh PhysiologyDao on the same context instead.
     */
    protected PhysiologyDao getDBData;
    protected PhysiologyCommentDao getDBComment;
    protected PhysiologyCommentDetailDao getDBCommentDetail;

    /**
     * JSON field names of each entry in the server list that appDatabaseRun reads.
     */
    public static final String KEY_START = "begin_date";
    public static final String KEY_END = "end_date";

    /**
     * Binds the three DAOs to the given context; the processing date is already today through the
     * field initializer.
     */
    public PhysiologyLogic(Context context) {
        super();

        this.context = context;
        this.getDBData = new PhysiologyDao(this.context);
        this.getDBComment = new PhysiologyCommentDao(this.context);
        this.getDBCommentDetail = new PhysiologyCommentDetailDao(this.context);
    }

    /**
     * 指定された日付が表示されるようにデータを更新する
     *
     * @param date 指定された日付
     * @return 1 データが更新された場合
     * 0 データが更新されなかった場合
     * -1 エラーが発生した場合
     */
    public int setDate(String date) {
        DateFormat format = new SimpleDateFormat(
                DATE_PATTERN,
                Locale.getDefault()
        );

        try {
            // The parsed value is discarded. Parsing only rejects a string that does not parse, so
            // the -1 path leaves both the date and the cache untouched.
            format.parse(date);
        } catch (Exception e) {
            Timber.e(e);
            return -1;
        }

        // The date is stored before the cache decision. A result of 1 means the next getPhysiology
        // call reloads around the new date, and 0 means the cached records still bracket it and
        // are reused.
        this.date = date;

        // With no cache yet there is nothing to keep, so a change is reported and callers refresh.
        if (getData == null) {
            return 1;
        }

        // An empty cached list cannot bracket any date, so it is dropped and reloaded on the next
        // read.
        if (getData.size() == 0) {
            getData = null;
            return 1;
        } else {
            // The cached list is kept only when its newest start date falls strictly before the
            // new date and the next recorded start does not fall on or before it; otherwise the
            // cache is cleared. String comparison gives date order here because every date uses
            // the zero-padded year-first DATE_PATTERN.
            if (!getData.get(0).getSstart().equals(date) && getData.get(0).getSstart().compareTo(date) <= 0) {
                if (getDataAfter != null && getDataAfter.getSstart().compareTo(date) <= 0) {
                    getData = null;
                    return 1;
                }
            } else {
                getData = null;
                return 1;
            }
        }

        return 0;
    }

    /**
     * DB から生理データを取得して返す
     *
     * @return DB の生理データ
     */
    public List<PhysiologyDto> getPhysiology_lists() {
        // Reads directly through a fresh DAO with the current processing date and neither reads
        // nor fills the getData cache.
        return new PhysiologyDao(this.context).select_from_date_times(this.date, 0);
    }

    /**
     * Web API に送信されていないデータを送信する
     *
     * @throws IOException
     * @throws JSONException
     */
    public void appDatabaseSendToNotInsertWebAPI(MainActivity mainActivity) throws IOException, JSONException {
        // Only members sync; for anyone else the call returns without reading the database.
        if (!new ApplicationSetting(mainActivity.getApplicationContext()).isMembership()) {
            return;
        }

        try {
            Menstrual menstrual = new Menstrual();

            // Falls back to a fresh DAO when the field is null, so the sync still runs on this
            // instance.
            PhysiologyDao getDBData = this.getDBData;
            if (getDBData == null) {
                getDBData = new PhysiologyDao(this.context);
            }

            List<PhysiologyDto> listMenstrual = getDBData.select_from_date_no_send();

            JSONObject body_json = new JSONObject();
            JSONArray data_json = new JSONArray();

            // Each unsent row becomes one entry whose status picks the action_type, with dates
            // switched from '/' to '-' for the API. A row whose status matches none of the three
            // still adds an entry with no fields.
            for (int i = 0; i < listMenstrual.size(); i++) {
                JSONObject tmp_json = new JSONObject();
                // ADDED and MODIFIED send the same fields and differ only in action_type; end_date
                // goes out only when the row has one. DELETED sends just the start date.
                if (listMenstrual.get(i).getSstatus().equals("ADDED")) {
                    // データ登録
                    tmp_json.put("action_type", "add");
                    tmp_json.put("begin_date", (listMenstrual.get(i).getSstart().replaceAll("/", "-")));

                    if (listMenstrual.get(i).getSend() != null) {
                        tmp_json.put("end_date", (listMenstrual.get(i).getSend().replaceAll("/", "-")));
                    }
                } else if (listMenstrual.get(i).getSstatus().equals("MODIFIED")) {
                    // データ更新
                    tmp_json.put("action_type", "change");
                    tmp_json.put("begin_date", (listMenstrual.get(i).getSstart().replaceAll("/", "-")));

                    if (listMenstrual.get(i).getSend() != null) {
                        tmp_json.put("end_date", (listMenstrual.get(i).getSend().replaceAll("/", "-")));
                    }
                } else if (listMenstrual.get(i).getSstatus().equals("DELETED")) {
                    // データ削除
                    tmp_json.put("action_type", "delete");
                    tmp_json.put("begin_date", (listMenstrual.get(i).getSstart().replaceAll("/", "-")));
                }
                data_json.put(tmp_json);
            }

            body_json.put("data", data_json);

            // The request is made only when at least one row was collected; an empty body is built
            // but never sent.
            if (listMenstrual.size() > 0) {
                JSONObject return_json = menstrual.updateMenstrualToWebAPI(body_json);

                // The server answers with the start dates it accepted, in hyphen form, and each is
                // converted back to the '/' form and passed to updateCleanFromWebAPI. Rows not
                // listed, or all rows when the response is null, are not passed on.
                if (return_json != null) {
                    JSONArray success_json = return_json.getJSONArray("success");

                    // サーバ送信済みに更新
                    for (int i = 0; i < success_json.length(); i++) {
                        getDBData.updateCleanFromWebAPI(success_json.get(i).toString().replaceAll("-", "/"));
                    }
                }
            }

        } catch (Exception e) {
            // Errors are logged and then rethrown, so the caller sees the original IOException,
            // JSONException or runtime failure.
            Timber.e(e);

            throw e;
        }
    }

    /**
     * 生理情報を取得する
     *
     * @return       生理周期などの情報（エラーの場合は null）
     */
    public PhysiologyDto getPhysiology(Map<String, String> startToS) {
        ApplicationSetting setting = new ApplicationSetting(context);
        PhysiologyDto physiologyDto = new PhysiologyDto();

        try {
            // Every returned DTO carries the processing date. rangeFlag starts true and only the
            // out-of-range branch clears it.
            physiologyDto.setProcessDate(this.date);

            physiologyDto.setRangeFlag(true);

            // The cache is filled only when null, so repeated calls for the same date reuse the
            // same records. setDate, the writers and the cycle-setting methods null it to force a
            // reload here.
            if (getData == null) {
                getData = getDBData.select_from_date_times(this.date, 4);
                getDataAfter = getDBData.select_from_date_after(this.date);
            }

            // inputNumber is the size of the loaded list and also drives the derived cycle: 0
            // records give cycle 0 and 1 record gives DEFAULT_CYCLE, unless a setting overrides
            // this.
            int numberOfInputDates = getData.size();
            physiologyDto.setInputNumber(numberOfInputDates);

            // The average is computed before getPhysiologyCycle because both AI mode and derived
            // mode return it as the cycle.
            int averageCycle = getAverageCycle(setting);
            physiologyDto.setAvarageCycle(averageCycle);
            physiologyDto.setCycle(getPhysiologyCycle(numberOfInputDates, averageCycle, setting));
            // May be null when no start record follows the processing date.
            physiologyDto.setFuturePhysiology(getDataAfter);

            // The record at index 0 is the start whose elapsed days, ovulation and advice are
            // computed; with an empty list only the no-cycle advice is filled.
            if (getData.size() > 0) {
                physiologyDto.setNid(getData.get(0).getNid());
                physiologyDto.setSstart(getData.get(0).getSstart());
                physiologyDto.setSend(getData.get(0).getSend());

                // Example: a start 10 days before the processing date with a 28-day cycle gives
                // lapsedDays 10 and nextDays 18, because nextDays counts from the date to the
                // start plus the cycle.
                int lapsedDays = getLapsedDays(physiologyDto.getSstart(), this.date, 0);
                physiologyDto.setLapsedDays(lapsedDays);

                int nextDays = getLapsedDays(this.date, physiologyDto.getSstart(), physiologyDto.getCycle());
                physiologyDto.setNextDays(nextDays);
                // Ovulation is the registered date from startToS when the map has this start,
                // otherwise the start plus cycle minus 15. dayFromStartDate then feeds the status,
                // feeling and score rules, for example 13 for a 28-day cycle.
                physiologyDto.setPredictedOvulationDay(getOvulationDay(physiologyDto.getSstart(), physiologyDto.getCycle(), startToS));
                physiologyDto.setNextOvulationDays(getLapsedDays(this.date, physiologyDto.getPredictedOvulationDay(), 0));
                int dayFromStartDate = getLapsedDays(physiologyDto.getSstart(), physiologyDto.getPredictedOvulationDay(), 0);

                String resultStatus = getStatus(
                        physiologyDto.getLapsedDays(),
                        physiologyDto.getCycle(),
                        dayFromStartDate
                );
                physiologyDto.setStatus(resultStatus);

                String resultFeeling = getFeeling(
                        physiologyDto.getLapsedDays(),
                        physiologyDto.getCycle(),
                        dayFromStartDate
                );
                physiologyDto.setHappyFeeling(resultFeeling);

                int pregnancyProbability = calcPregnancyProbability(
                        physiologyDto.getLapsedDays(),
                        physiologyDto.getCycle(),
                        dayFromStartDate
                );
                physiologyDto.setPregnancyProbability(pregnancyProbability);

                // A cycle outside 22 to 40 days gets the fixed out-of-range advice and rangeFlag
                // false instead of per-day advice. The status, feeling and score computed above
                // stay set.
                if (physiologyDto.getCycle() < VALID_CYCLE_LOWER_LIMIT
                        || physiologyDto.getCycle() > VALID_CYCLE_UPPER_LIMIT) {
                    physiologyDto.setRangeFlag(false);

                    PhysiologyCommentDetailDto commentDetail = getDBCommentDetail.select_from_date(COMMENT_ID_OUTRANGE_CYCLE);
                    if (commentDetail != null) {
                        physiologyDto.setPregnancy(commentDetail.getPregnancy());
                        physiologyDto.setContraception(commentDetail.getContraception());
                        physiologyDto.setPregnancyPossibility(commentDetail.getPregnancyProbability());
                        physiologyDto.setDiet(commentDetail.getDiet());
                        physiologyDto.setSkin(commentDetail.getSkin());
                    }
                } else {
                    // Per-day advice covers up to six days past the cycle length, using the day
                    // index lapsedDays plus one capped at cycle plus one. For a 28-day cycle, day
                    // 10 looks up index 11, days 28 to 34 all look up index 29, and from day 35
                    // the fixed after-week advice is used.
                    if (physiologyDto.getCycle() + 7 > physiologyDto.getLapsedDays()) {
                        PhysiologyCommentDto comment;

                        if (physiologyDto.getCycle() < physiologyDto.getLapsedDays()) {
                            comment = getDBComment.select(physiologyDto.getCycle(), physiologyDto.getCycle() + 1);
                        } else {
                            comment = getDBComment.select(physiologyDto.getCycle(), physiologyDto.getLapsedDays() + 1);
                        }

                        if (comment != null) {
                            PhysiologyCommentDetailDto commentDetail = getDBCommentDetail.select_from_date(comment.getCommentId());
                            if (commentDetail != null) {
                                physiologyDto.setPregnancy(commentDetail.getPregnancy());
                                physiologyDto.setContraception(commentDetail.getContraception());
                                physiologyDto.setPregnancyPossibility(commentDetail.getPregnancyProbability());
                                physiologyDto.setDiet(commentDetail.getDiet());
                                physiologyDto.setSkin(commentDetail.getSkin());
                            }
                        }
                    } else {
                        PhysiologyCommentDetailDto commentDetail = getDBCommentDetail.select_from_date(COMMENT_ID_AFTERWEEK_CYCLE);
                        if (commentDetail != null) {
                            physiologyDto.setPregnancy(commentDetail.getPregnancy());
                            physiologyDto.setContraception(commentDetail.getContraception());
                            physiologyDto.setPregnancyPossibility(commentDetail.getPregnancyProbability());
                            physiologyDto.setDiet(commentDetail.getDiet());
                            physiologyDto.setSkin(commentDetail.getSkin());
                        }
                    }
                }
            } else {
                // With no start record, only the no-cycle advice is filled, leaving the day
                // counts, status and ovulation unset.
                PhysiologyCommentDetailDto commentDetail = getDBCommentDetail.select_from_date(COMMENT_ID_NOCYCLE);
                if (commentDetail != null) {
                    physiologyDto.setPregnancy(commentDetail.getPregnancy());
                    physiologyDto.setContraception(commentDetail.getContraception());
                    physiologyDto.setPregnancyPossibility(commentDetail.getPregnancyProbability());
                    physiologyDto.setDiet(commentDetail.getDiet());
                    physiologyDto.setSkin(commentDetail.getSkin());
                }
            }
        } catch (Exception e) {
            // Any failure, including a DAO error, drops the partial result and the caller receives
            // null.
            Timber.e(e);
            return null;
        }

        return physiologyDto;
    }

    /**
     * Variant of getPhysiology with two changes. When a later start record exists, the cycle is
     * the real gap to it; when none exists, the cycle repeats so dates far past the last start
     * still get a position in a projected cycle.
     */
    public PhysiologyDto getPhysiologyFuture(Map<String, String> startToS) {
        ApplicationSetting setting = new ApplicationSetting(this.context);

        PhysiologyDto physiologyDto = new PhysiologyDto();
        try {
            physiologyDto.setProcessDate(this.date);
            physiologyDto.setRangeFlag(true);

            if (getData == null) {
                getData = getDBData.select_from_date_times(this.date, 4);
                getDataAfter = getDBData.select_from_date_after(this.date);
            }

            int numberOfInputDates = getData.size();
            physiologyDto.setInputNumber(numberOfInputDates);

            int averageCycle = getAverageCycle(setting);
            physiologyDto.setAvarageCycle(averageCycle);
            physiologyDto.setCycle(getPhysiologyCycle(numberOfInputDates, averageCycle, setting));

            // Cycles below 22 or above 71 days go to getPhysiology, which reuses the cache filled
            // just above. Cycles of 41 to 71 days pass this test and are marked out of range
            // further down, unless the real gap brings them into range.
            if (physiologyDto.getCycle() < VALID_CYCLE_LOWER_LIMIT
                    || physiologyDto.getCycle() > DORMANT_CYCLE_THRESHOLD) {
                return getPhysiology(startToS);
            } else {
                physiologyDto.setFuturePhysiology(getDataAfter);

                if (getData.size() > 0) {
                    physiologyDto.setNid(getData.get(0).getNid());
                    physiologyDto.setSstart(getData.get(0).getSstart());
                    // Example: starts 33 days apart make the cycle 33, whatever the average was.
                    // The cycle is replaced before nextDays so that count ends at the next
                    // recorded start.
                    if (physiologyDto.getFuturePhysiology() != null) {
                        physiologyDto.setCycle(getLapsedDays(physiologyDto.getSstart(), physiologyDto.getFuturePhysiology().getSstart(), 0));
                    }
                    physiologyDto.setSend(getData.get(0).getSend());

                    int lapsedDays = getLapsedDays(physiologyDto.getSstart(), date, 0);
                    physiologyDto.setLapsedDays(lapsedDays);

                    int nextDays = getLapsedDays(date, physiologyDto.getSstart(), physiologyDto.getCycle());
                    physiologyDto.setNextDays(nextDays);

                    if (physiologyDto.getCycle() < VALID_CYCLE_LOWER_LIMIT
                            || physiologyDto.getCycle() > VALID_CYCLE_UPPER_LIMIT) {
                        physiologyDto.setRangeFlag(false);

                        PhysiologyCommentDetailDto commentDetail = getDBCommentDetail.select_from_date(COMMENT_ID_OUTRANGE_CYCLE);
                        if (commentDetail != null) {
                            physiologyDto.setPregnancy(commentDetail.getPregnancy());
                            physiologyDto.setContraception(commentDetail.getContraception());
                            physiologyDto.setPregnancyPossibility(commentDetail.getPregnancyProbability());
                            physiologyDto.setDiet(commentDetail.getDiet());
                            physiologyDto.setSkin(commentDetail.getSkin());
                        }
                    } else {
                        // Ovulation and the three day-based results are set only when the cycle is
                        // 22 to 40 days; the out-of-range branch leaves them unset.
                        physiologyDto.setPredictedOvulationDay(getOvulationDay(physiologyDto.getSstart(), physiologyDto.getCycle(), startToS));
                        physiologyDto.setNextOvulationDays(getLapsedDays(date, physiologyDto.getPredictedOvulationDay(), 0));

                        int days = getLapsedDays(physiologyDto.getSstart(), physiologyDto.getPredictedOvulationDay(), 0);

                        // With a later record, the raw elapsed days are used because the
                        // processing date lies inside that recorded cycle.
                        if (physiologyDto.getFuturePhysiology() != null) {
                            String resultStatus = getStatus(
                                    physiologyDto.getLapsedDays(),
                                    physiologyDto.getCycle(),
                                    days
                            );
                            physiologyDto.setStatus(resultStatus);

                            String resultFeeling = getFeeling(
                                    physiologyDto.getLapsedDays(),
                                    physiologyDto.getCycle(),
                                    days
                            );
                            physiologyDto.setHappyFeeling(resultFeeling);

                            int pregnancyProbability = calcPregnancyProbability(
                                    physiologyDto.getLapsedDays(),
                                    physiologyDto.getCycle(),
                                    days
                            );
                            physiologyDto.setPregnancyProbability(pregnancyProbability);
                        } else {
                            String resultStatus = getStatus(
                                    physiologyDto.getLapsedDays() % physiologyDto.getCycle(),
                                    physiologyDto.getCycle(),
                                    days
                            );
                            physiologyDto.setStatus(resultStatus);

                            String resultFeeling = getFeeling(
                                    physiologyDto.getLapsedDays() % physiologyDto.getCycle(),
                                    physiologyDto.getCycle(),
                                    days
                            );
                            physiologyDto.setHappyFeeling(resultFeeling);

                            int pregnancyProbability = calcPregnancyProbability(
                                    physiologyDto.getLapsedDays() % physiologyDto.getCycle(),
                                    physiologyDto.getCycle(),
                                    days
                            );
                            physiologyDto.setPregnancyProbability(pregnancyProbability);
                        }

                        // Without a later record, per-day advice applies on every day because the
                        // wrapped index never exceeds the cycle; day 45 of a 28-day cycle looks up
                        // index 18. With a later record, the same cap and after-week rule as in
                        // getPhysiology apply.
                        if (physiologyDto.getCycle() + 7 > physiologyDto.getLapsedDays() || physiologyDto.getFuturePhysiology() == null) {
                            PhysiologyCommentDto comment;
                            if (physiologyDto.getFuturePhysiology() == null) {
                                comment = getDBComment.select(physiologyDto.getCycle(), ((physiologyDto.getLapsedDays() % physiologyDto.getCycle()) + 1));
                            } else {
                                if (physiologyDto.getCycle() < physiologyDto.getLapsedDays()) {
                                    comment = getDBComment.select(physiologyDto.getCycle(), physiologyDto.getCycle() + 1);
                                } else {
                                    comment = getDBComment.select(physiologyDto.getCycle(), physiologyDto.getLapsedDays() + 1);
                                }
                            }

                            if (comment != null) {
                                PhysiologyCommentDetailDto commentDetail = getDBCommentDetail.select_from_date(comment.getCommentId());
                                if (commentDetail != null) {
                                    physiologyDto.setPregnancy(commentDetail.getPregnancy());
                                    physiologyDto.setContraception(commentDetail.getContraception());
                                    physiologyDto.setPregnancyPossibility(commentDetail.getPregnancyProbability());
                                    physiologyDto.setDiet(commentDetail.getDiet());
                                    physiologyDto.setSkin(commentDetail.getSkin());
                                }
                            }
                        } else {
                            PhysiologyCommentDetailDto commentDetail = getDBCommentDetail.select_from_date(COMMENT_ID_AFTERWEEK_CYCLE);
                            if (commentDetail != null) {
                                physiologyDto.setPregnancy(commentDetail.getPregnancy());
                                physiologyDto.setContraception(commentDetail.getContraception());
                                physiologyDto.setPregnancyPossibility(commentDetail.getPregnancyProbability());
                                physiologyDto.setDiet(commentDetail.getDiet());
                                physiologyDto.setSkin(commentDetail.getSkin());
                            }
                        }
                    } // end if
                } else {
                    PhysiologyCommentDetailDto commentDetail = getDBCommentDetail.select_from_date(COMMENT_ID_NOCYCLE);
                    if (commentDetail != null) {
                        physiologyDto.setPregnancy(commentDetail.getPregnancy());
                        physiologyDto.setContraception(commentDetail.getContraception());
                        physiologyDto.setPregnancyPossibility(commentDetail.getPregnancyProbability());
                        physiologyDto.setDiet(commentDetail.getDiet());
                        physiologyDto.setSkin(commentDetail.getSkin());
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }

        return physiologyDto;
    }

    /**
     * 生理の最後のデータを取得する
     *
     * データが存在しない場合は null を返す
     *
     * @return 生理情報の Dto　（データが存在しない場合は null を返す）
     */
    public PhysiologyDto getLastPhysiology() {
        // Reads through a fresh DAO for the current processing date without using the cache, and
        // returns the first element of the result.
        List<PhysiologyDto> getLast = new PhysiologyDao(this.context).select_from_date_times(date, 1);
        return getLast.isEmpty() ? null : getLast.get(0);
    }

    /**
     * 排卵予測日を取得する
     *
     * String startDate: 生理開始日
     * int cycle       : 生理周期
     */
    public String getOvulationDay(String startDate, int cycle, Map<String, String> startToS) {

        // 処理日付取得形式
        SimpleDateFormat sdf = new SimpleDateFormat(
                DATE_PATTERN,
                Locale.getDefault()
        );
        Calendar calendar = Calendar.getInstance();

        try {
            // A registered ovulation date for this start takes priority. The map is keyed by the
            // start string in DATE_PATTERN form, and its value is returned reformatted in the same
            // pattern.
            if (startToS == null || !startToS.containsKey(startDate)) {
                // 開始日付
                calendar.setTime(sdf.parse(startDate));

                // （周期 - 15）日後
                calendar.add(Calendar.DATE, cycle - 15);

            } else {
                // 登録済みの排卵日
                calendar.setTime(sdf.parse(startToS.get(startDate)));
            }

            // Example: a 28-day cycle lands 13 days after the start and a 22-day cycle lands 7
            // days after it. A cycle of 0 moves the date 15 days before the start, and a parse
            // failure logs and returns null.
            return sdf.format(calendar.getTime());
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }

    }

    /**
     * 現在の生理周期の状態を返す
     *
     * @param lapsedDays 開始後の経過日数
     * @param cycle 生理周期
     * @param dayFromStartDate 生理開始日から排卵予測日までの日数
     * @return 生理状態
     */
    public String getStatus(int lapsedDays, int cycle, int dayFromStartDate) {
        // fertilityMinimumDay, cycle minus 14, is the last day of status 03 in the branches for 23
        // days and longer.
        int fertilityMinimumDay = cycle - 14;

        String resultStatus = "";

        try {
            // For cycle 22 with ovulation on day 7: days 0 to 5 give status 01, day 6 status 02,
            // only day 7 status 03, and days 8 to 11 status 02 again. Cycles below 22 match no
            // branch and return the empty string.
            if (cycle == 22) {
                if (lapsedDays >= 0 && lapsedDays < 6) {
                    resultStatus = context.getResources().getString(R.string.menstrual_status_01);
                } else if (lapsedDays == 6) {
                    resultStatus = context.getResources().getString(R.string.menstrual_status_02);
                } else if (lapsedDays == dayFromStartDate) {
                    resultStatus = context.getResources().getString(R.string.menstrual_status_03);
                } else if (lapsedDays >= fertilityMinimumDay && lapsedDays <= cycle - 11) {
                    resultStatus = context.getResources().getString(R.string.menstrual_status_02);
                }
            } else if (cycle == 23) {
                if (lapsedDays >= 0 && lapsedDays < 6) {
                    resultStatus = context.getResources().getString(R.string.menstrual_status_01);
                } else if (lapsedDays == 6) {
                    resultStatus = context.getResources().getString(R.string.menstrual_status_02);
                } else if (lapsedDays >= dayFromStartDate - 1 && lapsedDays <= fertilityMinimumDay) {
                    resultStatus = context.getResources().getString(R.string.menstrual_status_03);
                } else if (lapsedDays >= cycle - 13 && lapsedDays <= cycle - 11) {
                    resultStatus = context.getResources().getString(R.string.menstrual_status_02);
                }
            } else if (cycle == 24) {
                if (lapsedDays >= 0 && lapsedDays < 6) {
                    resultStatus = context.getResources().getString(R.string.menstrual_status_01);
                } else if (lapsedDays == 6) {
                    resultStatus = context.getResources().getString(R.string.menstrual_status_02);
                } else if (lapsedDays >= dayFromStartDate - 2 && lapsedDays <= fertilityMinimumDay) {
                    resultStatus = context.getResources().getString(R.string.menstrual_status_03);
                } else if (lapsedDays >= cycle - 13 && lapsedDays <= cycle - 11) {
                    resultStatus = context.getResources().getString(R.string.menstrual_status_02);
                }
            } else if (cycle >= 25) {
                if (lapsedDays >= 0 && lapsedDays < 6) {
                    resultStatus = context.getResources().getString(R.string.menstrual_status_01);
                } else if (lapsedDays >= 6 && lapsedDays <= dayFromStartDate - 4) {
                    resultStatus = context.getResources().getString(R.string.menstrual_status_02);
                } else if (lapsedDays >= dayFromStartDate - 3 && lapsedDays <= fertilityMinimumDay) {
                    resultStatus = context.getResources().getString(R.string.menstrual_status_03);
                } else if (lapsedDays >= cycle - 13 && lapsedDays <= cycle - 11) {
                    resultStatus = context.getResources().getString(R.string.menstrual_status_02);
                }
            }
        } catch (Exception e) {
            // A failed resource lookup leaves whatever string was already chosen, normally the
            // empty string.
            Timber.e(e);
        }

        return resultStatus;
    }

    /**
     * 現在の生理周期での気分を返す
     *
     * @param lapsedDays 開始後の経過日数
     * @param cycle 生理周期
     * @param dayFromStartDate 生理開始日から排卵予測日までの日数
     * @return 気分
     */
    public String getFeeling(int lapsedDays, int cycle, int dayFromStartDate) {
        String resultFeeling = "";

        try {
            ApplicationSetting setting = new ApplicationSetting(context);
            // The feeling is blanked when the average cycle is outside 22 to 40 but below 71 days
            // and the cycle setting is not active. The average is recomputed here from the
            // settings and the cache.
            if (isInvalidAverageCycle() && !setting.isActivePhysiologyCycle()) {
                return resultFeeling;
            }

            // For a 28-day cycle with ovulation on day 13: days 0 to 2 give feeling 04, 3 to 13
            // feeling 01, 14 to 20 feeling 03, 21 to 27 feeling 02, and day 28 onward feeling 04
            // again. Negative days, such as a processing date before the start, stay empty.
            if (lapsedDays >= 0 && lapsedDays <= 2) {
                resultFeeling = context.getResources().getString(R.string.menstrual_feeling_04);
            } else if (lapsedDays >= 3 && lapsedDays <= dayFromStartDate) {
                resultFeeling = context.getResources().getString(R.string.menstrual_feeling_01);
            } else if (lapsedDays >= cycle - 14 && lapsedDays <= cycle - 8) {
                resultFeeling = context.getResources().getString(R.string.menstrual_feeling_03);
            } else if (lapsedDays >= cycle - 7 && lapsedDays < cycle) {
                resultFeeling = context.getResources().getString(R.string.menstrual_feeling_02);
            } else if (lapsedDays >= cycle) {
                resultFeeling = context.getResources().getString(R.string.menstrual_feeling_04);
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        return resultFeeling;
    }

    /**
     * パラメータの２つの日付の日数の差を取得する
     *
     * String startDate 起始日
     * String endDate   終了日
     */
    public int getLapsedDays(String startDate, String endDate, int addDay) {
        // Both dates are parsed to midnight in the default time zone and addDay is added to the
        // end date. The millisecond difference is divided by one day's length, truncating toward
        // zero. Example: an end 20 days after the start with addDay 28 gives 48; swapping the
        // dates gives a negative count, and any parse failure returns -1.
        SimpleDateFormat sdf = new SimpleDateFormat(
                DATE_PATTERN,
                Locale.getDefault()
        );
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        long passDays;

        try {
            start.setTime(sdf.parse(startDate));
            end.setTime(sdf.parse(endDate));

            // 日数加算
            end.add(Calendar.DATE, addDay);

            // ２つの日付の経過日数
            passDays = (end.getTimeInMillis() - start.getTimeInMillis()) / (1000 * 60 * 60 * 24);

        } catch (Exception e) {
            Timber.e(e);
            return -1;
        }

        return (int) passDays;
    }

    /**
     * 開始日データが存在する場合、TRUE を設定し、それ以外、FALSE を設定する
     *
     * @param   PhysiologyDto physiologyDto  physiologyDto beenの名前
     * @return      開始日データが存在する場合、TRUE　を設定し、それ以外、FALSE　を設定する
     */
    public boolean isStartDate(PhysiologyDto physiologyDto) {
        boolean flag;

        // Looks up a stored record whose start equals the given start string; only that field of
        // the argument is used.
        PhysiologyDto getData = new PhysiologyDao(context).select_from_date(physiologyDto.getSstart());

        if (getData == null) {
            flag = false;
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * 終了日データが存在する場合、TRUE を設定し、それ以外、FALSE を設定する
     *
     * @param   PhysiologyDto physiologyDto  physiologyDto beenの名前
     * @return      終了日データが存在する場合、TRUE　を設定し、それ以外、FALSE　を設定する
     */
    public boolean isEndDate(PhysiologyDto physiologyDto) {
        boolean flag;

        // The whole DTO goes to the DAO, so the fields that decide a match are left to
        // select_from_enddate. A null result means none, and getEndDate calls the same query with
        // id -1.
        PhysiologyDto getData = new PhysiologyDao(context).select_from_enddate(physiologyDto);

        if (getData == null) {
            flag = false;
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * DB の生理データの総件数を取得する
     *
     * @param includeDeleted 削除された分も数え上げる
     * @return 生理データの総件数
     */
    public long getTotalNumberOfDBRows(boolean includeDeleted) {
        // Counts through a fresh DAO, passing includeDeleted straight through.
        return new PhysiologyDao(context).getTotalNumberOfRows(includeDeleted);
    }

    /**
     * 新しい生理期日データを追加する
     *
     * @param physiologyDto 生理期日データ
     * @return エラーがない場合は null、それ以外はエラー内容
     */
    public HashMap<String, String> setInsertPhysiologyErrors(PhysiologyDto physiologyDto) {
        // Unlike the String-returning variants, every check runs and the messages accumulate.
        // Several messages under one key are joined by newlines, so all start and end problems are
        // returned together.
        PhysiologyDao physiologyDateDao = new PhysiologyDao(context);

        HashMap<String, String> errors = new HashMap<>();

        // 既に開始日データが存在しないことをチェック
        if (isStartDate(physiologyDto)) {
            if (errors.containsKey("start")) {
                errors.put("start", errors.get("start") + "\n" + context.getResources().getString(R.string.error_menstrual_data_not_null));
            } else {
                errors.put("start", context.getResources().getString(R.string.error_menstrual_data_not_null));
            }
        }

        // 開始日が現在過ぎているかないかチェック
        SimpleDateFormat nowDateSdf = new SimpleDateFormat(
                DATE_PATTERN,
                Locale.getDefault()
        );
        Date nowDate = null;
        try {
            // Today is formatted and parsed again to drop the time of day. A start on today's date
            // passes the before() test, and only later dates are rejected.
            nowDate = nowDateSdf.parse(nowDateSdf.format(new Date()));
            Date start = nowDateSdf.parse(physiologyDto.getSstart());

            if (nowDate.before(start)) {
                if (errors.containsKey("start")) {
                    errors.put("start", errors.get("start") + "\n" + context.getResources().getString(R.string.error_input_start_date_failed));
                } else {
                    errors.put("start", context.getResources().getString(R.string.error_input_start_date_failed));
                }
            }
        } catch (Exception e) {
            Timber.e(e);
            if (errors.containsKey("start")) {
                errors.put("start", errors.get("start") + "\n" + context.getResources().getString(R.string.error_input_date_failed));
            } else {
                errors.put("start", context.getResources().getString(R.string.error_input_date_failed));
            }
        }

        // 終了日１）入力されている場合、以下のチェックをする
        //             既に終了日データが存在しないことをチェック
        //             入力終了日が開始日より未来であることをチェック
        //             開始日から３０日以内にあることをチェック
        // 終了日２）入力されてない場合、スキップ
        if (physiologyDto.getSend() != null) {
            // 終了日が現在日より未来であることをチェック
            try {
                Date end = nowDateSdf.parse(physiologyDto.getSend());
                if (nowDate.before(end)) {
                    errors.put("end", context.getResources().getString(R.string.error_input_end_date_failed));
                }

                // 入力終了日が開始日より未来であることをチェック
                end = nowDateSdf.parse(physiologyDto.getSend());
                Date start = nowDateSdf.parse(physiologyDto.getSstart());
                if (end.before(start)) {
                    if (errors.containsKey("end")) {
                        errors.put("end", errors.get("end") + "\n" + context.getResources().getString(R.string.error_input_end_date_not_before_start_failed));
                    } else {
                        errors.put("end", context.getResources().getString(R.string.error_input_end_date_not_before_start_failed));
                    }
                }

                // 開始日から３０日以内にあることをチェック
                // ２つの日付の経過日数
                if (getLapsedDays(physiologyDto.getSstart(), physiologyDto.getSend(), 0) > 30) {
                    if (errors.containsKey("end")) {
                        errors.put("end", errors.get("end") + "\n" + context.getResources().getString(R.string.error_input_end_date_not_long_after_start_failed));
                    } else {
                        errors.put("end", context.getResources().getString(R.string.error_input_end_date_not_long_after_start_failed));
                    }
                }

                // 既に終了日データが存在しないことをチェック
                if (isEndDate(physiologyDto)) {
                    if (errors.containsKey("end")) {
                        errors.put("end", errors.get("end") + "\n" + context.getResources().getString(R.string.error_input_end_date_not_null));
                    } else {
                        errors.put("end", context.getResources().getString(R.string.error_input_end_date_not_null));
                    }
                }

            } catch (Exception e) {
                Timber.e(e);
                if (errors.containsKey("end")) {
                    errors.put("end", errors.get("end") + "\n" + context.getResources().getString(R.string.error_input_date_failed));
                } else {
                    errors.put("end", context.getResources().getString(R.string.error_input_date_failed));
                }
            }
        }

        // 入力されたデータが正しい場合は、真
        if (errors.size() > 0) {
            return errors;
        } else {

            // データベースに追加する
            if (physiologyDateDao.insert(physiologyDto)) {
                getData = null;

                // 通知反映
                updateNotification();
                return null;
            } else {
                errors.put("start", context.getResources().getString(R.string.error_menstrual_data_not_null));
                return errors;
            }
        }
    }

    /**
     * 新しい生理期日データを追加する
     *
     * @param   PhysiologyDto physiologyDto  物理期間Dto beenの名前
     * @return      正常の場合は空文字、それ以外はエラーメッセージ
     */
    public String setInsertPhysiology(PhysiologyDto physiologyDto) {
        // Applies the date rules of setInsertPhysiologyErrors, without the duplicate-start check,
        // but stops at the first failure and returns that single message. The record is written
        // with update, and an empty string means success.
        String errors;

        PhysiologyDao physiologyDateDao = new PhysiologyDao(context);

        // 入力開始日が入力されているかチェック
        if ((physiologyDto.getSstart() == null && physiologyDto.getNid() < 0)) {
            errors = context.getResources().getString(R.string.error_input_start_date_empty_failed);
            return errors;

        } else {

            // 開始日が現在過ぎているかないかチェック
            SimpleDateFormat nowDateSdf = new SimpleDateFormat(
                    DATE_PATTERN,
                    Locale.getDefault()
            );
            Date nowDate = null;
            try {
                nowDate = nowDateSdf.parse(nowDateSdf.format(new Date()));
                Date start = nowDateSdf.parse(physiologyDto.getSstart());

                if (nowDate.before(start)) {
                    errors = context.getResources().getString(R.string.error_input_start_date_failed);
                    return errors;
                }
            } catch (Exception e) {
                Timber.e(e);
                errors = context.getResources().getString(R.string.error_input_date_failed);
                return errors;
            }

            // 終了日１）入力されている場合、以下のチェックをする
            //             既に終了日データが存在しないことをチェック
            //             入力終了日が開始日より未来であることをチェック
            //             開始日から３０日以内にあることをチェック
            // 終了日２）入力されてない場合、スキップ
            if (physiologyDto.getSend() != null) {
                // 終了日が現在日より未来であることをチェック
                try {
                    Date end = nowDateSdf.parse(physiologyDto.getSend());
                    if (nowDate.before(end)) {
                        errors = context.getResources().getString(R.string.error_input_end_date_failed);
                        return errors;
                    }

                    // 入力終了日が開始日より未来であることをチェック
                    end = nowDateSdf.parse(physiologyDto.getSend());
                    Date start = nowDateSdf.parse(physiologyDto.getSstart());
                    if (end.before(start)) {
                        errors = context.getResources().getString(R.string.error_input_end_date_not_before_start_failed);
                        return errors;
                    }
                    // 開始日から３０日以内にあることをチェック
                    // ２つの日付の経過日数
                    if (getLapsedDays(physiologyDto.getSstart(), physiologyDto.getSend(), 0) > 30) {
                        errors = context.getResources().getString(R.string.error_input_end_date_not_long_after_start_failed);
                        return errors;
                    }
                    // 既に終了日データが存在しないことをチェック
                    if (isEndDate(physiologyDto)) {
                        errors = context.getResources().getString(R.string.error_input_end_date_not_null);
                        return errors;
                    }

                } catch (Exception e) {
                    Timber.e(e);
                    errors = context.getResources().getString(R.string.error_input_date_failed);
                    return errors;
                }
            }

            // データベースを更新する
            if (physiologyDateDao.update(physiologyDto)) {
                getData = null;

                errors = "";

                // 通知反映
                updateNotification();
            } else {
                errors = context.getResources().getString(R.string.error_menstrual_data_not_null);
            }

            return errors;
        }
    }

    /**
     * 生理期日データを更新する
     *
     * @param   PhysiologyDto physiologyDto  物理期間Dto beenの名前
     * @return      正常の場合は空文字、それ以外はエラーメッセージ
     */
    public String setPhysiology(PhysiologyDto physiologyDto) {
        // Same checks and order as setInsertPhysiology, except that the duplicate-end check is
        // skipped for a record whose delete flag is not 0.
        String errors;

        PhysiologyDao physiologyDateDao = new PhysiologyDao(context);

        // 入力開始日が入力されているかチェック
        if ((physiologyDto.getSstart() == null && physiologyDto.getNid() < 0)) {
            errors = context.getResources().getString(R.string.error_input_start_date_empty_failed);
            return errors;

        } else {

            // 開始日が現在過ぎているかないかチェック
            SimpleDateFormat nowDateSdf = new SimpleDateFormat(
                    DATE_PATTERN,
                    Locale.getDefault()
            );
            Date nowDate = null;
            try {
                nowDate = nowDateSdf.parse(nowDateSdf.format(new Date()));
                Date start = nowDateSdf.parse(physiologyDto.getSstart());

                if (nowDate.before(start)) {
                    errors = context.getResources().getString(R.string.error_input_start_date_failed);
                    return errors;
                }
            } catch (Exception e) {
                Timber.e(e);
                errors = context.getResources().getString(R.string.error_input_date_failed);
                return errors;
            }

            if (physiologyDto.getSend() != null) {
                // 終了日が現在日より未来であることをチェック
                try {
                    Date end = nowDateSdf.parse(physiologyDto.getSend());
                    if (nowDate.before(end)) {
                        errors = context.getResources().getString(R.string.error_input_end_date_failed);
                        return errors;
                    }

                    // 入力終了日が開始日より未来であることをチェック
                    end = nowDateSdf.parse(physiologyDto.getSend());
                    Date start = nowDateSdf.parse(physiologyDto.getSstart());
                    if (end.before(start)) {
                        errors = context.getResources().getString(R.string.error_input_end_date_not_before_start_failed);
                        return errors;
                    }
                    // 開始日から３０日以内にあることをチェック
                    if (getLapsedDays(physiologyDto.getSstart(), physiologyDto.getSend(), 0) > 30) {
                        errors = context.getResources().getString(R.string.error_input_end_date_not_long_after_start_failed);
                        return errors;
                    }
                    // 削除でない場合、既に終了日データが存在しないことをチェック
                    if (physiologyDto.getDeleteFlag() == 0 && isEndDate(physiologyDto)) {
                        errors = context.getResources().getString(R.string.error_input_end_date_not_null);
                        return errors;
                    }

                } catch (Exception e) {
                    Timber.e(e);
                    errors = context.getResources().getString(R.string.error_input_date_failed);
                    return errors;
                }
            }

            // データベースを更新する
            if (physiologyDateDao.update(physiologyDto)) {
                getData = null;

                errors = "";

                // 通知反映
                updateNotification();
            } else {
                errors = context.getResources().getString(R.string.error_menstrual_data_not_null);
            }

            return errors;
        }
    }

    /**
     * 生理期日データを更新する
     *
     * @param   PhysiologyDto physiologyDto  物理期間Dto beenの名前
     * @return      エラーがない場合は null、それ以外はエラー内容
     */
    public HashMap<String, String> setPhysiologyErrors(PhysiologyDto physiologyDto) {
        // Collecting counterpart of setPhysiology. All messages are gathered under "start" and
        // "end", and null is returned after a successful update.
        HashMap<String, String> errors = new HashMap<String, String>();

        PhysiologyDao physiologyDateDao = new PhysiologyDao(context);

        // 入力開始日が入力されているかチェック
        if ((physiologyDto.getSstart() == null && physiologyDto.getNid() < 0)) {
            errors.put("start", context.getResources().getString(R.string.error_input_start_date_empty_failed));
        }

        // 開始日が現在過ぎているかないかチェック
        SimpleDateFormat nowDateSdf = new SimpleDateFormat(
                DATE_PATTERN,
                Locale.getDefault()
        );
        Date nowDate = null;
        try {
            nowDate = nowDateSdf.parse(nowDateSdf.format(new Date()));
            Date start = nowDateSdf.parse(physiologyDto.getSstart());

            if (nowDate.before(start)) {
                if (errors.containsKey("start")) {
                    errors.put("start", errors.get("start") + "\n" + context.getResources().getString(R.string.error_input_start_date_failed));
                } else {
                    errors.put("start", context.getResources().getString(R.string.error_input_start_date_failed));
                }
            }
        } catch (Exception e) {
            Timber.e(e);
            if (errors.containsKey("start")) {
                errors.put("start", errors.get("start") + "\n" + context.getResources().getString(R.string.error_input_date_failed));
            } else {
                errors.put("start", context.getResources().getString(R.string.error_input_date_failed));
            }
        }

        // 終了日１）入力されている場合、以下のチェックをする
        //             既に終了日データが存在しないことをチェック
        //             入力終了日が開始日より未来であることをチェック
        //             開始日から３０日以内にあることをチェック
        // 終了日２）入力されてない場合、スキップ
        if (physiologyDto.getSend() != null) {
            // 終了日が現在日より未来であることをチェック
            try {
                Date end = nowDateSdf.parse(physiologyDto.getSend());
                if (nowDate.before(end)) {
                    errors.put("end", context.getResources().getString(R.string.error_input_end_date_failed));
                }

                // 入力終了日が開始日より未来であることをチェック
                end = nowDateSdf.parse(physiologyDto.getSend());
                Date start = nowDateSdf.parse(physiologyDto.getSstart());
                if (end.before(start)) {
                    if (errors.containsKey("end")) {
                        errors.put("end", errors.get("end") + "\n" + context.getResources().getString(R.string.error_input_end_date_not_before_start_failed));
                    } else {
                        errors.put("end", context.getResources().getString(R.string.error_input_end_date_not_before_start_failed));
                    }
                }
                // 開始日から３０日以内にあることをチェック
                // ２つの日付の経過日数
                if (getLapsedDays(physiologyDto.getSstart(), physiologyDto.getSend(), 0) > 30) {
                    if (errors.containsKey("end")) {
                        errors.put("end", errors.get("end") + "\n" + context.getResources().getString(R.string.error_input_end_date_not_long_after_start_failed));
                    } else {
                        errors.put("end", context.getResources().getString(R.string.error_input_end_date_not_long_after_start_failed));
                    }
                }

                // Rows with a non-zero delete flag skip the duplicate-end check, as in
                // setPhysiology.
                if (physiologyDto.getDeleteFlag() == 0) {
                    // 既に終了日データが存在しないことをチェック
                    if (isEndDate(physiologyDto)) {
                        if (errors.containsKey("end")) {
                            errors.put("end", errors.get("end") + "\n" + context.getResources().getString(R.string.error_input_end_date_not_null));
                        } else {
                            errors.put("end", context.getResources().getString(R.string.error_input_end_date_not_null));
                        }
                    }
                }
            } catch (Exception e) {
                Timber.e(e);
                if (errors.containsKey("end")) {
                    errors.put("end", errors.get("end") + "\n" + context.getResources().getString(R.string.error_input_date_failed));
                } else {
                    errors.put("end", context.getResources().getString(R.string.error_input_date_failed));
                }
            }
        }

        // 入力されたデータが正しい場合は、真
        if (errors.size() > 0) {
            return errors;
        } else {
            // データベースを更新する
            if (physiologyDateDao.update(physiologyDto)) {
                getData = null;

                // 通知反映
                updateNotification();
                return null;
            } else {
                errors.put("start", context.getResources().getString(R.string.error_menstrual_data_not_null));
                return errors;
            }
        }
    }

    /**
     * 生理の通知とユーザープロフィールを更新する
     */
    public void updateNotification() {
        // Called by the four validated writers, by appDatabaseRun, setManual and setAuto, so the
        // menstruation notifications and the tracking profile follow the newest data and settings.
        new LocalNotificationManager(context).reserve(LocalNotificationCategory.MENSTRUATION);

        EventTrackingUtil.getInstance().setMenstruationUserProfile(context);
    }

    /**
     * サーバ　から受信したデータを DB に保存する
     *
     * @param   JSON Array menstrualList 物理期間　menstrualList beenの名前
     * @return      保存に成功した場合、真
     */
    public boolean appDatabaseRun(JSONArray menstrualList) {
        // Rewrites local data from the server list inside one transaction. deleteCleanFromWebAPI
        // runs first, then each server entry is written as an undeleted record with dates turned
        // from '-' to '/'. A failure on any entry rolls the transaction back and returns false.
        PhysiologyDao physiologyDao = new PhysiologyDao(context);

        try {

            physiologyDao.startTransaction();

            physiologyDao.deleteCleanFromWebAPI();

            for (int i = 0; i < menstrualList.length(); i++) {
                PhysiologyDto physiologyDto = new PhysiologyDto();
                physiologyDto.setSstart(menstrualList.getJSONObject(i).getString(KEY_START).replace("-", "/"));
                // An ongoing period may have no end_date. It is passed on as an empty end, which
                // updateFromWebAPI treats as "keep the local end".
                physiologyDto.setSend(menstrualList.getJSONObject(i).isNull(KEY_END) ? "" : menstrualList.getJSONObject(i).getString(KEY_END).replace("-", "/"));
                physiologyDto.setDeleteFlag(0);

                physiologyDao.updateFromWebAPI(physiologyDto, false);
            }
            // The getData cache is not cleared here, so a cached list stays until setDate, a
            // writer or resetDBData clears it.
            physiologyDao.endTransaction();

            // 通知反映
            updateNotification();

            return true;

        } catch (Exception e) {
            Timber.e(e);
            physiologyDao.rollbackTransaction();
            return false;
        }
    }

    /**
     * 現在の DB の生理周期は問題がないかチェックする
     *
     * @return trueの場合、生理周期は正しい、falseの場合、逆
     */
    public boolean isValidAverageCycle() {
        // The average is recomputed on each call. Outside AI mode it walks the getData cache, so a
        // read such as getPhysiology must have loaded it first; the valid range is 22 to 40
        // inclusive.
        ApplicationSetting setting = new ApplicationSetting(context);
        int averageCycle = getAverageCycle(setting);

        return averageCycle >= VALID_CYCLE_LOWER_LIMIT
                && averageCycle <= VALID_CYCLE_UPPER_LIMIT;
    }

    /**
     * True for averages below 22 or from 41 to 70 days, and getFeeling uses it to blank the
     * feeling. Each call computes the average twice, once here and once inside
     * isValidAverageCycle.
     */
    public boolean isInvalidAverageCycle() {
        ApplicationSetting setting = new ApplicationSetting(context);
        int averageCycle = getAverageCycle(setting);

        return !isValidAverageCycle() && averageCycle < DORMANT_CYCLE_THRESHOLD;
    }

    /**
     * True from 71 days up. Together with the two checks above, this splits every average into
     * exactly one of valid, invalid or dormant.
     */
    public boolean isDormantAverageCycle() {
        ApplicationSetting setting = new ApplicationSetting(context);
        int averageCycle = getAverageCycle(setting);

        return averageCycle >= DORMANT_CYCLE_THRESHOLD;
    }

    /**
     * ユーザーが手動に設定した周期値を ApplicationSetting に保存し、
     * かつキャッシュデータを clear する
     *
     * @param cycleValue ユーザーが設定した周期値
     */
    public void setManual(int cycleValue) {
        // Values outside 22 to 40 are ignored, with no change and no feedback to the caller.
        if (cycleValue < VALID_CYCLE_LOWER_LIMIT) {
            return;
        }
        if (cycleValue > VALID_CYCLE_UPPER_LIMIT) {
            return;
        }

        // Stores the manual type and value, resets the AI failure flag, nulls the cache and
        // reschedules notifications. getPhysiologyCycle returns this value on the next read.
        new ApplicationSetting(context).setPhysiologyCycleData(
                ApplicationSetting.PhysiologyCycleType.MANUAL,
                cycleValue
        );
        new ApplicationSetting(context).saveAiCycleFailedFlag(false);

        // キャッシュ clear
        getData = null;

        // 通知反映
        updateNotification();
    }

    /**
     * AI予測を ON/OFF する
     * かつキャッシュデータを clear する
     */
    public void setAuto(boolean isAuto) {
        ApplicationSetting setting = new ApplicationSetting(context);

        // Turning AI on keeps whatever AI value is already stored. Turning it off switches to AUTO
        // with value 0, which makes getPhysiologyCycle derive the cycle from the records.
        if (isAuto) {
            ApplicationSetting.PhysiologyCycleType type = ApplicationSetting.PhysiologyCycleType.AI;
            setting.setPhysiologyCycleData(
                    type,
                    setting.getPhysiologyCycleValue(type)
            );
        } else {
            setting.setPhysiologyCycleData(
                    ApplicationSetting.PhysiologyCycleType.AUTO,
                    0
            );
        }

        // キャッシュ clear
        getData = null;

        // 通知反映
        updateNotification();
    }

    /**
     * DBデータをリフレッシュする
     */
    public void resetDBData() {
        // Forces the next getPhysiology or getPhysiologyFuture call to reload. getDataAfter is
        // left as is and is replaced on that reload.
        getData = null;
    }

    /**
     * 平均生理周期値を返す。
     *
     * @param setting ApplicationSettingのインスタンス。
     * @return AI周期値、またはDBから取得した平均周期値。
     */
    private int getAverageCycle(ApplicationSetting setting) {
        // In AI mode with a stored non-zero AI value, that value is returned, and 71 or more is
        // replaced by 28. Otherwise consecutive cached start dates are walked in pairs, each gap
        // taken as the earlier index minus the later index, and the gaps are averaged, leaving out
        // gaps over 71.
        ApplicationSetting.PhysiologyCycleType physiologyCycleType = ApplicationSetting.PhysiologyCycleType.AI;
        int averageCycle = setting.getPhysiologyCycleValue(physiologyCycleType);

        if (
                setting.getPhysiologyCycleType() == physiologyCycleType
                        && averageCycle != 0
        ) {
            if (averageCycle >= DORMANT_CYCLE_THRESHOLD) {
                averageCycle = DEFAULT_CYCLE;
            }

            return averageCycle;
        }

        float cycles = 0;
        int cycleCount = 0;

        SimpleDateFormat format = new SimpleDateFormat(
                DATE_PATTERN,
                Locale.getDefault()
        );

        // Example: gaps of 30, 29 and 90 days leave out the 90, and 59 over 2 is 29.5, which
        // Math.round makes 30. One record or only long gaps give a count of 0 and return
        // DEFAULT_CYCLE, and an unparsable start skips that pair.
        for (int i = 0; i < getData.size() - 1; i++) {
            Calendar currentDate = Calendar.getInstance();
            Calendar nextTime = Calendar.getInstance();

            try {
                currentDate.setTime(format.parse(getData.get(i).getSstart()));
                nextTime.setTime(format.parse(getData.get(i + 1).getSstart()));

                long cycleDifferenceTime = currentDate.getTimeInMillis() - nextTime.getTimeInMillis();
                int cycleDifferenceDay = (int) (cycleDifferenceTime / (1000 * 60 * 60 * 24));

                if (cycleDifferenceDay <= DORMANT_CYCLE_THRESHOLD) {
                    cycles = cycles + cycleDifferenceDay;
                    cycleCount++;
                }
            } catch (ParseException e) {
                Timber.e(e);
            }
        }

        if (cycleCount == 0) {
            return DEFAULT_CYCLE;
        }

        averageCycle = Math.round(cycles / cycleCount);

        return averageCycle;
    }

    /**
     * 生理周期を決定する
     *
     * @return 生理周期
     */
    private int getPhysiologyCycle(int numberOfInputDates, int averageCycle, ApplicationSetting setting) {
        // Priority: AI type returns the average, which is the AI value when one is stored. MANUAL
        // with a stored value other than -1 returns that value, and anything else falls to the
        // record-based rules.
        int cycle;

        ApplicationSetting.PhysiologyCycleType physiologyCycleType = setting.getPhysiologyCycleType();
        if (physiologyCycleType == ApplicationSetting.PhysiologyCycleType.AI) {
            // 生理周期はAI予測データ
            cycle = averageCycle;
        } else if (
                physiologyCycleType == ApplicationSetting.PhysiologyCycleType.MANUAL
                        && setting.getPhysiologyCycleValue(
                        ApplicationSetting.PhysiologyCycleType.MANUAL
                ) != -1
        ) {
            // 生理周期はユーザーが手動で設定したデータ
            cycle = setting.getPhysiologyCycleValue(
                    ApplicationSetting.PhysiologyCycleType.MANUAL
            );
        } else {
            // ProfileにAIを使うも手動使うも設定がない場合、下記条件判断
            if (numberOfInputDates == 0) {
                // 生理データが存在しない時、生理周期 0（生理周期も取れない）
                cycle = 0;
            } else if (numberOfInputDates == 1 || averageCycle >= DORMANT_CYCLE_THRESHOLD) {
                // 開始日データが 1 件のみ、または平均周期が休止期間の場合、生理周期 28
                cycle = DEFAULT_CYCLE;
            } else {
                // 生理周期は平均周期
                cycle = averageCycle;
            }
        }

        // Example in derived mode: no records give 0, one record gives 28, and several records
        // averaging 30 give 30. A MANUAL type whose value is -1 follows the same rules.
        return cycle;
    }

    /**
     * 排卵予測に使われる妊娠の可能性を計算する
     */
    private int calcPregnancyProbability(int sstartDays, int cycle, int ovulationFromLastPeriod) {

        // Nothing is scored for cycles under 22 or for days 0 to 5. ovulationFromToday is the
        // offset from ovulation and is negative before it.
        if (cycle < VALID_CYCLE_LOWER_LIMIT || sstartDays < 6) {
            return 0;
        }

        int ovulationFromToday = sstartDays - ovulationFromLastPeriod;
        HashMap<Integer, Integer> result = generateOginoMapping(cycle);

        // Example with a 28-day cycle and ovulation on day 13: day 12 is offset -1 and scores 4,
        // day 13 scores 3, and day 17 is offset 4 and scores 1. Day 20 is offset 7, which is not
        // mapped, so it scores 0.
        return result.containsKey(ovulationFromToday) ? result.get(ovulationFromToday) : 0;
    }

    /**
     * 現在の生理周期をもとに OGINO 式のマッピングを形成する。
     *
     * @param cycle 生理周期
     * @return 排卵日からのオフセット値と受精確率のマッピング
     */
    private HashMap<Integer, Integer> generateOginoMapping(int cycle) {
        // Every offset added below the base five receives the value held by hundredPercent, which
        // is 1.
        Integer hundredPercent = 1;

        // 排卵日 0 としたデフォルトオフセット値を定義する
        HashMap<Integer, Integer> result = new HashMap<Integer, Integer>() {{
            // Base scores run from three days before to one day after ovulation and peak at 4 the
            // day before it.
            put(-3, 2);
            put(-2, 3);
            put(-1, 4);
            put(0, 3);
            put(1, 2);
        }};

        // Thresholds are cumulative. A 30-day cycle gets offsets -5 to 4, with -5, -4, 2, 3 and 4
        // scoring 1, and a cycle of 36 days or more reaches -9 to 4.
        if (22 <= cycle) {
            result.put(2, hundredPercent);
        }

        if (24 <= cycle) {
            result.put(3, hundredPercent);
        }

        if (28 <= cycle) {
            result.put(4, hundredPercent);
        }

        if (29 <= cycle) {
            result.put(-4, hundredPercent);
        }

        if (30 <= cycle) {
            result.put(-5, hundredPercent);
        }

        if (31 <= cycle) {
            result.put(-6, hundredPercent);
        }

        if (34 <= cycle) {
            result.put(-7, hundredPercent);
        }

        if (35 <= cycle) {
            result.put(-8, hundredPercent);
        }

        if (36 <= cycle) {
            result.put(-9, hundredPercent);
        }

        return result;
    }

    /**
     * Builds a probe with id -1 and only an end date, and returns the record select_from_enddate
     * matches.
     */
    public PhysiologyDto getEndDate(String date) {
        PhysiologyDto physiologyDto = new PhysiologyDto();
        physiologyDto.setNid(-1);
        physiologyDto.setSend(date);

        return getDBData.select_from_enddate(physiologyDto);
    }

    /**
     * Counts consecutive day indices whose advice diet text equals menstrual_diet_03, walking back
     * from dayFromStartDate. Each step reads the comment for (cycle, index) and then its detail;
     * nothing is caught here, so an exception from a lookup reaches the caller.
     */
    public int getDietBadLapsed(int cycle, int dayFromStartDate) {
        int count;
        int receiverId = dayFromStartDate;
        count = 0;

        while (getDBCommentDetail.select_from_date(getDBComment.select(cycle, receiverId).getCommentId()).getDiet().equals(context.getResources().getString(R.string.menstrual_diet_03))) {
            count++;
            receiverId--;
        }

        return count;
    }

    /**
     * Counts indices forward from dayFromStartDate while the diet text is menstrual_diet_03,
     * stopping at index cycle + 2 at the latest. If a lookup throws a NullPointerException, the
     * count so far is returned.
     */
    public int getDietBadRange(int cycle, int dayFromStartDate, String calendarYMD) {
        int count = 0;
        int receiverId = dayFromStartDate;
        try {
            while (getDBCommentDetail.select_from_date(getDBComment.select(cycle, receiverId).getCommentId()).getDiet().equals(context.getResources().getString(R.string.menstrual_diet_03))) {
                count++;
                receiverId++;
                if (receiverId == cycle + 2) {
                    break;
                }
            }
        } catch (NullPointerException e) {
            Timber.e(e);
            return count;
        }

        // The last counted day is calendarYMD plus count - 1, and it is dropped from the count
        // when the calendar shows menstruation entered that day. Example: a count of 3 from day D
        // checks D plus 2 and returns 2 when that day has a menstrual entry.
        try {
            Calendar nextYMD = DateUtil.string2Calendar(calendarYMD, DATE_PATTERN);
            nextYMD.add(Calendar.DATE, count - 1);
            CalendarLogic calendarLogic = new CalendarLogic(context);
            SimpleDateFormat sdf = new SimpleDateFormat(
                    DATE_PATTERN,
                    Locale.getDefault()
            );

            List<CalendarDto> get_weight_menstrual = calendarLogic.getCalendarWeight(sdf.format(nextYMD.getTime()), 1);
            if (get_weight_menstrual.size() == 1) {
                if (get_weight_menstrual.get(0).getInputMenstrual()) {
                    return count - 1;
                } else {
                    return count;
                }
            } else {
                return count;
            }

        } catch (Exception e) {
            Timber.e(e);
            return count;
        }
    }

    /**
     * Same backward walk as getDietBadLapsed, matching menstrual_diet_02 instead.
     */
    public int getDietGoodLapsed(int cycle, int dayFromStartDate) {
        int count;
        int receiverId = dayFromStartDate;
        count = 0;

        while (getDBCommentDetail.select_from_date(getDBComment.select(cycle, receiverId).getCommentId()).getDiet().equals(context.getResources().getString(R.string.menstrual_diet_02))) {
            count++;
            receiverId--;
        }

        return count;
    }

    /**
     * Forward walk matching menstrual_diet_02 with no index cap; the walk ends only at the first
     * day that does not match.
     */
    public int getDietGoodRange(int cycle, int dayFromStartDate) {
        int count = 0;
        int receiverId = dayFromStartDate;

        while (getDBCommentDetail.select_from_date(getDBComment.select(cycle, receiverId).getCommentId()).getDiet().equals(context.getResources().getString(R.string.menstrual_diet_02))) {
            count++;
            receiverId++;
        }

        return count;
    }

    /**
     * Counts from the device's current date, not the processing date: today plus nextDays minus 3.
     * Example: nextDays 10 gives the date 7 days from today.
     */
    public String getCheckPointI(PhysiologyDto physiologyDto) {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DATE, getNumOfDaysRemainingCheckPointI(physiologyDto));

        return DateUtil.calendar2String(today, DATE_PATTERN);
    }

    /**
     * Three days before the predicted next start, and negative when fewer than three days remain.
     */
    public int getNumOfDaysRemainingCheckPointI(PhysiologyDto physiologyDto) {
        return physiologyDto.getNextDays() - 3;
    }
}
