// Stand-in for the Five ad SDK's FiveAd (the Five SDK is not served here): records that the SDK
// was initialised; no ad service is reached.
package com.five_corp.ad;

import android.content.Context;

public final class FiveAd {
    private static FiveAdConfig config;

    private FiveAd() {
    }

    public static synchronized boolean isInitialized() {
        return config != null;
    }

    public static synchronized void initialize(Context context, FiveAdConfig adConfig) {
        config = adConfig;
    }
}
