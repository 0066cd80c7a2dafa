/*
 * Each scheduled local notification implements this: its type, repeat behavior, whether and when
 * it fires, its message, its tap destination and its id.
 */
package jp.daltarix.android.notification.local;

import java.util.Calendar;

import jp.daltarix.android.notification.NotificationType;

public interface LocalNotificationConfig {
    NotificationType getNotificationType();
    RepeatType getRepeatType();
    boolean isReservable();
    Calendar getNotifyCalendar();
    String getNotificationMessage();
    String getTransitionDestination();
    int getNotificationId();
}
