/*
 * Three content kinds: append error, append loading and item row. getEntries returns a list built
 * once at class load.
 */
package jp.daltarix.android.ui.partnerpairing.history;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum ContentType {
    APPEND_ERROR,
    APPEND_LOADING,
    ITEM_ROW;

    private static final EnumEntries<ContentType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ContentType> getEntries() {
        return $ENTRIES;
    }
}
