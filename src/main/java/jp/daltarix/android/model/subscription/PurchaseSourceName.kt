/*
 * Builds the slash-separated key=value tag strings recorded when a purchase starts from a given
 * screen. Each builder turns the plan type into a target token through paymentTargetPlanName, adds
 * the hope flag's jsonVal after an underscore, and writes a payment unit name taken from
 * PaymentUnit or a fixed literal. The object holds no state, so the calls need no order.
 */
package jp.daltarix.android.model.subscription

import jp.daltarix.android.model.HopeFlag
import jp.daltarix.android.model.PartnerNotificationSettingCode

/**
 * 購読に関わる計測用タグの定義
 */
object PurchaseSourceName {
    /**
     * value is written twice in the tag, as the leading segment and as payment_creative.
     */
    enum class SourceType(val value: String) {
        HOME("home"),
        MENSTRUATION("menstruation")
    }

    private fun paymentTargetPlanName(
        type: SubscriptionType?,
    ): String {
        // A null type is tagged the same as Free; for example Standard gives paid_standard.
        return when (type) {
            SubscriptionType.Free, null -> "free"
            SubscriptionType.Light -> "paid_light"
            SubscriptionType.Basic -> "paid_basic"
            SubscriptionType.Standard -> "paid_standard"
            SubscriptionType.Pro -> "paid_pro"
        }
    }

    /**
     * ホーム/月経記録のバナーや各種導線から購読したイベント
     */
    fun getSubscriptionSource(
        sourceType: SourceType,
        hopeFlag: HopeFlag,
        type: SubscriptionType?,
    ): String {
        val paymentTarget = paymentTargetPlanName(type)
        // For HOME, Basic and a flag whose jsonVal is v, the target segment reads
        // payment_target=paid_basic_v, framed by home/ and payment_creative=home.
        return "${sourceType.value}/payment_lp=NotGam/payment_creative=${sourceType.value}/payment_unit=premiumPlan/payment_target=${paymentTarget}_${hopeFlag.jsonVal}/plan=standard"
    }

    /**
     * A getter, so the string is rebuilt on each read; its target is the fixed 1 and it has no
     * plan segment.
     */
    val tutorialPremiumForStandard get() =
        "tutorial_premium/payment_lp=NotGam/payment_creative=tutorial/payment_unit=${PaymentUnit.PremiumPlan.name}/payment_target=1"

    /**
     * 通知設定画面より購読したイベント
     */
    fun getPartnerNotificationSubscriptionSource(
        hopeFlag: HopeFlag,
        type: SubscriptionType?,
        paymentUnit: PaymentUnit,
    ): String {
        val paymentTarget = paymentTargetPlanName(type)
        return "partner_notification_setting/payment_lp=NotGam/payment_creative=partner_notification_setting/payment_unit=${paymentUnit.name}/payment_target=${paymentTarget}_${hopeFlag.jsonVal}/plan=standard"
    }

    fun getMyMenuSubscriptionSource(
        hopeFlag: HopeFlag,
        isUserIcon: Boolean,
        planType: SubscriptionType,
    ): String {
        // The unit follows the tapped element, and unlike the home and partner builders the string
        // below ends without a plan segment.
        val paymentUnit =
            if (isUserIcon) PaymentUnit.UserIcon else PaymentUnit.SupportMenu
        val paymentTarget = paymentTargetPlanName(planType)
        return "my_menu/payment_lp=NotGam/payment_creative=mymenu/payment_unit=${paymentUnit.name}/payment_target=${paymentTarget}_${hopeFlag.jsonVal}"
    }

    sealed class PaymentUnit(val name: String) {
        object PremiumPlan : PaymentUnit("premiumPlan")
        object SupportMenu : PaymentUnit("supportMenu") // myMenu
        object UserIcon : PaymentUnit("usericon") // myMenu
        object PartnerNotificationLog : PaymentUnit("partner_notification_log") // partnerNotificationLog

        /**
         * Its name is the setting code's value, and as a data class two instances are equal when
         * their codes are.
         */
        data class PartnerNotificationSetting(val code: PartnerNotificationSettingCode) :
            PaymentUnit(code.value)
    }
}
