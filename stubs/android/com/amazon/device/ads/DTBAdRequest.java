// Stand-in for Amazon Publisher Services' DTBAdRequest (the APS SDK is not served here): a bid
// request for its slots. With no bidding service, each load answers the callback, on the main
// thread, that no bid was filled.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DTBAdRequest {
    private List<DTBAdSize> sizes = Collections.emptyList();

    /**
     * This stub ignores the network info that the APS SDK bids with.
     */
    public DTBAdRequest(DTBAdNetworkInfo networkInfo) {
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = Arrays.asList(sizes.clone());
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new AdError("No bid was filled for " + sizes)));
    }
}
