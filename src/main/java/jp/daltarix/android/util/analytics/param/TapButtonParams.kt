/*
 * Gives each tracked button tap a fixed button_id parameter; the subclasses are singletons except
 * OmronConnectDevice, which also records the screen the tap came from.
 */
package jp.daltarix.android.util.analytics.param

import jp.daltarix.android.util.analytics.Screen

sealed class TapButtonParams(val id: String) : FirebaseEventLogParams {
    /**
     * Each subclass reports this one-entry map unless it overrides it, as OmronConnectDevice does.
     */
    override fun toFirebaseEventLogParams(): Map<String, FirebaseEventLogParamValue> =
        mapOf(
            KEY_BUTTON_ID to FirebaseEventLogParamValue.StringValue(id),
        )

    object OmronStartConnection : TapButtonParams("omron_start_connection")

    object OmronCheckConnectionApp : TapButtonParams("omron_check_connection_app")

    object OmronCheckConnectionDevice : TapButtonParams("omron_check_connection_device")

    data class OmronConnectDevice(val sourceScreen: Screen) : TapButtonParams("omron_connect_device") {
        override fun toFirebaseEventLogParams(): Map<String, FirebaseEventLogParamValue> =
            super.toFirebaseEventLogParams() + mapOf(
                KEY_SOURCE_SCREEN to FirebaseEventLogParamValue.StringValue(sourceScreen.screenName),
            )
    }

    object OmronPurchaseThermometer : TapButtonParams("omron_purchase_thermometer")

    object OmronPurchaseScale : TapButtonParams("omron_purchase_scale")

    object PartnerPairingInvite : TapButtonParams("partner_pairing_invite")

    object PartnerUnpairing : TapButtonParams("partner_unpairing")

    /**
     * The keys are private, so only this class and its subclasses can emit them.
     */
    companion object {
        private const val KEY_BUTTON_ID = "button_id"
        private const val KEY_SOURCE_SCREEN = "source_screen"
    }
}
