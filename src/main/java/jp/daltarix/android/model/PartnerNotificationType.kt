/*
 * Maps notification type strings from the server to enum constants, with UNKNOWN as the fallback.
 */
package jp.daltarix.android.model

enum class PartnerNotificationType(val value: String) {
    EVENT_TRIGGER("event_trigger"),
    SCHEDULE("schedule"),
    LINE_RICH_MENU("line_rich_menu"),
    UNKNOWN("unknown");

    companion object {
        fun from(value: String): PartnerNotificationType {
            // The match is exact and case-sensitive, so "Schedule" gives UNKNOWN rather than
            // SCHEDULE, and no input throws.
            return values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
