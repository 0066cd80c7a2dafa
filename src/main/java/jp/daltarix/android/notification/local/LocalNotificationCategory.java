/*
 * Groups notification configs so the manager can reserve or cancel them together.
 */
package jp.daltarix.android.notification.local;

public enum LocalNotificationCategory {
    TUTORIAL,
    MENSTRUATION,
    MATERNITY,
    TEMPERATURE_ALARM,
}
