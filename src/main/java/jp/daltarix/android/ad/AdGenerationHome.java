/*
 * Loads one Ad Generation ad for the home screen and draws it into a list cell view that may be
 * bound before or after the ad arrives. requestAd creates and starts the ADG object, and its
 * listener records which kind of ad came back (a native ad or a custom JS view) and refreshes the
 * fragment under the Ad Generation wait key. setView stores the cell view and replays whatever was
 * already received, while the listener draws at once if a view is already set, so either order
 * ends with the ad drawn. Certain failures remove the ad cell; other errors restart loading.
 */
package jp.daltarix.android.ad;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;
import com.socdm.d.adgeneration.nativead.ADGInformationIconView;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;
import com.socdm.d.adgeneration.nativead.ADGNativeAdOnClickListener;
import com.squareup.picasso.Picasso;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.model.Pickup;
import jp.daltarix.android.ui.home.HomeFragment;
import jp.daltarix.android.util.EventTrackingUtil;

import timber.log.Timber;

/**
 * ADGシュレーション連携
 */

public class AdGenerationHome {

    // 親フラグメント
    private HomeFragment homeFragment;

    // 表示Viewオブジェクト
    private View mView;

    /**
     * Created in requestAd and null until then, which is why onPause and the failure handler check
     * it before use.
     */
    private ADG mAdg;

    // 広告設定フラグ
    private boolean isSetCustomJSView = false;

    /**
     * The last result the listener reported; setView uses it to replay drawing, isFailed exposes
     * Failed, and isReceived treats CustomJS and AdGeneration as a finished load.
     */
    private enum ReceivedAd {
        None,
        CustomJS,
        AdGeneration,
        Failed,
    }
    private ReceivedAd receivedAd = ReceivedAd.None;

    class AdListener extends ADGListener {
        @Override
        public void onReceiveAd(Object nativeAd) {
            // Only a native ad object moves the state to AdGeneration; any other object leaves the
            // state unchanged but still triggers the adapter refresh below.
            if (nativeAd instanceof ADGNativeAd) {
                mADGNativeAd = ((ADGNativeAd) nativeAd);
                setReceivedAd(ReceivedAd.AdGeneration);
                if (isSetView()) {
                    setADGNativeAd();
                }
            }
            adapterNotifyDataSetChanged();
        }

        @Override
        public void onReceiveAd() {
            // Once any ad has been received, native or custom JS, this callback does nothing and
            // sends no refresh, so a native ad is not replaced by the custom JS view and the view
            // is not attached twice.
            if (isReceived()) {
                return;
            }

            setReceivedAd(ReceivedAd.CustomJS);
            if (isSetView()) {
                setCustomJS();
            }
            adapterNotifyDataSetChanged();
        }

        @Override
        public void onFailedToReceiveAd(final ADGConsts.ADGErrorCode error) {
            switch (error) {
                // These three errors end loading: the state becomes Failed and, if a cell view is
                // bound, the cell holding this location's ad is removed from the home list.
                case NO_AD:
                case EXCEED_LIMIT:
                case NEED_CONNECTION:
                    setReceivedAd(ReceivedAd.Failed);
                    if (isSetView()) {
                        // Adを所持しているセルを削除
                        homeFragment.removePickupByAdId(
                                Pickup.CellType.AD_GENERATION,
                                mAdg.getLocationId());
                    }
                    break;
                // Any other error restarts loading with the same ADG object and leaves the state
                // as it was.
                default:
                    if (mAdg != null) {
                        mAdg.start();
                    }
                    break;
            }
            adapterNotifyDataSetChanged();
        }
    }

    private ADGNativeAd mADGNativeAd;

    private FrameLayout adFrame;
    private TextView fbAdTitleUpper;
    private TextView fbAdTitleLower;

    public AdGenerationHome(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Passes the Ad Generation key so the fragment knows which ad source triggered the refresh.
     */
    private void adapterNotifyDataSetChanged() {
        homeFragment.adapterNotifyDataSetChanged(AdLoadWaiter.TARGET_KEY_AD_GENERATION);
    }

    private boolean isReceived() {
        return receivedAd == ReceivedAd.CustomJS || receivedAd == ReceivedAd.AdGeneration;
    }

    /**
     * Fills the native parts of the bound view: the PR icon with its opt-out link, the optional
     * icon image, the title and sponsor text, then the click handler. If setCustomJS ran earlier,
     * the ADG view is taken back out of adFrame and the native container shown again, undoing that
     * step.
     */
    private void setADGNativeAd() {

        // 既にカスタムJSのViewが適用済みの場合
        if (isSetCustomJSView) {
            adFrame.removeView(mAdg);
            ((LinearLayout) mView.findViewById(R.id.ad_container)).setVisibility(View.VISIBLE);
        }

        ImageView infoIconView = mView.findViewById(R.id.info_icon);
        Picasso.get()
                .load(R.drawable.ic_pr)
                .into(infoIconView);
        // Built only to read the opt-out URL for the PR icon's click handler; it is not added to
        // any layout here.
        ADGInformationIconView adgInfoIconView = new ADGInformationIconView(
                homeFragment.getActivity(),
                mADGNativeAd
        );
        infoIconView.setOnClickListener((v) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adgInfoIconView.getOptOutUrl()));
            homeFragment.getActivity().startActivity(intent);
        });
        ImageView iconView;
        String iconUriString = "";
        // Each asset is optional; a missing icon, title or sponsor leaves that view showing
        // whatever it already held.
        if (mADGNativeAd.getIconImage() != null) {
            iconView = mView.findViewById(R.id.icon_view);
            iconUriString = mADGNativeAd.getIconImage().getUrl();
            if (!TextUtils.isEmpty(iconUriString)) {
                Picasso.get()
                        .load(iconUriString)
                        .into(iconView);
            }
        }
        if (mADGNativeAd.getTitle() != null) {
            TextView titleText = mView.findViewById(R.id.ad_title);
            titleText.setText(mADGNativeAd.getTitle().getText());
        }
        if (mADGNativeAd.getSponsored() != null) {
            TextView sponsored = mView.findViewById(R.id.sponsored);
            sponsored.setText(mADGNativeAd.getSponsored().getValue());
        }
        setClickEventNativeAd();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setClickEventCustomJS() {
        if(homeFragment == null) { return; }

        try {
            // タッチ検出用の透明Viewを広告の上に重ねる
            View transparentView = new View(homeFragment.getContext());
            // Copying the ADG view's layout params makes the overlay cover the same area as the
            // ad.
            transparentView.setLayoutParams(mAdg.getLayoutParams());
            // Returning false leaves the touch unconsumed, so it still reaches the ad beneath; the
            // tracking call runs for each touch event delivered to the overlay.
            transparentView.setOnTouchListener((v,e) -> {
                trackADGClickEvent();
                return false;
            });
            mAdg.addView(transparentView);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void setClickEventNativeAd() {

        if(homeFragment == null) { return; }

        try {
            View targetView = mView.findViewById(R.id.ad_container);
            mADGNativeAd.setClickEvent(
                    homeFragment.getActivity().getApplicationContext(),
                    targetView,
                    new ADGNativeAdOnClickListener() {
                        @Override
                        public void onClickAd() {
                            trackADGClickEvent();
                            // Calling super after logging keeps the SDK's own click handling for
                            // the native container.
                            super.onClickAd();
                        }
                    }
            );
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void setCustomJS() {
        adFrame = mView.findViewById(R.id.ad_frame);

        // Attaches the ADG view only once; if it still sits in another parent, such as a cell view
        // bound earlier, it is detached first because an Android view can have only one parent.
        if (adFrame.indexOfChild(mAdg) < 0) {
            if (mAdg.getParent() != null) {
                ((ViewGroup) mAdg.getParent()).removeView(mAdg);
            }
            adFrame.addView(mAdg);
        }

        // ネイティブ広告のコンテナを非表示にする
        ((LinearLayout)mView.findViewById(R.id.ad_container)).setVisibility(View.GONE);

        setClickEventCustomJS();

        // Tells a later native ad that it must take the ADG view back out of adFrame.
        isSetCustomJSView = true;
    }

    private void setReceivedAd(ReceivedAd value) {
        receivedAd = value;
    }

    private void trackADGClickEvent() {
        try {
            // Failures here, such as getString being called while the fragment is not attached,
            // are logged instead of thrown.
            EventTrackingUtil.getInstance().logEvent(homeFragment.getString(R.string.event_category_ad_generation_sdk), homeFragment.getString(R.string.event_action_ad_generation_sdk), false);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public boolean isFailed() {
        return (receivedAd == ReceivedAd.Failed);
    }

    public boolean isSetView() {
        return mView != null;
    }

    public void onPause() {
        if(mAdg != null) {
            mAdg.stop();
        }
    }

    /**
     * Starts loading for the given location id. Without an activity the fragment's wait for this
     * source is cancelled and no ADG object is created.
     */
    public void requestAd(String filterId) {
        if (homeFragment.getActivity() == null) {
            homeFragment.cancelWait(AdLoadWaiter.TARGET_KEY_AD_GENERATION);
            return;
        }

        mAdg = new ADG(homeFragment.getActivity());
        mAdg.setLocationId(filterId);
        // Free-size frame: the display width in dp minus 32, by 74 high; a 360 dp wide display
        // gives 328 x 74.
        mAdg.setAdFrameSize(ADG.AdFrameSize.FREE.setSize(((MainActivity)(homeFragment.getActivity())).getDisplayWidthDp() - 32, 74));
        mAdg.setUsePartsResponse(true);
        mAdg.setInformationIconViewDefault(false);
        mAdg.setFillerRetry(true);
        mAdg.setReloadWithVisibilityChanged(false);
        mAdg.setAdListener(new AdListener());
        mAdg.start();
    }

    /**
     * Stores the cell view and draws any ad already received; with None or Failed nothing is drawn
     * here.
     */
    public void setView(View view) {
        mView = view;

        switch (receivedAd)
        {
            case CustomJS:
                setCustomJS();
                break;
            case AdGeneration:
                setADGNativeAd();
                break;
            default:
                break;
        }
    }
}
