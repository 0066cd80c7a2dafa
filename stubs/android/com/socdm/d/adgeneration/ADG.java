// Stand-in for AdGeneration's ADG view (the AdGeneration SDK is not served here): a plain view for
// one ad location. With no ad service, start() answers the listener, on the main thread, that there
// is no ad (NO_AD); stop() drops an answer not yet given.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class ADG extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String locationId;
    private AdFrameSize adFrameSize;
    private ADGListener listener;
    private boolean usePartsResponse;
    private boolean informationIconViewDefault = true;
    private boolean reloadWithVisibilityChanged = true;
    private boolean fillerRetry;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setAdFrameSize(AdFrameSize size) {
        this.adFrameSize = size;
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    /**
     * Settings here are only stored and never read; the SDK applies them when loading.
     */
    public void setUsePartsResponse(boolean use) {
        this.usePartsResponse = use;
    }

    public void setInformationIconViewDefault(boolean show) {
        this.informationIconViewDefault = show;
    }

    public void setReloadWithVisibilityChanged(boolean reload) {
        this.reloadWithVisibilityChanged = reload;
    }

    public void setFillerRetry(boolean retry) {
        this.fillerRetry = retry;
    }

    public void start() {
        final ADGListener l = listener;
        if (l == null) {
            return;
        }
        handler.post(() -> l.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD));
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    /** The size of the ad frame, in dp. FREE takes the size given with setSize. */
    public enum AdFrameSize {
        /**
         * Only FREE here; the SDK also has fixed sizes such as SP and RECT.
         */
        FREE;

        private int width;
        private int height;

        public AdFrameSize setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }
    }
}
