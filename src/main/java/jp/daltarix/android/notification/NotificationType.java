/*
 * Pairs each notification kind with a numeric id and an optional message key; getEnum turns the id
 * carried by an alarm broadcast back into its constant.
 */
package jp.daltarix.android.notification;

public enum NotificationType {
    /**
     * TUTORIAL_REMINDER and PUSH_NOTIFICATION have no message key, so getMessageKey returns null
     * for them.
     */
    TUTORIAL_REMINDER(1, null),
    MENSTRUATION_AGO_3DAYS(2, "menstruation_ago_3days"),
    BLUE_ZONE_AGO_3DAYS(3, "bluezone_ago_3days"),
    PERIOD_SKINNY(4, "period_skinny"),
    OVULATION_AGO_4DAYS(5, "ovulation_ago_4days"),
    MATERNITY_REMINDER(6, "maternity_reminder"),
    TEMPERATURE_REMINDER(7, "temperature_reminder"),
    PUSH_NOTIFICATION(8, null),
    ;

    private int id;
    private String messageKey;

    NotificationType(int id, String messageKey) {
        this.id = id;
        this.messageKey = messageKey;
    }

    /**
     * Scans every constant in turn and returns null when no id matches, for example 0 or 9, so
     * callers must check for null.
     */
    public static NotificationType getEnum(int id) {
        for (NotificationType notificationType : NotificationType.values()) {
            if (id == notificationType.getId()) {
                return notificationType;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public String getMessageKey() {
        return messageKey;
    }
}
