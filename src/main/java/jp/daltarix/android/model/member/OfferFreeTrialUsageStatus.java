package jp.daltarix.android.model.member;

import serialization.JsonName;

import enums.EnumEntryList;
import enums.EnumEntryLists;

public enum OfferFreeTrialUsageStatus {
    /**
     * The JsonName values are the serialized strings, so renaming a constant keeps them.
     */
    @JsonName("unchecked") UNCHECKED,
    @JsonName("used") USED,
    @JsonName("unused") UNUSED,
    ;

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
    private static final EnumEntryList $ENTRIES = EnumEntryLists.of(values());
}
