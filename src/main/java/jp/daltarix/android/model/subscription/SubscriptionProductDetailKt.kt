/*
 * Finds a product detail by mapping the SKU to its Subscription and taking the first matching
 * detail; fromSku throws Resources.NotFoundException where fromSkuOrNull returns null.
 */
@file:JvmName("SubscriptionProductDetailKt")

package jp.daltarix.android.model.subscription

import android.content.res.Resources

@Throws(Resources.NotFoundException::class)
fun List<SubscriptionProductDetail>.fromSku(sku: String): SubscriptionProductDetail {
    return fromSkuOrNull(sku) ?: throw Resources.NotFoundException("Not found Subscription. SKU: $sku")
}

fun List<SubscriptionProductDetail>.fromSkuOrNull(sku: String): SubscriptionProductDetail? {
    val subscription = Subscription.fromSku(sku)
    return this.firstOrNull { it.subscription == subscription }
}
