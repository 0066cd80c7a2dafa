/*
 * Maps the member status codes sent as JSON ints to named states.
 */
package jp.daltarix.android.model;

/**
 * メンバ状態
 */
public enum MemberStatus {
    WITHDRAWAL(0),          //退会会員
    FREE(1),                //無料会員
    PREMIUM(2);             //有料会員

    private int jsonVal;
    private MemberStatus(int jsonVal) {
        this.jsonVal = jsonVal;
    }

    /**
     * Scans the values in turn; any code outside 0 to 2 returns null.
     */
    public static MemberStatus getEnum(int status) {
        for (MemberStatus e : MemberStatus.values()) {
            if (status == e.getJsonVal()) {
                return e;
            }
        }
        return null;
    }

    public int getJsonVal() { return jsonVal; }
}
