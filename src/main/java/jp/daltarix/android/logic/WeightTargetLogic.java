/*
 * Keeps the single target record (target weight, target body-fat rate and height) in the app
 * database in step with the web API, and turns it into BMI text. appDatabaseSendToWebAPI runs the
 * sync on a new thread. appDatabaseSendToNotInsertWebAPI first pushes the rows the DAO reports as
 * unsent, then appDatabaseInsertAllFromWebAPI fetches the server record, which appDatabaseRun
 * writes inside a DAO transaction. getWeightTargetList reads the record back, getBMIValue turns
 * its height and a weight into a BMI string, and getBMIComment maps a BMI to a bracketed label;
 * all of them share the constructor's context.
 */
package jp.daltarix.android.logic;

import android.content.Context;

import java.math.BigDecimal;
import java.util.List;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dao.WeightTargetDao;
import jp.daltarix.android.dto.WeightTargetDto;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.WeightTarget;

import org.json.JSONObject;

import timber.log.Timber;

public class WeightTargetLogic {
    // JSON定数
    public static final String KEY_WEIGHT_TARGET = "target_weight";
    public static final String KEY_FATRATE_TARGET = "target_fat_rate";
    public static final String KEY_HEIGHT_TARGET = "height";

    public static final String DATE_PATTERN = "yyyy/MM/dd";
    Context context;

    public WeightTargetLogic(Context context) {
        this.context = context;
    }

    /**
     * アプリDBへ、すべて挿入する
     */
    public void appDatabaseInsertAllFromWebAPI() {
        WeightTarget weightTarget = new WeightTarget();
        // A null result means nothing was fetched, and the local record is then left as it is
        // rather than overwritten.
        JSONObject getResultJson = weightTarget.getWeightTargetFromWebAPI();
        if (getResultJson != null) {
            // データが取れたときだけ反映する
            appDatabaseRun(getResultJson);
        }
    }

    /**
     * アプリDBを実行する。
     */
    public boolean appDatabaseRun(JSONObject jsonObject) {
        WeightTargetDao weightTargetDao = new WeightTargetDao(context);
        try {
            // Everything up to endTransaction is one unit; any exception that escapes, including
            // one from startTransaction itself, reaches the outer catch, which rolls back and
            // returns false.
            weightTargetDao.startTransaction();

            WeightTargetDto weightTargetDto = new WeightTargetDto();

            // 目標体重
            try {
                // getString throws JSONException when the key is absent; the inner catch only logs
                // it, so this DTO field stays unset while the other fields are still copied.
                String weightTarget = jsonObject.getString(KEY_WEIGHT_TARGET);
                weightTargetDto.setSweightTarget(weightTarget);
            }
            catch (Exception e) {
                Timber.e(e);
            }

            // 目標体脂肪率
            try {
                String fatrateTarget = jsonObject.getString(KEY_FATRATE_TARGET);
                weightTargetDto.setSfatpercentageTarget(fatrateTarget);
            }
            catch (Exception e) {
                Timber.e(e);
            }

            // 身長
            try {
                String weightHeight = jsonObject.getString(KEY_HEIGHT_TARGET);
                weightTargetDto.setSheightTarget(weightHeight);
            }
            catch (Exception e) {
                Timber.e(e);
            }

            weightTargetDto.setDeleteFlag(0);
            weightTargetDao.updateFromWebAPI(weightTargetDto, false);

            weightTargetDao.endTransaction();

            return true;

        }
        catch (Exception e) {
            weightTargetDao.rollbackTransaction();
        }
        return false;
    }

    /**
     * 上（WEBAPI）に、未送信分の目標体重を送信する。
     *
     */
    public void appDatabaseSendToNotInsertWebAPI(MainActivity mainActivity) {
        // Nothing is sent for non-members; for members the whole upload shares one try, so an
        // exception on one row skips the rows after it and is only logged.
        ApplicationSetting applicationSetting = new ApplicationSetting(mainActivity.getApplicationContext());

        if (applicationSetting.isMembership()) {
            try {
                WeightTarget weightTarget = new WeightTarget();

                WeightTargetDao weightTargetDao = new WeightTargetDao(context);
                List<WeightTargetDto> weightTargetDtoList = weightTargetDao.select_from_date_no_send();
                for (int index = 0; index < weightTargetDtoList.size(); index++) {
                    weightTarget.modifyWeightToWebAPI(weightTargetDtoList.get(index));
                }
            }
            catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * 目標体重をWEBAPIと同期する。バックグラウンドで実行する
     */
    public void appDatabaseSendToWebAPI(MainActivity mainActivity) {
        // Upload runs before download on the same thread, so unsent local rows reach the server
        // before its copy is fetched and written back; the caller returns at once with no result.
        new Thread(() -> {
            appDatabaseSendToNotInsertWebAPI(mainActivity);
            appDatabaseInsertAllFromWebAPI();
        }).start();
    }

    /**
     * 記録済みの体重からBMIを取得する
     */
    public String getBMIValue(WeightTargetDto weightTargetDto) {
        // Uses the latest recorded weight from WeightLogic; a missing weight, a non-numeric string
        // or a null height falls through to the localized error string.
        try {
            WeightLogic weightLogic = new WeightLogic(context);

            String strWeight = weightLogic.getWeight().getSweight();

            BigDecimal bigDecimalWeight = new BigDecimal(strWeight);
            String strHeight = weightTargetDto.getSheightTarget();

            // Height is treated as centimetres and divided by 100, which is always exact; a height
            // of 0 makes the next divide throw ArithmeticException, caught below.
            BigDecimal bigDecimalHeight = new BigDecimal(strHeight).divide(new BigDecimal(100));

            // BMI is weight divided by height twice, each quotient rounded half-up to one decimal:
            // 60 and 160 give 1.6, then 60/1.6 = 37.5, then 37.5/1.6 = 23.4375, which is returned
            // as "23.4".
            BigDecimal bigDecimalResult1 = bigDecimalWeight.divide(bigDecimalHeight, 1, BigDecimal.ROUND_HALF_UP);
            BigDecimal bigDecimalResult2 = bigDecimalResult1.divide(bigDecimalHeight, 1, BigDecimal.ROUND_HALF_UP);

            return bigDecimalResult2.toString();
        }
        catch (Exception e) {
            Timber.e(e);
        }
        return context.getResources().getString(R.string.weight_list_bmi_error);

    }

    /**
     * 指定した体重からBMIを取得する
     */
    public String getBMIValue(WeightTargetDto weightTargetDto, String weight) {
        try {
            // Same calculation as the one-argument overload, with the caller's weight in place of
            // the stored one.
            BigDecimal bigDecimalWeight = new BigDecimal(weight);
            String strHeight = weightTargetDto.getSheightTarget();

            BigDecimal bigDecimalHeight = new BigDecimal(strHeight).divide(new BigDecimal(100));

            BigDecimal bigDecimalResult1 = bigDecimalWeight.divide(bigDecimalHeight, 1, BigDecimal.ROUND_HALF_UP);
            BigDecimal bigDecimalResult2 = bigDecimalResult1.divide(bigDecimalHeight, 1, BigDecimal.ROUND_HALF_UP);

            return bigDecimalResult2.toString();
        }
        catch (Exception e) {
            Timber.e(e);
        }
        return context.getResources().getString(R.string.weight_list_bmi_error);

    }

    /**
     * BMIのコメントを取得する
     */
    public String getBMIComment(BigDecimal bigDecimal) {
        try {
            // Bands are tested in ascending order, so each bound is inclusive: up to 17.6 gives
            // comment1, up to 19.8 comment2, up to 21.9 comment3, exactly 22 (or 22.0) comment4,
            // anything else up to 24.1 (for example 21.95) comment3 again, up to 26.3 comment6,
            // and higher values comment7; a null argument yields "".
            if (bigDecimal.compareTo(new BigDecimal("17.6")) <= 0) {
                return "(" + context.getResources().getString(R.string.weight_bmi_comment1) + ")";
            }
            else if (bigDecimal.compareTo(new BigDecimal("19.8")) <= 0) {
                return "(" + context.getResources().getString(R.string.weight_bmi_comment2) + ")";
            }
            else if (bigDecimal.compareTo(new BigDecimal("21.9")) <= 0) {
                return "(" + context.getResources().getString(R.string.weight_bmi_comment3) + ")";
            }
            else if (bigDecimal.compareTo(new BigDecimal("22")) == 0) {
                return "(" + context.getResources().getString(R.string.weight_bmi_comment4) + ")";
            }
            else if (bigDecimal.compareTo(new BigDecimal("24.1")) <= 0) {
                return "(" + context.getResources().getString(R.string.weight_bmi_comment3) + ")";
            }
            else if (bigDecimal.compareTo(new BigDecimal("26.3")) <= 0) {
                return "(" + context.getResources().getString(R.string.weight_bmi_comment6) + ")";
            }
            else {
                return "(" + context.getResources().getString(R.string.weight_bmi_comment7) + ")";
            }
        }
        catch (Exception e) {
            Timber.e(e);
        }
        return "";
    }

    /**
     * 目標体重を取得する
     */
    public WeightTargetDto getWeightTargetList() {
        // Returns the one DTO from select_from_date, or null when the DAO throws, so check for
        // null before passing it to getBMIValue.
        WeightTargetDao daoApp = new WeightTargetDao(context);
        try {
            WeightTargetDto weightTargetDto = daoApp.select_from_date();
            return weightTargetDto;
        }
        catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }
}
