/*
 * Wraps one store product's price text and ISO 8601 billing period so they can be read as a
 * currency symbol, a number and a monthly price. The price text is matched once at construction;
 * the period is parsed again on each read.
 */
package jp.daltarix.android.model.subscription

import kotlinx.datetime.DateTimePeriod

class SubscriptionProductDetail(
    val subscription: Subscription,
    private val _formattedPrice: String, // "¥123" のようなデータが来るので,記号と数値に都度分離して使う
    private val _billingPeriod: String, // ISO 8601 形式の Period 表記
    val priceCurrencyCode: String, // ISO 4217 形式のコード
    val basePlan: BasePlan
) {
    /**
     * Group 1 is the symbol before the number and group 2 the digits: "¥1,200" gives "¥" and
     * "1,200". Text with no match leaves both empty.
     */
    private val _formattedPriceMatched = "([^\\d.,\\s]+|\\p{Sc})\\s?([\\d,]+(?:\\.\\d{1,2})?)".toRegex().find(_formattedPrice) // (記号) 123

    /**
     * 通貨記号
     */
    val currencySymbols: String
        get() = _formattedPriceMatched?.groupValues?.get(1) ?: ""

    /**
     * 金額のための基準となる月数
     */
    val periodMonths: Int
        get() {
            val period = DateTimePeriod.parse(_billingPeriod)
            return if (period.years < 0)
                period.months
            else
                period.years * 12 + period.months
        }

    /**
     * 価格
     */
    val priceNumber: Double
        get() = if (priceString.isEmpty()) {
            0.0
        } else {
            // Commas are dropped as thousands separators, so "1,200.50" becomes 1200.5; an empty
            // match gives 0.0 above.
            priceString.replace(",", "").toDouble()
        }

    /**
     * 月額の金額
     */
    val pricePerMonth: Int
        get() {
            // The price is truncated before integer division: 980.5 over P1Y becomes 980 / 12 =
            // 81.
            return priceNumber.toInt() / periodMonths
        }

    /**
     * 価格の文字列
     */
    val priceString: String
        get() = _formattedPriceMatched?.groupValues?.get(2) ?: ""

    /**
     * 日本円か判別
     */
    val isJPY: Boolean
        get() = priceCurrencyCode == "JPY"

    /**
     * ベースプランと、そのオファー一覧
     */
    data class BasePlan(val basePlanId: String, val offerList: List<Offer>? = null) {
        data class Offer(val offerId: String) {
            companion object {
                const val OFFER_ID_FREE_TRIAL = "free-trial-202412"
            }
        }
    }
}
