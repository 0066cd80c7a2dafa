/*
 * Wraps one Five custom-layout ad for the home screen and tracks whether it loaded, failed or
 * neither. The constructor registers listeners that move the state to FIVE on load and to FAILED
 * on a load or view error. requestAd starts an async load unless the ad is already received, and
 * setFiveAdView moves the single layout into the root view's ad container.
 */
package jp.daltarix.android.ad;

import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdCustomLayoutEventListener;
import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdLoadListener;

import jp.daltarix.android.R;
import jp.daltarix.android.ui.home.HomeFragment;

import timber.log.Timber;

public class FiveHome {
	private final HomeFragment mHomeFragment;
	private final FiveAdCustomLayout adCustomLayout;
	/**
	 * NONE until a listener fires; a later successful load sets FIVE again, even after FAILED.
	 */
	private enum ReceivedAd {NONE, FIVE, FAILED};
	private ReceivedAd receivedAd = ReceivedAd.NONE;

	private void setReceivedAd(final ReceivedAd receivedAd) {
		this.receivedAd = receivedAd;
	}

	public boolean isFailed() {
		return receivedAd == ReceivedAd.FAILED;
	}
	public boolean isReceived() {
		return receivedAd == ReceivedAd.FIVE;
	}

	public FiveHome(final HomeFragment fragment, final String slotId) {
		mHomeFragment = fragment;
		adCustomLayout = new FiveAdCustomLayout(mHomeFragment.getActivity(), slotId);
		adCustomLayout.setLoadListener(new FiveAdLoadListener() {
			@Override
			public void onFiveAdLoad(FiveAdInterface ad) {
				setReceivedAd(ReceivedAd.FIVE);
			}

			@Override
			public void onFiveAdLoadError(FiveAdInterface ad, FiveAdErrorCode errorCode) {
				setReceivedAd(ReceivedAd.FAILED);
			}
		});
		// Of the event callbacks, only onViewError changes the state; the rest leave it as it is.
		adCustomLayout.setEventListener(new FiveAdCustomLayoutEventListener() {
			@Override
			public void onImpression(FiveAdCustomLayout layout) {

			}

			@Override
			public void onRemove(FiveAdCustomLayout layout) {

			}

			@Override
			public void onClick(FiveAdCustomLayout layout) {

			}

			@Override
			public void onPlay(FiveAdCustomLayout layout) {

			}

			@Override
			public void onPause(FiveAdCustomLayout layout) {

			}

			@Override
			public void onViewThrough(FiveAdCustomLayout layout) {

			}

			@Override
			public void onViewError(FiveAdCustomLayout layout, FiveAdErrorCode errorCode) {
				setReceivedAd(ReceivedAd.FAILED);
			}
		});
	}

	/**
	 * A FAILED or NONE state leads to a new load, and no load is started once the fragment has no
	 * activity.
	 */
	public void requestAd() {
		if (mHomeFragment.getActivity() == null) {
			return;
		}
		if (!isReceived()) {
			adCustomLayout.loadAdAsync();
		}
	}

	/**
	 * The layout can have only one parent, so it is removed from any earlier container before
	 * being added. The cast assumes that parent is a LinearLayout, and any exception, such as one
	 * from a missing container, is logged and swallowed.
	 */
	public void setFiveAdView(final View rootView) {
		try {
			LinearLayout adContainerFive = rootView.findViewById(R.id.ad_container_five);
			adContainerFive.setVisibility(View.VISIBLE);
			adContainerFive.removeAllViews();
			ViewParent viewGroup = adCustomLayout.getParent();
			if (viewGroup != null) {
				((LinearLayout)viewGroup).removeView(adCustomLayout);
			}
			adContainerFive.addView(adCustomLayout);
		} catch (Exception e) {
			Timber.e(e);
		}
	}


}
