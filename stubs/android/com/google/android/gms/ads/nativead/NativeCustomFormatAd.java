// Stand-in for Google Mobile Ads' NativeCustomFormatAd (play-services-ads is not served here): the
// assets of a served custom-format ad, by name. No ad is served here, so nothing implements it.
package com.google.android.gms.ads.nativead;

/**
 * Lacks the library's getAvailableAssetNames and destroy, among other members.
 */
public interface NativeCustomFormatAd {
    String getCustomFormatId();

    NativeAd.Image getImage(String assetName);

    CharSequence getText(String assetName);

    void performClick(String assetName);

    void recordImpression();

    interface OnCustomFormatAdLoadedListener {
        void onCustomFormatAdLoaded(NativeCustomFormatAd ad);
    }

    interface OnCustomClickListener {
        void onCustomClick(NativeCustomFormatAd ad, String assetName);
    }
}
