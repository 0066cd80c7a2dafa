// Stand-in for the Five ad SDK's FiveAdCustomLayoutEventListener (the Five SDK is not served here):
// the events of a shown ad. No ad is shown here, so none arrive.
package com.five_corp.ad;

public interface FiveAdCustomLayoutEventListener {
    void onImpression(FiveAdCustomLayout layout);

    void onRemove(FiveAdCustomLayout layout);

    void onClick(FiveAdCustomLayout layout);

    void onPlay(FiveAdCustomLayout layout);

    void onPause(FiveAdCustomLayout layout);

    void onViewThrough(FiveAdCustomLayout layout);

    void onViewError(FiveAdCustomLayout layout, FiveAdErrorCode errorCode);
}
