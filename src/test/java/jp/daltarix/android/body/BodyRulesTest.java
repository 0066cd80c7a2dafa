/*
 * Robolectric tests call the body logic and DAO classes directly on the application context.
 * Before each test the static database handle is cleared. Rows are then written as the server sync
 * or the input screens would write them, and the tests check input limits, the bulk payload sent
 * back, BMI, the maternity month and the standard weight range. The maternity tests feed the
 * server's JSON through appDatabaseRun before reading the standards or calendar days.
 */
package jp.daltarix.android.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jp.daltarix.android.dao.BasicDao;
import jp.daltarix.android.dao.MaternityDao;
import jp.daltarix.android.dto.BasalTemperatureDto;
import jp.daltarix.android.dto.CalendarDto;
import jp.daltarix.android.dto.MaternityDto;
import jp.daltarix.android.dto.WeightTargetDto;
import jp.daltarix.android.logic.BasalTemperatureLogic;
import jp.daltarix.android.logic.CalendarLogic;
import jp.daltarix.android.logic.MaternityLogic;
import jp.daltarix.android.logic.WeightLogic;
import jp.daltarix.android.logic.WeightTargetLogic;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the body jobs rest on: input limits, the temperature bulk payload, BMI, maternity month and standard weight. */
@RunWith(RobolectricTestRunner.class)
public class BodyRulesTest {
    private Context context;

    /**
     * BasicDao keeps its database in a static field, which outlives Robolectric's per-test reset
     * of the app, so it is nulled here to keep a handle from an earlier test from being reused.
     */
    @Before
    public void freshDatabase() throws Exception {
        Field db = BasicDao.class.getDeclaredField("db");
        db.setAccessible(true);
        db.set(null, null);
        context = ApplicationProvider.getApplicationContext();
    }

    /**
     * Each pair straddles one bound. The lower ones (28.00, 30, 2) are themselves accepted, while
     * 41, 200 and 70 are already too high. A zero temperature string reads as empty, just like
     * null.
     */
    @Test
    public void temperatureWeightAndFatLimits() {
        BasalTemperatureLogic temperature = new BasalTemperatureLogic(context);
        assertEquals(BasalTemperatureLogic.VALIDATION_OK, temperature.checkTemperature("28.00"));
        assertEquals(BasalTemperatureLogic.VALIDATION_LOWER_OVER, temperature.checkTemperature("27.99"));
        assertEquals(BasalTemperatureLogic.VALIDATION_OK, temperature.checkTemperature("40.99"));
        assertEquals(BasalTemperatureLogic.VALIDATION_UPPER_OVER, temperature.checkTemperature("41"));
        assertEquals(BasalTemperatureLogic.VALIDATION_DATA_EMPTY, temperature.checkTemperature("00.00"));
        assertEquals(BasalTemperatureLogic.VALIDATION_DATA_EMPTY, temperature.checkTemperature(null));

        assertEquals(WeightLogic.VALIDATION_OK, WeightLogic.checkWeight(new BigDecimal("30")));
        assertEquals(WeightLogic.VALIDATION_LOWER_OVER, WeightLogic.checkWeight(new BigDecimal("29.9")));
        assertEquals(WeightLogic.VALIDATION_UPPER_OVER, WeightLogic.checkWeight(new BigDecimal("200")));
        assertEquals(WeightLogic.VALIDATION_DATA_EMPTY, WeightLogic.checkWeight(null));
        assertEquals(WeightLogic.VALIDATION_OK, WeightLogic.checkFatPercent(new BigDecimal("2")));
        assertEquals(WeightLogic.VALIDATION_LOWER_OVER, WeightLogic.checkFatPercent(new BigDecimal("1.9")));
        assertEquals(WeightLogic.VALIDATION_OK, WeightLogic.checkFatPercent(new BigDecimal("69.9")));
        assertEquals(WeightLogic.VALIDATION_UPPER_OVER, WeightLogic.checkFatPercent(new BigDecimal("70")));
    }

    /**
     * Builds a row keyed by its created date in slash form. A delete flag of 1 marks the row as
     * deleted when it goes through insertOrUpdateByCreated.
     */
    private static BasalTemperatureDto temperature(String created, String value, int deleteFlag) {
        BasalTemperatureDto dto = new BasalTemperatureDto();
        dto.setCreated(created);
        dto.setStemperature(value);
        dto.setDeleteFlag(deleteFlag);
        return dto;
    }

    @Test
    public void pendingTemperaturesMakeTheBulkPayloadUntilTheServerTakesThem() throws Exception {
        BasalTemperatureLogic logic = new BasalTemperatureLogic(context);
        // An empty table yields null rather than an empty payload.
        assertNull("nothing to send", logic.createSendParameter());
        // Rows from the server are clean; the user adds one day, changes one and deletes one.
        logic.appDatabaseRun(new JSONArray("[{\"date\":\"2025-04-01\",\"temperature\":\"36.40\"},"
                + "{\"date\":\"2025-04-02\",\"temperature\":\"36.45\"}]"));
        // The server's rows use dashed dates and are stored as clean. These three local edits are
        // meant to become one pending item each: add for the new day, change for the edited server
        // day, delete for the removed one.
        logic.insertOrUpdateByCreated(temperature("2025/04/03", "36.7", 0));
        logic.insertOrUpdateByCreated(temperature("2025/04/01", "36.55", 0));
        logic.insertOrUpdateByCreated(temperature("2025/04/02", null, 1));

        List<String> items = new ArrayList<>();
        JSONArray data = logic.createSendParameter().getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            items.add(item.getString("action_type") + " " + item.getString("date") + " " + item.optString("temperature", "-"));
        }
        // The payload's order is not fixed, so items are sorted before comparing. Dates come back
        // dashed and temperatures with two decimals ("36.7" becomes "36.70"), and a delete carries
        // no temperature.
        items.sort(null);
        assertEquals(List.of("add 2025-04-03 36.70", "change 2025-04-01 36.55", "delete 2025-04-02 -"), items);
        assertNull("a deleted day is no longer read", logic.getDataByCreated(new java.text.SimpleDateFormat("yyyy/MM/dd").parse("2025/04/02")));

        // The success list names each sent date, and once all three are taken nothing is pending
        // and the payload is null again.
        logic.updateServerSendStatus(new JSONObject("{\"success\":[\"2025-04-01\",\"2025-04-02\",\"2025-04-03\"]}"));
        assertNull("all taken", logic.createSendParameter());
    }

    @Test
    public void bmiAndItsComment() {
        WeightTargetLogic logic = new WeightTargetLogic(context);
        WeightTargetDto height = new WeightTargetDto();
        height.setSheightTarget("160");
        // 50 / 1.6 = 31.3 (one decimal, half up), / 1.6 = 19.6
        assertEquals("19.6", logic.getBMIValue(height, "50"));
        // The bands change between the paired values: 17.6 and 17.7, then 21.9 and 22.0, then 24.1
        // and the next band. So ideal lies between two standard ranges, and 26.3 and 26.4 split
        // slightly heavy from obese.
        assertEquals("(やせ)", logic.getBMIComment(new BigDecimal("17.6")));
        assertEquals("(やや細め)", logic.getBMIComment(new BigDecimal("17.7")));
        assertEquals("(標準)", logic.getBMIComment(new BigDecimal("21.9")));
        assertEquals("(理想)", logic.getBMIComment(new BigDecimal("22.0")));
        assertEquals("(標準)", logic.getBMIComment(new BigDecimal("24.1")));
        assertEquals("(やや太め)", logic.getBMIComment(new BigDecimal("26.3")));
        assertEquals("(肥満)", logic.getBMIComment(new BigDecimal("26.4")));
        // Without a height the method returns the error resource string instead of a number or an
        // exception.
        height.setSheightTarget(null);
        assertEquals("no height, no BMI", context.getString(jp.daltarix.android.R.string.weight_list_bmi_error), logic.getBMIValue(height, "50"));
    }

    @Test
    public void anUnsentMaternityRecordIsListedWithItsDueDateUntilTheServerTakesIt() {
        MaternityDao dao = new MaternityDao(context);
        MaternityDto set = new MaternityDto();
        set.setExpectBirth("2025/10/01");
        set.setSweightStandard("50");
        // On an empty table, update stores the record as ADDED and unsent.
        dao.update(set);
        List<MaternityDto> unsent = dao.select_from_date_no_send();
        assertEquals(1, unsent.size());
        assertEquals("2025/10/01 50 ADDED", unsent.get(0).getExpectBirth() + " " + unsent.get(0).getSweightStandard() + " " + unsent.get(0).getSstatus());
        // Marking the record clean by its id removes it from the unsent query.
        dao.updateCleanFromWebAPI(unsent.get(0).getNid());
        assertEquals(0, dao.select_from_date_no_send().size());
    }

    /**
     * Stores the server's maternity JSON (due date, pre-pregnancy weight, height 160) and reads
     * the standard for pregnancy month 4. The test calls it again with other weights, and each
     * result follows the weight just stored.
     */
    private MaternityDto standardInMonth4(String beforeWeight) throws Exception {
        new MaternityLogic(context).appDatabaseRun(new JSONObject()
                .put("expect_birth", "2025-10-01").put("before_weight", beforeWeight).put("height", "160"));
        return new MaternityLogic(context).getMaternityStandard(4);
    }

    /**
     * For all three BMIs the range is 3.0 wide. Its minimum lies 1.5 kg above the 50 kg weight,
     * 2.5 kg above the 45 kg one and 0.0 kg above the 61.5 kg one.
     */
    @Test
    public void pregnancyWeekMonthAndStandardWeightByBmiBand() throws Exception {
        standardInMonth4("50");
        // Due 2025/10/01: day 0 is 2024/12/25, so 2025/04/04 is day 100: 14 weeks 2 days, month 4.
        CalendarDto day = new CalendarLogic(context).getCalendarWeight("2025/04/04", 1).get(0);
        assertEquals("14w2d", day.getPregnancyWeek());
        assertEquals("4", day.getPregnancyMonth());

        MaternityDto standard = standardInMonth4("50"); // BMI 19.6
        assertEquals("51.5-54.5 4", standard.getWeightStandardMin() + "-" + standard.getWeightStandardMax() + " " + standard.getPregancyMonth());
        standard = standardInMonth4("45"); // BMI 17.6
        assertEquals("47.5-50.5", standard.getWeightStandardMin() + "-" + standard.getWeightStandardMax());
        standard = standardInMonth4("61.5"); // BMI 24.0
        assertEquals("61.5-64.5", standard.getWeightStandardMin() + "-" + standard.getWeightStandardMax());
    }
}
