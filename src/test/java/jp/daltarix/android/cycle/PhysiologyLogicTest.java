/*
 * Runs PhysiologyLogic against a real app database under Robolectric: each test seeds period start
 * days through PhysiologyDao, points a logic at a date and checks the PhysiologyDto it returns,
 * covering cycle length, days lapsed and to the next period, the ovulation day, the status label,
 * the pregnancy score and the checks made before a period is stored. Before every test the static
 * db handle in BasicDao is cleared by reflection, so the DAO opens the new test's database rather
 * than keeping the previous one. The helper periods replaces the whole stored history. The helper
 * on builds a new logic for each query, so nothing cached in one logic leaks into the next date.
 */
package jp.daltarix.android.cycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.daltarix.android.R;
import jp.daltarix.android.dao.BasicDao;
import jp.daltarix.android.dao.PhysiologyDao;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.logic.PhysiologyLogic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cycle rules the calendar and the period screens show: cycle, next period, ovulation, fertile days, date checks. */
@RunWith(RobolectricTestRunner.class)
public class PhysiologyLogicTest {
    private Context context;

    @Before
    public void freshDatabase() throws Exception {
        // The field is static, so the owner argument to set is null; nulling it makes the next DAO
        // open the database again.
        java.lang.reflect.Field db = BasicDao.class.getDeclaredField("db");
        db.setAccessible(true);
        db.set(null, null);
        context = ApplicationProvider.getApplicationContext();
    }

    /**
     * Deletes every row before inserting, so each call replaces the history; a test may call it
     * several times and must not stack sets. Ends are left null because the cycle rules read only
     * start days.
     */
    private void periods(String... starts) {
        PhysiologyDao dao = new PhysiologyDao(context);
        dao.deleteTable();
        for (String start : starts) {
            dao.insert(period(start, null));
        }
    }

    private static PhysiologyDto period(String start, String end) {
        PhysiologyDto dto = new PhysiologyDto();
        dto.setSstart(start);
        dto.setSend(end);
        return dto;
    }

    /**
     * A fresh logic per call. The map pairs a period's start day with the ovulation day the server
     * gives for it; null means only the predicted day is used.
     */
    private PhysiologyDto on(String date, Map<String, String> serverOvulation) {
        PhysiologyLogic logic = new PhysiologyLogic(context);
        logic.setDate(date);
        return logic.getPhysiology(serverOvulation);
    }

    /**
     * Uses the device clock, so these dates always lie relative to the real today; the slash
     * pattern is the one the logic and DAO read, and Locale.US keeps the digits ASCII.
     */
    private static String daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(day.getTime());
    }

    @Test
    public void cycleIsTheRoundedMeanOfTheNewestThreeGapsWithoutDormantOnesElseTwentyEight() {
        assertEquals("no period recorded: no cycle", 0, on("2025/05/01", null).getCycle());

        // One period gives no gap, so the default 28 applies. The query day is 5 days after the
        // start, so the next period is 28 - 5 = 23 days away and ovulation falls 28 - 15 = 13 days
        // after the start.
        periods("2025/04/26");
        PhysiologyDto one = on("2025/05/01", null);
        assertEquals(28, one.getCycle());
        assertEquals("the next period is start + cycle", 23, one.getNextDays());
        assertEquals("ovulation is start + cycle - 15", "2025/05/09", one.getPredictedOvulationDay());

        // Gaps newest first: 30, 27, 30, then 22 (left out: four periods make three gaps).
        periods("2025/01/07", "2025/01/29", "2025/02/28", "2025/03/27", "2025/04/26");
        // The three newest gaps average (30 + 27 + 30) / 3 = 29; five days have lapsed, so the
        // next period is 29 - 5 = 24 days away and ovulation falls 29 - 15 = 14 days after the
        // last start.
        PhysiologyDto five = on("2025/05/01", null);
        assertEquals(29, five.getCycle());
        assertEquals(5, five.getLapsedDays());
        assertEquals(24, five.getNextDays());
        assertEquals("2025/05/10", five.getPredictedOvulationDay());

        // A gap of 100 days is a pause, not a cycle: 30 and 28 remain.
        periods("2024/09/24", "2025/01/02", "2025/01/30", "2025/03/01");
        // Gaps oldest first are 100, 28 and 30; with the 100 dropped the mean is (28 + 30) / 2 =
        // 29.
        assertEquals(29, on("2025/03/05", null).getCycle());
    }

    @Test
    public void oneLogicWalkingTheDaysCountsFromALaterPeriodOnceItHasBegun() {
        // The calendar walks a month with one logic, so its cached periods must follow the date.
        periods("2025/04/01", "2025/04/29");
        // A single logic re-dated three times: the first two days fall between the two starts, the
        // third after the later one, so the reported start must move only on the third call.
        PhysiologyLogic logic = new PhysiologyLogic(context);
        logic.setDate("2025/04/10");
        assertEquals("2025/04/01", logic.getPhysiology(null).getSstart());
        logic.setDate("2025/04/20");
        assertEquals("2025/04/01", logic.getPhysiology(null).getSstart());
        logic.setDate("2025/05/01");
        assertEquals("2025/04/29", logic.getPhysiology(null).getSstart());
    }

    @Test
    public void aManualCycleInRangeWinsUntilAutoIsChosenAgain() {
        periods("2025/02/28", "2025/03/27", "2025/04/26");
        // on() builds new logics below, yet they still see 35, so the manual cycle is kept outside
        // this instance.
        PhysiologyLogic logic = new PhysiologyLogic(context);
        logic.setManual(35);
        // Only the value 41 is out of range, so the earlier 35 must survive.
        logic.setManual(41);  // out of 22..40: ignored
        PhysiologyDto manual = on("2025/05/01", null);
        assertEquals(35, manual.getCycle());
        // Ovulation is 35 - 15 = 20 days after the last start.
        assertEquals("2025/05/16", manual.getPredictedOvulationDay());

        logic.setAuto(false);
        // The gaps 27 and 30 average 28.5, which rounds up to 29.
        assertEquals(29, on("2025/05/01", null).getCycle());
    }

    @Test
    public void fertileDaysCentreOnTheOvulationDayTheServerGivesElseThePredictedOne() {
        periods("2025/05/05");
        // Labels come from resources, so the test follows whatever text they hold.
        String period = context.getString(R.string.menstrual_status_01);
        String possible = context.getString(R.string.menstrual_status_02);
        String likely = context.getString(R.string.menstrual_status_03);
        // Cycle 28, ovulation 2025/05/18 (day 13).
        String[][] days = {{"2025/05/10", period, "0"}, {"2025/05/11", possible, "0"}, {"2025/05/15", likely, "2"},
                {"2025/05/17", likely, "4"}, {"2025/05/18", likely, "3"}, {"2025/05/19", likely, "2"},
                {"2025/05/20", possible, "1"}, {"2025/05/22", possible, "1"}, {"2025/05/23", "", "0"}};
        // Ovulation falls 13 days after the start. Day 5 is still the period, day 6 is possible,
        // days -3 to +1 around ovulation are likely with scores 2, 4 at -1, 3 on the day and 2 at
        // +1, days +2 to +4 are possible with 1, and day +5 has no status and 0.
        for (String[] day : days) {
            PhysiologyDto dto = on(day[0], null);
            assertEquals(day[0], day[1], dto.getStatus());
            assertEquals(day[0], Integer.parseInt(day[2]), dto.getPregnancyProbability());
        }

        // The server moves ovulation three days past the predicted one; a day before it the score
        // is 4, the same as day -1 in the table, so the window follows the server day.
        Map<String, String> server = new HashMap<>();
        server.put("2025/05/05", "2025/05/21");
        PhysiologyDto late = on("2025/05/20", server);
        assertEquals("2025/05/21", late.getPredictedOvulationDay());
        assertEquals(1, late.getNextOvulationDays());
        assertEquals(4, late.getPregnancyProbability());
    }

    @Test
    public void periodDatesAreCheckedBeforeTheyAreStored() {
        periods("2025/05/05");
        PhysiologyLogic logic = new PhysiologyLogic(context);
        String today = daysFromToday(0);

        // Each call returns a map of field name to message, keyed start or end; a future start is
        // refused.
        assertEquals(context.getString(R.string.error_input_start_date_failed),
                logic.setInsertPhysiologyErrors(period(daysFromToday(1), null)).get("start"));
        // A start on an already stored start day is refused.
        assertEquals(context.getString(R.string.error_menstrual_data_not_null),
                logic.setInsertPhysiologyErrors(period("2025/05/05", null)).get("start"));
        assertEquals(context.getString(R.string.error_input_end_date_not_before_start_failed),
                logic.setInsertPhysiologyErrors(period("2025/06/05", "2025/06/04")).get("end"));
        // Thirty-one days from start to end is too long, while the thirty-day pair on the next
        // line passes.
        assertEquals(context.getString(R.string.error_input_end_date_not_long_after_start_failed),
                logic.setInsertPhysiologyErrors(period("2025/06/05", "2025/07/06")).get("end"));
        assertEquals(context.getString(R.string.error_input_end_date_failed),
                logic.setInsertPhysiologyErrors(period(today, daysFromToday(1))).get("end"));
        // None of the five refused periods reached the table: only the seeded row remains.
        assertEquals(1, new PhysiologyDao(context).getTotalNumberOfRows(false));

        // A null result means no errors and that the period was also stored, which takes the count
        // from 1 to 3.
        assertNull(logic.setInsertPhysiologyErrors(period(today, today)));
        assertNull(logic.setInsertPhysiologyErrors(period("2025/06/05", "2025/07/05")));
        assertEquals(3, new PhysiologyDao(context).getTotalNumberOfRows(false));
    }
}
