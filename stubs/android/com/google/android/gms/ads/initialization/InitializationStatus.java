// Stand-in for Google Mobile Ads' initialization status (play-services-ads is not served here):
// the app reads nothing from it; it only tells the listener that initialization has finished.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
