package jp.daltarix.android.util.analytics;

import enums.EntryList;
import enums.EntryListKt;

public enum Screen {
    PARTNER_PAIRING_INVITE("partner_pairing_invite"),
    PARTNER_NOTIFICATION_SETTING("partner_notification_setting"),
    PARTNER_NOTIFICATION_LOG("partner_notification_log"),
    OMRON_CONNECT_OVERVIEW("omron_connect_overview"),
    TEMPERATURE_INPUT("temperature_input"),
    WEIGHT_INPUT("weight_input"),
    BODY_MEMO_INPUT("body_memo_input"),

    ;

    /**
     * Built once from values() and shared by every getEntries call.
     */
    private static final EntryList $ENTRIES = EntryListKt.entriesOf(values());
    /**
     * Lowercase snake_case name used to identify the screen in analytics.
     */
    private final String screenName;

    Screen(String screenName) {
        this.screenName = screenName;
    }

    public static EntryList getEntries() {
        return $ENTRIES;
    }

    public final String getScreenName() {
        return screenName;
    }
}
