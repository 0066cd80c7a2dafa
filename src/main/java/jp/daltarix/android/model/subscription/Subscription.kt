/*
 * Maps each store SKU string to a plan entry and its type, and looks entries up by SKU. Lookups
 * scan the entries in declaration order, so each SKU must stay unique or the first match wins.
 */
package jp.daltarix.android.model.subscription

/**
 * 購読プラン（Google Play の定期購入 SKU）
 *
 * SKU は期間ごとに一つ。プランの種別は [type] で、月額・6ヶ月・12ヶ月は同じ種別になる。
 */
enum class Subscription(
    val SKU: String,
    val type: SubscriptionType,
) {
    BASIC("premium_basic_1month", SubscriptionType.Basic),
    PRO("premium_pro_1month", SubscriptionType.Pro),
    PRO_HALF_YEAR("premium_pro_6month", SubscriptionType.Pro),
    LIGHT("premium_light_1month", SubscriptionType.Light),
    LIGHT_HALF_YEAR("premium_light_6month", SubscriptionType.Light),
    LIGHT_YEAR("premium_light_12month", SubscriptionType.Light),
    STANDARD("premium_standard_1month", SubscriptionType.Standard),
    STANDARD_HALF_YEAR("premium_standard_6month", SubscriptionType.Standard),
    STANDARD_YEAR("premium_standard_12month", SubscriptionType.Standard),
    ;

    /**
     * True for STANDARD, STANDARD_HALF_YEAR and STANDARD_YEAR alike, because it compares the type
     * and not the entry.
     */
    fun isStandard(): Boolean = type == SubscriptionType.Standard

    companion object {
        /**
         * SKU からプランを取得する。定義外の SKU（無料会員の空文字を含む）は null
         */
        @JvmStatic
        fun fromSku(sku: String?): Subscription? = entries.firstOrNull { it.SKU == sku }

        /**
         * 定義しているすべての SKU
         */
        @JvmStatic
        fun getSKUAll(): List<String> = entries.map { it.SKU }

        /**
         * SKU のプラン種別名（"Light"、"Standard" など）。定義外の SKU は "Free"
         */
        @JvmStatic
        fun getPlanNameFromSku(sku: String?): String = (fromSku(sku)?.type ?: SubscriptionType.Free).name
    }
}
