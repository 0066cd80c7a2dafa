/*
 * The same AppTestSupport instance serves as class rule and rule, so the stub server runs for the
 * whole class and each test starts a new process. Four of the five tests sign up a member, then
 * drive the real MainActivity by opening app URLs, tapping views and pressing dialog buttons,
 * settling after each step. Reminders are read back from the shadow alarm manager as notification
 * id and trigger time, and posted notifications from the shadow notification manager. Server-side
 * state is read through the app's own web API call. The other two paths call the messaging service
 * or a page's WebViewClient directly, as the platform would.
 */
package jp.daltarix.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import jp.daltarix.android.AppTestSupport;
import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dao.BasalTemperatureDao;
import jp.daltarix.android.dao.OvulationPredictionResultDao;
import jp.daltarix.android.dto.BasalTemperatureDto;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.logic.PhysiologyLogic;
import jp.daltarix.android.model.MailSetting;
import jp.daltarix.android.notification.push.CustomFirebaseMessagingService;
import jp.daltarix.android.ui.dialog.RequestPermissionDialogFragment;
import jp.daltarix.android.ui.mail.MailSettingFragment;
import jp.daltarix.android.ui.menstrual.top.MenstrualTopFragment;
import jp.daltarix.android.ui.notification.NotificationSettingFragment;
import jp.daltarix.android.util.DateUtil;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

/**
 * The settings jobs as a member uses them: push categories and the temperature alarm, e-mail
 * newsletters, local reminders, pushes, and the maintenance links of the web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * As class rule the instance owns the server's life; as method rule it resets the app and ends
     * the activity around each test.
     */
    @ClassRule
    public static final AppTestSupport APP = new AppTestSupport();
    @Rule
    public final AppTestSupport app = APP;

    private final Context context = androidx.test.core.app.ApplicationProvider.getApplicationContext();

    @Before
    public void exactAlarmsAllowed() {
        // The user has let the app set exact alarms, which the reminders need.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    /** Opens the app's own URL as its tabs, menus and pages do. */
    private void open(String url) {
        ((MainActivity) app.activity()).selectItem(url);
        // Settling lets the screen the URL selects replace the content view before callers check
        // app.screen().
        app.settle();
    }

    /**
     * A date relative to today in the app's slash format; for example day(-5) is five days ago and
     * day(20) twenty days ahead.
     */
    private static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return DateUtil.calendar2String(calendar, "yyyy/MM/dd");
    }

    /** Records a period as the period input screen does. */
    private void recordPeriod(int startDays, int endDays) {
        PhysiologyDto period = new PhysiologyDto();
        period.setSstart(day(startDays));
        period.setSend(day(endDays));
        // Goes through the logic's validation and insert. A null or empty error map counts as
        // accepted, and any error fails the test with the map as its message.
        Map<String, String> errors = new PhysiologyLogic(context).setInsertPhysiologyErrors(period);
        assertTrue(String.valueOf(errors), errors == null || errors.isEmpty());
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The reminders set, as "id at yyyy/MM/dd HH:mm". */
    private List<String> reminders() {
        // Each alarm becomes its pending intent's notification_id extra (0 if absent) plus its
        // trigger time in local minutes.
        List<String> reminders = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            reminders.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra("notification_id", 0)
                    + " at " + DateUtil.calendar2String(at, "yyyy/MM/dd HH:mm"));
        }
        // Sorting makes the list independent of scheduling order. It sorts as strings, which
        // orders the single-digit ids used here numerically.
        reminders.sort(null);
        return reminders;
    }

    /**
     * The next occurrence of a daily time: today if that minute is still ahead, otherwise
     * tomorrow. Because of the >=, at exactly 06:45 next(6, 45) is tomorrow, while at 06:00 it is
     * today.
     */
    private static String next(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        if (at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE) >= hour * 60 + minute) {
            at.add(Calendar.DATE, 1);
        }
        return DateUtil.calendar2String(at, "yyyy/MM/dd") + String.format(" %02d:%02d", hour, minute);
    }

    private AlertDialog dialog(String tag) {
        // A missing tag gives a null fragment, and the getDialog call then throws and fails the
        // test.
        DialogFragment dialog = (DialogFragment) app.activity().getSupportFragmentManager().findFragmentByTag(tag);
        return (AlertDialog) dialog.getDialog();
    }

    private void pick(String tag, int index) {
        ((NumberPicker) dialog(tag).findViewById(R.id.number_picker)).setValue(index);
        // The index is the picker's value, not its display text, and pressing the positive button
        // commits it.
        press(tag);
    }

    private void press(String tag) {
        dialog(tag).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The settle lets the dialog's result reach the screen and any reminder rescheduling
        // finish.
        app.settle();
    }

    /** Flips a switch as a tap does. */
    private void toggle(int id) {
        ((CompoundButton) app.activity().findViewById(id)).performClick();
        app.settle();
    }

    private boolean checked(int id) {
        return ((CompoundButton) app.activity().findViewById(id)).isChecked();
    }

    private String text(int id) {
        return ((TextView) app.activity().findViewById(id)).getText().toString();
    }

    @Test
    public void pushSettingsSwitchTheRemindersAndAreWhatTheAlarmsReadNextTime() throws Exception {
        app.signUp();
        // Period starts 28 days apart make a 28-day cycle. The next start is day 23, and the id 2
        // reminder, as the period reminder test shows, falls three days earlier on day 20.
        recordPeriod(-33, -28);
        recordPeriod(-5, -1);
        assertEquals(List.of("2 at " + day(20) + " 19:00", "3 at " + day(13) + " 19:00", "4 at " + day(1) + " 19:00"), reminders());
        open("lalune://push_notification_setting");
        assertTrue(app.screen() instanceof NotificationSettingFragment);
        assertTrue(checked(R.id.toggle_push_menstruation_forecast));

        // Turning the forecast off drops the id 2 reminder. Turning the temperature switch on
        // opens a time picker, and its 6:45 adds reminder 7 at the next 6:45.
        toggle(R.id.toggle_push_menstruation_forecast);
        toggle(R.id.toggle_push_basal_body_temperature);
        TimePicker picker = dialog("TimePickerDialogFragment").findViewById(R.id.time_picker);
        picker.setHour(6);
        picker.setMinute(45);
        press("TimePickerDialogFragment");
        app.click(R.id.current_new_message_time);
        // Picker index 3 of the new-message time shows as 10:00-22:00.
        pick("StringPickerDialogFragment", 3);
        assertEquals("6:45", text(R.id.current_alarm_time));
        assertEquals("10:00-22:00", text(R.id.current_new_message_time));
        assertEquals(List.of("3 at " + day(13) + " 19:00", "4 at " + day(1) + " 19:00", "7 at " + next(6, 45)), reminders());

        // The next start reads the settings back from the default preferences, and a clock
        // change rebuilds the reminders from them.
        app.restart();
        context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        app.settle();
        // The rebuilt list equals the one before the restart, so rebuilding from the stored
        // settings neither revives id 2 nor adds a second id 7.
        assertEquals(List.of("3 at " + day(13) + " 19:00", "4 at " + day(1) + " 19:00", "7 at " + next(6, 45)), reminders());
        open("lalune://push_notification_setting");
        assertFalse(checked(R.id.toggle_push_menstruation_forecast));
        assertTrue(checked(R.id.toggle_push_basal_body_temperature));
        assertEquals("6:45", text(R.id.current_alarm_time));
        assertEquals("10:00-22:00", text(R.id.current_new_message_time));

        // With notifications off the screen asks for them, and the request is the same after the
        // screen turns.
        shadowOf(context.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // Coming back resumes the screen, where it finds notifications off and shows its request.
        app.comeBack(null);
        app.recreate();
        // Every RequestPermissionDialogFragment is collected, so a count of one shows the
        // recreated activity restored the dialog rather than adding a second.
        List<Dialog> asked = new ArrayList<>();
        for (Fragment fragment : app.activity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RequestPermissionDialogFragment) {
                asked.add(((DialogFragment) fragment).getDialog());
            }
        }
        assertEquals(1, asked.size());
        assertEquals(context.getString(R.string.dialog_request_permission_notification_title), ((TextView) asked.get(0).findViewById(R.id.titleText)).getText().toString());
        assertEquals(context.getString(R.string.dialog_request_permission_notification_message), ((TextView) asked.get(0).findViewById(R.id.bodyText)).getText().toString());
        assertEquals(context.getString(R.string.dialog_request_permission_notification_positive), ((TextView) asked.get(0).findViewById(R.id.buttonPositive)).getText().toString());
    }

    @Test
    public void newslettersChosenOnTheScreenAreTheMembersOnTheServer() throws Exception {
        app.signUp();
        open("lalune://mail_setting");
        assertTrue(app.screen() instanceof MailSettingFragment);
        // The server's defaults: important days and the magazine.
        assertTrue(checked(R.id.important_day));
        assertTrue(checked(R.id.mail_magazine));
        assertFalse(checked(R.id.new_message));

        // Switching everyday body on opens a picker, where index 1 is chosen. The magazine goes
        // off, and switching new messages on opens its own picker, where index 2 is chosen.
        toggle(R.id.everyday_body);
        pick("StringPickerDialogFragment", 1);
        toggle(R.id.mail_magazine);
        toggle(R.id.new_message);
        pick("StringPickerDialogFragment", 2);

        // A one-element array lets the anonymous callback hand the result out. An empty onFailure
        // leaves it null, so a failed call ends in the waitFor timeout.
        MailSetting[] stored = new MailSetting[1];
        MailSetting.getWithWebApi((MainActivity) app.activity(), new MailSetting.GetCallback() {
            @Override
            public void onSuccess(MailSetting mailSetting) {
                stored[0] = mailSetting;
            }

            @Override
            public void onFailure() {
            }
        });
        // The callback arrives on the main looper, which waitFor keeps running.
        app.waitFor("the member's mail setting", () -> stored[0] != null);
        assertTrue(stored[0].isOnImportantDay());
        assertFalse(stored[0].isOnMailMagazine());
        assertTrue(stored[0].isOnNewMessage());
        // Index 1 on the screen maps to the second web API value. Index 2 of the new-message
        // picker is stored as "0800-2200".
        assertEquals("today", MailSetting.getEverydayBodyWebApiValues()[1], stored[0].getEverydayBodyTime());
        assertEquals("0800-2200", stored[0].getAcrivityMailAllowTime());

        // Opening the screen again shows the picker choices as stored, in display form.
        open("lalune://mail_setting");
        assertTrue(checked(R.id.everyday_body));
        assertEquals(context.getResources().getStringArray(R.array.mail_setting_everyday_body_time_display_items)[1],
                text(R.id.current_everyday_body_time));
        assertEquals("8:00-22:00", text(R.id.current_new_message_time));
    }

    @Test
    public void periodReminderFiresAtItsTimeAndItsTapOpensThePeriodScreen() throws Exception {
        app.signUp();
        // A 28-day cycle whose last period began 5 days ago: 3 days before the next one, at 19:00
        // (with the blue zone's and the diet window's).
        recordPeriod(-33, -28);
        recordPeriod(-5, -1);
        // The id 2 reminder falls on day 20, because -5 + 28 = 23 and three days before is 20.
        assertEquals(List.of("2 at " + day(20) + " 19:00", "3 at " + day(13) + " 19:00", "4 at " + day(1) + " 19:00"), reminders());

        // Only id 2's pending intent is sent, as the alarm manager would at its time. The settle
        // then lets its receiver post.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("notification_id", 0) == 2) {
                alarm.operation.send();
            }
        }
        app.settle();
        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification shows that firing id 2 posted nothing else.
        assertEquals(1, posted.size());
        assertEquals(context.getString(R.string.default_notification_channel_id), posted.get(0).getChannelId());
        assertEquals("生理予定日まであと3日です。", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // launch ends the running activity, starts the one the tap names and waits past the
        // splash, so the period top screen is what the tap leads to.
        app.launch(tap);
        assertTrue(app.screen() instanceof MenstrualTopFragment);
    }

    @Test
    public void pushIsShownOnItsChannelAndSilentOvulationPushUpdatesThePrediction() {
        // No member and no activity are needed: the service is created on its own and called as
        // the messaging library would call it.
        CustomFirebaseMessagingService service = Robolectric.setupService(CustomFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("alert", "{\"body\":\"今月のレポートが届きました\"}").build());
        // This message has content-available and no alert, so nothing is shown. Its dashed dates
        // are stored in slash form, as a check-point date mapped to an ovulation date.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("content-available", "1")
                .addData("ovulation-prediction", "{\"check-point-a\":\"2024-05-01\",\"ovulation-date\":\"2024-05-14\"}")
                .build());

        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("the silent push shows nothing", 1, posted.size());
        // The alert's body is posted on the "lalune" channel, and tapping it opens MainActivity.
        assertEquals("lalune", posted.get(0).getChannelId());
        assertEquals("今月のレポートが届きました", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(Map.of("2024/05/01", "2024/05/14"), new OvulationPredictionResultDao(context).selectByStatusNotDelete());
    }

    /** A link the user taps on a web page, as the WebView hands it to the page's client. */
    private void tapLink(String url) {
        // Builds a main-frame GET request with a user gesture and hands it to the client the
        // WebView holds. The returned flag is not checked; the test looks at what the app started
        // instead.
        WebView webView = app.activity().findViewById(R.id.lalune_webview);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
        app.settle();
    }

    private void recordTemperature(int days, String value) {
        // Inserts directly through the DAO with created and modified both set to that day.
        // insertIfNotExists must return true, so the day must not exist yet.
        BasalTemperatureDto temperature = new BasalTemperatureDto();
        temperature.setStemperature(value);
        temperature.setCreated(day(days));
        temperature.setModified(day(days));
        assertTrue(new BasalTemperatureDao(context).insertIfNotExists(temperature));
    }

    @Test
    public void resyncFromTheWebPageSendsAndReloadsEverythingThenRestarts() throws Exception {
        app.signUp();
        // One record reaches the server at the next start and is then lost on the device; another
        // is recorded and not sent yet.
        recordTemperature(-2, "36.40");
        // The restart sends the day -2 row. Deleting the table afterwards leaves it only on the
        // server, and the day -1 row is recorded after that and stays unsent.
        app.restart();
        new BasalTemperatureDao(context).deleteTable();
        recordTemperature(-1, "36.55");
        open("https://sp.app.example/setting.html");

        // The licenses link starts the library's licenses activity, read from the shadow's
        // started-activity queue.
        tapLink("lalune://licenses");
        assertEquals(OssLicensesMenuActivity.class.getName(),
                shadowOf(app.activity()).getNextStartedActivity().getComponent().getClassName());

        tapLink("lalune://resync_tool_data");
        press("ResyncDialogFragment");
        // The restart prompt appears once the resync has finished.
        app.waitFor("the restart prompt", () -> app.activity().getSupportFragmentManager().findFragmentByTag("AppRestartDialogFragment") != null);
        BasalTemperatureDao temperatures = new BasalTemperatureDao(context);
        // Both days are present, one reloaded from the server and one sent up, and no row is left
        // waiting for the server.
        assertEquals("36.40", temperatures.selectByCreated(day(-2)).getStemperature());
        assertEquals("36.55", temperatures.selectByCreated(day(-1)).getStemperature());
        assertEquals(0, temperatures.selectNotSyncedForServer().size());

        // Confirming the restart finishes this activity and starts MainActivity again.
        press("AppRestartDialogFragment");
        assertTrue(app.activity().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app.activity()).getNextStartedActivity().getComponent().getClassName());
    }
}
