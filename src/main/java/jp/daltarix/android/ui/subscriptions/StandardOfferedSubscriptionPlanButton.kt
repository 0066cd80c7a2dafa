/*
 * A plan button for offered standard plans. It inflates its layout into itself, shows one
 * SubscriptionProductDetail and reports its sku on tap. A recommended plan gets a badge and a
 * highlighted background drawable. The listener is kept in onClick and reinstalled after each
 * detail update, so the two setters may be called in either order. Taps do nothing until a detail
 * supplies a sku.
 */
package jp.daltarix.android.ui.subscriptions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import jp.daltarix.android.R
import jp.daltarix.android.databinding.ButtonStandardOfferedSubscriptionPlanBinding
import jp.daltarix.android.model.subscription.SubscriptionProductDetail
import jp.daltarix.android.widget.SyncedEnableConstraintLayout

class StandardOfferedSubscriptionPlanButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
): SyncedEnableConstraintLayout(context, attrs, defStyleAttr), SubscriptionPlanButton {

  private val binding = ButtonStandardOfferedSubscriptionPlanBinding.inflate(LayoutInflater.from(context), this)

  private var onClick: ((String) -> Unit)? = null

  private var _productDetail: SubscriptionProductDetail? = null

  /**
   * The badge and the per-month appeal stay hidden until a detail says otherwise.
   */
  init {
    with(binding) {
      recommendImageView.visibility = View.GONE
      appealTextView.visibility = View.GONE
    }
  }

  /**
   * Clicks are handled by buttonContainerView, so its enabled state has to follow this view's.
   */
  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    binding.buttonContainerView.isEnabled = enabled
  }

  override val sku: SKU?
    get() = _productDetail?.subscription?.SKU

  override fun setOnPlanButtonClickListener(action: (sku: SKU) -> Unit) {
    onClick = action
    // sku is read when the tap happens, so the latest detail's sku is passed to the action.
    binding.buttonContainerView.setOnClickListener {
      sku?.let {
        onClick?.invoke(it)
      }
    }
  }

  override fun setSubscriptionProductDetail(subscriptionDetail: SubscriptionProductDetail, recommended: Boolean) {
    _productDetail = subscriptionDetail
    with (binding) {
      // Each call sets both the badge and the background, so reusing the button for a
      // non-recommended plan clears any earlier highlight.
      if (recommended) {
        recommendImageView.visibility = View.VISIBLE
        buttonContainerView.setBackgroundResource(R.drawable.bg_recommended_offered_subscription_plan_button)
      } else {
        recommendImageView.visibility = View.GONE
        buttonContainerView.setBackgroundResource(R.drawable.bg_offered_subscription_plan_button)
      }

      planTypeTextView.text = subscriptionDetail.subscription.type.name
      durationTextView.text = context.getString(
        R.string.subscriptions_duration,
        subscriptionDetail.periodMonths
      )
      priceTextView.text = subscriptionDetail.priceString
      currencySymbol.text = subscriptionDetail.currencySymbols
      // A 6-month JPY plan shows the per-month text. A 1-month or non-JPY plan uses GONE, which
      // collapses the space it took.
      if (subscriptionDetail.periodMonths > 1 && subscriptionDetail.isJPY) {
        appealTextView.visibility = View.VISIBLE
        appealTextView.text = context.getString(
          R.string.subscriptions_price_per_month,
          subscriptionDetail.pricePerMonth
        )
      } else {
        appealTextView.visibility = View.GONE
      }
    }

    // Rebinds a listener set before this detail arrived.
    onClick?.also {
      setOnPlanButtonClickListener(it)
    }
  }
}
