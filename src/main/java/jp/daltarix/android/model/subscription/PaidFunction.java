/*
 * Lists eight named paid features; getEntries returns them as a Kotlin EnumEntries list built from
 * values(), in declaration order.
 */
package jp.daltarix.android.model.subscription;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaidFunction {
    MENSTRUATION_PREDICTION,
    OVULATION_PREDICTION,
    HIGH_POSSIBILITY_OF_PREGNANCY,
    OUTPUT_TEMPERATURE_GRAPH,
    RHYTHM_REPORT,
    DISABLE_ADS,
    ENABLE_ADS_FOR_PREMIUM,
    PARTNER_LINE_NOTIFICATION_LOG,
    ;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
