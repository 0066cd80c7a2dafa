/*
 * Keeps the locally stored pregnancy record in step with the web API and derives a recommended
 * weight range from it. appDatabaseRun and appDatabaseDeleteRun apply API responses to the
 * maternity table inside DAO transactions, and appDatabaseRun also writes the height to the
 * weight-target table. appDatabaseSendToNotInsertWebAPI goes the other way, pushing the local
 * record or a deletion to the API. getMaternityStandard reads the stored pre-pregnancy weight and
 * height target, computes a BMI and looks up a per-month gain band. Every method builds fresh DAOs
 * from the shared context, so an instance holds no other state.
 */
package jp.daltarix.android.logic;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dao.MaternityDao;
import jp.daltarix.android.dao.WeightTargetDao;
import jp.daltarix.android.dto.MaternityDto;
import jp.daltarix.android.dto.WeightTargetDto;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.HopeFlag;
import jp.daltarix.android.model.Maternity;
import jp.daltarix.android.model.Member;

import org.json.JSONObject;

import timber.log.Timber;

public class MaternityLogic {

    /** リクエスト・レスポンス用キー */
    public static final String KEY_EXPECT_BIRTH = "expect_birth";
    public static final String KEY_BEFORE_WEIGHT = "before_weight";
    public static final String KEY_HEIGHT = "height";

    /**
     * Application context handed to every DAO and helper this class creates; set once by the
     * constructor.
     */
    Context context;

    public MaternityLogic(Context context) {
        super();
        this.context = context;
    }

    /**
     * APIから取得した妊娠情報をMaternityDBにinsert/update
     *
     * @param jsonData レスポンス
     */
    public boolean appDatabaseRun(JSONObject jsonData) {
        // Both DAOs are created before the try so the outer catch can refer to them.
        WeightTargetDao weight_target_dao = new WeightTargetDao(context);
        MaternityDao maternity_dao = new MaternityDao(context);
        try {
            // The maternity write has its own start/end pair, closed before the height step opens
            // a second transaction on the other DAO.
            maternity_dao.startTransaction();
            MaternityDto maternityDto = new MaternityDto();
            // Each key is read in its own try: a missing or non-string value is logged and leaves
            // that DTO field unset, and the update still runs with the remaining fields.
            try {
                maternityDto.setExpectBirth(jsonData.getString(KEY_EXPECT_BIRTH));
            } catch (Exception ex) {
                Timber.e(ex);
            }
            try {
                maternityDto.setSweightStandard(jsonData.getString(KEY_BEFORE_WEIGHT));
            } catch (Exception ex) {
                Timber.e(ex);
            }
            // Records arriving from the API are stored with delete flag 0.
            maternityDto.setDeleteFlag(0);
            maternity_dao.updateFromWebAPI(maternityDto, false);
            maternity_dao.endTransaction();

            // The height is written only when a non-empty expected birth date came back; with no
            // date this step is skipped and the method still returns true.
            if (maternityDto.getExpectBirth() != null && maternityDto.getExpectBirth().length() > 0) {
                weight_target_dao.startTransaction();
                WeightTargetDto weightTargetDto = new WeightTargetDto();
                try {
                    weightTargetDto.setSheightTarget(jsonData.getString(KEY_HEIGHT));
                } catch (Exception ex) {
                    Timber.e(ex);
                }
                weightTargetDto.setDeleteFlag(0);
                weight_target_dao.updateFromWebAPI(weightTargetDto, false);
                weight_target_dao.endTransaction();
            }
        } catch (Exception ex) {
            // Any exception escaping the steps above (the per-key reads have their own catches) is
            // logged, the weight-target transaction is rolled back and false is returned.
            Timber.e(ex);
            weight_target_dao.rollbackTransaction();
            return false;
        }

        return true;

    }

    /**
     * MaternityDBの妊娠情報を削除
     *
     * @param jsonData レスポンス
     */
    public boolean appDatabaseDeleteRun(JSONObject jsonData) {
        MaternityDao maternity_dao = new MaternityDao(context);
        try {
            // Runs deleteFromWebAPI inside a transaction; any exception is logged, rolled back and
            // reported as false, otherwise true.
            maternity_dao.startTransaction();
            maternity_dao.deleteFromWebAPI();
            maternity_dao.endTransaction();
        } catch (Exception ex) {
            Timber.e(ex);
            maternity_dao.rollbackTransaction();
            return false;
        }

        return true;
    }

    /**
     * 未送信の妊娠情報をWebAPIに送信
     */
    public void appDatabaseSendToNotInsertWebAPI(MainActivity main_activity) throws Exception {
        // Membership is read through the activity's application context; for non-members the
        // method returns at once, sending and throwing nothing.
        ApplicationSetting applicationSetting = new ApplicationSetting(main_activity.getApplicationContext());
        if (applicationSetting.isMembership()) {
            MaternityDao maternity_dao = new MaternityDao(context);
            Maternity maternity = new Maternity(context);
            // select_from_date runs before the try, so anything it throws reaches the caller as is
            // rather than as the empty-message exception below.
            MaternityDto matenitydto = maternity_dao.select_from_date();
            try {
                // A stored record with a non-empty expected birth date is sent as a modification;
                // a null response from modifyMaternityToWebAPI counts as failure.
                if (matenitydto != null && !TextUtils.isEmpty(matenitydto.getExpectBirth())) {
                    JSONObject jsonMaterityData = null;
                    jsonMaterityData = maternity.modifyMaternityToWebAPI(main_activity, matenitydto);
                    if (jsonMaterityData == null) {
                        throw new Exception("");
                    }

                } else {
                    // With no usable local record, a deletion is sent only when the member's hope
                    // flag is PREGNANCY or CONTRACEPTION; a null member or any other flag sends
                    // nothing and returns normally.
                    Member member = main_activity.getMember();
                    if (member != null && (member.getHopeFlag() == HopeFlag.PREGNANCY || member.getHopeFlag() == HopeFlag.CONTRACEPTION)) {
                        JSONObject jsonMaterityData = maternity.deleteMaternityToWebAPI(main_activity, member.getHopeFlagInt());
                        if (jsonMaterityData == null) {
                            throw new Exception("");
                        }
                    }
                }
            } catch (Exception ex) {
                // Every failure in this block, including the explicit null-response throws, is
                // logged and rethrown as a new Exception with an empty message, so callers only
                // learn that the send failed.
                Timber.e(ex);
                throw new Exception("");
            }
        }
    }


    /**
     * Returns whatever select_from_date gives; if it throws, the exception is logged and null is
     * returned.
     */
    public MaternityDto getMatenityList() {
        MaternityDao dao = new MaternityDao(context);
        MaternityDto ret = null;
        try {
            ret = dao.select_from_date();
        } catch (Exception ex) {
            Timber.e(ex);
            return null;
        }

        return ret;

    }

    /**
     * 妊娠月数から基準体重の範囲を設定
     */
    public MaternityDto getMaternityStandard(int pregnancy_month) {
        // Loads the stored maternity record and the weight-target record, then sets the pregnancy
        // month and a min/max weight string pair on the maternity record; the record is returned
        // even when no range can be computed.
        MaternityDao dao = new MaternityDao(context);
        WeightTargetLogic weight_target_logic = new WeightTargetLogic(context);
        WeightTargetDto weightTargetDto = weight_target_logic.getWeightTargetList();

        // "###.0" prints exactly one decimal using DecimalFormat's default half-even rounding, so
        // 52.5 prints as 52.5 and 50 as 50.0.
        DecimalFormat decimalFormat = new DecimalFormat("###.0");

        // This read sits outside the try, so anything it throws reaches the caller; a null record
        // is returned as null, and a null weight target returns the record untouched.
        MaternityDto ret = dao.select_from_date();
        try {
            if (ret != null && weightTargetDto != null) {
                // The month is recorded even when the weight or height is missing and no range
                // follows.
                ret.setPregnancyMonth(Integer.toString(pregnancy_month));
                if (ret.getSweightStandard() != null && weightTargetDto.getSheightTarget() != null) {
                    // Both values are stored strings; a non-numeric one makes the BigDecimal
                    // constructor throw NumberFormatException, caught below, so the record comes
                    // back with the month but no range.
                    BigDecimal bd_weight = new BigDecimal(ret.getSweightStandard());
                    BigDecimal bd_height = new BigDecimal(weightTargetDto.getSheightTarget());

                    // Height is divided by 100 (160 becomes 1.6); a division by 100 always
                    // terminates, so this exact divide needs no scale.
                    bd_height = bd_height.divide(new BigDecimal(100));

                    // BMIで区分し、妊娠前体重に加算して範囲を求める
                    BigDecimal bd_bmi = bd_weight.divide(bd_height, 1, BigDecimal.ROUND_HALF_UP);
                    // BMI is weight divided by height twice, rounding half up to one decimal after
                    // each step. Example: 50 and 1.6 give 50/1.6=31.25, rounded to 31.3, then
                    // 31.3/1.6=19.5625, rounded to 19.6. A zero height makes divide throw
                    // ArithmeticException, which the catch turns into a return without a range.
                    bd_bmi = bd_bmi.divide(bd_height, 1, BigDecimal.ROUND_HALF_UP);

                    // Three bands: below 18, from 18 up to but not including 24, and 24 or above;
                    // each adds a month-specific min and max gain to the pre-pregnancy weight. The
                    // 19.6 example falls in the middle band, so with weight 50, month 5 gives 52.5
                    // to 55.5.
                    if (bd_bmi.doubleValue() < 18) {
                        // Only months 1 to 10 match; any other month leaves the min and max as
                        // loaded from the DAO.
                        if (pregnancy_month == 1) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("0"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("1.5"))));
                        } else if (pregnancy_month == 2) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("0"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("3"))));
                        } else if (pregnancy_month == 3) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("1.5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("4.5"))));
                        } else if (pregnancy_month == 4) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("2.5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("5.5"))));
                        } else if (pregnancy_month == 5) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("4"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("7"))));
                        } else if (pregnancy_month == 6) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("8"))));
                        } else if (pregnancy_month == 7) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("6.5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("9.5"))));
                        } else if (pregnancy_month == 8) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("7.5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("10.5"))));
                        } else if (pregnancy_month == 9) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("9"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("12"))));
                        } else if (pregnancy_month == 10) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("9.5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("12.5"))));
                        }
                    } else if (bd_bmi.doubleValue() < 24) {
                        if (pregnancy_month == 1) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("0"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("1.5"))));
                        } else if (pregnancy_month == 2) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("0"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("2.5"))));
                        } else if (pregnancy_month == 3) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("0.5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("3.5"))));
                        } else if (pregnancy_month == 4) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("1.5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("4.5"))));
                        } else if (pregnancy_month == 5) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("2.5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("5.5"))));
                        } else if (pregnancy_month == 6) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("3.5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("6.5"))));
                        } else if (pregnancy_month == 7) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("4.5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("7.5"))));
                        } else if (pregnancy_month == 8) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("5.5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("8.5"))));
                        } else if (pregnancy_month == 9) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("6.5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("9.5"))));
                        } else if (pregnancy_month == 10) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("7"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("10"))));
                        }
                    } else {
                        // Upper band: the minimum stays at the pre-pregnancy weight through month
                        // 4, and month 10 adds only 3.5 to 6.5.
                        if (pregnancy_month == 1) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("0"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("1.5"))));
                        } else if (pregnancy_month == 2) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("0"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("2"))));
                        } else if (pregnancy_month == 3) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("0"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("2.5"))));
                        } else if (pregnancy_month == 4) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("0"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("3"))));
                        } else if (pregnancy_month == 5) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("0.5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("3.5"))));
                        } else if (pregnancy_month == 6) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("1.5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("4.5"))));
                        } else if (pregnancy_month == 7) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("2"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("5"))));
                        } else if (pregnancy_month == 8) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("2.5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("5.5"))));
                        } else if (pregnancy_month == 9) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("3"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("6"))));
                        } else if (pregnancy_month == 10) {
                            ret.setWeightStandardMin(decimalFormat.format(bd_weight.add(new BigDecimal("3.5"))));
                            ret.setWeightStandardMax(decimalFormat.format(bd_weight.add(new BigDecimal("6.5"))));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // An exception mid-computation still returns the record, carrying whatever fields were
            // set before it.
            Timber.e(ex);
            return ret;
        }

        return ret;
    }
}
