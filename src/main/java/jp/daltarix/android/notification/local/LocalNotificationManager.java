/*
 * Schedules and cancels local notifications through AlarmManager. Each NotificationType maps to a
 * config object that decides whether the notification may be reserved, when it fires and what it
 * says; a category groups several configs. reserve builds a broadcast PendingIntent to
 * LocalNotificationReceiver that uses the notification id as its request code, and cancel builds a
 * matching one to remove it. refresh picks categories from tutorial and maternity state, and the
 * two track methods log send and open events.
 */
package jp.daltarix.android.notification.local;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.notification.NotificationType;
import jp.daltarix.android.notification.local.config.BlueZoneConfig;
import jp.daltarix.android.notification.local.config.MaternityConfig;
import jp.daltarix.android.notification.local.config.MenstruationConfig;
import jp.daltarix.android.notification.local.config.OvulationConfig;
import jp.daltarix.android.notification.local.config.PeriodSkinnyConfig;
import jp.daltarix.android.notification.local.config.TemperatureConfig;
import jp.daltarix.android.notification.local.config.TutorialConfig;
import jp.daltarix.android.util.EventTrackingUtil;

public class LocalNotificationManager {
    private static final String TAG = "LocalNotificationManager";

    /**
     * Used to build every config and to get AlarmManager.
     */
    private final Context mContext;

    public LocalNotificationManager(Context context) {
        mContext = context;
    }

    /**
     * Returns new config objects for every type in a category: MENSTRUATION holds four, each other
     * category holds one.
     */
    private List<LocalNotificationConfig> getLocalNotificationConfig(LocalNotificationCategory category) {
        switch (category) {
            case TUTORIAL:
                return new ArrayList<LocalNotificationConfig>() {{
                    add(new TutorialConfig(mContext));
                }};
            case MENSTRUATION:
                return new ArrayList<LocalNotificationConfig>() {{
                    add(new MenstruationConfig(mContext));
                    add(new BlueZoneConfig(mContext));
                    add(new PeriodSkinnyConfig(mContext));
                    add(new OvulationConfig(mContext));
                }};
            case MATERNITY:
                return new ArrayList<LocalNotificationConfig>() {{
                    add(new MaternityConfig(mContext));
                }};
            case TEMPERATURE_ALARM:
                return new ArrayList<LocalNotificationConfig>() {{
                    add(new TemperatureConfig(mContext));
                }};
            // None of the four current constants reaches this branch; a new category needs its own
            // case here, or this line throws.
            default:
                throw new IllegalArgumentException("Illegal local notification category.");
        }
    }

    /**
     * Package-private so LocalNotificationReceiver can rebuild the config for an incoming alarm.
     * PUSH_NOTIFICATION has no case, so it falls to the exception.
     */
    LocalNotificationConfig getLocalNotificationConfig(NotificationType notificationType) {
        switch (notificationType) {
            case TUTORIAL_REMINDER:
                return new TutorialConfig(mContext);
            case MENSTRUATION_AGO_3DAYS:
                return new MenstruationConfig(mContext);
            case BLUE_ZONE_AGO_3DAYS:
                return new BlueZoneConfig(mContext);
            case PERIOD_SKINNY:
                return new PeriodSkinnyConfig(mContext);
            case OVULATION_AGO_4DAYS:
                return new OvulationConfig(mContext);
            case MATERNITY_REMINDER:
                return new MaternityConfig(mContext);
            case TEMPERATURE_REMINDER:
                return new TemperatureConfig(mContext);
            default:
                throw new IllegalArgumentException("Illegal local notification type.");
        }
    }

    /**
     * The configs are built only to read their notification ids.
     */
    public void cancel(LocalNotificationCategory category) {
        for (LocalNotificationConfig localNotificationConfig : getLocalNotificationConfig(category)) {
            int notificationId = localNotificationConfig.getNotificationId();
            cancel(notificationId);
        }
    }

    /**
     * Takes the id from the enum, not from a config, so it also works for PUSH_NOTIFICATION.
     */
    public void cancel(NotificationType notificationType) {
        cancel(notificationType.getId());
    }

    /**
     * To match what reserve registered, the intent uses the same receiver class and the same
     * request code; extras are not part of PendingIntent matching. FLAG_CANCEL_CURRENT cancels any
     * existing PendingIntent for this code and makes a new one, which is then cancelled and passed
     * to AlarmManager.cancel.
     */
    private void cancel(int notificationId) {
        Intent intent = new Intent(mContext, LocalNotificationReceiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(mContext, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        pending.cancel();
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pending);
    }

    /**
     * Goes through the type, so reserve(NotificationType) builds each config a second time.
     */
    public void reserve(LocalNotificationCategory category) {
        for (LocalNotificationConfig localNotificationConfig : getLocalNotificationConfig(category)) {
            NotificationType notificationType = localNotificationConfig.getNotificationType();
            reserve(notificationType);
        }
    }

    /**
     * A config that is not reservable has its alarm cancelled instead, so refreshing clears
     * notifications that no longer apply.
     */
    public void reserve(NotificationType notificationType) {
        LocalNotificationConfig localNotificationConfig = getLocalNotificationConfig(notificationType);

        int notificationId = localNotificationConfig.getNotificationId();

        if (! localNotificationConfig.isReservable()) {
            cancel(notificationId);
            return;
        }

        Calendar tmpCalendar = localNotificationConfig.getNotifyCalendar();
        // A null calendar returns without scheduling, and without cancelling an alarm already set.
        if (tmpCalendar != null) {
            Intent intent = new Intent(mContext, LocalNotificationReceiver.class);
            // The receiver reads both extras back, then posts the notification under this id with
            // this message.
            intent.putExtra(LocalNotificationReceiver.ARG_NOTIFICATION_ID, notificationId);
            intent.putExtra(LocalNotificationReceiver.ARG_NOTIFICATION_MESSAGE, localNotificationConfig.getNotificationMessage());

            // FLAG_UPDATE_CURRENT keeps one PendingIntent per id and updates its extras, so
            // scheduling again replaces the earlier alarm instead of adding a second one.
            PendingIntent pending = PendingIntent.getBroadcast(mContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            long triggerAtMillis = tmpCalendar.getTimeInMillis();

            // From Android 12 on, exact alarms need the exact-alarm permission; without it the
            // method returns silently and nothing is scheduled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (! am.canScheduleExactAlarms()) {
                    return;
                }
            }

            // RTC_WAKEUP reads the calendar's wall-clock time and wakes the device, and
            // AllowWhileIdle lets the alarm fire in Doze.
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pending);
        }
    }

    /**
     * TUTORIAL_REMINDER and PUSH_NOTIFICATION log no event; every other type logs its own SEND
     * event.
     */
    public void trackSendingLocalNotification(NotificationType notificationType) {
        switch (notificationType) {
            case TUTORIAL_REMINDER:
            case PUSH_NOTIFICATION:
                break;

            case MENSTRUATION_AGO_3DAYS:
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.NOTIFICATION_MENSTRUATION_SEND, null);
                break;

            case BLUE_ZONE_AGO_3DAYS:
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.NOTIFICATION_BLUE_ZONE_SEND, null);
                break;

            case PERIOD_SKINNY:
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.NOTIFICATION_DIET_SEND, null);
                break;

            case OVULATION_AGO_4DAYS:
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.NOTIFICATION_OVULATION_SEND, null);
                break;

            case MATERNITY_REMINDER:
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.NOTIFICATION_MATERNITY_SEND, null);
                break;

            case TEMPERATURE_REMINDER:
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.NOTIFICATION_TEMPERATURE_SEND, null);
                break;
        }
    }

    /**
     * Uses the same type-to-event mapping as trackSendingLocalNotification, but logs the RECEIVE
     * events.
     */
    public void trackOpeningLocalNotification(NotificationType notificationType) {
        switch (notificationType) {
            case TUTORIAL_REMINDER:
            case PUSH_NOTIFICATION:
                break;

            case MENSTRUATION_AGO_3DAYS:
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.NOTIFICATION_MENSTRUATION_RECEIVE, null);
                break;

            case BLUE_ZONE_AGO_3DAYS:
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.NOTIFICATION_BLUE_ZONE_RECEIVE, null);
                break;

            case PERIOD_SKINNY:
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.NOTIFICATION_DIET_RECEIVE, null);
                break;

            case OVULATION_AGO_4DAYS:
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.NOTIFICATION_OVULATION_RECEIVE, null);
                break;

            case MATERNITY_REMINDER:
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.NOTIFICATION_MATERNITY_RECEIVE, null);
                break;

            case TEMPERATURE_REMINDER:
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.NOTIFICATION_TEMPERATURE_RECEIVE, null);
                break;
        }
    }

    /**
     * Until the tutorial is done, only the tutorial reminder is reserved. After that, a maternity
     * member gets MATERNITY, and anyone else, including a null member, gets the four MENSTRUATION
     * notifications; TEMPERATURE_ALARM is reserved in both cases. For example, a maternity member
     * ends with two configs reserved. The category that is skipped is not cancelled here.
     */
    public void refresh() {
        ApplicationSetting setting = new ApplicationSetting(mContext);
        Member thisMember;

        if (! setting.doneTutorial()) {
            reserve(LocalNotificationCategory.TUTORIAL);
            return;
        }

        thisMember = setting.loadMemberWithJson();
        if (thisMember != null && thisMember.isMaternity()) {
            reserve(LocalNotificationCategory.MATERNITY);
        } else {
            reserve(LocalNotificationCategory.MENSTRUATION);
        }
        reserve(LocalNotificationCategory.TEMPERATURE_ALARM);
    }
}
