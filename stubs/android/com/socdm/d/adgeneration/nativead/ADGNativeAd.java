// Stand-in for AdGeneration's ADGNativeAd (the AdGeneration SDK is not served here): the parts of a
// native ad. No ad is served here, so nothing implements it.
package com.socdm.d.adgeneration.nativead;

import android.content.Context;
import android.view.View;

/**
 * Abstract here; the SDK's concrete class also has parts such as the main image.
 */
public abstract class ADGNativeAd {
    public abstract Title getTitle();

    public abstract Sponsored getSponsored();

    public abstract IconImage getIconImage();

    /** Makes the view open the ad when clicked, telling the listener first. */
    public abstract void setClickEvent(Context context, View view, ADGNativeAdOnClickListener listener);

    /** The page where the user opts out of this ad's targeting (shown by ADGInformationIconView). */
    abstract String optOutUrl();

    public interface Title {
        String getText();
    }

    public interface Sponsored {
        String getValue();
    }

    public interface IconImage {
        String getUrl();
    }
}
