/*
 * Five subscription tiers with mixed-case names; getEntries returns them as a Kotlin EnumEntries
 * list in declaration order.
 */
package jp.daltarix.android.model.subscription;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionType {
    Free,
    Basic,
    Pro,
    Light,
    Standard,
    ;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
