/*
 * Shows a transparent, title-less completion dialog filled from optional arguments: title, main
 * text, an analytics URL to report, and an ItemType that selects a tracking event. When an ad view
 * is cached on MainActivity and the user's SKU does not unlock DISABLE_ADS, the banner is moved
 * into the layout and pinned under the main text. Closing through the close button or by
 * cancelling logs the tracking event and then calls onFinished on the target fragment (or the
 * parent when no target is set). A "link_to" app event from the ad navigates and dismisses
 * instead.
 */
package jp.daltarix.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseDialogFragment;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.util.UrlSchemeUtil;

import timber.log.Timber;

/**
 * <p>データ送信完了時のアラートダイアログ</p>
 */
public class SendEndDialogFragment extends LaluneBaseDialogFragment implements AppEventListener {
    private static final String TAG = "SendEndDialogFragment";

    /**
     * Implemented by the fragment that opens this dialog; onAttach rejects a target that does not
     * implement it.
     */
    public interface OnFinishedListener {

        /**
         * <p>リソースIDを使用する遷移</p>
         */
        void onFinished(SendEndDialogFragment dialog);

        /**
         * <p>WebView遷移</p>
         */
        void onFinishedSendURL(SendEndDialogFragment dialog, String url);
    }

    /**
     * Both values currently lead to the same tracking event in trackOnFinished.
     */
    public enum ItemType {
        MenstruationDateInput,
        MenstruationDateUpdate
    }

    /**
     * Argument keys, all optional. A missing title hides the title view, a missing main text keeps
     * the layout's own text, and a missing GA URL or item type skips reporting and tracking.
     */
    public static final String BUNDLE_DIALOG_TITLE = "dialog_title";
    public static final String BUNDLE_DIALOG_MAIN = "dialog_main";
    public static final String BUNDLE_DIALOG_GA_URL = "dialog_ga_url";
    public static final String BUNDLE_DIALOG_ITEM_TYPE = "dialog_item_type";
    public static final String BUNDLE_DIALOG_AD = "dialog_ad";

    private OnFinishedListener mListener;

    private ItemType mItemType;

    /**
     * Only the target fragment is set here. onCreateDialog reads whatever arguments the fragment
     * carries under the BUNDLE_ keys.
     */
    public static SendEndDialogFragment newInstance(final LaluneBaseFragment parent) {
        final SendEndDialogFragment instance = new SendEndDialogFragment();
        instance.setTargetFragment(parent, 0);
        return instance;
    }

    /**
     * <p>完了して破棄したことをコールバックする</p>
     */
    private void onFinished() {
        // Tracking runs before the listener is notified, so the event is logged even if the
        // listener call throws.
        trackOnFinished();
        // The target fragment is preferred, and the parent fragment is the fallback. The listener
        // is looked up again on every call.
        if (getTargetFragment() != null) {
            mListener = (SendEndDialogFragment.OnFinishedListener) getTargetFragment();
        } else {
            mListener = (SendEndDialogFragment.OnFinishedListener) getParentFragment();
        }
        mListener.onFinished(this);
    }

    private void trackOnFinished() {
        // Dialogs opened without an item type log no event.
        if (mItemType == null) {
            return;
        }

        switch (mItemType) {
            case MenstruationDateInput:
            case MenstruationDateUpdate:
                // Tracking failures are logged and swallowed so that closing still reaches the
                // listener.
                try {
                    EventTrackingUtil.getInstance().trackBoth(
                            EventTrackingUtil.LaluneEvent.MENSTRUATION_COMPLETION_ALERT_CLOSED,
                            null,
                            null);
                } catch (Exception ex) {
                    Timber.e(ex);
                }
                break;
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onAppEvent(String name, String info) {
        // Other event names are ignored. dismiss() does not go through onCancel, so this path
        // closes without calling onFinished or logging the tracking event.
        if ("link_to".equals(name)) {
            UrlSchemeUtil.navigate(info, (LaluneBaseFragment) getTargetFragment());
            dismiss();
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Fails at attach time rather than on first close when the target does not implement
        // OnFinishedListener.
        if (!(getTargetFragment() instanceof OnFinishedListener)) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back-key or outside-touch cancellation is reported the same way as the close button.
        onFinished();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        //自作のLayout
        Dialog dialog = new Dialog(getActivity());

        // タイトル非表示
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // xmlからビューを作る場合これ
        dialog.setContentView(R.layout.fragment_send_complete);

        // 背景を透明に
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        //Title
        if (getArguments() != null && getArguments().get(BUNDLE_DIALOG_TITLE) != null) {
            TextView title = (TextView) dialog.findViewById(R.id.endTitle);
            title.setText(getArguments().getString(BUNDLE_DIALOG_TITLE));
        } else {
            TextView title = (TextView) dialog.findViewById(R.id.endTitle);
            title.setVisibility(View.GONE);
        }

        // main
        if (getArguments() != null && getArguments().get(BUNDLE_DIALOG_MAIN) != null) {
            TextView main = (TextView) dialog.findViewById(R.id.endValue);
            main.setText(getArguments().getString(BUNDLE_DIALOG_MAIN));
        }

        // GA送信
        if (getArguments() != null && getArguments().get(BUNDLE_DIALOG_GA_URL) != null) {
            ((MainActivity) getActivity()).runGoogleAnalytics(
                    getArguments().getString(BUNDLE_DIALOG_GA_URL));
        }

        //ItemType
        if (getArguments() != null && getArguments().get(BUNDLE_DIALOG_ITEM_TYPE) != null) {
            mItemType = (ItemType) getArguments()
                    .getSerializable(BUNDLE_DIALOG_ITEM_TYPE);
        }

        //バナー広告 APIが読み込めていれば
        AdManagerAdView adView = null;
        // No cached ad view means no banner, whatever the subscription.
        if (((MainActivity) getActivity()).fastAds != null) {
            adView = (AdManagerAdView) ((MainActivity) getActivity()).fastAds
                    .getAdView(R.string.tool_banner_ad_unit_id_complete);
        }

        final ApplicationSetting setting = new ApplicationSetting(getContext());
        // True when the user's SKU does not grant DISABLE_ADS, so only users without that function
        // see the banner.
        boolean isAllowAD = !SubscriptionACL.INSTANCE.isAllow(
                PaidFunction.DISABLE_ADS,
                setting.getSKU());

        //広告表示が許可されていて広告取得できていれば表示
        if (isAllowAD && adView != null) {
            //一度親から切り離し
            ViewGroup p = (ViewGroup) adView.getParent();
            // The ad view is reused from the activity. A view can have only one parent, and
            // addView would throw if it were still attached elsewhere.
            if (p != null) {
                p.removeView(adView);
            }
            // ConstraintSet refers to views by ID, so the moved view needs a unique one.
            adView.setId(View.generateViewId());
            ConstraintLayout layout = dialog.findViewById(R.id.baseConstraint);

            // レイアウトの調整を行う
            layout.addView(adView, new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
            // Cloning first keeps the layout's existing constraints and adds only the ad's. The ad
            // goes below endValue and is centred horizontally, with a gap above the parent's
            // bottom edge.
            ConstraintSet set = new ConstraintSet();
            set.clone(layout);

            // Converts the dp margins to pixels for this screen. For example, at density 3.0, 24dp
            // becomes 72px and 8dp becomes 24px. The int cast truncates any fraction.
            int topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    24, getResources().getDisplayMetrics());
            int bottomMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8, getResources().getDisplayMetrics());

            set.connect(adView.getId(), ConstraintSet.TOP, R.id.endValue, ConstraintSet.BOTTOM, topMargin);
            set.connect(adView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
            set.connect(adView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
            set.connect(adView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, bottomMargin);
            set.applyTo(layout);
            // App events from the ad are delivered to onAppEvent.
            adView.setAppEventListener(this);
        }

        ImageView buttonClose = dialog.findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(v -> {
            // The listener is notified before the dialog is dismissed.
            onFinished();
            dialog.dismiss();
        });

        return dialog;
    }
}
