/*
 * Runs the calendar and period features end to end through MainActivity, driven by AppTestSupport
 * with its server running. Helpers turn a day into a touch on the drawn month, find and tap views
 * by their text, pick dates in dialogs and read private view state by reflection. Each action is
 * followed by settle, so the tests see the screen after pending work finishes. Tests sign up and
 * act as a member would, then check both what the screen shows and what the server returns through
 * the model classes. A paid plan is set on the server and takes effect in the app only after a
 * restart.
 */
package jp.daltarix.android.cycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.daltarix.android.AppTestSupport;
import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dao.ScheduleIconDao;
import jp.daltarix.android.dto.CalendarDto;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.BodyMemo;
import jp.daltarix.android.model.InputOvulation;
import jp.daltarix.android.model.Menstrual;
import jp.daltarix.android.model.Temperature;
import jp.daltarix.android.ui.calendar.memo.CalendarMemoFragment;
import jp.daltarix.android.ui.calendar.top.CalendarTopFragment;
import jp.daltarix.android.ui.menstrual.top.MenstrualTopFragment;
import jp.daltarix.android.widget.CanvasMonthlyCalendarView;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The calendar and period jobs (J6 to J12), driven through the app's screens with the stand-in server running. */
@RunWith(RobolectricTestRunner.class)
public class CycleJobsTest {
    /**
     * One AppTestSupport object is registered both as a class rule and as a per-test rule, so its
     * once-per-class and per-test steps share the same state.
     */
    @ClassRule
    public static final AppTestSupport APP = new AppTestSupport();
    @Rule
    public final AppTestSupport app = APP;

    private static String format(Calendar day, String pattern) {
        return new SimpleDateFormat(pattern, Locale.JAPAN).format(day.getTime());
    }

    private static Calendar daysFrom(Calendar day, int days) {
        // Works on a clone so the caller's Calendar keeps its day.
        Calendar moved = (Calendar) day.clone();
        moved.add(Calendar.DATE, days);
        return moved;
    }

    private CanvasMonthlyCalendarView shownMonth() {
        // The flipper holds the month views, and its current view is the month on screen.
        return (CanvasMonthlyCalendarView) ((ViewFlipper) app.activity().findViewById(R.id.calendar_flipper)).getCurrentView();
    }

    /** A finger's tap on the day's cell of the month shown (six rows of weeks under the weekday header). */
    private void tapDay(Calendar day) {
        CanvasMonthlyCalendarView grid = shownMonth();
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The cell index is the weekday offset of the 1st plus the day minus one. For example, in
        // a month whose 1st is a Thursday (DAY_OF_WEEK 5, offset 4), day 10 is cell 13: column 6
        // of row 1.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
        float header = grid.getResources().getDimension(R.dimen.calendar_top_height_header_week);
        // The touch goes to the centre of that cell: the columns split the width into seven, and
        // the six week rows split the height left below the header.
        float x = grid.getWidth() * (cell % 7 + 0.5f) / 7;
        float y = header + (grid.getHeight() - header) * (cell / 7 + 0.5f) / 6;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point read as a tap on that day.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.settle();
    }

    /** The cells the shown month draws. */
    @SuppressWarnings("unchecked")
    private List<CalendarDto> cells() throws Exception {
        Field list = CanvasMonthlyCalendarView.class.getDeclaredField("mCalendarDtoList");
        list.setAccessible(true);
        // The list is set only when the month's data arrives, so the test waits for it before
        // reading it.
        app.waitFor("the month's cells", () -> {
            try {
                return list.get(shownMonth()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return (List<CalendarDto>) list.get(shownMonth());
    }

    private static CalendarDto cell(List<CalendarDto> cells, Calendar day) {
        String date = format(day, "yyyy/MM/dd");
        return cells.stream().filter(c -> c.getFullDate().equals(date)).findFirst().get();
    }

    private static View find(View root, String text) {
        // Searches depth first, matching only shown TextViews whose whole text equals the given
        // text, and returns the first match or null.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown view (or its nearest clickable parent) under {@code root} that reads {@code text}. */
    private void tapText(int root, String text) {
        View view = find(app.activity().findViewById(root), text);
        // Climbs from the text to the first parent with a click listener. If no text matched, view
        // is null and the test fails here.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        app.settle();
    }

    /** Closes the completion dialog that follows a save. */
    private void closeDialog() {
        // Takes the most recently shown dialog, which after a save is the completion dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
        app.settle();
    }

    /** Taps a compound button (it listens for its checked state, not for clicks). */
    private void toggle(int id) {
        app.activity().findViewById(id).performClick();
        app.settle();
    }

    private void back() {
        // Goes through the back dispatcher so the screen's own back handling runs.
        app.activity().getOnBackPressedDispatcher().onBackPressed();
        app.settle();
    }

    @Test
    public void calendarShowsTheRecordedPeriodItsPredictionsAndTheHolidays() throws Exception {
        app.signUp();
        app.click(R.id.navigation_calendar);
        assertTrue(app.screen() instanceof CalendarTopFragment);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(format(first, "yyyy年M月"), ((TextView) app.activity().findViewById(R.id.this_month)).getText().toString());

        // Tapping a day opens its memo screen, where the start button records a period starting
        // that day; back then returns to the month.
        tapDay(first);
        app.click(R.id.menstrual_start_button);
        closeDialog();
        back();
        List<CalendarDto> cells = cells();
        // Drawing onto an offscreen bitmap runs the month's drawing code with the new cells.
        shownMonth().draw(new Canvas(Bitmap.createBitmap(shownMonth().getWidth(), shownMonth().getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(cell(cells, first).getInputMenstrual());
        assertTrue(cell(cells, daysFrom(first, 2)).getMenstrualDateRange());
        assertTrue("ovulation: start + 28 - 15", cell(cells, daysFrom(first, 13)).getPredictedOvulationDate());
        assertTrue("fertile", cell(cells, daysFrom(first, 11)).getStatusVeryHigh());
        assertTrue("next period: start + 28", cell(cells, daysFrom(first, 28)).getMenstrualDate());

        // The server's holidays for the months around: a New Year's Day is always among them.
        Field holidays = CanvasMonthlyCalendarView.class.getDeclaredField("sHoliday");
        holidays.setAccessible(true);
        Calendar newYear = (Calendar) first.clone();
        // Picks the nearest New Year's Day: this year's when the month is before July, next year's
        // otherwise.
        newYear.set(first.get(Calendar.YEAR) + (first.get(Calendar.MONTH) < Calendar.JULY ? 0 : 1), Calendar.JANUARY, 1);
        // sHoliday is static, so it is read with a null target. It is filled only once the server
        // answers, hence the wait.
        app.waitFor("the holidays", () -> {
            try {
                return ((jp.daltarix.android.model.Holiday) holidays.get(null)).isHoliday(newYear);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // A day 20 later must not be a holiday, so a set that marked every day would not pass.
        assertFalse(((jp.daltarix.android.model.Holiday) holidays.get(null)).isHoliday(daysFrom(newYear, 20)));
    }

    private void press(int keyboard, String... keys) {
        // Taps each key of the on-screen keypad by its label, in order.
        for (String key : keys) {
            tapText(keyboard, key);
        }
    }

    @Test
    public void aDayIsRecordedOnTheCalendarAndReachesTheServer() throws Exception {
        app.signUp();
        app.click(R.id.navigation_calendar);
        Calendar today = Calendar.getInstance();
        // Today's cell opens the memo screen, where the entries below are made one after another.
        // The period, temperature and comment saves each end in a completion dialog.
        tapDay(today);
        assertTrue(app.screen() instanceof CalendarMemoFragment);

        app.click(R.id.menstrual_start_button);
        closeDialog();
        app.click(R.id.inputTemperature);
        // The keypad builds the reading digit by digit, and the last key finishes the input.
        press(R.id.inputKBTemperature, "3", "6", ".", "5", "2", "完了");
        closeDialog();
        // Feeling 2 and event icon 12 come back from the server as biorhythm 2 and event_icons
        // [12].
        app.click(R.id.imageButtonFeeling2NoneLayout);
        app.click(R.id.imageButtonIconNone12);
        app.click(R.id.inputComment);
        ((EditText) app.activity().findViewById(R.id.editText5)).setText("早めに寝る");
        app.click(R.id.buttonSubmit);
        closeDialog();
        toggle(R.id.ovulation_check_toggle);
        // The check toggle marks ovulation, and the test-kit choice is sent as inspection_type 2.
        toggle(R.id.ovulation_test_kit_radio_button);

        assertTrue(app.texts().containsAll(List.of("生理日", "36.52", "早めに寝る")));
        // Each record reached the server under today's date in dashed form.
        String date = format(today, "yyyy-MM-dd");
        assertEquals(date, new Menstrual().getMenstrualFromWebAPI().getJSONArray("menstruation_list").getJSONObject(0).getString("begin_date"));
        JSONObject temperature = new Temperature().getTemperatureFromWebAPI().getJSONArray("temperature_list").getJSONObject(0);
        assertEquals(date + " 36.52", temperature.getString("date") + " " + temperature.getString("temperature"));
        JSONObject memo = new BodyMemo().getBodyMemoFromWebAPI().getJSONArray("body_memo_list").getJSONObject(0);
        assertEquals(date, memo.getString("date"));
        assertEquals(2, memo.getInt("biorhythm"));
        assertEquals("[12]", memo.getJSONArray("event_icons").toString());
        assertEquals("早めに寝る", memo.getString("memo"));
        JSONObject ovulation = new InputOvulation().getOvulationFromWebAPI().getJSONArray("ovulation_list").getJSONObject(0);
        assertEquals(date + " 2", ovulation.getString("ovulation_date") + " " + ovulation.getInt("inspection_type"));
    }

    @Test
    public void aRenamedEventIconIsKeptOnTheServer() throws Exception {
        app.signUp();
        app.click(R.id.navigation_calendar);
        ((MainActivity) app.activity()).getToolbar().getMenu().performIdentifierAction(R.id.action_icon_setting, 0);
        app.settle();
        ((EditText) app.screen().getView().findViewWithTag("16")).setText("ヨガ");
        app.click(R.id.register_button);
        closeDialog();

        // The names come back from the server: the local ones are dropped, and the next start fetches them.
        new ScheduleIconDao(app.activity()).deleteTable();
        app.restart();
        app.click(R.id.navigation_calendar);
        tapDay(Calendar.getInstance());
        assertEquals("ヨガ", ((TextView) app.activity().findViewById(R.id.imageButtonTextNone16)).getText().toString());
        assertEquals("むくみ", ((TextView) app.activity().findViewById(R.id.imageButtonTextNone18)).getText().toString());
    }

    private void openPeriods() {
        app.click(R.id.navigation_body);
        // The period screen is a sub tab of the body tab, reached by its label.
        tapText(R.id.sub_tab_root, "生理");
        assertTrue(app.screen() instanceof MenstrualTopFragment);
    }

    private void menu(int item) {
        ((MainActivity) app.activity()).getToolbar().getMenu().performIdentifierAction(item, 0);
        app.settle();
    }

    private void pickDate(int field, Calendar day) {
        app.click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, the same as Calendar.MONTH, so the fields pass
        // straight through.
        picker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    /** Records a period through the period screen's input form. */
    private void recordPeriod(Calendar start, Calendar end) {
        menu(R.id.action_menstrual_input);
        // The input form opened from the menu is the add form, and this check tells it apart from
        // the edit form.
        assertFalse("the add form has no delete button", app.activity().findViewById(R.id.delete_btn).isShown());
        pickDate(R.id.start_date_container, start);
        pickDate(R.id.end_date_container, end);
        app.click(R.id.save_btn);
        closeDialog();
    }

    private String text(int id) {
        return ((TextView) app.activity().findViewById(id)).getText().toString();
    }

    /** The member buys the standard plan (on the server), and the app learns it at its next start. */
    private void becomePaid() throws Exception {
        // The plan is attached to this member's access token on the server; the running app keeps
        // its old plan until the restart.
        app.server().setPaidCourse(new ApplicationSetting(app.activity()).loadAccessToken(), "premium_standard_1month");
        app.restart();
    }

    @Test
    public void periodStatusShowsThePredictionsAndForAPaidMemberTheServersOvulationDay() throws Exception {
        app.signUp();
        openPeriods();
        // The period starts 10 days ago and ends 4 days later. With this one record the cycle is
        // 28, the next period is start + 28, and ovulation is start + 13.
        Calendar start = daysFrom(Calendar.getInstance(), -10);
        recordPeriod(start, daysFrom(start, 4));
        assertEquals(format(daysFrom(start, 28), "MM/dd"), text(R.id.menstrual_prediction_text_view));
        assertEquals(format(daysFrom(start, 13), "MM/dd"), text(R.id.ovulation_prediction_text_view));
        assertEquals("28", text(R.id.menstruation_cycle_text_view));
        // The subscription prompt shows for a free member.
        assertTrue(app.activity().findViewById(R.id.menstruation_top_subscription_layout).isShown());
        assertTrue(app.texts().containsAll(List.of(format(start, "yyyy/MM/dd"), format(daysFrom(start, 4), "yyyy/MM/dd"))));

        becomePaid();
        openPeriods();
        // Once paid, the app shows the server's ovulation day, one day later than its own start +
        // 13, and hides the prompt.
        assertEquals("the server's ovulation day", format(daysFrom(start, 14), "MM/dd"), text(R.id.ovulation_prediction_text_view));
        assertFalse(app.activity().findViewById(R.id.menstruation_top_subscription_layout).isShown());
    }

    private void tapFirstPeriod() {
        ListView list = app.activity().findViewById(R.id.menstrual_cycle_list);
        // Clicks the top row, which opens the edit form for that period.
        list.performItemClick(list.getChildAt(0), 0, 0);
        app.settle();
    }

    @Test
    public void periodDatesAreAddedChangedAndDeleted() throws Exception {
        app.signUp();
        openPeriods();
        Calendar start = daysFrom(Calendar.getInstance(), -40);
        recordPeriod(start, daysFrom(start, 5));
        assertTrue(app.texts().containsAll(List.of(format(start, "yyyy/MM/dd"), format(daysFrom(start, 5), "yyyy/MM/dd"))));

        tapFirstPeriod();
        // Moving both ends also changes the period on the server, checked by its dashed begin and
        // end dates.
        pickDate(R.id.start_date_container, daysFrom(start, 1));
        pickDate(R.id.end_date_container, daysFrom(start, 7));
        app.click(R.id.save_btn);
        closeDialog();
        assertTrue(app.texts().containsAll(List.of(format(daysFrom(start, 1), "yyyy/MM/dd"), format(daysFrom(start, 7), "yyyy/MM/dd"))));
        JSONObject period = new Menstrual().getMenstrualFromWebAPI().getJSONArray("menstruation_list").getJSONObject(0);
        assertEquals(format(daysFrom(start, 1), "yyyy-MM-dd") + "/" + format(daysFrom(start, 7), "yyyy-MM-dd"),
                period.getString("begin_date") + "/" + period.getString("end_date"));

        tapFirstPeriod();
        app.click(R.id.delete_btn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        assertTrue(app.screen() instanceof MenstrualTopFragment);
        assertFalse(app.texts().contains(format(daysFrom(start, 1), "yyyy/MM/dd")));
        assertEquals(0, new Menstrual().getMenstrualFromWebAPI().getJSONArray("menstruation_list").length());
    }

    @Test
    public void cycleLengthIsSetByHandOrFollowsTheRecordsOrForAPaidMemberTheAi() throws Exception {
        app.signUp();
        openPeriods();
        Calendar start = daysFrom(Calendar.getInstance(), -10);
        // Two starts 65 days apart make the automatic cycle 65.
        recordPeriod(daysFrom(start, -65), daysFrom(start, -60));
        recordPeriod(start, daysFrom(start, 4));
        assertEquals("from the records", "65", text(R.id.menstruation_cycle_text_view));

        menu(R.id.action_menstrual_cycle_input);
        // Turning automatic off opens a number dialog. The 32 set there becomes the manual cycle
        // and moves the prediction to start + 32.
        toggle(R.id.toggle_auto);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.number_picker)).setValue(32);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        app.click(R.id.register);
        closeDialog();
        assertEquals("32", text(R.id.menstruation_cycle_text_view));
        assertEquals("手動", text(R.id.menstruation_cycle_setting_text_view));
        assertEquals(format(daysFrom(start, 32), "MM/dd"), text(R.id.menstrual_prediction_text_view));

        // Back to automatic once the server counts the member as paid, but before the app knows it:
        // the server's AI cycle is refused, and the cycle follows the records.
        app.server().setPaidCourse(new ApplicationSetting(app.activity()).loadAccessToken(), "premium_standard_1month");
        menu(R.id.action_menstrual_cycle_input);
        toggle(R.id.toggle_auto);
        app.click(R.id.register);
        closeDialog();
        assertEquals("65", text(R.id.menstruation_cycle_text_view));
        assertEquals("自動", text(R.id.menstruation_cycle_setting_text_view));

        // After the restart the app knows the plan. Registering with automatic still on takes the
        // server's AI cycle of 28, which shows once the screen is opened again.
        app.restart();
        openPeriods();
        menu(R.id.action_menstrual_cycle_input);
        app.click(R.id.register);  // a paid member gets a toast, no dialog
        openPeriods();
        assertEquals("the server's AI cycle", "28", text(R.id.menstruation_cycle_text_view));
    }

    private void openReport() {
        ((TabLayout) app.activity().findViewById(R.id.menstruation_top_tab_layout)).getTabAt(1).view.performClick();
        app.settle();
    }

    @Test
    public void rhythmReportIsForPaidMembers() throws Exception {
        app.signUp();
        openPeriods();
        Calendar start = daysFrom(Calendar.getInstance(), -10);
        // Two starts 30 days apart give a report cycle of 30, and the report starts at the earlier
        // one.
        recordPeriod(daysFrom(start, -30), daysFrom(start, -25));
        recordPeriod(start, daysFrom(start, 4));
        openReport();
        // A free member gets an introduction dialog and the no-data layout instead of the report.
        assertTrue("the free member's introduction", find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "マイリズムレポート") != null);
        assertTrue(app.activity().findViewById(R.id.my_rhythm_no_data_layout).isShown());
        assertFalse(app.activity().findViewById(R.id.my_rhythm_report_contents).isShown());

        becomePaid();
        openPeriods();
        openReport();
        assertTrue(app.activity().findViewById(R.id.my_rhythm_report_contents).isShown());
        assertEquals("30", text(R.id.my_rhythm_cycle_text_view));
        assertEquals(format(daysFrom(start, -30), "yyyy/MM/dd"), text(R.id.my_rhythm_report_start_date_text_view));
    }
}
