/*
 * A plan button takes a plan's details with its recommended flag, can be enabled or disabled, and
 * reports a tap with the plan's SKU.
 */
package jp.daltarix.android.ui.subscriptions

import jp.daltarix.android.model.subscription.SubscriptionProductDetail

/**
 * Google Play の定期購入の SKU（Subscription.SKU）
 */
typealias SKU = String

interface SubscriptionPlanButton {
    fun setEnabled(enabled: Boolean)
    /**
     * The selected state is passed together with the plan it belongs to.
     */
    fun setSubscriptionProductDetail(subscriptionDetail: SubscriptionProductDetail, recommended: Boolean)
    fun setOnPlanButtonClickListener(action: (sku: SKU) -> Unit)
    val sku: SKU?
}
