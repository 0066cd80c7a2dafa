/*
 * Plain holder that pairs an ad identifier with a flag telling whether that ad has loaded. The id
 * starts as null and the flag as false.
 */
package jp.daltarix.android.model;

public class HomeFooter {
    public HomeFooter(){
    }

    private String adId;

    private boolean isLoaded;

    public String getAdId() {
        return adId;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setLoaded(boolean b) {
        this.isLoaded = b;
    }
}
