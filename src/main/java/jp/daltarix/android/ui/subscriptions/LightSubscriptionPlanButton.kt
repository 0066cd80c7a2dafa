/*
 * A plan button that inflates its layout into itself, shows one SubscriptionProductDetail and
 * reports that plan's sku when tapped. The listener and the detail may be set in either order. The
 * listener is kept in onClick and reinstalled after every setSubscriptionProductDetail, and taps
 * do nothing while no detail supplies a sku.
 */
package jp.daltarix.android.ui.subscriptions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import jp.daltarix.android.R
import jp.daltarix.android.databinding.SelectSubscriptionsButtonBinding
import jp.daltarix.android.model.subscription.SubscriptionProductDetail
import jp.daltarix.android.widget.SyncedEnableConstraintLayout

class LightSubscriptionPlanButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
): SyncedEnableConstraintLayout(context, attrs, defStyleAttr), SubscriptionPlanButton {

  private val binding = SelectSubscriptionsButtonBinding.inflate(LayoutInflater.from(context), this)

  private var onClick: ((String) -> Unit)? = null

  private var _productDetail: SubscriptionProductDetail? = null
  val subscriptionProductDetail: SubscriptionProductDetail? get() = _productDetail

  /**
   * The click listener sits on the inner buttonLayout, so it must be enabled or disabled along
   * with this view.
   */
  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    binding.buttonLayout.isEnabled = enabled
  }

  /**
   * Null until setSubscriptionProductDetail has run.
   */
  override val sku: SKU?
    get() = _productDetail?.subscription?.SKU

  override fun setOnPlanButtonClickListener(action: (sku: SKU) -> Unit) {
    onClick = action
    binding.buttonLayout.setOnClickListener {
      // The sku is read at tap time, so a tap reports the latest detail, not the one current when
      // the listener was set.
      sku?.let {
        onClick?.invoke(it)
      }
    }
  }

  override fun setSubscriptionProductDetail(subscriptionDetail: SubscriptionProductDetail, recommended: Boolean) {
    _productDetail = subscriptionDetail
    with (binding) {
      planTypeTextView.text = subscriptionDetail.subscription.type.name
      recommendTextView.visibility = if (recommended) View.VISIBLE else View.GONE
      durationTextView.text = context.getString(R.string.subscriptions_duration, subscriptionDetail.periodMonths)
      priceTextView.text = subscriptionDetail.priceString
      currencySymbol.text = subscriptionDetail.currencySymbols
      // A 12-month JPY plan shows the per-month appeal. A 1-month or non-JPY plan hides it with
      // INVISIBLE, which keeps its space, unlike GONE.
      if (subscriptionDetail.periodMonths > 1 && subscriptionDetail.isJPY) {
        appealTextView.visibility = View.VISIBLE
        appealTextView.text = context.getString(
          R.string.subscriptions_price_per_month,
          subscriptionDetail.pricePerMonth
        )
      } else {
        appealTextView.visibility = View.INVISIBLE
      }
    }

    // Reinstalls any listener given earlier, so the listener and the detail can arrive in either
    // order.
    onClick?.also {
      setOnPlanButtonClickListener(it)
    }
  }
}
