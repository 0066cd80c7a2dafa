/*
 * Shared constants: a tab bar child limit, a text encoding name, the JSON keys and status values
 * for response fields, and the argument keys for a notification jump URL and id.
 */
package jp.daltarix.android.constant;

public class Const {
    public static final int TABBAR_MAX_CHILD_SIZE = 4;

    public static final String ENCODING = "UTF-8";
    public static final String JSON_KEY_STATUS = "status";
    public static final String JSON_KEY_RESULT = "result";
    public static final String JSON_STATUS_OK = "OK";
    public static final String JSON_STATUS_NG = "NG";

    public static final String ARG_NOTIFICATION_JUMP_URL = "jump_url";
    public static final String ARG_NOTIFICATION_ID = "notification_id";
}
