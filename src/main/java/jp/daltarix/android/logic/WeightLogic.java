/*
 * Validates, stores and syncs weight and body-fat records. Static checks classify an input against
 * fixed ranges, and instance methods wrap WeightDao calls built from the shared context.
 * appDatabaseRun applies records from the API in one transaction, while
 * appDatabaseSendToNotInsertWebAPI collects locally changed rows, posts them as add, change or
 * delete actions and marks the dates the API confirms. Dates are kept locally with slashes and
 * sent to the API with hyphens, so each direction swaps the separator. The date-based read methods
 * parse their argument with DATE_PATTERN and return null on any failure.
 */
package jp.daltarix.android.logic;

import android.content.Context;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.daltarix.android.R;
import jp.daltarix.android.dao.WeightDao;
import jp.daltarix.android.dto.WeightDto;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.Weight;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.util.EventTrackingUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class WeightLogic {
    /** 現在値　許容範囲下限値 */
    public static final int RANGE_WEIGHT_LOWER_LIMIT = 30;
    /** 現在値　許容範囲上限値 */
    public static final int RANGE_WEIGHT_UPPER_LIMIT = 200;
    /** 現在値　体脂肪率　許容範囲下限値 */
    public static final float RANGE_FAT_PERCENT_LOWER_LIMIT = 2f;
    /** 現在値　体脂肪率　許容範囲上限値 */
    public static final float RANGE_FAT_PERCENT_UPPER_LIMIT = 70f;

    /**
     * 現在値　妥当なデータ
     */
    public static final int VALIDATION_OK = 0;
    /**
     * 現在値　下限値を超えている
     */
    public static final int VALIDATION_LOWER_OVER = 1;
    /**
     * 現在値　上限値を超えている
     */
    public static final int VALIDATION_UPPER_OVER = 2;
    /**
     * 現在値　データが空
     */
    public static final int VALIDATION_DATA_EMPTY = 3;

    /**
     * 現在値 入力値の妥当性を検証する.
     *
     * @param weight 入力値
     * @return VALIDATION_XXX 定数のいずれかを返す
     */
    public static int checkWeight(BigDecimal weight) {
        // Null is checked first, so an empty input reports VALIDATION_DATA_EMPTY rather than a
        // range error. The upper limit is excluded and the lower included: 200 gives
        // VALIDATION_UPPER_OVER, 199.9 and 30 give VALIDATION_OK, and 29.9 gives
        // VALIDATION_LOWER_OVER.
        if (weight == null) {
            return VALIDATION_DATA_EMPTY;
        } else if (weight.compareTo(new BigDecimal(RANGE_WEIGHT_UPPER_LIMIT)) >= 0) {
            return VALIDATION_UPPER_OVER;
        } else if (weight.compareTo(new BigDecimal(RANGE_WEIGHT_LOWER_LIMIT)) < 0) {
            return VALIDATION_LOWER_OVER;
        }
        return VALIDATION_OK;
    }

    /**
     * 現在値 入力値の妥当性を検証する.
     *
     * @param fat_percent 体脂肪率
     * @return VALIDATION_XXX 定数のいずれかを返す
     */
    public static int checkFatPercent(BigDecimal fat_percent) {
        // Same ordering as checkWeight; the float limits 2f and 70f convert to BigDecimal exactly,
        // so 70 and above is over, 2 is accepted and 1.9 is under.
        if (fat_percent == null) {
            return VALIDATION_DATA_EMPTY;
        } else if (fat_percent.compareTo(new BigDecimal(RANGE_FAT_PERCENT_UPPER_LIMIT)) >= 0) {
            return VALIDATION_UPPER_OVER;
        } else if (fat_percent.compareTo(new BigDecimal(RANGE_FAT_PERCENT_LOWER_LIMIT)) < 0) {
            return VALIDATION_LOWER_OVER;
        }
        return VALIDATION_OK;
    }

    /** 日付フォーマット */
    public static final String DATE_PATTERN = "yyyy/MM/dd";

    /** リクエスト・レスポンス用キー */
    public static final String KEY_DATE = "date";
    public static final String KEY_WEIGHT = "weight";
    public static final String KEY_FATRATE = "fat_rate";

    /**
     * Context used to build every WeightDao and to read string resources.
     */
    Context context;

    public WeightLogic(Context context) {
        super();
        this.context = context;
    }

    /**
     * 現在値の変更を行う。
     *
     * @param weight_arg 新しい現在値
     * @return 成功時は空文字、失敗時はエラーメッセージを返す
     */
    public String setWeight(WeightDto weight_arg) {
        // On success the event-tracking user profile is refreshed before the empty string is
        // returned; on failure nothing is tracked and the localized error text is returned.
        WeightDao dao = new WeightDao(context);
        boolean ret = dao.update(weight_arg);
        if (ret) {
            EventTrackingUtil.getInstance().setWeightUserProfile(context);
            return "";
        } else {
            return context.getResources().getString(R.string.error_weight_data);
        }
    }

    /**
     * APIからの変更に伴う現在値のインサートメソッド.
     *
     * @param jo_data レスポンス
     * @param is_all 全ての体重の更新を行うか否か
     */
    public boolean appDatabaseRun(JSONArray jo_data, boolean is_all) {
        WeightDao dao = new WeightDao(context);
        try {
            // One transaction covers the optional deleteCleanFromWebAPI and every row, so the
            // rollback in the catch applies to all of them.
            dao.startTransaction();
            if (is_all) {
                // 全ての体重の更新を行う
                dao.deleteCleanFromWebAPI();
            }
            // Each element must carry date, weight and fat_rate; a missing key makes getString
            // throw JSONException, which aborts the whole batch and returns false. The date's
            // hyphens are swapped for slashes to match local storage.
            for (int i = 0; i < jo_data.length(); i++) {
                WeightDto weightDto = new WeightDto();
                weightDto.setCreated(jo_data.getJSONObject(i).getString(KEY_DATE).replace("-", "/"));
                weightDto.setSweight(jo_data.getJSONObject(i).getString(KEY_WEIGHT));
                weightDto.setSfatpercentage(jo_data.getJSONObject(i).getString(KEY_FATRATE));
                weightDto.setDeleteFlag(0);
                dao.updateFromWebAPI(weightDto, false);
            }
            dao.endTransaction();
            return true;
        } catch (Exception e) {
            Timber.e(e);
            dao.rollbackTransaction();
        }
        return false;
    }

    /**
     * 未送信の現在値をWebAPIに送信
     */
    public void appDatabaseSendToNotInsertWebAPI() throws Exception {
        ApplicationSetting applicationSetting = new ApplicationSetting(context);
        if (applicationSetting.isMembership()) {
            Weight weight = new Weight();
            WeightDao dao = new WeightDao(context);
            List<WeightDto> weightList = dao.select_from_date_no_send(); // 削除済みも含む
            JSONObject wData = new JSONObject();
            JSONObject action_item = null;
            JSONArray action_item_arr = new JSONArray();
            // Builds one action object per row: ADDED becomes add, MODIFIED becomes change, and
            // DELETED becomes delete with only the date. Weight and fat_rate are added only when
            // non-empty, so a row without a fat percentage sends just date and weight. A status
            // outside these three still appends an empty object.
            for (int i = 0; i < weightList.size(); i++) {
                action_item = new JSONObject();

                try {
                    // A null status makes equals throw; that, like any JSON error, is logged and
                    // rethrown as an empty-message Exception, so nothing is posted for the batch.
                    if (weightList.get(i).getSstatus().equals("ADDED")) {
                        action_item.put("action_type", "add");
                        action_item.put("date", weightList.get(i).getCreated().replaceAll("/", "-"));
                        if (weightList.get(i).getSweight() != null && weightList.get(i).getSweight().length() > 0) {
                            action_item.put("weight", weightList.get(i).getSweight());
                        }
                        if (weightList.get(i).getSfatpercentage() != null && weightList.get(i).getSfatpercentage().length() > 0) {
                            action_item.put("fat_rate", weightList.get(i).getSfatpercentage());
                        }
                    } else if (weightList.get(i).getSstatus().equals("MODIFIED")) {
                        action_item.put("action_type", "change");
                        action_item.put("date", weightList.get(i).getCreated().replaceAll("/", "-"));
                        if (weightList.get(i).getSweight() != null && weightList.get(i).getSweight().length() > 0) {
                            action_item.put("weight", weightList.get(i).getSweight());
                        }
                        if (weightList.get(i).getSfatpercentage() != null && weightList.get(i).getSfatpercentage().length() > 0) {
                            action_item.put("fat_rate", weightList.get(i).getSfatpercentage());
                        }
                    } else if (weightList.get(i).getSstatus().equals("DELETED")) {
                        action_item.put("action_type", "delete");
                        action_item.put("date", weightList.get(i).getCreated().replaceAll("/", "-"));
                    }
                } catch (Exception ex) {
                    Timber.e(ex);
                    throw new Exception("");
                }
                action_item_arr.put(action_item);
            }
            try {
                wData.put("data", action_item_arr);
                // The API is called only when there is at least one row; otherwise the method
                // returns without a request.
                if (weightList.size() > 0) {
                    JSONObject resJo_w = weight.addWeightFromWebAPI(wData);

                    // ステータスをクリーンにする日付
                    JSONArray clean_d = resJo_w.getJSONArray("success");
                    // Only the dates the response lists under success are turned back to slashes
                    // and passed to updateCleanFromWebAPI; a response without a success array
                    // throws and is rethrown like any other failure.
                    for (int i = 0; i < clean_d.length(); i++) {
                        dao.updateCleanFromWebAPI(clean_d.get(i).toString().replaceAll("-", "/"));
                    }
                }
            } catch (Exception ex) {
                Timber.e(ex);
                throw new Exception("");
            }

        }

    }

    /** 現在値のゲットメソッド. */
    public WeightDto getWeight() {
        WeightDao dao = new WeightDao(context);
        WeightDto d = null;
        try {
            // Returns select_from_new's result, or null after logging if it throws.
            d = dao.select_from_new();
            return d;
        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    /** 現在値のゲットメソッド. */
    public WeightDto getWeightList(String date) {
        WeightDao dao = new WeightDao(context);
        WeightDto d = null;
        try {
            // string2Calendar parses with DATE_PATTERN, so the argument must be in yyyy/MM/dd
            // form; a parse or DAO exception is logged and null returned.
            d = dao.select_from_date(DateUtil.string2Calendar(date, DATE_PATTERN).getTime());
            return d;
        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * 現在値のゲットメソッド
     */
    public List<WeightDto> getWeightList(String date, int limit) {
        WeightDao dao = new WeightDao(context);
        List<WeightDto> d = null;
        try {
            // limit is passed unchanged to select_from_date_all; null signals any failure.
            d = dao.select_from_date_all(DateUtil.string2Calendar(date, DATE_PATTERN).getTime(), limit);
            return d;
        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * 現在値のゲットメソッド
     *
     * @param date 取得日
     * @param start 取得オフセット
     * @param limit 取得数上限
     * @return 体重オブジェクトのリスト
     */
    public List<WeightDto> getWeightListAsc(String date, int start, int limit) {
        WeightDao dao = new WeightDao(context);
        List<WeightDto> d = null;
        try {
            // start is the offset and limit the row cap, both passed unchanged to the DAO.
            d = dao.select_from_date_all_asc(DateUtil.string2Calendar(date, DATE_PATTERN).getTime(), start, limit);
            return d;
        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * 体重の最大値を取得
     *
     * @return 体重の最大値
     */
    public double getMaxWeight() {
        WeightDao dao = new WeightDao(context);
        // No try here, unlike the date-based reads: anything the DAO throws reaches the caller,
        // and the same holds for the other min/max getters.
        return dao.getMaxWeight();
    }

    /**
     * 体脂肪率の最大値を取得.
     *
     * @return 体脂肪率の最大値
     */
    public double getMaxFatpercent() {
        WeightDao dao = new WeightDao(context);
        return dao.getMaxFatpercent();
    }

    /**
     * 体重の最小値を取得
     *
     * @return 体重の最小値
     */
    public double getMinWeight() {
        WeightDao dao = new WeightDao(context);
        return dao.getMinWeight();
    }

    /**
     * 体脂肪率の最小値を取得.
     *
     * @return 体脂肪率の最小値
     */
    public double getMinFatpercent() {
        WeightDao dao = new WeightDao(context);
        return dao.getMinFatpercent();
    }

    /**
     * 基準の日付より古い側の体重データを取得
     *
     * @param date 基準となる日付
     * @param max_num 取得するデータ件数
     * @return 体重記録
     */
    public WeightDto getWeightOldAsc(String date, int max_num) {
        WeightDao dao = new WeightDao(context);
        WeightDto data = null;
        try {
            // Same parse-then-null-on-failure handling as the other date reads; max_num is handed
            // to the DAO as is.
            data = dao.select_from_date_old_asc(DateUtil.string2Calendar(date, DATE_PATTERN).getTime(), max_num);
            return data;
        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * 基準の日付より古い側の体脂肪率データを取得
     *
     * @param date 基準となる日付
     * @param max_num 取得するデータ件数
     * @return 体重記録
     */
    public WeightDto getFatpercentOldAsc(String date, int max_num) {
        WeightDao dao = new WeightDao(context);
        WeightDto data = null;
        try {
            data = dao.select_from_date_old_fatpercent_asc(DateUtil.string2Calendar(date, DATE_PATTERN).getTime(), max_num);
            return data;
        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * 基準の日付より新しい側の体重データを取得
     *
     * @param date 基準となる日付
     * @param max_num 取得するデータ件数
     * @return 体重記録
     */
    public WeightDto getWeightNextAsc(String date, int max_num) {

        WeightDao dao = new WeightDao(context);
        WeightDto data = null;
        try {
            data = dao.select_from_date_next_asc(DateUtil.string2Calendar(date, DATE_PATTERN).getTime(), max_num);
            return data;
        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * 基準の日付より新しい側の体脂肪率データを取得
     *
     * @param date 基準となる日付
     * @param max_num 取得するデータ件数
     * @return 体重記録
     */
    public WeightDto getFatpercentNextAsc(String date, int max_num) {
        WeightDao dao = new WeightDao(context);
        WeightDto data = null;
        try {
            data = dao.select_from_date_next_fatpercent_asc(DateUtil.string2Calendar(date, DATE_PATTERN).getTime(), max_num);
            return data;
        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    /** 未登録の体重データのみ登録し、登録したものを返す */
    public List<WeightDto> insertListIfNotExists(List<WeightDto> list) {
        WeightDao dao = new WeightDao(context);
        List<WeightDto> inserted_data_list = new ArrayList<WeightDto>();
        // One timestamp, with a 24-hour hour, is shared by every row in this call.
        String mod_date_time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(new Date());
        for (WeightDto wdto : list) {
            // Every DTO in the list, inserted or not, has its modified field overwritten, so the
            // caller's objects change.
            wdto.setModified(mod_date_time);
            // 既に登録されているものは弾く
            if (dao.insertIfNotExist(wdto)) {
                inserted_data_list.add(wdto);
            }
        }

        // The tracking profile is refreshed once after the loop, even when nothing was inserted or
        // the list was empty.
        EventTrackingUtil.getInstance().setWeightUserProfile(context);

        return inserted_data_list;
    }
}
