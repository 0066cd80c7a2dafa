/*
 * Loads one ad for a home-list cell through the Google Mobile Ads AdLoader and draws it into
 * whichever row view is currently bound. The constructor builds a loader whose accepted formats
 * depend on the cell type: DFP cells take a native ad or two custom formats, and other cells take
 * purchase, premium or in-feed-over custom formats. requestAd starts the load; each callback
 * stores the ad and a receivedAd state, draws it only if setDFPView has already supplied a view,
 * and asks HomeFragment to refresh its adapter. Because the view and the ad can arrive in either
 * order, setDFPView redraws from the stored state on every bind, and clicks on custom ads come
 * back through onCustomClick.
 */
package jp.daltarix.android.ad;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.squareup.picasso.Picasso;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.model.FeedAd;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.Pickup;
import jp.daltarix.android.ui.home.HomeFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.EventTrackingUtil;

import androidx.core.content.ContextCompat;

import timber.log.Timber;

public class DFPHome implements NativeCustomFormatAd.OnCustomClickListener {

    /**
     * Holds one state at a time: None before any callback, DFP, IN_FEED_OVER_BANNER or ADX
     * according to which callback stored an ad, and Failed after onAdFailedToLoad.
     */
    private enum ReceivedAd {
        None, DFP, IN_FEED_OVER_BANNER, ADX, Failed
    }

    /**
     * Row view from the latest setDFPView call; it stays null until then, and the load callbacks
     * only draw when it is set.
     */
    private View mView;
    private Pickup.CellType mCellType;
    private HomeFragment homeFragment;
    private NativeCustomFormatAd mCustomAd;
    private NativeAd mNativeAd;
    /**
     * Kept so a failed load can remove the matching pickup tile from the home list.
     */
    private String mAdId;
    private AdLoader mAdLoader;
    /**
     * The custom ad that recordImpression was last called for, compared by reference, so rebinding
     * a row with the same ad records nothing more while a newly loaded ad records once.
     */
    private NativeCustomFormatAd mImpressionRecordedAd;

    private ReceivedAd receivedAd = ReceivedAd.None;

    /**
     * Only builds the loader; nothing is requested until requestAd. If the fragment or its context
     * is null it returns before building, leaving mAdLoader null.
     */
    public DFPHome(HomeFragment homeFragment, FeedAd feedAd, Pickup.CellType cellType) {
        this.homeFragment = homeFragment;
        this.mCellType = cellType;
        mAdId = feedAd.getAdId();

        String adUnitId = feedAd.getAdId();
        // Runs before the null check below; getTemplateId handles a null or detached fragment
        // itself by returning a fixed ID.
        String templateId = getTemplateId(cellType);

        if (homeFragment == null || homeFragment.getContext() == null) {
            return;
        }

        // DFP cells accept a native ad plus two custom formats: the feed template from
        // getTemplateId's default case and the DFP banner template.
        if (mCellType == Pickup.CellType.DFP) {
            mAdLoader = new AdLoader.Builder(homeFragment.getContext(), adUnitId)
                    // 広告リクエスト時のイベント設定
                    .forNativeAd(nativeAd -> {
                        // Once the state is ADX, later native ads are ignored so the stored
                        // mNativeAd is not replaced.
                        if (isReceivedADX()) {
                            return;
                        }

                        mNativeAd = nativeAd;
                        setReceivedAd(ReceivedAd.ADX);

                        // リストのセルが画面上にいる場合にのみ広告を表示する
                        if (isView() && getHomeFragment() != null && getHomeFragment().isAdded()) {
                            // The mediation adapter that served the ad picks the layout:
                            // list_adx_five_cell for one adapter, list_adx_cell for every other.
                            if (isFiveSelectedInMediation()) {
                                displayNativeFiveAd();
                            } else {
                                displayNativeAd();
                            }
                        }

                        // Refreshes the list even when nothing was drawn, so the adapter can bind
                        // the row and call setDFPView, which draws the stored ad.
                        adapterNotifyDataSetChanged();
                    })
                    .withNativeAdOptions(
                            new NativeAdOptions.Builder()
                                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                    .build())
                    .forCustomFormatAd(templateId, customAd -> {
                        // Ignores further custom ads once the state is DFP; the ad is stored first
                        // so a later setDFPView can draw it.
                        if (isReceivedDFP()) {
                            return;
                        }

                        mCustomAd = customAd;
                        setReceivedAd(ReceivedAd.DFP);

                        if (isView()) {
                            displayCustomAd();
                        }

                        adapterNotifyDataSetChanged();
                    }, this)
                    .forCustomFormatAd(homeFragment.getResources().getString(R.string.dfp_template_id_dfp_banner), customAd -> {
                        if (isReceivedDFP()) {
                            return;
                        }

                        mCustomAd = customAd;
                        setReceivedAd(ReceivedAd.DFP);

                        if (isView()) {
                            displayCustomAd();
                        }

                        adapterNotifyDataSetChanged();
                    }, this)
                    .withAdListener(new AdListener() {
                        // On failure the tile is removed from the list by cell type and ad id,
                        // then the state becomes Failed so isFailed reports true.
                        @Override
                        public void onAdFailedToLoad(LoadAdError errorCode) {
                            // 広告取得に失敗したときは、タイルをリストから削除する
                            getHomeFragment().removePickupByAdId(getCellType(), mAdId);
                            setReceivedAd(ReceivedAd.Failed);
                            adapterNotifyDataSetChanged();
                        }
                    }).build();
        } else {
            // Non-DFP cells register all three banner formats; the response decides which one
            // arrives, and displayCustomAd or displayInFeedOverBannerAd styles it.
            mAdLoader = new AdLoader.Builder(homeFragment.getContext(), adUnitId)
                    // 広告リクエスト時のイベント設定
                    .forCustomFormatAd(homeFragment.getResources().getString(R.string.dfp_template_id_purchase_banner), customAd -> {
                        if (isReceivedDFP()) {
                            return;
                        }

                        mCustomAd = customAd;
                        setReceivedAd(ReceivedAd.DFP);

                        if (isView()) {
                            displayCustomAd();
                        }

                        adapterNotifyDataSetChanged();
                    }, this)
                    .forCustomFormatAd(homeFragment.getResources().getString(R.string.dfp_template_id_premium_banner), customAd -> {
                        if (isReceivedDFP()) {
                            return;
                        }

                        mCustomAd = customAd;
                        setReceivedAd(ReceivedAd.DFP);

                        if (isView()) {
                            displayCustomAd();
                        }

                        adapterNotifyDataSetChanged();
                    }, this)
                    .forCustomFormatAd(homeFragment.getResources().getString(R.string.dfp_template_id_premium_banner_infeed_over), customAd -> {
                        // Uses its own state, so it is drawn by displayInFeedOverBannerAd rather
                        // than displayCustomAd, both here and in setDFPView.
                        if (isReceivedInFeedOverBanner()) {
                            return;
                        }

                        mCustomAd = customAd;
                        setReceivedAd(ReceivedAd.IN_FEED_OVER_BANNER);

                        if (isView()) {
                            displayInFeedOverBannerAd();
                        }

                        adapterNotifyDataSetChanged();
                    }, this)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError errorCode) {
                            // 広告取得に失敗したときは、タイルをリストから削除する
                            getHomeFragment().removePickupByAdId(getCellType(), mAdId);
                            setReceivedAd(ReceivedAd.Failed);
                            adapterNotifyDataSetChanged();
                        }
                    }).build();
        }
    }

    /**
     * Passes "dfp" as the source tag to the fragment's adapter refresh.
     */
    private void adapterNotifyDataSetChanged() {
        getHomeFragment().adapterNotifyDataSetChanged("dfp");
    }

    private HomeFragment getHomeFragment() {
        return homeFragment;
    }

    private boolean isView() {
        return mView != null;
    }

    public boolean isReceivedDFP() {
        return this.receivedAd == ReceivedAd.DFP;
    }

    public boolean isReceivedInFeedOverBanner() {
        return this.receivedAd == ReceivedAd.IN_FEED_OVER_BANNER;
    }

    private boolean isReceivedADX() {
        return this.receivedAd == ReceivedAd.ADX;
    }

    private void setReceivedAd(ReceivedAd receivedAd) {
        this.receivedAd = receivedAd;
    }

    public Pickup.CellType getCellType() {
        return this.mCellType;
    }

    public boolean isFailed() {
        return this.receivedAd == ReceivedAd.Failed;
    }

    /**
     * True for the DFP and ADX states only; None, IN_FEED_OVER_BANNER and Failed give false.
     */
    public boolean isReceived() {
        return isReceivedDFP() || isReceivedADX();
    }

    /**
     * Maps PURCHASE_BANNER and PREMIUM_BANNER to their own template string resources and every
     * other cell type to the feed template. Resources are read only while the fragment is added;
     * otherwise a fixed literal ID is returned.
     */
    private String getTemplateId(Pickup.CellType cellType) {
        if (homeFragment == null || !homeFragment.isAdded()) {
            return "11810338";
        }

        switch (cellType) {
            case PURCHASE_BANNER:
                return homeFragment.getResources().getString(R.string.dfp_template_id_purchase_banner);
            case PREMIUM_BANNER:
                return homeFragment.getResources().getString(R.string.dfp_template_id_premium_banner);
            default:
                return homeFragment.getResources().getString(R.string.dfp_template_id_feed);
        }
    }


    private void trackClickEvent() {
        try {
            // Logs the event only when the tracking session is not active; any exception is logged
            // with Timber so a tracking error never stops the click from opening its link.
            if (!EventTrackingUtil.getInstance().ismSessionActive()) {
                EventTrackingUtil.getInstance().logEvent(homeFragment.getString(R.string.event_action_ad_generation_sdk), homeFragment.getString(R.string.event_category_ad_generation_sdk), false);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void displayNativeFiveAd() {
        // Expects mView and mNativeAd to be set, which both callers ensure. It hides the custom-ad
        // container and puts a freshly inflated native view into ad_frame.
        if (homeFragment == null || homeFragment.isDetached() || !homeFragment.isAdded()) {
            return;
        }

        // ADXのレイアウトを取得
        FrameLayout adLayout = mView.findViewById(R.id.ad_frame);
        View adContainer = adLayout.findViewById(R.id.ad_container);
        // Hidden so only the native view shows inside the frame.
        adContainer.setVisibility(View.GONE);

        NativeAdView five = (NativeAdView) homeFragment.getLayoutInflater().inflate(R.layout.list_adx_five_cell, null);

        five.setHeadlineView(five.findViewById(R.id.adx_ad_title_upper_row));
        five.setAdvertiserView(five.findViewById(R.id.adx_advertiser));
        five.setMediaView(five.findViewById(R.id.ad_media));

        ((TextView) five.getHeadlineView()).setText(mNativeAd.getHeadline());
        TextView advertiserView = (TextView) five.getAdvertiserView();
        // INVISIBLE rather than GONE keeps the advertiser line's space, so the layout does not
        // shift when it is missing.
        if (mNativeAd.getAdvertiser() == null) {
            advertiserView.setVisibility(View.INVISIBLE);
        } else {
            advertiserView.setText(mNativeAd.getAdvertiser());
        }

        TextView categoryView = five.findViewById(R.id.adx_category);
        categoryView.setText(homeFragment.getResources().getString(R.string.ad_category));

        // Registers the ad with the view only after its asset views are filled in.
        five.setNativeAd(mNativeAd);

        // Clearing old native views first keeps at most one NativeAdView in the frame across
        // rebinds.
        removeNativeAdViews(adLayout);
        adLayout.addView(five);
    }

    /**
     * A rebound row still holds the native view added by the last bind, so it is removed first.
     */
    private void removeNativeAdViews(FrameLayout adLayout) {
        // Walks from the end so removals do not shift children not yet checked; for children [A,
        // N1, N2], i=2 removes N2, i=1 removes N1, and A stays.
        for (int i = adLayout.getChildCount() - 1; i >= 0; i--) {
            if (adLayout.getChildAt(i) instanceof NativeAdView) {
                adLayout.removeViewAt(i);
            }
        }
    }

    private void displayNativeAd() {
        // Same steps as displayNativeAd's Five variant, but with list_adx_cell, which also has
        // icon, body and call-to-action views.
        if (homeFragment == null || homeFragment.isDetached() || !homeFragment.isAdded()) {
            return;
        }

        // ADXのレイアウトを取得
        FrameLayout adLayout = mView.findViewById(R.id.ad_frame);
        View adContainer = adLayout.findViewById(R.id.ad_container);
        adContainer.setVisibility(View.GONE);

        NativeAdView adXNativeAd = (NativeAdView) homeFragment.getLayoutInflater().inflate(R.layout.list_adx_cell, null);

        adXNativeAd.setIconView(adXNativeAd.findViewById(R.id.adx_icon_view));
        adXNativeAd.setHeadlineView(adXNativeAd.findViewById(R.id.adx_ad_title_upper_row));
        adXNativeAd.setBodyView(adXNativeAd.findViewById(R.id.adx_ad_title_lower_row));
        adXNativeAd.setCallToActionView(adXNativeAd.findViewById(R.id.adx_call_to_action));
        adXNativeAd.setAdvertiserView(adXNativeAd.findViewById(R.id.adx_advertiser));

        ImageView adxIconView = (ImageView) adXNativeAd.getIconView();
        // Uses the icon first, then the first of the ad's images, and hides the icon view when
        // neither exists.
        if (mNativeAd.getIcon() != null) {
            adxIconView.setImageDrawable(mNativeAd.getIcon().getDrawable());
        } else if (mNativeAd.getImages().size() > 0) {
            adxIconView.setImageDrawable(mNativeAd.getImages().get(0).getDrawable());
        } else {
            adxIconView.setVisibility(View.GONE);
        }

        final TextView adTitleUpper = (TextView) adXNativeAd.getHeadlineView();
        TextView adTitleLower = (TextView) adXNativeAd.getBodyView();
        adTitleUpper.setText(mNativeAd.getHeadline());
        ViewTreeObserver vto = adTitleUpper.getViewTreeObserver();

        // The headline's first-line break is only known after layout, so the split is done in a
        // one-shot global layout listener.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs only once instead of on every later layout
                // pass.
                adTitleUpper.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Skips the split when the text has not been laid out or has no size, leaving the
                // whole headline in the upper row.
                if (adTitleUpper.getLayout() == null || adTitleUpper.getTextSize() <= 0) {
                    return;
                }

                // 1行目に収まらない見出しの残りを2行目に表示する
                String title = mNativeAd.getHeadline();
                // Character offset just past the first laid-out line. For a 30-character headline
                // whose first line fits 18, the upper row gets characters 0–17 and the lower row
                // 18–29; when the whole headline fits, lineEnd equals its length and nothing is
                // split.
                int lineEnd = adTitleUpper.getLayout().getLineEnd(0);

                if (lineEnd > 0 && title.length() > lineEnd) {
                    adTitleUpper.setText(title.substring(0, lineEnd));
                    adTitleLower.setText(title.substring(lineEnd));
                }
            }
        });

        Button adxCallToAction = (Button) adXNativeAd.getCallToActionView();
        // INVISIBLE keeps the button's space when the ad has no call to action.
        if (mNativeAd.getCallToAction() == null) {
            adxCallToAction.setVisibility(View.INVISIBLE);
        } else {
            adxCallToAction.setText(mNativeAd.getCallToAction());
        }

        TextView adxAdvertiser = (TextView) adXNativeAd.getAdvertiserView();
        if (mNativeAd.getAdvertiser() == null) {
            adxAdvertiser.setVisibility(View.INVISIBLE);
        } else {
            adxAdvertiser.setText(mNativeAd.getAdvertiser());
        }

        TextView adxCategory = adXNativeAd.findViewById(R.id.adx_category);
        adxCategory.setText(homeFragment.getResources().getString(R.string.ad_category));

        adXNativeAd.setNativeAd(mNativeAd);

        removeNativeAdViews(adLayout);
        adLayout.addView(adXNativeAd);
    }

    /**
     * ADGコンテナを表示する
     */
    private void displayCustomAd() {
        // Reads the stored custom ad's assets into the row's ad_container views, records the
        // impression once, and wires taps to the ad. It expects mView to be set, which both
        // callers check.
        if (homeFragment == null || homeFragment.getActivity() == null || !homeFragment.isAdded()) {
            return;
        }

        View adLayout = mView.findViewById(R.id.ad_container);

        // The format ID picks the background colour and sub-container; formats matching neither
        // the purchase nor the premium template keep the container's current background.
        if (mCustomAd.getCustomFormatId().equals(getTemplateId(Pickup.CellType.PURCHASE_BANNER))) {
            adLayout.setBackgroundColor(ContextCompat.getColor(homeFragment.getActivity(), R.color.file_graph_fill));
            mView.findViewById(R.id.ad_container_purchase).setVisibility(View.VISIBLE);
        } else if (mCustomAd.getCustomFormatId().equals(getTemplateId(Pickup.CellType.PREMIUM_BANNER))) {
            adLayout.setBackgroundColor(ContextCompat.getColor(homeFragment.getActivity(), R.color.white));
            mView.findViewById(R.id.ad_container_premium).setVisibility(View.VISIBLE);
        }

        // Asset names looked up in the custom format: title_text, text, img, client and category.
        CharSequence adTitle = mCustomAd.getText("title_text");
        CharSequence adDescription = mCustomAd.getText("text");
        NativeAd.Image adImage = mCustomAd.getImage("img");
        CharSequence adSponsored = mCustomAd.getText("client");
        CharSequence adCategory = mCustomAd.getText("category");

        // A null title or description leaves the view's current text, while sponsor and category
        // below are cleared to an empty string.
        if (adDescription != null) {
            ((TextView) mView.findViewById(R.id.ad_text)).setText(adDescription);
        }

        if (adTitle != null) {
            ((TextView) mView.findViewById(R.id.ad_title)).setText(adTitle);
        }

        if (adImage != null) {
            ImageView adIconView = mView.findViewById(R.id.icon_view);
            String adImageUri = adImage.getUri().toString();

            // Picasso loads the image asynchronously; an empty URI leaves the icon view unchanged.
            if (!TextUtils.isEmpty(adImageUri)) {
                Picasso.get().load(adImageUri).into(adIconView);
            }
        }

        if (adSponsored != null) {
            ((TextView) mView.findViewById(R.id.sponsored)).setText(adSponsored);
        } else {
            ((TextView) mView.findViewById(R.id.sponsored)).setText("");
        }

        if (adCategory != null) {
            ((TextView) mView.findViewById(R.id.category)).setText(adCategory);
        } else {
            ((TextView) mView.findViewById(R.id.category)).setText("");
        }

        // One impression per loaded ad object, however many times the row is rebound.
        if (mImpressionRecordedAd != mCustomAd) {
            mCustomAd.recordImpression();
            mImpressionRecordedAd = mCustomAd;
        }

        adLayout = mView.findViewById(R.id.ad_container);
        adLayout.setVisibility(View.VISIBLE);

        // The touch target is ad_frame when the layout has one, otherwise ad_container.
        if (mView.findViewById(R.id.ad_frame) != null) {
            adLayout = mView.findViewById(R.id.ad_frame);
        }

        // On ACTION_UP the view's performClick runs and the click is reported to the ad against
        // the title_text asset; returning false leaves the event unconsumed for other handlers.
        adLayout.setOnTouchListener((v, motionEvent) -> {
            if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            v.performClick();

            mCustomAd.performClick("title_text");

            return false;
        });
    }

    private void displayInFeedOverBannerAd() {
        // Draws only the img asset; when the ad has no image or its URI is empty, nothing is
        // shown, no impression is recorded and no touch handler is set.
        if (homeFragment == null || homeFragment.getActivity() == null || !homeFragment.isAdded()) {
            return;
        }

        if (mView == null) {
            return;
        }

        NativeAd.Image adImage = mCustomAd.getImage("img");

        if (adImage != null) {
            String adImageUri = adImage.getUri().toString();

            if (!TextUtils.isEmpty(adImageUri)) {

                ImageView adDisplayImage = mView.findViewById(R.id.in_feed_over_banner_image_view);
                Picasso.get().load(adImageUri).into(adDisplayImage);

                // An impression is recorded only when the image has a non-empty URI, once per ad.
                if (mImpressionRecordedAd != mCustomAd) {
                    mCustomAd.recordImpression();
                    mImpressionRecordedAd = mCustomAd;
                }

                View adLayout = mView.findViewById(R.id.ad_container);
                // Transparent so only the banner image shows inside the shared container.
                adLayout.setBackgroundColor(Color.TRANSPARENT);
                adLayout.setVisibility(View.VISIBLE);

                adLayout = mView.findViewById(R.id.ad_container_in_feed_over_banner);

                adLayout.setVisibility(View.VISIBLE);
                adLayout.setOnTouchListener((v, motionEvent) -> {
                    // Consuming ACTION_DOWN keeps the touch sequence on this view so it receives
                    // the matching ACTION_UP; the tap is then reported against the img asset.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        return true;
                    }

                    if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    }

                    v.performClick();

                    mCustomAd.performClick("img");

                    return false;
                });
            }
        }
    }

    private boolean isFiveSelectedInMediation() {
        // Compares the mediation adapter class name of the stored native ad with a string
        // resource; mNativeAd must already be set.
        return homeFragment.getResources().getString(R.string.mediation_custom_event_class_name_five).equals(mNativeAd.getResponseInfo().getMediationAdapterClassName());
    }

    @Override
    public void onCustomClick(NativeCustomFormatAd nativeCustomFormatAd, String s) {
        // Tracking runs before the link is read. The link comes from the stored mCustomAd, not the
        // ad passed in.
        trackClickEvent();

        CharSequence link = mCustomAd.getText("link_to");

        // TextUtils.isEmpty also covers null, so toString is only called on a real link. When the
        // web view config does not ask for a browser, the link opens in an in-app WebViewFragment
        // pushed onto the home stack.
        if (!TextUtils.isEmpty(link) && !((MainActivity) homeFragment.getActivity()).getWebViewConfig().shouldDisplayWebBrowser(link.toString())) {
            Fragment newFragment = WebViewFragment.newInstance(link.toString());
            homeFragment.pushView(newFragment, newFragment.getTag());
            return;
        }

        // Reached with an empty link, which opens nothing, or with a link the config sends to the
        // browser.
        if (TextUtils.isEmpty(link)) {
            return;
        }

        // アプリ内で開かないリンクは外部のブラウザで開く
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.toString()));
        // NEW_TASK and CLEAR_TOP open the link in an external activity via ACTION_VIEW.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeFragment.startActivity(intent);
    }

    /**
     * 広告リクエスト
     */
    public void requestAd() {
        // Without an activity the fragment is told to stop waiting on "ad_generation" and no
        // request is made.
        if (homeFragment.getActivity() == null) {
            homeFragment.cancelWait("ad_generation");
            return;
        }

        Member member = ((MainActivity) homeFragment.getActivity()).getMember();

        // The request is built by AdUtil from the member and context; loading is asynchronous and
        // results arrive in the callbacks set up in the constructor.
        AdManagerAdRequest adRequest = new AdUtil().makeRequest(member, homeFragment.getContext()).build();
        mAdLoader.loadAd(adRequest);
    }

    public void setDFPView(View view) {
        // Called on each bind with the row's view, which may be a recycled row; any ad already
        // received is drawn into it straight away.
        mView = view;

        if (getCellType() == Pickup.CellType.PURCHASE_BANNER) {
            // Purchase banners start hidden; displayCustomAd shows the container when a custom ad
            // is drawn.
            view.findViewById(R.id.ad_container).setVisibility(View.GONE);
        }

        if (isReceivedInFeedOverBanner()) {
            displayInFeedOverBannerAd();
        }

        if (isReceivedDFP()) {
            displayCustomAd();
        }

        // Picks the same layout as the native-ad callback does.
        if (isReceivedADX()) {
            if (isFiveSelectedInMediation()) {
                displayNativeFiveAd();
            } else {
                displayNativeAd();
            }
        }

        // The adapter is refreshed after every bind, whether or not an ad was drawn.
        adapterNotifyDataSetChanged();
    }
}
