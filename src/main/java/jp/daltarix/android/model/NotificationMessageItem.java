/*
 * One stored notification text with its key. Gson fills the key and text fields by name from the
 * saved JSON, and equalsKey compares keys exactly, including case.
 */
package jp.daltarix.android.model;

public class NotificationMessageItem {

    private static final String TAG = NotificationMessageItem.class.getSimpleName();

    private String key;
    private String text;

    public NotificationMessageItem(String key, String text) {
        this.key    = key;
        this.text   = text;
    }

    public boolean equalsKey(String key) {
        return this.key.equals(key);
    }

    public String getMessage() {
        return this.text;
    }
}
