/*
 * Builds a one-time local notification for BLUE_ZONE_AGO_3DAYS, set at 19:00 a fixed number of
 * days before the expected next menstruation. The constructor computes the target time once
 * through PhysiologyLogic and keeps both the time and the logic object. The getters hand the time,
 * message, id and jump URL to the caller. isReservable then decides whether the notification may
 * be booked, using the stored calendar and mLogic.
 */
package jp.daltarix.android.notification.local.config;

import android.content.Context;

import java.util.Calendar;

import jp.daltarix.android.logic.PhysiologyLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.InitialSettings;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.NotificationMessage;
import jp.daltarix.android.model.NotificationSetting;
import jp.daltarix.android.notification.NotificationType;
import jp.daltarix.android.notification.local.LocalNotificationConfig;
import jp.daltarix.android.notification.local.RepeatType;
import jp.daltarix.android.webapi.WebApiManager;

import android.preference.PreferenceManager;

public class BlueZoneConfig implements LocalNotificationConfig {

    /** 基準日から月経予定日までの残り日数 */
    private static final int NUM_OF_DAY_FROM_MENSTRUAL_EXPECT = 10;

    /** 通知をリリースするタイミング：時 */
    private static final int NOTIFY_HOUR = 19;

    /** 通知をリリースするタイミング：分 */
    private static final int NOTIFY_MINUTE = 0;

    private Context mContext;

    private Calendar mNotifyCalendar;

    private PhysiologyLogic mLogic;

    public BlueZoneConfig(Context context) {
        mLogic = new PhysiologyLogic(context);

        // getNextDays is used as the number of days from today until the expected menstruation.
        // Subtracting 10 gives the offset from today: 14 days left gives 4, so the notification
        // falls four days from now. A value under 10 yields a past date, which isReservable
        // rejects.
        int nextDays = mLogic.getPhysiology(null).getNextDays();
        int addDate = nextDays - NUM_OF_DAY_FROM_MENSTRUAL_EXPECT;
        mNotifyCalendar = Calendar.getInstance();
        mNotifyCalendar.add(Calendar.DATE, addDate);

        // Only hour, minute and second are overwritten, so the date chosen above stays and the
        // time becomes 19:00:00 on that day.
        mNotifyCalendar.set(Calendar.HOUR_OF_DAY, NOTIFY_HOUR);
        mNotifyCalendar.set(Calendar.MINUTE, NOTIFY_MINUTE);
        mNotifyCalendar.set(Calendar.SECOND, 0);

        mContext = context;
    }

    @Override
    public int getNotificationId() {
        return NotificationType.BLUE_ZONE_AGO_3DAYS.getId();
    }

    @Override
    public String getNotificationMessage() {
        return new NotificationMessage().getMessage(mContext, NotificationType.BLUE_ZONE_AGO_3DAYS.getMessageKey());
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.BLUE_ZONE_AGO_3DAYS;
    }

    @Override
    public Calendar getNotifyCalendar() {
        return mNotifyCalendar;
    }

    @Override
    public RepeatType getRepeatType() {
        return RepeatType.NONE;
    }

    @Override
    public String getTransitionDestination() {
        return InitialSettings.getPushNotificationConfigWithJson(mContext).getJumpUrl(getNotificationType().getMessageKey());
    }

    @Override
    public boolean isReservable() {
        ApplicationSetting applicationSetting = new ApplicationSetting(mContext);
        Member member = applicationSetting.loadMemberWithJson();

		WebApiManager sWebApiManager = WebApiManager.getInstance(mContext);
        NotificationSetting notificationSetting;
        // If getInstance throws, a NotificationSetting is built from the default shared
        // preferences, the WebApiManager and the resources, so the checks below always have a
        // settings object.
        try {
            notificationSetting = NotificationSetting.getInstance();
        } catch (Exception e) {
            notificationSetting = NotificationSetting.create(PreferenceManager.getDefaultSharedPreferences(mContext), sWebApiManager, mContext.getResources());
        }
        // The getTodayBody setting must be on. This is checked before membership, so a disabled
        // setting ends the check at once.
        if (!notificationSetting.getTodayBody()) {
            return false;
        }

        // 会員でない場合は予約しない
        if (member == null) {
            return false;
        }

        // 妊娠中、希望中の場合は予約しない
        if (member.isMaternity() || member.isPregnancyHope()) {
            return false;
        }

        // 月経予定日対象データがない場合は予約できない
        if (mLogic.isInvalidAverageCycle() &&
                !applicationSetting.isActivePhysiologyCycle()) {
            return false;
        }

        // Only a time strictly after now is reservable, so an offset that landed at or before now
        // in the constructor is dropped here.
        if (mNotifyCalendar.compareTo(Calendar.getInstance()) > 0) {
            return true;
        } else {
            return false;
        }
    }
}
