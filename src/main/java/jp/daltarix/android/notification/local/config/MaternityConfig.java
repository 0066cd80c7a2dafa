/*
 * Builds a pregnancy-week reminder at 10:00. It starts from a final time two weeks after the
 * expected birth date and steps back one week at a time toward now. The constructor reads the
 * expected birth date from MaternityLogic and derives mFinalNotifyCalendar, then mNotifyCalendar.
 * A null mNotifyCalendar means nothing can be scheduled. getNotificationMessage turns the whole
 * weeks between the two calendars into a pregnancy week number inside the message text.
 * isReservable checks settings, membership and maternity state.
 */
package jp.daltarix.android.notification.local.config;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.util.Calendar;

import jp.daltarix.android.dto.MaternityDto;
import jp.daltarix.android.logic.MaternityLogic;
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

public class MaternityConfig implements LocalNotificationConfig {

    private static final int NUM_OF_MATERNITY_MARGIN_WEEKS = 2;

    /** 通知をリリースするタイミング：時 */
    private static final int NOTIFY_HOUR = 10;

    /** 通知をリリースするタイミング：分 */
    private static final int NOTIFY_MINUTE = 0;

    /**
     * One week in milliseconds is 24*7 hours times 3,600,000 ms, which is 604,800,000. The long
     * literals keep the product in long arithmetic.
     */
    private static final long MILLISEC_1WEEK = (24 * 7) * 60l * 60l * 1000l;

    /** 妊娠期間[週] */
    private static final int NUM_OF_MATERNITY_WEEKS = 40;

    /** 最大週数 */
    private static final int MAX_NOTIFY_WEEKS = NUM_OF_MATERNITY_WEEKS + NUM_OF_MATERNITY_MARGIN_WEEKS;

    /**
     * Marker in the stored message text that getNotificationMessage replaces with the computed
     * week number.
     */
    private static final String MESSAGE_CURRENT_WEEKS_PATTERN = "○";

    private static final String DATE_FORMAT = "yyyy/MM/dd";

    private Context mContext;

    private Calendar mNotifyCalendar;

    private Calendar mFinalNotifyCalendar;

    public MaternityConfig(Context context) {
        MaternityLogic logic = new MaternityLogic(context);

        mContext = context;

        MaternityDto dto = logic.getMatenityList();
        // A missing dto or an empty expected birth date leaves mNotifyCalendar null, so
        // getNotificationMessage returns null and isReservable returns false.
        if (dto == null) {
            mNotifyCalendar = null;
            return;
        }

        String expectBirth = dto.getExpectBirth();
        if (TextUtils.isEmpty(expectBirth)) {
            mNotifyCalendar = null;
            return;
        }

        try {
            // 出産予定日を元に最終通知日のカレンダーを生成
            mFinalNotifyCalendar = DateUtil.string2Calendar(expectBirth, DATE_FORMAT);
            // The expected birth date plus two weeks, at 10:00:00, is the latest time a reminder
            // can fall.
            mFinalNotifyCalendar.add(Calendar.WEEK_OF_YEAR, NUM_OF_MATERNITY_MARGIN_WEEKS);

            mFinalNotifyCalendar.set(Calendar.HOUR_OF_DAY, NOTIFY_HOUR);
            mFinalNotifyCalendar.set(Calendar.MINUTE, NOTIFY_MINUTE);
            mFinalNotifyCalendar.set(Calendar.SECOND, 0);

            // 通知日を生成
            mNotifyCalendar = (Calendar) mFinalNotifyCalendar.clone();

            // 妊娠週数算出準備
            long currentMilliSecond = Calendar.getInstance().getTimeInMillis();
            long firstNotifyWeekMilliDiff = mNotifyCalendar.getTimeInMillis() - currentMilliSecond;
            long diffMilliSecond;

            // 過ぎてたら設定しないように
            if (firstNotifyWeekMilliDiff < 0) {
                mNotifyCalendar = null;
                return;
            }

            // 最大42週分、1週ずつさかのぼる
            for (int idx=0 ; idx<MAX_NOTIFY_WEEKS ; idx++) {

                // 現在日時から1週間以内になったらループを抜ける
                diffMilliSecond = (mNotifyCalendar.getTimeInMillis() - currentMilliSecond);
                if (diffMilliSecond <= MILLISEC_1WEEK) {
                    break;
                }
                mNotifyCalendar.add(Calendar.WEEK_OF_YEAR, -1);
            }
        } catch (ParseException e) {
            // フォーマットが不正の場合、パースできない。あり得なくないケース
            Timber.e(e);
            // With an unparsable expected birth date, mNotifyCalendar becomes null and no reminder
            // is offered.
            mNotifyCalendar = null;
            return;
        }
    }

    @Override
    public int getNotificationId() {
        return NotificationType.MATERNITY_REMINDER.getId();
    }

    @Override
    public String getNotificationMessage() {
        if (mNotifyCalendar == null || mFinalNotifyCalendar == null || mContext == null) {
            return null;
        }
        // Continuing the example, final minus notify is three weeks, so 42 - 3 = 39 replaces the
        // marker. Integer division drops any remainder below a full week.
        long diffMilliSecond = mFinalNotifyCalendar.getTimeInMillis() - mNotifyCalendar.getTimeInMillis();
        String currentWeekString = (MAX_NOTIFY_WEEKS - (diffMilliSecond/MILLISEC_1WEEK)) + "";
        return new NotificationMessage().getMessage(mContext, NotificationType.MATERNITY_REMINDER.getMessageKey())
                .replace(MESSAGE_CURRENT_WEEKS_PATTERN, currentWeekString);
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.MATERNITY_REMINDER;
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
        ApplicationSetting applicationSetting = new ApplicationSetting(mContext);
        Member member = applicationSetting.loadMemberWithJson();

		WebApiManager sWebApiManager = WebApiManager.getInstance(mContext);
        NotificationSetting notificationSetting;
        try {
            notificationSetting = NotificationSetting.getInstance();
        } catch (Exception e) {
            notificationSetting = NotificationSetting.create(PreferenceManager.getDefaultSharedPreferences(mContext), sWebApiManager, mContext.getResources());
        }
        // The pregnancy-week setting must be on before membership and maternity state are checked.
        if (!notificationSetting.getPregnancyWeek()) {
            return false;
        }

        // 会員でない場合は予約しない
        if (member == null) {
            return false;
        }

        // 妊娠中でないと予約しない
        if (!member.isMaternity()) {
            return false;
        }

        // mNotifyCalendar is non-null only when the constructor found a final time still ahead and
        // parsed the date.
        if (mNotifyCalendar != null) {
            return true;
        } else {
            return false;
        }
    }
}
