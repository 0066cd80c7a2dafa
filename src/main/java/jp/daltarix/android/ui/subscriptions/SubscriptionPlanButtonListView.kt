/*
 * Builds the buttons for either the light or the standard plan group from a
 * SelectSubscriptionsViewType, and forwards their taps as the chosen SKU plus the current SKU.
 * setSelectSubscriptionsViewType stores the view type and rebuilds everything. The rebuild clears
 * both containers and buttonList, then picks up to three plan details by SKU in yearly, half-year
 * and monthly order. It finds the cheapest plan per month and adds one button per plan. Standard
 * plans carrying the free-trial offer go into a separate container shown with a note.
 * setAllButtonEnabled and setOnPlanButtonClickListener act only on the buttons in buttonList, so
 * calling them before the first setup has no effect on any button.
 */
package jp.daltarix.android.ui.subscriptions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import jp.daltarix.android.databinding.SubscriptionPlanButtonListViewBinding
import jp.daltarix.android.model.subscription.Subscription
import jp.daltarix.android.model.subscription.SubscriptionProductDetail
import jp.daltarix.android.model.subscription.fromSkuOrNull
import jp.daltarix.android.util.CommonUtil

class SubscriptionPlanButtonListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        SubscriptionPlanButtonListViewBinding.inflate(LayoutInflater.from(context), this)

    private var buttonList: MutableList<SubscriptionPlanButton> = mutableListOf()
    private var onPlanButtonClick: ((SKU, SKU?) -> Unit)? = null

    private var viewType: SelectSubscriptionsViewType? = null

    /**
     * Chooses the button class from the plan group and special flag, and marks whether this plan
     * is the cheapest one. The tap handler reads onPlanButtonClick only when a tap happens, so a
     * listener set after the build is still reached. The current SKU it passes is the one captured
     * when the button was built. The top margin is converted from dp to pixels before the button
     * is appended to listView.
     */
    private fun addSubscriptionPlanButtonIntoListView(
        plan: SelectSubscriptionsViewType.Plan,
        subscriptionDetail: SubscriptionProductDetail,
        listView: LinearLayout,
        isSpecialPlan: Boolean,
        minSubscription: SKU?,
        currentSubscription: SKU?,
        topMarginDp: Float
    ): SubscriptionPlanButton {

        val subscriptionPlanButton: SubscriptionPlanButton = when (plan) {
            SelectSubscriptionsViewType.Plan.LIGHT -> LightSubscriptionPlanButton(context)
            SelectSubscriptionsViewType.Plan.STANDARD -> if (isSpecialPlan) StandardOfferedSubscriptionPlanButton(context) else StandardSubscriptionPlanButton(context)
        }
        // The cast throws ClassCastException for any SubscriptionPlanButton implementation that is
        // not a ViewGroup.
        val subscriptionPlanButtonView = subscriptionPlanButton as ViewGroup

        subscriptionPlanButton.setSubscriptionProductDetail(
            subscriptionDetail,
            subscriptionDetail.subscription.SKU == minSubscription
        )
        subscriptionPlanButton.setOnPlanButtonClickListener {
            onPlanButtonClick?.invoke(it, currentSubscription)
        }
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Only the top margin changes; the other margins keep the values from the fresh
        // LayoutParams.
        layoutParams.setMargins(
            layoutParams.leftMargin,
            CommonUtil.getPixelFromDp(topMarginDp, context?.resources),
            layoutParams.rightMargin,
            layoutParams.bottomMargin
        )
        listView.addView(subscriptionPlanButtonView, layoutParams)

        return subscriptionPlanButton
    }

    private fun setupSubscriptionPlanButtonListView(viewType: SelectSubscriptionsViewType) {

        // Clearing first stops repeated setups from stacking duplicate buttons and keeps
        // buttonList matching what is on screen.
        binding.offeredSubscriptionPlanListView.removeAllViews()
        binding.subscriptionPlanListView.removeAllViews()
        buttonList.clear()

        val details = viewType.subscriptionProductDetails

        when (viewType.plan) {
            SelectSubscriptionsViewType.Plan.LIGHT -> {
                // listOfNotNull drops SKUs missing from details, and the remaining order fixes the
                // top-to-bottom order of the buttons.
                val listOfLightSubscriptions = listOfNotNull(
                    details.fromSkuOrNull(Subscription.LIGHT_YEAR.SKU),
                    details.fromSkuOrNull(Subscription.LIGHT_HALF_YEAR.SKU),
                    details.fromSkuOrNull(Subscription.LIGHT.SKU)
                )

                binding.offerFreeTrialNoteTextView.visibility = View.GONE
                binding.offeredSubscriptionPlanListView.visibility = View.GONE

                // Returns null on an empty list, and then null is passed as the cheapest SKU.
                // Example: yearly at 400 per month and monthly at 600 per month flags the yearly
                // SKU.
                val minimumPriceSubscription =
                    listOfLightSubscriptions.minByOrNull { it.pricePerMonth }

                val newButtonList = listOfLightSubscriptions.map { subscription ->
                    addSubscriptionPlanButtonIntoListView(
                        plan = viewType.plan,
                        subscriptionDetail = subscription,
                        listView = binding.subscriptionPlanListView,
                        isSpecialPlan = false,
                        minSubscription = minimumPriceSubscription?.subscription?.SKU,
                        currentSubscription = viewType.currentSKU,
                        topMarginDp = 2f
                    )
                }

                // The light branch replaces buttonList, while the standard branch appends to the
                // list cleared above.
                buttonList = newButtonList.toMutableList()
            }

            SelectSubscriptionsViewType.Plan.STANDARD -> {
                // The yearly standard plan is included only when isEnabledStandard12Months is set.
                // The cheapest plan is chosen across both lists below, so the flagged button can
                // land in either container.
                val listOfStandardSubscriptions = listOfNotNull(
                    if (viewType.isEnabledStandard12Months) details.fromSkuOrNull(Subscription.STANDARD_YEAR.SKU) else null,
                    details.fromSkuOrNull(Subscription.STANDARD_HALF_YEAR.SKU),
                    details.fromSkuOrNull(Subscription.STANDARD.SKU)
                )

                val minimumPriceSubscription =
                    listOfStandardSubscriptions.minByOrNull { it.pricePerMonth }

                // Plans carrying the free-trial offer go to the offered list, the rest to the regular list
                val (listOfFreeTrial, listOfRegularPrice) =
                    listOfStandardSubscriptions.partition { standardSubscription ->
                        standardSubscription.basePlan.offerList?.any { offer ->
                            offer.offerId == "free-trial-202412"
                        } == true
                    }

                // The note and the offered container appear only when at least one plan carries
                // the offer. Otherwise both are hidden, because an earlier setup may have shown
                // them.
                if (listOfFreeTrial.isNotEmpty()) {
                    binding.offerFreeTrialNoteTextView.visibility = View.VISIBLE
                    binding.offeredSubscriptionPlanListView.visibility = View.VISIBLE
                    listOfFreeTrial.forEach {
                        val freeTrialButton = addSubscriptionPlanButtonIntoListView(
                            plan = viewType.plan,
                            subscriptionDetail = it,
                            listView = binding.offeredSubscriptionPlanListView,
                            isSpecialPlan = true,
                            minSubscription = minimumPriceSubscription?.subscription?.SKU,
                            currentSubscription = viewType.currentSKU,
                            topMarginDp = 8f
                        )
                        buttonList.add(freeTrialButton)
                    }
                } else {
                    binding.offerFreeTrialNoteTextView.visibility = View.GONE
                    binding.offeredSubscriptionPlanListView.visibility = View.GONE
                }
                listOfRegularPrice.forEach {
                    val newButton = addSubscriptionPlanButtonIntoListView(
                        plan = viewType.plan,
                        subscriptionDetail = it,
                        listView = binding.subscriptionPlanListView,
                        isSpecialPlan = false,
                        minSubscription = minimumPriceSubscription?.subscription?.SKU,
                        currentSubscription = viewType.currentSKU,
                        topMarginDp = 8f
                    )
                    buttonList.add(newButton)
                }
            }
        }
    }

    /**
     * When enabling, the button matching the current SKU stays disabled; for example, if the
     * current SKU is the monthly standard plan, only that button stays off. Disabling turns every
     * button off.
     */
    fun setAllButtonEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            buttonList.forEach {
                it.setEnabled(this.viewType?.currentSKU != it.sku)
            }
        } else {
            buttonList.forEach {
                it.setEnabled(false)
            }
        }
    }

    /**
     * Replaces each button's tap handler. Unlike the handler set at build time, this one reads the
     * current SKU from viewType at tap time and ignores taps while viewType is null. Buttons built
     * by a later setup get the build-time handler instead.
     */
    fun setOnPlanButtonClickListener(action: (SKU, SKU?) -> Unit) {
        onPlanButtonClick = action
        buttonList.forEach {
            it.setOnPlanButtonClickListener { sku ->
                this.viewType?.let { viewType ->
                    onPlanButtonClick?.invoke(sku, viewType.currentSKU)
                }
            }
        }
    }

    fun setSelectSubscriptionsViewType(viewType: SelectSubscriptionsViewType) {
        // The view type is stored before the rebuild, so setAllButtonEnabled and the click
        // handlers compare against the new current SKU.
        this.viewType = viewType
        setupSubscriptionPlanButtonListView(viewType)
    }
}
