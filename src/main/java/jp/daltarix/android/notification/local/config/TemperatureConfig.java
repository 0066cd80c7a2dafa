/*
 * Builds a daily basal body temperature reminder at the clock time stored in NotificationSetting.
 * The constructor resolves the next occurrence of that time, today or tomorrow, into
 * mNotifyCalendar. isReservable reports whether the basal body temperature reminder is enabled.
 */
package jp.daltarix.android.notification.local.config;

import android.content.Context;

import java.util.Calendar;

import jp.daltarix.android.model.InitialSettings;
import jp.daltarix.android.model.NotificationMessage;
import jp.daltarix.android.model.NotificationSetting;
import jp.daltarix.android.notification.NotificationType;
import jp.daltarix.android.notification.local.LocalNotificationConfig;
import jp.daltarix.android.notification.local.RepeatType;
import jp.daltarix.android.webapi.WebApiManager;

import android.preference.PreferenceManager;

public class TemperatureConfig implements LocalNotificationConfig {

    private Context mContext;

    private Calendar mNotifyCalendar;

    public TemperatureConfig(Context context) {

        mContext = context;

        WebApiManager sWebApiManager = WebApiManager.getInstance(mContext);
        NotificationSetting notificationSetting;
        try {
            // If getInstance throws, the settings object is built from the default shared
            // preferences, the WebApiManager and the resources.
            notificationSetting = NotificationSetting.getInstance();
        } catch (Exception e) {
            notificationSetting = NotificationSetting.create(PreferenceManager.getDefaultSharedPreferences(mContext), sWebApiManager, mContext.getResources());
        }

        // The alarm time must be two colon-separated integers, hour first. A value without a
        // colon, or with a non-numeric part, throws out of the constructor.
        String[] timeStringArray = notificationSetting.getTemperatureAlarmTime().split(":");
        mNotifyCalendar = Calendar.getInstance();
        mNotifyCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timeStringArray[0]));
        mNotifyCalendar.set(Calendar.MINUTE, Integer.valueOf(timeStringArray[1]));
        mNotifyCalendar.set(Calendar.SECOND, 0);

        // Example: with a setting of 06:30 and a current time of 07:00, today's 06:30 is not
        // ahead, so one day is added. With a current time of 05:00, today's 06:30 is kept.
        if (Calendar.getInstance().compareTo(mNotifyCalendar) >= 0) {
            mNotifyCalendar.add(Calendar.DATE, 1);
        }
    }

    @Override
    public int getNotificationId() {
        return NotificationType.TEMPERATURE_REMINDER.getId();
    }

    @Override
    public String getNotificationMessage() {
        return new NotificationMessage().getMessage(mContext, NotificationType.TEMPERATURE_REMINDER.getMessageKey());
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.TEMPERATURE_REMINDER;
    }

    @Override
    public Calendar getNotifyCalendar() {
        return mNotifyCalendar;
    }

    @Override
    public RepeatType getRepeatType() {
        return RepeatType.MANUAL;
    }

    @Override
    public String getTransitionDestination() {
        return InitialSettings.getPushNotificationConfigWithJson(mContext).getJumpUrl(getNotificationType().getMessageKey());
    }

    @Override
    public boolean isReservable() {
        // Reads the basal body temperature toggle from the NotificationSetting instance.
        return NotificationSetting.getInstance().getBasalBodyTemperature();
    }
}
