/*
 * Decides whether a paid function is open to a subscription SKU. The two-argument isAllow first
 * requires the SKU to be in Subscription.getSKUAll. It then matches the basic and pro SKUs
 * directly and sends other SKUs to the light and standard lists checked by isLight and isStandard.
 * Each plan's answer is returned from inside its when, so any case no branch claims ends at the
 * final false.
 */
package jp.daltarix.android.model.subscription

/**
 * 有料機能
 */
object SubscriptionACL {
    // 現在はすべてのSUBSCRIPTION SKU は許可されている。自前のSKU が変更になったときには適宜コードをあわせる
    /**
     * ライトプラン : 機能を減らす。広告非許可
     * ベーシックプラン : 排卵予測以外を許可
     * スタンダードプラン : すべて許可
     * プロプラン : すべて許可
     * @param paidFunc 有料機能
     * @param sku サブスクリプション情報
     * @return true: 許可
     */
    fun isAllow(paidFunc: PaidFunction, sku: String): Boolean {
        // lalu 定義外のsku のときfalse
        if (!isAllow(sku)) return false
        // Matching is by string equality with the SKU constants; only one basic SKU is listed
        // here, while the three light and three standard SKUs are resolved in the else branch.
        when (sku) {
            Subscription.BASIC.SKU -> {
                when (paidFunc) {
                    PaidFunction.MENSTRUATION_PREDICTION,
                    PaidFunction.HIGH_POSSIBILITY_OF_PREGNANCY,
                    PaidFunction.OUTPUT_TEMPERATURE_GRAPH,
                    PaidFunction.RHYTHM_REPORT,
                    PaidFunction.PARTNER_LINE_NOTIFICATION_LOG,
                    PaidFunction.ENABLE_ADS_FOR_PREMIUM,
                    PaidFunction.DISABLE_ADS,
                        -> return true

                    // Among the listed functions, basic differs from pro only here:
                    // isAllow(OVULATION_PREDICTION, Subscription.BASIC.SKU) returns false.
                    PaidFunction.OVULATION_PREDICTION -> return false
                }
            }

            // The pro and half-year pro SKUs share one rule set that allows every listed function.
            Subscription.PRO.SKU, Subscription.PRO_HALF_YEAR.SKU -> {
                when (paidFunc) {
                    PaidFunction.MENSTRUATION_PREDICTION,
                    PaidFunction.OVULATION_PREDICTION,
                    PaidFunction.HIGH_POSSIBILITY_OF_PREGNANCY,
                    PaidFunction.OUTPUT_TEMPERATURE_GRAPH,
                    PaidFunction.RHYTHM_REPORT,
                    PaidFunction.PARTNER_LINE_NOTIFICATION_LOG,
                    PaidFunction.ENABLE_ADS_FOR_PREMIUM,
                    PaidFunction.DISABLE_ADS,
                        -> return true
                }
            }

            else -> {
                // Light plans get only the partner notification log and the two ad switches; for
                // example DISABLE_ADS with LIGHT_YEAR.SKU returns true, while RHYTHM_REPORT with
                // it returns false.
                if (isLight(sku)) {
                    when (paidFunc) {
                        PaidFunction.MENSTRUATION_PREDICTION,
                        PaidFunction.HIGH_POSSIBILITY_OF_PREGNANCY,
                        PaidFunction.OUTPUT_TEMPERATURE_GRAPH,
                        PaidFunction.OVULATION_PREDICTION,
                        PaidFunction.RHYTHM_REPORT,
                            -> return false

                        PaidFunction.PARTNER_LINE_NOTIFICATION_LOG,
                        PaidFunction.ENABLE_ADS_FOR_PREMIUM,
                        PaidFunction.DISABLE_ADS,
                            -> return true
                    }
                } else if (isStandard(sku)) {
                    // 現時点では、すべての機能許可だが、何か変更があったらここの判定処理のみを編集
                    when (paidFunc) {
                        PaidFunction.MENSTRUATION_PREDICTION,
                        PaidFunction.HIGH_POSSIBILITY_OF_PREGNANCY,
                        PaidFunction.OUTPUT_TEMPERATURE_GRAPH,
                        PaidFunction.OVULATION_PREDICTION,
                        PaidFunction.RHYTHM_REPORT,
                        PaidFunction.PARTNER_LINE_NOTIFICATION_LOG,
                        PaidFunction.ENABLE_ADS_FOR_PREMIUM,
                        PaidFunction.DISABLE_ADS,
                            -> return true
                    }
                }
            }
        }

        // Reached when no branch above returned, such as for a SKU in getSKUAll outside the basic,
        // pro, light and standard groups.
        return false
    }

    /**
     * 有料プランで許可の場合は true
     *
     * @param sku サブスクリプション情報
     * @return true: 許可
     */
    fun isAllow(sku: String): Boolean {
        // Membership in the full SKU list is the gate; a SKU missing from it is refused before any
        // plan rule is checked.
        return Subscription.getSKUAll().contains(sku)
    }

    /**
     * ライトプランか判別 true: ライトプランの場合
     *
     * @param skuSubscription サブスクリプション情報
     * @return boolean
     */
    private fun isLight(skuSubscription: String): Boolean {
        // ライトプランのsku
        val listLight = listOf(
            Subscription.LIGHT.SKU,
            Subscription.LIGHT_HALF_YEAR.SKU,
            Subscription.LIGHT_YEAR.SKU,
        )
        // The list is rebuilt on each call, and a match on any of the three light SKUs counts.
        return listLight.contains(skuSubscription)
    }

    /**
     * スタンダードプランか判別 true: スタンダードプランの場合
     *
     * @param skuSubscription サブスクリプション情報
     * @return boolean
     */
    private fun isStandard(skuSubscription: String): Boolean {
        // スタンダードプランのsku
        val listStandard = listOf(
            Subscription.STANDARD.SKU,
            Subscription.STANDARD_HALF_YEAR.SKU,
            Subscription.STANDARD_YEAR.SKU,
        )
        // Same test for the three standard SKUs.
        return listStandard.contains(skuSubscription)
    }

}
