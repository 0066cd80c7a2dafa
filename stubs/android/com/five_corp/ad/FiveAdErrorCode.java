// Stand-in for the Five ad SDK's FiveAdErrorCode (the Five SDK is not served here).
package com.five_corp.ad;

public enum FiveAdErrorCode {
    NO_AD
}
