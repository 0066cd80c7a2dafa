// Stand-in for Amazon Publisher Services' DTBAdResponse (the APS SDK is not served here): a bid,
// as the custom targeting to add to the Ad Manager request. No bid is made here, so nothing
// implements it.
package com.amazon.device.ads;

import java.util.List;
import java.util.Map;

public interface DTBAdResponse {
    Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams();
}
