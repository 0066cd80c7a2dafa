// Stand-in for Google Mobile Ads' MediaView (play-services-ads is not served here): a plain view,
// usable from layouts and code, where a native ad's main image or video would be shown.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
