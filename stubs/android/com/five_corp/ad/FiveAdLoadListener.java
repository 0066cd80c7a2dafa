// Stand-in for the Five ad SDK's FiveAdLoadListener (the Five SDK is not served here).
package com.five_corp.ad;

public interface FiveAdLoadListener {
    void onFiveAdLoad(FiveAdInterface ad);

    void onFiveAdLoadError(FiveAdInterface ad, FiveAdErrorCode errorCode);
}
