/*
 * Checks the local reminder rules under Robolectric. Each LocalNotificationConfig is built over
 * periods, member JSON, maternity data and install time stored through the app's own DAOs and
 * ApplicationSetting, then asked whether it can be reserved and when it fires. The helpers at and
 * day express every expected time relative to today, so the tests hold on any date. A
 * NotificationSetting over the default shared preferences turns reminders off and on. The receiver
 * test reads the shadow AlarmManager for the scheduled notification ids, and the last test writes
 * old preference keys directly and reads them back through NotificationSetting.create.
 */
package jp.daltarix.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.daltarix.android.AppTestSupport;
import jp.daltarix.android.dao.MaternityDao;
import jp.daltarix.android.dao.PhysiologyDao;
import jp.daltarix.android.dto.MaternityDto;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.NotificationSetting;
import jp.daltarix.android.notification.local.LocalNotificationConfig;
import jp.daltarix.android.notification.local.config.BlueZoneConfig;
import jp.daltarix.android.notification.local.config.MaternityConfig;
import jp.daltarix.android.notification.local.config.MenstruationConfig;
import jp.daltarix.android.notification.local.config.OvulationConfig;
import jp.daltarix.android.notification.local.config.PeriodSkinnyConfig;
import jp.daltarix.android.notification.local.config.TemperatureConfig;
import jp.daltarix.android.notification.local.config.TutorialConfig;
import jp.daltarix.android.receiver.PackageReplacedReceiver;
import jp.daltarix.android.receiver.TimeChangedReceiver;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The rules the local reminders rest on: each config's gate and trigger time, the notification
 * settings kept in the default preferences, and the receivers that rebuild the reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationRulesTest {
    /**
     * The same AppTestSupport instance serves as both the class rule and the per-test rule.
     */
    @ClassRule
    public static final AppTestSupport APP = new AppTestSupport();
    @Rule
    public final AppTestSupport app = APP;

    /**
     * Fields are built per test instance, and setting writes through the same application context
     * that the configs read.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private final ApplicationSetting setting = new ApplicationSetting(context);
    private NotificationSetting notificationSetting;

    @Before
    public void setUp() {
        // The flag is static shadow state, so it is set again before each test to let reminders
        // schedule.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Every test gets a fresh NotificationSetting over the current default preferences; the
        // tests change switches only through this object.
        notificationSetting = NotificationSetting.create(PreferenceManager.getDefaultSharedPreferences(context),
                WebApiManager.getInstance(context), context.getResources());
    }

    /** Today plus the days, at the hour, as the configs set it (seconds zero). */
    private static Calendar at(int days, int hour) {
        // Milliseconds keep the current clock value; assertAt divides by 1000, so they never
        // affect a comparison. Example: at(20, 19) is 19:00:00 twenty days from today, whatever
        // the time now.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    private static String day(int days) {
        // The hour is irrelevant here because only the date is formatted; day(-5), for example, is
        // the date five days ago.
        return DateUtil.calendar2String(at(days, 0), "yyyy/MM/dd");
    }

    private static void assertAt(Calendar expected, LocalNotificationConfig config) {
        // Checking isReservable first makes a config that would not be reserved fail with its
        // class name rather than with a puzzling time mismatch.
        assertTrue(config.getClass().getSimpleName() + " is reservable", config.isReservable());
        // Both sides are cut to whole seconds, so a config time with seconds at zero matches at()
        // whatever the milliseconds.
        assertEquals(config.getClass().getSimpleName(), expected.getTimeInMillis() / 1000,
                config.getNotifyCalendar().getTimeInMillis() / 1000);
    }

    private void member(int hopeFlag) throws Exception {
        // Only id and hope_flag are written. The tests use 0, 1 and 3, and the asserts tie 1 to
        // hoping to conceive and 3 to pregnancy.
        setting.saveMemberJson(new JSONObject().put("id", 1).put("hope_flag", hopeFlag).toString());
    }

    private void period(String start, String end) {
        PhysiologyDto dto = new PhysiologyDto();
        dto.setSstart(start);
        dto.setSend(end);
        // The insert result is asserted, so a rejected period fails here instead of showing up
        // later as a missing reminder.
        assertTrue(new PhysiologyDao(context).insert(dto));
    }

    private List<Integer> scheduledIds() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Each alarm's PendingIntent carries the notification id as an extra, and an alarm
            // without that extra reads as 0.
            ids.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra("notification_id", 0));
        }
        // Natural order lets the result equal an ascending List.of.
        ids.sort(null);
        return ids;
    }

    @Test
    public void cycleRemindersFollowThePeriodsTheHopeAndTheSwitches() throws Exception {
        // Nothing is stored yet, so this shows that the period reminder needs a member.
        assertFalse("no member, no reminder", new MenstruationConfig(context).isReservable());
        // A 28-day cycle whose last period began 5 days ago: the next period in 23 days,
        // ovulation 15 days before it.
        period(day(-33), day(-28));
        // Worked through: the period reminder at day 20 is three days before the day-23 start, and
        // the blue-zone reminder at day 13 is five days after the day-8 ovulation.
        period(day(-5), day(-1));
        member(0);
        assertAt(at(20, 19), new MenstruationConfig(context));
        assertAt(at(13, 19), new BlueZoneConfig(context));
        assertAt(at(1, 19), new PeriodSkinnyConfig(context));
        assertFalse("ovulation only for a member who hopes to conceive", new OvulationConfig(context).isReservable());

        member(1);
        // With hope_flag 1 the ovulation reminder falls four days before the day-8 ovulation, at
        // 17:00, while the period reminder keeps its day-20 time.
        assertAt(at(4, 17), new OvulationConfig(context));
        assertFalse("no blue zone for a member who hopes to conceive", new BlueZoneConfig(context).isReservable());
        assertAt(at(20, 19), new MenstruationConfig(context));

        // Each config is built anew after the switches change, so it reads the current
        // preferences; with these two off, neither the period nor the diet-window reminder is
        // reserved.
        notificationSetting.setMenstruationForecast(false);
        notificationSetting.setTodayBody(false);
        assertFalse(new MenstruationConfig(context).isReservable());
        assertFalse(new PeriodSkinnyConfig(context).isReservable());

        // The forecast switch is back on, so only the pregnancy state keeps the period reminder
        // from being reserved.
        member(3);
        notificationSetting.setMenstruationForecast(true);
        assertFalse("no period reminder in pregnancy", new MenstruationConfig(context).isReservable());
    }

    @Test
    public void pregnancyReminderIsWeeklyUntilTwoWeeksAfterTheDueDate() throws Exception {
        // The template is stored under its key, and the ○ is replaced by the week count, 30 here.
        setting.saveNotificationMessages(new JSONArray().put(new JSONObject().put("key", "maternity_reminder").put("text", "妊娠○週目になりました。")));
        MaternityDto maternity = new MaternityDto();
        // 73 days is ten weeks and three days. Two weeks past it is day 87, and 87 - 7·12 = 3 is
        // the only weekly step within the next seven days, hence at(3, 10) below.
        maternity.setExpectBirth(day(7 * 10 + 3));
        new MaternityDao(context).update(maternity);
        member(0);
        // A member with state 0 gets no reminder even though a due date is stored.
        assertFalse("only in pregnancy", new MaternityConfig(context).isReservable());

        member(3);
        MaternityConfig config = new MaternityConfig(context);
        // The last reminder is at 10:00 two weeks after the due date; the next one is the week
        // step before it that falls within a week from now.
        assertAt(at(3, 10), config);
        // Day 3 is exactly ten weeks before the day-73 due date, which is week 30 of a 40-week
        // count.
        assertEquals("妊娠30週目になりました。", config.getNotificationMessage());

        // Fifteen days past the due date, the last reminder day, day -1, is already over, so
        // nothing is left to reserve.
        maternity.setExpectBirth(day(-15));
        new MaternityDao(context).update(maternity);
        assertFalse("over two weeks past the due date", new MaternityConfig(context).isReservable());
    }

    @Test
    public void temperatureAlarmIsTheNextSetTimeAndTutorialRemindersStopWithTheTutorial() throws Exception {
        // Both ends of the day are tried. Whatever the current clock, the next alarm must lie in
        // the future, at most 24 hours away, and format back to the set time with the hour
        // unpadded and the minute in two digits.
        for (String time : new String[] {"0:00", "23:59"}) {
            notificationSetting.setTemperatureAlarmTime(time);
            Calendar now = Calendar.getInstance();
            Calendar alarm = new TemperatureConfig(context).getNotifyCalendar();
            assertTrue(time, alarm.after(now));
            assertTrue(time, alarm.getTimeInMillis() - now.getTimeInMillis() <= 24L * 3600 * 1000);
            assertEquals(time, time, alarm.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", alarm.get(Calendar.MINUTE)));
        }
        // getNotifyCalendar gave a time without the switch, but isReservable also needs the
        // switch, which is off by default.
        assertFalse("the alarm is off until the user turns it on", new TemperatureConfig(context).isReservable());

        // Installed three days ago: the day-7 reminder is next, at 21:00.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .firstInstallTime = at(-3, 12).getTimeInMillis();
        // The install was at noon three days ago, so the seventh day from the install day is day 4
        // from today, with the reminder at 21:00.
        setting.saveNotificationMessages(new JSONArray().put(new JSONObject().put("key", "tutrial_reminder_7").put("text", "7日目")));
        TutorialConfig tutorial = new TutorialConfig(context);
        assertAt(at(4, 21), tutorial);
        assertEquals("7日目", tutorial.getNotificationMessage());
        // Once the tutorial is recorded as done, no tutorial reminder is reserved, even with its
        // message still stored.
        setting.saveTutorial(true);
        assertFalse(new TutorialConfig(context).isReservable());
    }

    @Test
    public void receiversRebuildTheRemindersOnlyOnTheirOwnBroadcasts() throws Exception {
        // With the tutorial done, no tutorial reminder joins the list; with the temperature switch
        // on, id 7 can appear.
        setting.saveTutorial(true);
        period(day(-33), day(-28));
        period(day(-5), day(-1));
        notificationSetting.setBasalBodyTemperature(true);
        member(0);
        // The receivers act on neither broadcast: one is a screen-on intent to the time receiver,
        // the other a replaced package that is not this app. Nothing may be scheduled.
        new TimeChangedReceiver().onReceive(context, new Intent(Intent.ACTION_SCREEN_ON));
        new PackageReplacedReceiver().onReceive(context,
                new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.other")));
        assertEquals(List.of(), scheduledIds());

        member(3);
        // Only a replacement of this app's own package triggers the rebuild. In pregnancy with no
        // due date stored, only the temperature alarm, id 7, is set.
        new PackageReplacedReceiver().onReceive(context,
                new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + context.getPackageName())));
        assertEquals("in pregnancy with no due date only the temperature alarm", List.of(7), scheduledIds());

        member(0);
        // The time-zone rebuild for a non-pregnant member adds ids 2, 3 and 4. Id 7 appears once,
        // so the rebuild leaves no second alarm for it.
        new TimeChangedReceiver().onReceive(context, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        assertEquals("period, blue zone, diet window and temperature", List.of(2, 3, 4, 7), scheduledIds());
    }

    @Test
    public void settingsConvertTheOldKeysIntoTheFlagBitsAndLaterChangesAreReadNextStart() {
        // These are the defaults before any old key exists: the push time band, and the
        // temperature switch off.
        assertEquals("0800-2000", notificationSetting.getPushAllowTime());
        assertFalse(notificationSetting.getBasalBodyTemperature());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // clear() leaves only the old keys, and commit writes them synchronously before create
        // reads the preferences.
        prefs.edit().clear().putBoolean("notification_setting_menstruation", false)
                .putBoolean("notification_setting_temp_alarm", true)
                .putString("notification_setting_new_message_time", "1000-2200").commit();
        NotificationSetting converted = NotificationSetting.create(prefs, WebApiManager.getInstance(context), context.getResources());
        assertFalse(converted.getMenstruationForecast());
        assertTrue(converted.getOvulationForecast());
        assertTrue(converted.getBasalBodyTemperature());
        assertEquals("1000-2200", converted.getPushAllowTime());
        // 0x7fff - 1 is 0x7ffe, which has bits 1 to 14 set and bit 0 clear; the message ties bit 0
        // to the period forecast. The old boolean key must be gone after the conversion.
        assertEquals("every bit but the period forecast", 0x7fff - 1, prefs.getInt("notification_setting_push_notification_flag", 0));
        assertFalse(prefs.contains("notification_setting_menstruation"));
        assertEquals("the next start reads the converted time band", "1000-2200",
                NotificationSetting.create(prefs, WebApiManager.getInstance(context), context.getResources()).getPushAllowTime());

        // With every notification off, switching one on is kept for the next start.
        prefs.edit().putInt("notification_setting_push_notification_flag", 0).commit();
        // With the flag word at zero, setNews must still be written back, because a fresh
        // NotificationSetting reads it on the next line.
        NotificationSetting.create(prefs, WebApiManager.getInstance(context), context.getResources()).setNews(true);
        assertTrue(NotificationSetting.create(prefs, WebApiManager.getInstance(context), context.getResources()).getNews());
    }
}
