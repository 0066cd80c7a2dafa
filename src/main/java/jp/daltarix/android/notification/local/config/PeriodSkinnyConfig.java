/*
 * Builds a one-time PERIOD_SKINNY notification at 19:00, six days after the recorded menstruation
 * start date. The constructor parses the start date string from PhysiologyLogic and leaves
 * mNotifyCalendar null when there is no date or it fails to parse. isReservable treats null as not
 * reservable. It also applies the settings, membership, maternity, cycle-data and future-time
 * checks, keeping mLogic for the cycle check.
 */
package jp.daltarix.android.notification.local.config;

import android.content.Context;

import java.text.ParseException;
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
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.webapi.WebApiManager;

import android.preference.PreferenceManager;

import timber.log.Timber;

public class PeriodSkinnyConfig implements LocalNotificationConfig {

    /** 月経開始日から通知日までの日数 */
    private static final int NUM_OF_DAY_FROM_MENSTRUAL_START = 6;

    /** 通知をリリースするタイミング：時 */
    private static final int NOTIFY_HOUR = 19;

    /** 通知をリリースするタイミング：分 */
    private static final int NOTIFY_MINUTE = 0;

    /**
     * Pattern the start date string must match for DateUtil.string2Calendar; a mismatch raises
     * ParseException.
     */
    private static final String DATE_FORMAT = "yyyy/MM/dd";

    private Context mContext;

    private Calendar mNotifyCalendar;

    private PhysiologyLogic mLogic;

    public PeriodSkinnyConfig(Context context) {

        mContext = context;
        mLogic = new PhysiologyLogic(context);
        // getSstart is read from the physiology record fetched with null input. A null value means
        // no start date is recorded, so there is nothing to count from.
        String startDate = mLogic.getPhysiology(null).getSstart();
        if (startDate == null) {
            mNotifyCalendar = null;
            return;
        }

        try {
            mNotifyCalendar = DateUtil.string2Calendar(startDate, DATE_FORMAT);
            // Example: a start date parsed to day D becomes D+6, and the lines below set the time
            // to 19:00:00 on that day.
            mNotifyCalendar.add(Calendar.DATE, NUM_OF_DAY_FROM_MENSTRUAL_START);

            mNotifyCalendar.set(Calendar.HOUR_OF_DAY, NOTIFY_HOUR);
            mNotifyCalendar.set(Calendar.MINUTE, NOTIFY_MINUTE);
            mNotifyCalendar.set(Calendar.SECOND, 0);
        } catch (ParseException e) {
            // フォーマットが不正の場合、パースできない。あり得なくないケース
            Timber.e(e);
            // An unparsable start date leaves mNotifyCalendar null, so isReservable returns false.
            mNotifyCalendar = null;
            return;
        }
    }

    @Override
    public int getNotificationId() {
        return NotificationType.PERIOD_SKINNY.getId();
    }

    @Override
    public String getNotificationMessage() {
        return new NotificationMessage().getMessage(mContext, NotificationType.PERIOD_SKINNY.getMessageKey());
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.PERIOD_SKINNY;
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

        // This uses the same getTodayBody setting as BlueZoneConfig, so one toggle controls both
        // notifications.
        if (!notificationSetting.getTodayBody()) {
            return false;
        }


        // 会員以外は予約しない
        if (member == null) {
            return false;
        }

        // 既に開始日登録されておらず、1度もない場合
        if (mNotifyCalendar == null) {
            return false;
        }

        // 妊娠中は予約しない
        if (member.isMaternity()) {
            return false;
        }

        // 月経予定日対象データがない場合は予約できない
        if (mLogic.isInvalidAverageCycle() &&
                !applicationSetting.isActivePhysiologyCycle()) {
            return false;
        }

        // D+6 at 19:00 must still be ahead of now. Once that evening has passed, this start date
        // can no longer produce a reservation.
        if (mNotifyCalendar.compareTo(Calendar.getInstance()) > 0) {
            return true;
        } else {
            return false;
        }
    }
}
