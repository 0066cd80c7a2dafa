/*
 * Builds and preloads Google Ad Manager banner views for each ad unit string resource, and keeps a
 * queue of loaded views per unit for screens to take. The constructor uses SubscriptionACL to
 * decide which units to load for this user, then setAdView creates a view for each one, sizes it
 * through getAdSizes and loads it either directly or after an APS bid through requestAPSAd. When a
 * load succeeds, the listener applies layout params from setLayout, records the load time and
 * pushes the view onto that unit's queue. getAdView pops a view and starts loading a replacement,
 * so the adViews and lastRequestTimes maps are shared between these callbacks and the callers.
 */
package jp.daltarix.android.ad;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;

import java.util.stream.Stream;

public class FastAds {

	private MainActivity mActivity;
	/**
	 * Loaded views for each ad unit resource id; push and pop make each queue last-in first-out,
	 * so getAdView hands out the most recently loaded view.
	 */
	private HashMap<Integer, LinkedList<View>> adViews = new HashMap<>();
	/**
	 * Time in milliseconds of the latest successful load for each ad unit resource id, which
	 * getAdView reads to decide whether its views are stale.
	 */
	private HashMap<Integer, Long> lastRequestTimes = new HashMap<>();
	/**
	 * Computed once from the window width. requestAPSAd filters it out by reference identity,
	 * which works because getAdSizes puts this same instance into its arrays.
	 */
	private final AdSize ADAPTIVE_BANNER_AD_SIZE;

	public FastAds(final MainActivity activity, final String userId) {
		mActivity = activity;
		// Must be set before any setAdView call, because getAdSizes reads it for several units.
		ADAPTIVE_BANNER_AD_SIZE = getAdaptiveBannerAdSize();
		// 有料オプションのチェック
		SubscriptionACL acl = SubscriptionACL.INSTANCE;
		// When DISABLE_ADS is not allowed for this user, the five tool-screen units are loaded;
		// otherwise they are skipped.
		boolean isAdsDisallow = acl.isAllow(PaidFunction.DISABLE_ADS, userId);
		if (!isAdsDisallow) {
			// 無料ユーザ向けの広告を取得

			// 1) カレンダ
			setAdView(R.string.tool_banner_ad_unit_id_calendar);

			// 2) 生理日登録
			setAdView(R.string.tool_banner_ad_unit_id_menstruation);

			// 3) 体温登録
			setAdView(R.string.tool_banner_ad_unit_id_temperature);

			// 4) 体重登録
			setAdView(R.string.tool_banner_ad_unit_id_weight);

			// 5) 完了ボタン
			setAdView(R.string.tool_banner_ad_unit_id_complete);
		}
		// An extra unit for users allowed ENABLE_ADS_FOR_PREMIUM; the two menu units below load
		// for every user.
		if (acl.isAllow(PaidFunction.ENABLE_ADS_FOR_PREMIUM, userId)) {
			setAdView(R.string.tool_banner_ad_unit_id_for_basic);
		}
		// プランに関わらず出す広告

		// 6) チェックボックスメニュー画面（Header）
		setAdView(R.string.my_menu_banner_header);

		// 7) チェックボックスメニュー画面（Middle）
		setAdView(R.string.my_menu_banner_middle);

	}

	/**
	 * Maps a unit to its allowed sizes, and an unknown unit falls back to a single BANNER. The
	 * same list restores the view's sizes whenever APS is skipped or fails.
	 */
	private AdSize[] getAdSizes(int adUnitResourceId) {
		if (adUnitResourceId == R.string.tool_banner_ad_unit_id_complete) {
			return new AdSize[]{AdSize.MEDIUM_RECTANGLE};
		} else if (adUnitResourceId == R.string.tool_banner_ad_unit_id_menstruation) {
			return new AdSize[]{ADAPTIVE_BANNER_AD_SIZE, AdSize.BANNER, AdSize.LARGE_BANNER, AdSize.FLUID};
		} else if (adUnitResourceId == R.string.tool_banner_ad_unit_id_calendar
				|| adUnitResourceId == R.string.tool_banner_ad_unit_id_temperature) {
			return new AdSize[]{ADAPTIVE_BANNER_AD_SIZE, AdSize.BANNER, AdSize.FLUID};
		} else if (adUnitResourceId == R.string.tool_banner_ad_unit_id_weight
				|| adUnitResourceId == R.string.tool_banner_ad_unit_id_for_basic) {
			return new AdSize[]{AdSize.BANNER, AdSize.FLUID};
		} else if (adUnitResourceId == R.string.my_menu_banner_header) {
			return new AdSize[]{AdSize.BANNER, new AdSize(320, 80), AdSize.FLUID};
		} else if (adUnitResourceId == R.string.my_menu_banner_middle) {
			return new AdSize[]{AdSize.BANNER, new AdSize(350, 100), AdSize.FLUID};
		} else {
			return new AdSize[]{AdSize.BANNER};
		}
	}

	/**
	 * Converts the current window width from pixels to dp and asks for a portrait anchored
	 * adaptive size. For example, 1080 px at density 2.625 gives (int) 411.43 = 411 dp. API 30 and
	 * later read the window bounds, and older versions read the default display metrics.
	 */
	private AdSize getAdaptiveBannerAdSize() {
		AdSize adSize;

		// 基準サイズを取得する
		float density = mActivity.getResources().getDisplayMetrics().density;

		int adWidthPixels = 0;
		if (android.os.Build.VERSION.SDK_INT >= 30) {
			//Android(API Level 30)以上の場合
			WindowMetrics windowMetrics = mActivity.getWindowManager().getCurrentWindowMetrics();
			adWidthPixels = windowMetrics.getBounds().width();
		} else {
			Display display = mActivity.getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);
			adWidthPixels = outMetrics.widthPixels;
		}

		int adWidth = (int) (adWidthPixels / density);
		adSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
		return adSize;
	}

	/**
	 * Posts loadAd to the UI thread because APS and listener callbacks also call this method; it
	 * does nothing when the activity is null.
	 */
	private void loadAdManagerAdView(final AdManagerAdView adManagerAdView,
							  final AdManagerAdRequest adRequest) {
		if (null == mActivity) {
			return;
		}
		this.mActivity.runOnUiThread(() -> adManagerAdView.loadAd(adRequest));
	}

	/**
	 * Tries an APS bid first, only for a 320x50 or 300x250 size, each mapped to its own slot id
	 * string; any other size skips APS and loads directly.
	 */
	private void requestAPSAd(final int adUnitResourceId,
							  final AdManagerAdView adManagerAdView,
							  final AdManagerAdRequest.Builder adRequestBuilder) {
		final DTBAdNetworkInfo adNetworkInfo = new DTBAdNetworkInfo(DTBAdNetwork.GOOGLE_AD_MANAGER);
		final DTBAdRequest loader = new DTBAdRequest(adNetworkInfo);

		// The adaptive size is dropped so that the width and height read below come from a fixed
		// size. The paths that load without APS targeting restore the full list first, while the
		// APS-success path keeps the filtered list.
		adManagerAdView.setAdSizes(Stream.of(adManagerAdView.getAdSizes())
				.filter(adManagerAdSize -> adManagerAdSize != ADAPTIVE_BANNER_AD_SIZE).toArray(AdSize[]::new));
		int width = adManagerAdView.getAdSize().getWidth();
		int height = adManagerAdView.getAdSize().getHeight();

		if (width == 320 && height == 50) {
			loader.setSizes(new DTBAdSize(width, height, mActivity.getResources().getString(R.string.aps_tool_banner_slot_id)));
		} else if (width == 300 && height == 250){
			loader.setSizes(new DTBAdSize(width, height, mActivity.getResources().getString(R.string.aps_action_complete_banner_slot_id)));
		} else {
			// APS非対応の場合は、設定可能なサイズに戻してリクエスト
			adManagerAdView.setAdSizes(getAdSizes(adUnitResourceId));
			loadAdManagerAdView(adManagerAdView, adRequestBuilder.build());
			return;
		}

		loader.loadAd(new DTBAdCallback() {
			@Override
			public void onFailure(AdError adError) {
				// APS失敗時は、設定可能なサイズに戻してリクエスト
				adManagerAdView.setAdSizes(getAdSizes(adUnitResourceId));
				loadAdManagerAdView(adManagerAdView, adRequestBuilder.build());
			}

			@Override
			public void onSuccess(final DTBAdResponse dtbAdResponse) {
				// Copies each APS bid key and its values into the request's custom targeting
				// before the Ad Manager load.
				for(Map.Entry<String,List<String>> param : dtbAdResponse.getDefaultDisplayAdsRequestCustomParams().entrySet()) {
					adRequestBuilder.addCustomTargeting(param.getKey(), param.getValue());
				}
				loadAdManagerAdView(adManagerAdView, adRequestBuilder.build());
			}
		});

	}

	/**
	 * Creates one new view for the unit and starts its load. The view only enters the queue when
	 * onAdLoaded fires, so the queue stays unchanged until then.
	 */
	private void setAdView(final int id) {
		Resources resource = mActivity.getResources();
		if (!adViews.containsKey(id)) {
			adViews.put(id, new LinkedList<View>());
		}
		final LinkedList<View> views = adViews.get(id);
		final AdManagerAdView adManagerAdView = new AdManagerAdView(mActivity);
		adManagerAdView.setAdSizes(getAdSizes(id));
		adManagerAdView.setAdUnitId(resource.getString(id));

		final AdManagerAdRequest.Builder adRequestBuilder =
				new AdUtil().makeRequest(mActivity.getMember(), mActivity.getApplicationContext());

		// Create an ad listener to get notified when the ad is loaded.
		adManagerAdView.setAdListener(new AdListener() {
			// Shared by every retry of this one view. It is decremented before the check, so after
			// the first failure at most four reloads follow: limits 4, 3, 2 and 1 reload, and 0
			// stops.
			int reloadLimit = 5;
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			// Runs layout, then the timestamp, then the push, so a view is already sized by the
			// time getAdView can pop it.
			@Override
			public void onAdLoaded() {
				setLayout(adManagerAdView, adManagerAdView.getAdSize());
				long msec = System.currentTimeMillis();
				lastRequestTimes.put(id, msec);
				views.push(adManagerAdView);
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				reloadLimit--;
				if (reloadLimit <= 0) {
					return;
				}
				loadAdManagerAdView(adManagerAdView, adRequestBuilder.build());
			}
		});
		// These three units have no APS slot and load straight from Ad Manager.
		if (Arrays.asList(R.string.tool_banner_ad_unit_id_for_basic, R.string.my_menu_banner_header, R.string.my_menu_banner_middle).contains(id)) {
			// APS未対応の広告
			loadAdManagerAdView(adManagerAdView, adRequestBuilder.build());
		} else {
			requestAPSAd(id, adManagerAdView, adRequestBuilder);
		}
	}

	/**
	 * Computes width in pixels as dp times density plus 0.5 for rounding; for example, 300 dp at
	 * density 3 gives 900 px. The header unit instead spans the display width, with its height
	 * kept to the ad's ratio.
	 */
	private void setLayout(AdManagerAdView adManagerAdView, AdSize adSize) {
		Resources resource = mActivity.getResources();
		int width = LinearLayout.LayoutParams.WRAP_CONTENT;
		int height = LinearLayout.LayoutParams.WRAP_CONTENT;
		if (mActivity.getString(R.string.tool_banner_ad_unit_id_complete).equals(adManagerAdView.getAdUnitId())) {
			// 完了ボタン
			width = (int) (300.f * resource.getDisplayMetrics().density + 0.5f);
		} else if (mActivity.getString(R.string.tool_banner_ad_unit_id_weight).equals(adManagerAdView.getAdUnitId()) ||
				mActivity.getString(R.string.tool_banner_ad_unit_id_for_basic).equals(adManagerAdView.getAdUnitId())) {
			width = (int) (320.f * resource.getDisplayMetrics().density + 0.5f);
		} else if (mActivity.getString(R.string.my_menu_banner_header).equals(adManagerAdView.getAdUnitId())) {
			int displayWidth = mActivity.getDisplayWidth();
			width = displayWidth;
			// For a 320x80 header on a display 1080 wide, 1080 * 80 / 320 = 270; the integer
			// division truncates.
			height = displayWidth * adSize.getHeight() / adSize.getWidth();
		} else {
			width = (int) (adSize.getWidth() * resource.getDisplayMetrics().density + 0.5f);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.gravity = Gravity.CENTER | Gravity.BOTTOM;
		if (!mActivity.getString(R.string.my_menu_banner_header).equals(adManagerAdView.getAdUnitId())) {
			// ヘッダの広告以外は、マージンをつける
			params.setMargins(params.leftMargin, (int) resource.getDimension(R.dimen.top_graph_ad_margin),
							params.rightMargin, (int) resource.getDimension(R.dimen.top_graph_ad_margin));
		}
		adManagerAdView.setLayoutParams(params);
	}

	/**
	 * Returns null when the unit was never set up or nothing has loaded yet. If the unit has no
	 * recorded load time, or its last load is more than 600000 ms old, a fresh load is started and
	 * the next queued view is used instead, or null if none remains.
	 */
	public View getAdView(final int id) {
		LinkedList<View> queue = this.adViews.get(id);
		if (queue == null || queue.isEmpty()) {
			return null;
		}
		View view = queue.pop();
		if (!lastRequestTimes.containsKey(id)
				|| (System.currentTimeMillis() - lastRequestTimes.get(id)) > 600000L) {
			// 10 min
			setAdView(id);
			if (queue.isEmpty()) {
				return null;
			}
			view = queue.pop();
		}
		view.setVisibility(View.VISIBLE);
		// Each successful hand-out starts one more load, so the queue refills for the next call.
		setAdView(id);
		return view;
	}
}
