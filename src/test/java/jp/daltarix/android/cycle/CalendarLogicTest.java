/*
 * Builds one month of calendar cells from a stored period and a stored premium ovulation
 * prediction. It then checks the grid's layout flags and the dates the logic marks or predicts.
 * CalendarLogic hands the cells to a listener, so the test waits on a future that the listener
 * either completes or fails.
 */
package jp.daltarix.android.cycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import jp.daltarix.android.dao.BasicDao;
import jp.daltarix.android.dao.OvulationPredictionResultDao;
import jp.daltarix.android.dao.PhysiologyDao;
import jp.daltarix.android.dto.CalendarDto;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.logic.CalendarLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The month grid the calendar draws: its days, the recorded period, and the predicted ones. */
@RunWith(RobolectricTestRunner.class)
public class CalendarLogicTest {

    @Test
    public void monthCellsMarkThePeriodItsPredictionAndOvulationButNotTheServersOvulationForAnUnpaidMember() throws Exception {
        // Drops BasicDao's static database so the DAOs below write to a new one for this test.
        java.lang.reflect.Field db = BasicDao.class.getDeclaredField("db");
        db.setAccessible(true);
        db.set(null, null);
        Context context = ApplicationProvider.getApplicationContext();
        PhysiologyDto period = new PhysiologyDto();
        period.setSstart("2025/05/05");
        period.setSend("2025/05/09");
        new PhysiologyDao(context).insert(period);
        // A premium prediction kept on the device counts only for a member whose plan allows it.
        new OvulationPredictionResultDao(context).insert("2025/05/21", "2025/05/05");

        // The future turns the listener's callback into a value the test can wait on. The
        // ten-second limit fails the test instead of hanging when no callback arrives.
        CompletableFuture<List<CalendarDto>> month = new CompletableFuture<>();
        new CalendarLogic(context).getCalendar(2025, 5, 6, new CalendarLogic.getWebApiCompleteListener() {
            @Override
            public void onComplete(List<CalendarDto> cells) {
                month.complete(cells);
            }

            @Override
            public void onError(Bundle error) {
                month.completeExceptionally(new AssertionError("no month"));
            }
        });
        List<CalendarDto> cells = month.get(10, TimeUnit.SECONDS);

        // 2025/05/01 is a Thursday: the grid starts on Sunday 04/27 and runs 42 days.
        assertEquals(42, cells.size());
        assertEquals("2025/04/27", cells.get(0).getFullDate());
        // The first cell belongs to the previous month and is flagged as a holiday. Cell 4 is the
        // 1st and cell 6 the first Saturday; cells up to 34 belong to the month, and cell 35
        // starts the next one.
        assertTrue(cells.get(0).getPrevDate() && cells.get(0).getHolidayFlag());
        assertFalse(cells.get(4).getPrevDate());
        assertEquals("01", cells.get(4).getDate());
        assertTrue(cells.get(6).getSaturdayFlag());
        assertFalse(cells.get(34).getNextDate());
        assertTrue(cells.get(35).getNextDate());

        // The recorded period is marked from its start through its end but not the day after. The
        // very-high status falls 10 days after the start and the predicted ovulation 13 days after
        // it. The stored prediction 16 days after the start is ignored.
        assertTrue(cell(cells, "2025/05/05").getInputMenstrual());
        assertTrue(cell(cells, "2025/05/09").getInputMenstrualRange());
        assertFalse(cell(cells, "2025/05/10").getInputMenstrualRange());
        assertTrue(cell(cells, "2025/05/15").getStatusVeryHigh());
        assertTrue("start + 28 - 15", cell(cells, "2025/05/18").getPredictedOvulationDate());
        assertFalse(cell(cells, "2025/05/21").getPredictedOvulationDate());
        assertTrue("next period: start + 28", cell(cells, "2025/06/02").getMenstrualDate());
        assertTrue(cell(cells, "2025/06/03").getMenstrualDateRange());
        assertFalse(cell(cells, "2025/06/01").getMenstrualDate());
    }

    /**
     * Fails the test with NoSuchElementException when no cell has the date.
     */
    private static CalendarDto cell(List<CalendarDto> cells, String date) {
        return cells.stream().filter(c -> c.getFullDate().equals(date)).findFirst().get();
    }
}
