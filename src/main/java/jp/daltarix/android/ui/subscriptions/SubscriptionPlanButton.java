package jp.daltarix.android.ui.subscriptions;

import listener.PlanButtonClickListener;

import jp.daltarix.android.model.subscription.SubscriptionProductDetail;

public interface SubscriptionPlanButton {
    void setEnabled(boolean enabled);
    /**
     * The selected state is passed together with the plan it belongs to.
     */
    void setSubscriptionProductDetail(SubscriptionProductDetail subscriptionProductDetail, boolean isSelected);
    void setOnPlanButtonClickListener(PlanButtonClickListener listener);
    String getSku();
}
