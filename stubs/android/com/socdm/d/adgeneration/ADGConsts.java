// Stand-in for AdGeneration's ADGConsts (the AdGeneration SDK is not served here): the error codes
// that a failed load reports.
package com.socdm.d.adgeneration;

public final class ADGConsts {
    private ADGConsts() {
    }

    /**
     * The SDK has more codes.
     */
    public enum ADGErrorCode {
        NO_AD,
        EXCEED_LIMIT,
        NEED_CONNECTION
    }
}
