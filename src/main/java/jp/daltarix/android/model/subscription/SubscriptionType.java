package jp.daltarix.android.model.subscription;

import enums.EnumEntryList;
import enums.EnumEntryLists;

/**
 * Names are mixed case; name() and valueOf() use them exactly as written.
 */
public enum SubscriptionType {
    Free,
    Basic,
    Pro,
    Light,
    Standard,
    ;

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
    private static final EnumEntryList $ENTRIES = EnumEntryLists.of(values());
}
