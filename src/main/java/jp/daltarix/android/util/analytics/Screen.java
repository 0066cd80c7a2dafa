/*
 * Lists the app screens used for analytics, each carrying a fixed snake_case name for logging.
 * getEntries returns a Kotlin EnumEntries view that is built once from values() when the enum is
 * initialized.
 */
package jp.daltarix.android.util.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Screen {
    PARTNER_PAIRING_INVITE("partner_pairing_invite"),
    PARTNER_NOTIFICATION_SETTING("partner_notification_setting"),
    PARTNER_NOTIFICATION_LOG("partner_notification_log"),
    OMRON_CONNECT_OVERVIEW("omron_connect_overview"),
    TEMPERATURE_INPUT("temperature_input"),
    WEIGHT_INPUT("weight_input"),
    BODY_MEMO_INPUT("body_memo_input"),

    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String screenName;

    Screen(String screenName) {
        this.screenName = screenName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns the logging name given in the constant's declaration, such as "weight_input" for
     * WEIGHT_INPUT.
     */
    public final String getScreenName() {
        return screenName;
    }
}
