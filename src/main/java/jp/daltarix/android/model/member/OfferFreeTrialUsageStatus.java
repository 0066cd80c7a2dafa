/*
 * A three-state free-trial usage status whose Gson names are unchecked, used and unused;
 * getEntries returns the constants as a Kotlin EnumEntries list built from values().
 */
package jp.daltarix.android.model.member;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OfferFreeTrialUsageStatus {
    @SerializedName("unchecked") UNCHECKED,
    @SerializedName("used") USED,
    @SerializedName("unused") UNUSED,
    ;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
