// Stand-in for the Five ad SDK's FiveAdCustomLayout (the Five SDK is not served here): a plain
// view for one ad slot. With no ad service, each load answers the load listener, on the main
// thread, that there is no ad; the view stays empty.
package com.five_corp.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private FiveAdLoadListener loadListener;
    private FiveAdCustomLayoutEventListener eventListener;

    /**
     * The slot ID is ignored in this stub; the Five SDK loads the ad for that slot.
     */
    public FiveAdCustomLayout(Context context, String slotId) {
        super(context);
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setEventListener(FiveAdCustomLayoutEventListener listener) {
        this.eventListener = listener;
    }

    public void loadAdAsync() {
        final FiveAdLoadListener listener = loadListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onFiveAdLoadError(this, FiveAdErrorCode.NO_AD));
    }
}
