// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads is not served here): why a load
// gave no ad. The stand-ins only ever answer that no ad was filled.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's LoadAdError, this stub has no error code.
 */
public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError: " + message;
    }
}
