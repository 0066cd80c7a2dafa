// Stand-in for AdGeneration's ADGNativeAdOnClickListener (the AdGeneration SDK is not served here):
// told when the view of a native ad is clicked. The base does nothing more.
package com.socdm.d.adgeneration.nativead;

public class ADGNativeAdOnClickListener {
    public void onClickAd() {
    }
}
