// Stand-in for Amazon Publisher Services' DTBAdNetwork (the APS SDK is not served here): the ad
// server that the bids are sent on to.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    GOOGLE_AD_MANAGER
}
