/*
 * Maps a premium course status code from JSON: 0 active, 1 until this month, 2 cancelled. getEnum
 * scans the values and returns null for an unknown code such as 3.
 */
package jp.daltarix.android.model;

public enum PremiumCourseStatus {
    ACTIVE(0),
    UNTIL_THIS_MONTH(1),
    CANCELLED(2),
    ;

    final private int jsonVal;

    PremiumCourseStatus(int jsonVal) {
        this.jsonVal = jsonVal;
    }

    public int getJsonVal() {
        return this.jsonVal;
    }

    public static PremiumCourseStatus getEnum(int jsonVal) {
        for (PremiumCourseStatus elem : PremiumCourseStatus.values()) {
            if (jsonVal == elem.getJsonVal()) {
                return elem;
            }
        }
        return null;
    }
}
