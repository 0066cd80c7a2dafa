// Stand-in for Google Mobile Ads' AppEventListener (play-services-ads is not served here): app
// events come from a shown ad's creative, so with no ads served here none arrive.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String info);
}
