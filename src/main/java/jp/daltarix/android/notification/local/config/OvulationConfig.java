/*
 * Builds a one-time OVULATION_AGO_4DAYS notification at 17:00, four days before the predicted next
 * ovulation, for members hoping to become pregnant. The constructor feeds stored ovulation
 * prediction results into PhysiologyLogic.getPhysiology and takes the days until the next
 * ovulation. It then fixes mNotifyCalendar once. mLogic is kept so isReservable can check the
 * average cycle later.
 */
package jp.daltarix.android.notification.local.config;

import android.content.Context;

import java.util.Calendar;

import jp.daltarix.android.logic.OvulationPredictionResultLogic;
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

public class OvulationConfig implements LocalNotificationConfig {

    /** 通知をリリースするタイミング：時 */
    private static final int NOTIFY_HOUR = 17;

    /** 通知をリリースするタイミング：分 */
    private static final int NOTIFY_MINUTE = 0;

    private PhysiologyLogic mLogic;

    private Context mContext;

    private Calendar mNotifyCalendar;

	public OvulationConfig(Context context) {

        mLogic = new PhysiologyLogic(context);

		OvulationPredictionResultLogic ovulationPredictionResultLogic = new OvulationPredictionResultLogic(context);
		// Prediction results returned by fetchAllByNotDelete feed the physiology calculation here,
		// while BlueZoneConfig, MenstruationConfig and PeriodSkinnyConfig pass null.
		int daysRemaining = mLogic.getPhysiology(ovulationPredictionResultLogic.fetchAllByNotDelete()).getNextOvulationDays();

        // 通知日算出準備
        // 排卵予定日の4日前に通知するため、-4する
        daysRemaining -= 4;

        mNotifyCalendar = Calendar.getInstance();
        mNotifyCalendar.add(Calendar.DATE, daysRemaining);

        // Keeps the chosen date and sets the time to 17:00:00.
        mNotifyCalendar.set(Calendar.HOUR_OF_DAY, NOTIFY_HOUR);
        mNotifyCalendar.set(Calendar.MINUTE, NOTIFY_MINUTE);
        mNotifyCalendar.set(Calendar.SECOND, 0);

        mContext = context;
	}


	@Override
	public int getNotificationId() {
        return NotificationType.OVULATION_AGO_4DAYS.getId();
	}

    @Override
    public String getNotificationMessage() {
        return new NotificationMessage().getMessage(mContext, NotificationType.OVULATION_AGO_4DAYS.getMessageKey());
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.OVULATION_AGO_4DAYS;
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

        // The ovulation forecast setting must be on, and it is checked before membership.
        if (!notificationSetting.getOvulationForecast()) {
            return false;
        }


        // 会員以外は予約しない
        if (member == null) {
            return false;
        }

        // 妊娠希望中のみ予約する
        if (!member.isPregnancyHope()) {
            return false;
        }

        // 月経予定日対象データがないと予約しない
        if (mLogic.isInvalidAverageCycle() &&
                !applicationSetting.isActivePhysiologyCycle()) {
            return false;
        }


        // 過ぎている場合は予約しない
        if (mNotifyCalendar.compareTo(Calendar.getInstance()) > 0) {
            return true;
        } else {
            return false;
        }
    }
}
