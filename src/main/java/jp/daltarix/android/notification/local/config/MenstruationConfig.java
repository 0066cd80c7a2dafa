/*
 * Builds a one-time MENSTRUATION_AGO_3DAYS notification at 19:00 on a day PhysiologyLogic gives as
 * the remaining days until a check point. The date is fixed once in the constructor. isReservable
 * then requires the menstruation forecast setting, a member who is not pregnant, and a time still
 * in the future. No average-cycle check is made here.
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

public class MenstruationConfig implements LocalNotificationConfig {

    /** 通知をリリースするタイミング：時 */
    private static final int NOTIFY_HOUR = 19;

    /** 通知をリリースするタイミング：分 */
    private static final int NOTIFY_MINUTE = 0;

    private Context mContext;

    private Calendar mNotifyCalendar;

    public MenstruationConfig(Context context) {
        PhysiologyLogic logic = new PhysiologyLogic(context);

        // 通知日算出準備
        int daysRemaining = logic.getNumOfDaysRemainingCheckPointI(logic.getPhysiology(null));
        mNotifyCalendar = Calendar.getInstance();
        mNotifyCalendar.add(Calendar.DATE, daysRemaining);

        // Keeps the chosen date and sets the time to 19:00:00.
        mNotifyCalendar.set(Calendar.HOUR_OF_DAY, NOTIFY_HOUR);
        mNotifyCalendar.set(Calendar.MINUTE, NOTIFY_MINUTE);
        mNotifyCalendar.set(Calendar.SECOND, 0);

        mContext = context;
    }

    @Override
    public int getNotificationId() {
        return NotificationType.MENSTRUATION_AGO_3DAYS.getId();
    }

    @Override
    public String getNotificationMessage() {
        return new NotificationMessage().getMessage(mContext, NotificationType.MENSTRUATION_AGO_3DAYS.getMessageKey());
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.MENSTRUATION_AGO_3DAYS;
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
        try {
            // If getInstance throws, the settings object is built from the default shared
            // preferences, the WebApiManager and the resources.
            notificationSetting = NotificationSetting.getInstance();
        } catch (Exception e) {
            notificationSetting = NotificationSetting.create(PreferenceManager.getDefaultSharedPreferences(mContext), sWebApiManager, mContext.getResources());
        }

        // The menstruation forecast setting must be on, and it is checked before membership.
        if (!notificationSetting.getMenstruationForecast()) {
            return false;
        }

        // 会員でない場合は予約しない
        if (member == null) {
            return false;
        }

        // 妊娠中は予約しない
        if (member.isMaternity()) {
            return false;
        }

        // The time must be strictly after now. With an offset of 0, the notification is reservable
        // only before 19:00 today.
        if (mNotifyCalendar.compareTo(Calendar.getInstance()) > 0) {
            return true;
        } else {
            return false;
        }
    }
}
