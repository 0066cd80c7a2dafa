/*
 * Schedules a series of tutorial reminders at 21:00 on fixed days after first install. The
 * constructor measures the time since install and picks the first interval not yet reached,
 * storing its day count in mLater and its message key in mMessageKey. getNotifyCalendar looks up
 * the install time from PackageManager again and adds mLater days. Once every interval has passed,
 * or the package lookup fails, mLastFinished stays true and nothing is reservable. A completed
 * tutorial also stops the series.
 */
package jp.daltarix.android.notification.local.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Calendar;

import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.NotificationMessage;
import jp.daltarix.android.notification.NotificationType;
import jp.daltarix.android.notification.local.LocalNotificationConfig;
import jp.daltarix.android.notification.local.RepeatType;

import timber.log.Timber;

public class TutorialConfig implements LocalNotificationConfig {

    /**
     * Parallel to INTERVAL_LIST: entry i is the message for the reminder at INTERVAL_LIST[i] days.
     * Both arrays must keep the same length and order.
     */
    private static final String[] MESSAGE_KEY_LIST = {
            "tutrial_reminder_1",
            "tutrial_reminder_7",
            "tutrial_reminder_30",
            "tutrial_reminder_60",
            "tutrial_reminder_90",
            "tutrial_reminder_120",
            "tutrial_reminder_150",
    };

    private static final int[] INTERVAL_LIST = {
            1, 7, 30, 60, 90, 120, 150,
    };


    /** 通知をリリースするタイミング：時 */
    private static final int NOTIFY_HOUR = 21;

    /** 通知をリリースするタイミング：分 */
    private static final int NOTIFY_MINUTE = 0;

    private Context mContext;

    /**
     * Days after install for the pending reminder. 0 means none is pending, and getNotifyCalendar
     * then returns null.
     */
    private int mLater = 0;

    private String mMessageKey = null;

    // 通知すべきリマインダーが残っていない場合true
    private boolean mLastFinished = true;

    public TutorialConfig(Context context) {
        mContext = context;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            Calendar installDate = Calendar.getInstance();
            // The install day is normalized to 21:00:00.000, so elapsed time is measured from that
            // evening. Before 21:00 on the install day the difference is negative, so the first
            // interval is chosen.
            installDate.setTimeInMillis(packageInfo.firstInstallTime);
            installDate.set(Calendar.HOUR_OF_DAY, NOTIFY_HOUR);
            installDate.set(Calendar.MINUTE, NOTIFY_MINUTE);
            installDate.set(Calendar.SECOND, 0);
            installDate.set(Calendar.MILLISECOND, 0);
            long currentMilliSecond = System.currentTimeMillis();

            for (int idx=0 ; idx<INTERVAL_LIST.length ; idx++) {
                // インストールからの経過がまだ届いていない最初の間隔を次の通知にする
                long dayMillisecond = INTERVAL_LIST[idx] * 1000L * 60 * 60 * 24;
                if ((currentMilliSecond - installDate.getTimeInMillis()) < dayMillisecond) {
                    mLater = INTERVAL_LIST[idx];
                    mMessageKey = MESSAGE_KEY_LIST[idx];
                    mLastFinished = false;
                    break;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
            mLater = 0;
            mMessageKey = null;
            mLastFinished = true;
            return;
        }
    }

    @Override
    public int getNotificationId() {
        return NotificationType.TUTORIAL_REMINDER.getId();
    }

    @Override
    public String getNotificationMessage() {
        NotificationMessage notificationMessage = new NotificationMessage();
        if (mMessageKey != null) {
            return notificationMessage.getMessage(mContext, mMessageKey);
        }
        return null;
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.TUTORIAL_REMINDER;
    }

    @Override
    public Calendar getNotifyCalendar() {
        // With no pending reminder there is no time to schedule, and the package lookup below is
        // skipped.
        if (mLater == 0) return null;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            Calendar installDate = Calendar.getInstance();
            installDate.setTimeInMillis(packageInfo.firstInstallTime);
            // The calendar is set to the install day plus mLater days, then to 21:00:00 on that
            // day.
            installDate.add(Calendar.DATE, mLater);
            installDate.set(Calendar.HOUR_OF_DAY, NOTIFY_HOUR);
            installDate.set(Calendar.MINUTE, NOTIFY_MINUTE);
            installDate.set(Calendar.SECOND, 0);

            return installDate;

        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
            return null;
        }
    }

    @Override
    public RepeatType getRepeatType() {
        return RepeatType.MANUAL;
    }

    @Override
    public String getTransitionDestination() {
        // Tutorial reminders carry no jump destination.
        return null;
    }

    @Override
    public boolean isReservable() {
        ApplicationSetting applicationSetting = new ApplicationSetting(mContext);
        // A finished tutorial blocks any reminder, whatever mLastFinished says.
        if (applicationSetting.doneTutorial()) return false;

        return !mLastFinished;
    }
}
