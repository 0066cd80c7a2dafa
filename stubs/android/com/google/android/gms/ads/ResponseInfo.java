// Stand-in for Google Mobile Ads' ResponseInfo (play-services-ads is not served here): what a
// served ad says about how it was served. No ad is served here, so nothing implements it.
package com.google.android.gms.ads;

public interface ResponseInfo {
    String getMediationAdapterClassName();
}
