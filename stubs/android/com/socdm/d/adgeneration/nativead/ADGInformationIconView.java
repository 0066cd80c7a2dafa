// Stand-in for AdGeneration's ADGInformationIconView (the AdGeneration SDK is not served here): the
// information mark of a native ad, which leads to the ad's opt-out page.
package com.socdm.d.adgeneration.nativead;

import android.content.Context;
import android.view.View;

/**
 * Unlike the SDK's view, draws nothing and ignores taps.
 */
public class ADGInformationIconView extends View {
    private final ADGNativeAd nativeAd;

    public ADGInformationIconView(Context context, ADGNativeAd nativeAd) {
        super(context);
        this.nativeAd = nativeAd;
    }

    public String getOptOutUrl() {
        return nativeAd.optOutUrl();
    }
}
