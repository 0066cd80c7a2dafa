// Stand-in for Google Mobile Ads' AdLoader (play-services-ads is not served here): loads native and
// custom-format ads. With no ad server, each load answers the AdListener that no ad was filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public class AdLoader {
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adListener = builder.adListener;
    }

    public void loadAd(AdManagerAdRequest request) {
        // With no AdListener this stub does nothing, where the SDK would still request ads.
        if (adListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailedToLoad(new LoadAdError("No ad was filled")));
    }

    public static class Builder {
        private AdListener adListener;

        /**
         * This stub ignores the context and the ad unit ID, which the SDK requests ads for.
         */
        public Builder(Context context, String adUnitId) {
        }

        /** No native ad is ever served here, so the listener is never called. */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder forCustomFormatAd(String customFormatId,
                                         NativeCustomFormatAd.OnCustomFormatAdLoadedListener loadedListener,
                                         NativeCustomFormatAd.OnCustomClickListener clickListener) {
            // No custom-format ad is ever served here, so neither listener is called.
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
