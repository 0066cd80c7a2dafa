/*
 * MANUAL makes the receiver reserve a notification again after showing it.
 */
package jp.daltarix.android.notification.local;

public enum RepeatType {
    NONE,
    MANUAL,
}
