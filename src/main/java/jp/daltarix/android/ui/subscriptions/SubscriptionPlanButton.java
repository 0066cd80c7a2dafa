package jp.daltarix.android.ui.subscriptions;

import kotlin.jvm.functions.Function1;

import jp.daltarix.android.model.subscription.SubscriptionProductDetail;
import kotlin.Unit;

public interface SubscriptionPlanButton {
    void setEnabled(boolean enabled);
    /**
     * The selected state is passed together with the plan it belongs to.
     */
    void setSubscriptionProductDetail(SubscriptionProductDetail subscriptionProductDetail, boolean isSelected);
    void setOnPlanButtonClickListener(Function1<String, Unit> listener);
    String getSku();
}
