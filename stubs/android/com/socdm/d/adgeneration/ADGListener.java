// Stand-in for AdGeneration's ADGListener (the AdGeneration SDK is not served here): what a load
// gives. With no ad service, every load ends in onFailedToReceiveAd.
package com.socdm.d.adgeneration;

public abstract class ADGListener {
    /** An ad shown by the SDK's own view. */
    public void onReceiveAd() {
    }

    /** An ad whose parts the app lays out itself. */
    public void onReceiveAd(Object nativeAd) {
    }

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
    }
}
