/*
 * Shows one subscription plan as a tappable card and reports taps on its inner container with the
 * plan's SKU. setSubscriptionProductDetail stores the detail, fills the type, duration, price and
 * currency texts, and shows a per-month price line only for multi-month JPY plans. The sku getter
 * reads the stored detail, so it stays null until the first detail arrives. The tap handler is
 * kept in onClick and registered again at the end of every detail update.
 */
package jp.daltarix.android.ui.subscriptions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import jp.daltarix.android.R
import jp.daltarix.android.databinding.ButtonStandardSubscriptionPlanBinding
import jp.daltarix.android.model.subscription.SubscriptionProductDetail

class StandardSubscriptionPlanButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SubscriptionPlanButton {

    private val binding = ButtonStandardSubscriptionPlanBinding.inflate(LayoutInflater.from(context), this)

    var subscriptionProductDetail: SubscriptionProductDetail? = null
        private set

    /**
     * Null until setSubscriptionProductDetail runs; the click listener drops taps while it is
     * null.
     */
    override val sku: SKU?
        get() = subscriptionProductDetail?.subscription?.SKU

    private var onClick: ((SKU) -> Unit)? = null

    /**
     * Taps are received by the container, not by this frame, so the enabled state must also reach
     * the container to block them.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.buttonContainerView.isEnabled = enabled
    }

    override fun setOnPlanButtonClickListener(action: (SKU) -> Unit) {
        onClick = action
        // The SKU is read when the tap happens, so a handler attached before any detail reports
        // whichever plan is shown at that moment.
        binding.buttonContainerView.setOnClickListener {
            sku?.let {
                onClick?.invoke(it)
            }
        }
    }

    override fun setSubscriptionProductDetail(
        subscriptionDetail: SubscriptionProductDetail,
        selected: Boolean
    ) {
        subscriptionProductDetail = subscriptionDetail

        binding.planTypeTextView.text = subscriptionDetail.subscription.type.name
        binding.durationTextView.text =
            context.getString(R.string.subscriptions_duration, subscriptionDetail.periodMonths)
        binding.priceTextView.text = subscriptionDetail.priceString
        binding.currencySymbol.text = subscriptionDetail.currencySymbols

        // Example: a 6-month JPY plan shows the per-month line; a 1-month plan or a non-JPY plan
        // hides it, and GONE also removes its space.
        if (subscriptionDetail.periodMonths > 1 && subscriptionDetail.isJPY) {
            binding.appealTextView.visibility = View.VISIBLE
            binding.appealTextView.text = context.getString(
                R.string.subscriptions_price_per_month,
                subscriptionDetail.pricePerMonth
            )
        } else {
            binding.appealTextView.visibility = View.GONE
        }

        // Attaches any handler stored earlier to the container again after each detail update.
        onClick?.let { setOnPlanButtonClickListener(it) }
    }
}
