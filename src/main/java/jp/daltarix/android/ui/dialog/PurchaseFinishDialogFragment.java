/*
 * Shows the outcome of a subscription purchase and reports it to the target fragment when the
 * dialog closes. The result code in the arguments picks the branch: 0 with a sku means success, 1
 * means the purchase was canceled, and any other value means failure. On success the dialog sends
 * purchase and revenue events, tracking events and analytics before filling in the success text.
 * Each branch sets mIsSuccess and mRetry, and the failure dialog's retry button can change mRetry
 * to true. onDismiss passes both flags, together with the sku and back URL from the arguments, to
 * Callback.onPurchaseFinish.
 */
package jp.daltarix.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.billing.BillingManager;
import jp.daltarix.android.component.LaluneBaseDialogFragment;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.subscription.Subscription;
import jp.daltarix.android.model.subscription.SubscriptionProductDetail;
import jp.daltarix.android.model.subscription.SubscriptionProductDetailKt;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.EventTrackingUtil;

import timber.log.Timber;

public class PurchaseFinishDialogFragment extends LaluneBaseDialogFragment{

    private static final String TAG = PurchaseFinishDialogFragment.class.getSimpleName();
    private static final String ARG_RESULT = "arg_result";
    private static final String ARG_SKU = "arg_sku";
    private static final String ARG_BACK_URL = "arg_back_url";
    private static final String ARG_OLD_SKU = "arg_old_sku";
    private static final String ARG_ORDER_ID = "arg_order_id";

    /**
     * Set while the dialog is built and read in onDismiss; it stays false unless the success
     * branch runs.
     */
    private boolean mIsSuccess = false;
    /**
     * Becomes true only when the failure dialog's retry button is pressed.
     */
    private boolean mRetry = false;

    public interface Callback {
        void onPurchaseFinish(boolean isSuccess, String sku, boolean isRetry, String backUrl);
    }

    /**
     * ダイアログを作成
     * @param fragment
     * @param result
     * @return
     */
    public static PurchaseFinishDialogFragment newInstance(
            LaluneBaseFragment fragment,
            int result,
            String sku,
            String backUrl,
            Purchase purchase
    ) {
        Bundle args = new Bundle();
        args.putInt(ARG_RESULT, result);
        args.putString(ARG_SKU, sku);
        // An empty back URL is not stored, so postResult then receives null for it.
        if (!TextUtils.isEmpty(backUrl)) {
            //戻り先のURLを保持しておく
            args.putString(ARG_BACK_URL, backUrl);
        }
        if (purchase != null) {
            // The order id is needed for the revenue event; without a purchase it is absent, and
            // no revenue is sent.
            args.putString(ARG_ORDER_ID, purchase.getOrderId());
        }

        PurchaseFinishDialogFragment dialogFragment = new PurchaseFinishDialogFragment();
        // The target is not checked here or at attach; postResult checks its type before calling
        // it.
        dialogFragment.setTargetFragment(fragment, 0);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    private void postResult(boolean isSuccess, boolean isRetry) {
        // With no target, or a target that is not a Callback, the result is dropped without error.
        if (getTargetFragment() != null) {
            if (getTargetFragment() instanceof Callback) {
                Callback callback = (Callback) getTargetFragment();
                // The sku defaults to an empty string when arguments or the sku are missing;
                // backUrl is passed as read and may be null.
                String sku ="";
                String backUrl = "";
                if (getArguments() != null) {
                    sku = getArguments().getString(ARG_SKU);
                    backUrl = getArguments().getString(ARG_BACK_URL);
                }
                callback.onPurchaseFinish(
                        isSuccess,
                        sku != null ? sku : "",
                        isRetry,
                        backUrl
                );
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(),
                R.style.LaluneAlertDialog);
        View layout = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_alert_dialog_base, null);
        // Defaults to 0, the success code, when arguments are missing.
        int result = 0;
        String sku = "";
        if (getArguments() != null) {
            result = getArguments().getInt(ARG_RESULT);
            sku = getArguments().getString(ARG_SKU);
        }


        switch (result) {
            case 0:
                // A success result without a sku leaves the layout's text unset, adds no button
                // and keeps both flags false.
                if (sku == null || sku.isEmpty()) {
                    break;
                }
                // fromSku may return null; in that case the purchase and revenue events are
                // skipped, but the tracking calls and the success UI still run.
                Subscription subscription = Subscription.fromSku(sku);
                Context context = getContext();
                if (context != null) {
                    // The price details for the revenue event come from the product details held
                    // by BillingManager, matched by sku.
                    BillingManager billingManager = BillingManager.getInstance(context);
                    SubscriptionProductDetail subscriptionProductDetail = SubscriptionProductDetailKt.fromSku(
                            billingManager.getSubscriptionProductDetails(), sku);
                    if (subscription != null) {
                        // Standard subscriptions send the standard purchase event; every other
                        // subscription sends the light one.
                        final int purchaseEventNameId = subscription.isStandard()
                                ? R.string.adjust_event_purchase_premium_standard
                                : R.string.adjust_event_purchase_premium_light;
                        // The host activity must be a MainActivity, or this cast throws.
                        final Member member = ((MainActivity) getActivity()).getMember();
                        // 購入イベントの送信
                        CommonUtil.sendAdjust(getResources(), purchaseEventNameId, member.getId());

                        // 売上の送信
                        final String orderId = getArguments().getString(ARG_ORDER_ID);
                        // Revenue is sent only when the purchase supplied a non-empty order id.
                        if (orderId != null && !orderId.isEmpty()) {
                            CommonUtil.sendAdjustWithRevenue(getResources(), subscription,
                                    member, subscriptionProductDetail.getPriceNumber(),
                                    subscriptionProductDetail.getPriceCurrencyCode(), orderId);
                        }
                    }
                    // Each tracking call is wrapped, so a failure is logged and the success dialog
                    // is still built.
                    try {
                        EventTrackingUtil.getInstance().trackBoth(
                                EventTrackingUtil.LaluneEvent.COMPLETE_PURCHASE_PREMIUM,
                                null,
                                null);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                    try {
                        // GoogleAnalyticsの送信
                        ((MainActivity) getActivity()).runGoogleAnalytics(CommonUtil.getTrackingUrl(
                                ((MainActivity) getActivity()).getTrackingConfig().getCommonUrls().getPurchaseComplete(),
                                0,
                                null,
                                0));
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                    ((TextView) layout.findViewById(R.id.title)).setText(
                            R.string.dialog_purchase_finish_title_success);
                    ((TextView) layout.findViewById(R.id.message)).setText(
                            R.string.dialog_purchase_finish_text_success);
                    // The empty listener only closes the dialog; closing runs onDismiss, which
                    // reports the result.
                    dialogBuilder.setPositiveButton(R.string.dialog_purchase_finish_positive,
                            (dialog, which) -> {
                            });
                    // Only the success branch sets mIsSuccess to true.
                    mIsSuccess = true;
                    mRetry = false;

                    EventTrackingUtil.getInstance().trackBoth(
                            EventTrackingUtil.LaluneEvent.FINISH_PURCHASE_COMPLETION_ALERT,
                            null,
                            null
                    );
                }
                break;

            // Result 1: the user canceled the purchase, so the dialog reports no success and no
            // retry.
            case 1:
                ((TextView) layout.findViewById(R.id.title)).setText(
                        R.string.dialog_purchase_finish_title_cancel);
                ((TextView) layout.findViewById(R.id.message)).setText(
                        R.string.dialog_purchase_finish_text_cancel);
                dialogBuilder.setPositiveButton(R.string.dialog_purchase_finish_positive,
                        (dialog, which) -> {
                        });
                mIsSuccess = false;
                mRetry = false;
                break;

            default:
                // A throwable is logged so that each unexpected result code leaves a stack trace.
                Timber.e(new Throwable());
                ((TextView) layout.findViewById(R.id.title)).setText(
                        R.string.dialog_purchase_finish_title_failure);
                ((TextView) layout.findViewById(R.id.message)).setText(
                        R.string.dialog_purchase_finish_text_failure);
                dialogBuilder.setPositiveButton(R.string.dialog_purchase_finish_retry,
                        (dialog, which) -> {
                            // Sets the flag only; the dialog then closes, and onDismiss reports
                            // isRetry as true.
                            mRetry = true;
                        });
                // Cancel leaves mRetry false, so the caller receives a failure with no retry.
                dialogBuilder.setNegativeButton(R.string.dialog_purchase_finish_cancel,
                        (dialog, which) -> {
                        });
                mIsSuccess = false;
                mRetry = false;
                break;
        }


        dialogBuilder.setView(layout);
        return dialogBuilder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, including button presses and the back key, and reports the
        // flags as they stand at that moment.
        postResult(mIsSuccess, mRetry);
    }
}
