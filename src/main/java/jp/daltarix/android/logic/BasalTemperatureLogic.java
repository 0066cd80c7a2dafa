/*
 * Moves basal temperature records between the local BasalTemperatureDao and server JSON, checks
 * typed-in values, and builds date ranges for the graph screen. Local dates use yyyy/MM/dd while
 * the JSON uses hyphens, so appDatabaseRun, createSendParameter and updateServerSendStatus each
 * swap - and / at that boundary. createSendParameter collects unsynced rows for upload, and
 * updateServerSendStatus marks as clean the dates a result lists under success.
 * getListByCreatedRange combines the DAO with PhysiologyLogic, OvulationPredictionResultLogic and
 * BodyMemoDao to attach cycle flags, icons and graph data to each day. Methods that touch storage
 * create a fresh DAO from the stored Context on each call.
 */
package jp.daltarix.android.logic;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.daltarix.android.dao.BasalTemperatureDao;
import jp.daltarix.android.dao.BodyMemoDao;
import jp.daltarix.android.dto.BasalTemperatureDto;
import jp.daltarix.android.dto.BodyMemoDto;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.util.GraphUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 基礎体温Logicクラス
 *
 */
public class BasalTemperatureLogic {

    /**
     * Each constant's toString is the lower-case action_type value placed in the upload: add,
     * change or delete.
     */
    private enum ActionType {
        add, change, delete
    }

    /**
     * Stored created keys use this pattern, and getDataByCreated and isExistsCreatedToday build
     * their lookup strings with it.
     */
    public static final String CREATED_PATTERN = "yyyy/MM/dd";
    /**
     * A parsed value equal to this is handled by checkTemperature the same way as empty input.
     */
    private static final float DEFAULT_VALUE = 0f;
    private static final String KEY_DATE = "date";
    private static final String KEY_SERIAL_ID = "serialId";
    private static final String KEY_TEMPERATURE = "temperature";
    private static final String KEY_TYPE = "type";
    public static final String MODIFIED_PATTERN = "yyyy/MM/dd HH:mm:ss";
    /**
     * Accepted readings satisfy 28 <= value < 41: 27.9 gives VALIDATION_LOWER_OVER, 41.0 gives
     * VALIDATION_UPPER_OVER, and 40.99 passes.
     */
    private static final float RANGE_LOWER_LIMIT = 28f;
    private static final float RANGE_UPPER_LIMIT = 41f;
    private static final String TAG = BasalTemperatureLogic.class
            .getSimpleName();
    public static final String TEMPERATURE_PATTERN = "##.00";
    /**
     * These are checkTemperature's result codes; the private VALIDATION_DATA_UNKNOWN marks input
     * that failed to parse.
     */
    public static final int VALIDATION_DATA_EMPTY = 1;
    private static final int VALIDATION_DATA_UNKNOWN = 4;
    public static final int VALIDATION_LOWER_OVER = 2;
    public static final int VALIDATION_OK = 0;
    public static final int VALIDATION_UPPER_OVER = 3;
    /**
     * Index appDatabaseRun is processing. Each run starts at 0 and leaves it at the last index it
     * reached.
     */
    private int count = 0;
    private Context context;

    public BasalTemperatureLogic(final Context con) {
        super();
        this.context = con;
    }

    /**
     * Writes a server array into the local table inside one transaction. Each element's date has
     * hyphens turned into slashes and its temperature is copied as a string. A type of delete sets
     * delete flag 1 and sstatus to that type; any other or missing type sets flag 0 and leaves
     * sstatus unset. Any exception, such as a missing key, leads to rollbackTransaction and false.
     * An empty array returns true.
     */
    public boolean appDatabaseRun(final JSONArray jArray) {
        BasalTemperatureDao dao = new BasalTemperatureDao(context);
        try {
            dao.startTransaction();
            for (int i = 0; i < jArray.length(); i++) {
                // The field count always equals i here, so the type lookups below read the same
                // element as the date and temperature.
                count = i;
                BasalTemperatureDto temp = new BasalTemperatureDto();
                temp.setCreated(jArray.getJSONObject(i).getString(KEY_DATE)
                        .replace("-", "/"));
                temp.setStemperature(jArray.getJSONObject(i).getString(
                        KEY_TEMPERATURE));
                if (jArray.getJSONObject(count).has("type")) {
                    if (jArray.getJSONObject(count).getString("type")
                            .equals("delete")) {
                        temp.setDeleteFlag(1);
                        temp.setSstatus(jArray.getJSONObject(i).getString(
                                "type"));
                    } else {
                        temp.setDeleteFlag(0);
                    }
                } else {
                    temp.setDeleteFlag(0);
                }
                dao.updateFromWebAPI(temp, false);
            }
            dao.endTransaction();
            return true;
        } catch (Exception e) {
            Timber.e(e);
            dao.rollbackTransaction();
            return false;
        }
    }

    /**
     * Checks for emptiness before parsing. Null, an empty string, or a value equal to 0 such as
     * 0.0 give VALIDATION_DATA_EMPTY, and 36.5 gives VALIDATION_OK. Text like abc makes parseFloat
     * throw, so VALIDATION_DATA_UNKNOWN is returned.
     */
    public int checkTemperature(final String temp) {
        try {
            if (!TextUtils.isEmpty(temp)
                    && (Float.parseFloat(temp) != DEFAULT_VALUE)) {
                if (Float.parseFloat(temp) < RANGE_LOWER_LIMIT) {
                    return VALIDATION_LOWER_OVER;
                }
                if (Float.parseFloat(temp) >= RANGE_UPPER_LIMIT) {
                    return VALIDATION_UPPER_OVER;
                }
                return VALIDATION_OK;
            } else {
                return VALIDATION_DATA_EMPTY;
            }
        } catch (Exception e) {
            Timber.e(e);
            return VALIDATION_DATA_UNKNOWN;
        }
    }

    /**
     * Builds the upload body {data:[...]} from rows the DAO reports as unsynced, one object per
     * row with action_type and a hyphenated date. The temperature is added only for ADDED and
     * MODIFIED rows. Returns null both when the DAO returns no rows and when every row has some
     * other status, so callers must check for null before sending.
     */
    public JSONObject createSendParameter() {
        BasalTemperatureDao dao = new BasalTemperatureDao(context);
        List<BasalTemperatureDto> list = dao.selectNotSyncedForServer();
        if (list.size() <= 0) {
            return null;
        }
        JSONObject jObject;
        JSONArray jArray = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                jObject = new JSONObject();
                String day = list.get(i).getCreated();
                day = day.replaceAll("/", "-");

                switch (list.get(i).getSstatus()) {
                    case "DELETED":
                        jObject.put("action_type", ActionType.delete.toString());
                        jObject.put("date", day);
                        break;
                    case "ADDED":
                        jObject.put("action_type", ActionType.add.toString());
                        jObject.put("date", day);
                        jObject.put(KEY_TEMPERATURE,
                                list.get(i).getStemperature());
                        break;
                    case "MODIFIED":
                        jObject.put("action_type",
                                ActionType.change.toString());
                        jObject.put("date", day);
                        jObject.put(KEY_TEMPERATURE,
                                list.get(i).getStemperature());
                        break;
                    default:
                        // 同期済み(CLEAN)などは送信しない
                        continue;
                }
                jArray.put(jObject);
            }
            if (jArray.length() > 0) {
                jObject = new JSONObject();
                jObject.put("data", jArray);
                return jObject;
            } else {
                return null;
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Formats with CREATED_PATTERN in the default locale so the key has the same form as stored
     * created values.
     */
    public BasalTemperatureDto getDataByCreated(final Date created) {
        SimpleDateFormat sdf = new SimpleDateFormat(CREATED_PATTERN,
                Locale.getDefault());
        String day = sdf.format(created);

        BasalTemperatureDao dao = new BasalTemperatureDao(context);
        return dao.selectByCreated(day);
    }

    public String getLatestCreated() {
        BasalTemperatureDao dao = new BasalTemperatureDao(context);
        BasalTemperatureDto item = dao.selectLatestCreated();
        if (item == null) {
            return null;
        } else {
            return item.getCreated();
        }
    }

    /**
     * Returns 0 when there is no row, the latest created value is empty, or the conversion throws,
     * so a 0 result does not say which case happened.
     */
    public long getLatestCreatedUTC() {
        try {
            String created = getLatestCreated();
            if (TextUtils.isEmpty(created)) {
                return 0;
            }
            return DateUtil.convertStrToUTC(created, "yyyy/MM/dd",
                    0);
        } catch (Exception e) {
            Timber.e(e);
            return 0;
        }
    }

    /**
     * 指定日までの基礎体温一覧を取得する。
     * isNeedGraphDay が true ならグラフ用のアイコン・描画データも設定し、
     * isNeedPrevDays が true なら前後の余分な日を取り除く。
     */
    public List<BasalTemperatureDto> getListByCreatedRange(
            final Date created, final int subtractDays, final boolean isNeedPrevDays,
            final boolean isNeedGraphDay) {
        List<BasalTemperatureDto> list;
        BasalTemperatureDao dao = new BasalTemperatureDao(context);

        list = dao.selectByCreatedRange(created, subtractDays, isNeedPrevDays);

        if (isNeedGraphDay) {
            GraphUtility graphUtility = new GraphUtility(0, 0);
            ArrayList<String> dateList = dao.getInputOvulationDateList(list);
            PhysiologyLogic physiologyLogic = new PhysiologyLogic(context);
            BodyMemoDao bodyMemoDao = new BodyMemoDao(context);
            OvulationPredictionResultLogic ovulationPredictionResultLogic = new OvulationPredictionResultLogic(
                    context);
            Map<String, String> ovulationPredictionResultMap = ovulationPredictionResultLogic
                    .fetchAllByNotDelete();
            PhysiologyDto physiology;
            BodyMemoDto bodyMemoDto;

            String strNext = null;
            String strPrev = null;
            // Walks from index subtractDays - 1 down to 0, which needs the DAO list to hold at
            // least subtractDays entries. Going backwards lets strNext carry the temperature of
            // the day just handled, which is the later neighbour of index i.
            for (int i = subtractDays - 1; i >= 0; i--) {
                if (physiologyLogic.setDate(list.get(i).getCreated()) < 0) {
                    physiologyLogic.resetDBData();
                }
                physiology = physiologyLogic
                        .getPhysiologyFuture(ovulationPredictionResultMap);
                boolean isStart = false;
                boolean isCycle = false;
                boolean isEstrus = false;
                boolean isOvulating = false;
                boolean isBodyMemo = false;
                boolean isAverageCycleDormant = physiologyLogic.isDormantAverageCycle();
                // When the average cycle is dormant, no cycle or ovulation flags or menstrual icon
                // are set for the day, but body memo icons and the temperature graph below are
                // still handled.
                if (!isAverageCycleDormant) {

                    // Turns the running count into a day within the cycle: lapsedDays 30 with
                    // cycle 28 gives 30 % 28 + 1 = 3. With cycle 0, the count plus one is used, so
                    // the modulo never runs with a zero divisor.
                    if (physiology.getCycle() != 0) {
                        list.get(i).setLapsedDays(
                                physiology.getLapsedDays()
                                        % physiology.getCycle()
                                        + 1);
                    } else {
                        list.get(i).setLapsedDays(
                                physiology.getLapsedDays() + 1);
                    }
                    if (list.get(i).getLapsedDays() == 1) {
                        list.get(i).setPhysiologyFlag(true);
                        isStart = true;
                    } else {
                        list.get(i).setPhysiologyFlag(false);
                    }

                    // 規定サイクルと周期日数が同一なら最後の日になる（この時点では後に後続レコードがあるかもしれないのであくまで候補）
                    if ((physiology.getCycle() == physiology.getLapsedDays())
                            && (physiology.getFuturePhysiology() == null)) {
                        // This runs after the day-one check, so it can turn physiologyFlag back on
                        // where that check had just set it false.
                        list.get(i).setPhysiologyFlag(true);
                        isCycle = true;
                    }

                    if (physiology.getNextOvulationDays() == 0) { // 次の排卵日までの日数が0日なら排卵予測日
                        list.get(i).setPredictionOvulationFlag(true);
                        isEstrus = true;
                    } else {
                        list.get(i).setPredictionOvulationFlag(false);
                    }

                    // The day is flagged when its created date appears in dateList, the
                    // user-entered ovulation dates built once before the loop.
                    isOvulating = dao.isInputOvulationDate(
                            list.get(i).getCreated(), dateList);
                    list.get(i).setInputOvulationFlag(isOvulating);

                    // 月経アイコングラフ データ設定
                    list.get(i).setPhysiologyIcon(
                            graphUtility.drawMenstrual(isStart, isEstrus, isCycle,
                                    isOvulating, 0, 0,
                                    context.getResources()));
                }

                // 前日の基礎体温
                if ((i - 1) >= 0) {
                    strPrev = list.get(i - 1).getStemperature();
                }
                if (strPrev == null) {
                    strPrev = "";
                }
                if (strNext == null) {
                    strNext = "";
                }

                bodyMemoDto = bodyMemoDao
                        .select_from_date(list.get(i).getCreated());
                if (bodyMemoDto != null) { // 体メモ内容
                    // An icon is drawn only when the memo has one. isBodyMemo tells drawBodyMemo
                    // whether non-empty memo text exists as well.
                    if (bodyMemoDto.getSicon() != null) { // 体調・気分アイコン
                        if (bodyMemoDto.getSmemo() != null
                                && bodyMemoDto.getSmemo().length() > 0) {
                            isBodyMemo = true;
                            list.get(i).setIcon(
                                    graphUtility.drawBodyMemo(
                                            bodyMemoDto.getSicon(), 0, 0,
                                            context.getResources(), isBodyMemo));
                        } else {
                            isBodyMemo = false;
                            list.get(i).setIcon(
                                    graphUtility.drawBodyMemo(
                                            bodyMemoDto.getSicon(), 0, 0,
                                            context.getResources(), isBodyMemo));
                        }
                    }
                }

                // A drawing failure is logged and leaves this day's graph unset, and the loop
                // carries on.
                try {
                    list.get(i).setGraphDay(
                            graphUtility
                                    .drawBasalTemperatureNew(list.get(i)
                                                    .getStemperature(), strPrev, strNext,
                                            context.getResources(), false,
                                            context));
                } catch (Exception e) {
                    Timber.e(e);
                }
                // This is set after drawing, so the next step, one day earlier, sees this day's
                // temperature as its next value.
                strNext = list.get(i).getStemperature();
            }
        }

        // Removes the higher index first. With subtractDays 9 and nine entries, remove(8) then
        // remove(0) leaves seven entries; removing 0 first would shrink the list to eight, and
        // remove(8) would throw IndexOutOfBoundsException.
        if (isNeedPrevDays) {
            list.remove(subtractDays - 1);
            list.remove(0);
        }

        return list;

    }

    /**
     * Stamps every input dto, including ones not inserted, with the same current time in
     * MODIFIED_PATTERN. Returns only the dtos for which insertIfNotExists reported true. The user
     * property update runs once after the loop, even for an empty list.
     */
    public List<BasalTemperatureDto> insertIfNotExistsMultiple(
            final List<BasalTemperatureDto> list) {
        BasalTemperatureDao dao = new BasalTemperatureDao(context);

        List<BasalTemperatureDto> dtoList = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat(MODIFIED_PATTERN,
                Locale.getDefault());

        String created = sdf.format(new Date());

        for (BasalTemperatureDto dto : list) {
            dto.setModified(created);
            if (dao.insertIfNotExists(dto)) {
                dtoList.add(dto);
            }
        }
        // 基礎体温のユーザープロパティを更新
        EventTrackingUtil.getInstance().setBasalTemperatureUserProfile(context);
        return dtoList;
    }

    public void insertOrUpdateByCreated(final BasalTemperatureDto item) {
        BasalTemperatureDao dao = new BasalTemperatureDao(context);
        dao.insertOrUpdateByCreated(item);
        // 基礎体温のユーザープロパティを更新
        EventTrackingUtil.getInstance().setBasalTemperatureUserProfile(context);

    }

    /**
     * 今日の基礎体温データを所持しているかチェック
     *
     * @param list BasalTemperatureDtoのリスト
     *
     * @return boolean true -> 今日を含む
     */
    public boolean isExistsCreatedToday(final List<BasalTemperatureDto> list) {
        // 当日
        String today = DateUtil.getNowDateTime(CREATED_PATTERN);

        // Compares strings, so only created values in CREATED_PATTERN can match. A null created
        // value never matches, and an empty list gives false.
        for (BasalTemperatureDto dto : list) {
            if (today.equals(dto.getCreated())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the success array of accepted dates, turns hyphens back into slashes, and marks each
     * matching local row clean with one DAO call per date and no transaction around the loop. A
     * missing success key raises JSONException, which is rethrown unchecked.
     */
    public void updateServerSendStatus(final JSONObject jSendResult) {
        try {
            BasalTemperatureDao dao = new BasalTemperatureDao(context);
            JSONArray success = jSendResult.getJSONArray("success");
            for (int i = 0; i < success.length(); i++) {
                dao.updateCleanFromWebAPI(success.get(i).toString().replaceAll("-", "/"));
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // チェック例外を宣言せずにそのまま呼び出し元へ投げる
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Type erasure makes the cast unchecked at run time, so the original exception is thrown
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e), so the compiler sees that branch end.
        throw (T) thrown;
    }
}
