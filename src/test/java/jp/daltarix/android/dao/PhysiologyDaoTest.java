/*
 * Checks PhysiologyDao alone on a new database per test. insert refuses a second row with the same
 * start day. select_from_date_times returns the periods on or before a given day, newest first,
 * whatever the insert order. With a nonzero second argument the history stops at a long gap; with
 * 0 it does not.
 */
package jp.daltarix.android.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import jp.daltarix.android.dto.PhysiologyDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhysiologyDaoTest {
    private PhysiologyDao dao;

    @Before
    public void openDatabase() throws Exception {
        // BasicDao keeps one handle per process; each test starts from its own new database file.
        java.lang.reflect.Field db = BasicDao.class.getDeclaredField("db");
        db.setAccessible(true);
        // The field is static, so null is both the owner and the new value.
        db.set(null, null);
        Context context = ApplicationProvider.getApplicationContext();
        dao = new PhysiologyDao(context);
    }

    private static PhysiologyDto period(String start, String end) {
        PhysiologyDto dto = new PhysiologyDto();
        dto.setSstart(start);
        dto.setSend(end);
        return dto;
    }

    /**
     * Reduces rows to their start days so order can be compared as one list.
     */
    private static List<String> starts(List<PhysiologyDto> rows) {
        List<String> out = new ArrayList<>();
        for (PhysiologyDto row : rows) out.add(row.getSstart());
        return out;
    }

    @Test
    public void periodsAreStoredOnceAndReadBackNewestFirst() {
        assertTrue(dao.insert(period("2026/01/05", "2026/01/10")));
        assertTrue(dao.insert(period("2026/03/01", "2026/03/06")));
        assertTrue(dao.insert(period("2026/02/02", "2026/02/07")));
        // The duplicate start is reported by a false return rather than an exception.
        assertFalse("a second period on the same start day is refused", dao.insert(period("2026/02/02", "2026/02/04")));

        // Four are asked for but only three rows exist; the one inserted second comes first
        // because it is newest.
        List<PhysiologyDto> rows = dao.select_from_date_times("2026/03/10", 4);
        assertEquals(List.of("2026/03/01", "2026/02/02", "2026/01/05"), starts(rows));
        assertEquals("2026/02/07", rows.get(1).getSend());
        // Rows are stored with the ADDED status.
        assertEquals("ADDED", rows.get(0).getSstatus());
        // The period starting after the given day is left out, and 0 still returns both earlier
        // ones.
        assertEquals(List.of("2026/02/02", "2026/01/05"), starts(dao.select_from_date_times("2026/02/20", 0)));
        // Three rows, so the refused duplicate was never written.
        assertEquals(3, dao.getTotalNumberOfRows(false));
    }

    @Test
    public void aGapOfSeventyOneDaysEndsTheCycleHistory() {
        dao.insert(period("2025/10/26", "2025/10/30"));  // 71 days before the next start
        dao.insert(period("2026/01/05", "2026/01/10"));
        dao.insert(period("2026/02/02", "2026/02/07"));

        // The oldest period is 71 days before the next start, so the history stops before it.
        assertEquals(List.of("2026/02/02", "2026/01/05"), starts(dao.select_from_date_times("2026/03/01", 4)));
        // With 0 the gap is ignored and all three rows come back.
        assertEquals(3, dao.select_from_date_times("2026/03/01", 0).size());
    }
}
