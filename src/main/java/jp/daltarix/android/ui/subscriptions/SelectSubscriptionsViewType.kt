/*
 * Works out once, in its constructor, the texts, prices and carousel images that a plan-selection
 * screen shows for the LIGHT or STANDARD plan. Every derived value comes from plan, imagesPattern
 * and the product detail list. currentSKU and isEnabledStandard12Months are only stored. Prices
 * come from looking up each plan's SKU with fromSku. The LIGHT detail is looked up even when plan
 * is STANDARD, because the switch text quotes its monthly price.
 */
package jp.daltarix.android.ui.subscriptions

import android.text.Spanned
import androidx.core.text.HtmlCompat
import jp.daltarix.android.R
import jp.daltarix.android.model.subscription.Subscription
import jp.daltarix.android.model.subscription.SubscriptionProductDetail
import jp.daltarix.android.model.subscription.fromSku

class SelectSubscriptionsViewType(
  val plan: Plan,
  imagesPattern: ImagePattern,
  val currentSKU: String,
  val subscriptionProductDetails: List<SubscriptionProductDetail>,
  val isEnabledStandard12Months: Boolean = true
) {
  enum class Plan {
    LIGHT, STANDARD
  }

  enum class ImagePattern {
    A, B, C
  }

  val descriptionText: Spanned
  val switchLightPlanText: String
  val switchPlan: Plan
  val carouselImages: List<Int>
  val planPrice: String
  val planCurrency: String

  init {
    descriptionText = when (plan) {
      // The text is parsed as HTML, so the bold tag and line break in the STANDARD text become
      // spans.
      Plan.LIGHT -> HtmlCompat.fromHtml("いつでもプラン変更・キャンセルできます。", HtmlCompat.FROM_HTML_MODE_COMPACT)
      Plan.STANDARD -> HtmlCompat.fromHtml("プレミアムプランの<b>排卵日AI予測</b>精度は<br />無料の予測よりも30%以上精度が向上しています *1", HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
    val productDetail = subscriptionProductDetails.fromSku(Subscription.LIGHT.SKU)
    // The price is appended only for JPY details. If pricePerMonth were 300, the text would end in
    // "300円/1ヶ月"; otherwise it ends after the second line.
    switchLightPlanText =  "広告非表示のみ希望の方へ\nオトクなプラン" + if (productDetail.isJPY) "${productDetail.pricePerMonth}円/1ヶ月" else ""
    // Always the opposite plan, used as the target of the switch prompt.
    switchPlan = when (plan) {
      Plan.LIGHT -> Plan.STANDARD
      Plan.STANDARD -> Plan.LIGHT
    }
    // Patterns A and C give the same order, and B swaps the first two images. STANDARD lists four
    // images and LIGHT lists two.
    carouselImages = when (plan) {
      Plan.LIGHT -> {
        when (imagesPattern) {
          ImagePattern.A -> listOf(R.drawable.img_subscriptions_ad_block, R.drawable.img_subscriptions_trouble_consultation)
          ImagePattern.B -> listOf(R.drawable.img_subscriptions_trouble_consultation, R.drawable.img_subscriptions_ad_block)
          ImagePattern.C -> listOf(R.drawable.img_subscriptions_ad_block, R.drawable.img_subscriptions_trouble_consultation)
        }
      }
      Plan.STANDARD -> {
        when (imagesPattern) {
          ImagePattern.A -> listOf(R.drawable.img_subscriptions_ai, R.drawable.img_subscriptions_fertility, R.drawable.img_subscriptions_ad_block, R.drawable.img_subscriptions_trouble_consultation)
          ImagePattern.B -> listOf(R.drawable.img_subscriptions_fertility, R.drawable.img_subscriptions_ai, R.drawable.img_subscriptions_ad_block, R.drawable.img_subscriptions_trouble_consultation)
          ImagePattern.C -> listOf(R.drawable.img_subscriptions_ai, R.drawable.img_subscriptions_fertility, R.drawable.img_subscriptions_ad_block, R.drawable.img_subscriptions_trouble_consultation)
        }
      }
    }
    // planPrice and planCurrency both come from the detail whose SKU matches the chosen plan.
    planPrice = subscriptionProductDetails.fromSku(when(plan) {
        Plan.LIGHT -> Subscription.LIGHT
        Plan.STANDARD -> Subscription.STANDARD
      }.SKU).priceString
    planCurrency =  subscriptionProductDetails.fromSku(when(plan) {
      Plan.LIGHT -> Subscription.LIGHT
      Plan.STANDARD -> Subscription.STANDARD
    }.SKU).currencySymbols
  }
}
