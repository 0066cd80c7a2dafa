// Stand-in for the Five ad SDK's FiveAdConfig (the Five SDK is not served here).
package com.five_corp.ad;

public class FiveAdConfig {
    private final String appId;
    public boolean isTest;

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }
}
