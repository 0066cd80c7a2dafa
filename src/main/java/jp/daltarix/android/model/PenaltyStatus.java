/*
 * Maps a penalty code from JSON to a status: 0 none, 5 limited community, 9 forced withdrawal.
 * getEnum scans the values and returns null for any other code, such as 3.
 */
package jp.daltarix.android.model;

public enum PenaltyStatus {
    NONE(0),
    LIMIT_COMMUNITY(5),
    FORCED_WITHDRAWAL(9),
    ;

    final private int jsonVal;

    PenaltyStatus(int jsonVal) {
        this.jsonVal = jsonVal;
    }

    public int getJsonVal() {
        return this.jsonVal;
    }

    public static PenaltyStatus getEnum(int jsonVal) {
        for (PenaltyStatus elem : PenaltyStatus.values()) {
            if (jsonVal == elem.getJsonVal()) {
                return elem;
            }
        }
        return null;
    }
}
