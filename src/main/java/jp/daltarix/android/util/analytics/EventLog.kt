/*
 * Defines the closed set of analytics events and how each converts into a record for each backend.
 * Every subtype builds a FirebaseEventLog with a fixed event name and its params, and returns null
 * from the Repro conversion so that backend skips it. The trackers call these conversion methods
 * on each event and drop any event whose result is null.
 */
package jp.daltarix.android.util.analytics

import jp.daltarix.android.util.analytics.param.FirebaseEventLogParamValue
import jp.daltarix.android.util.analytics.param.FirebaseEventLogParams
import jp.daltarix.android.util.analytics.param.ScreenViewParams
import jp.daltarix.android.util.analytics.param.TapButtonParams

/**
 * 計測イベントとその情報
 */
sealed interface EventLog {

    /**
     * A null result means this backend should not record the event, and the tracker returns early
     * without sending anything.
     */
    fun toFirebaseEventLog(): FirebaseEventLog?

    fun toReproEventLog(): ReproEventLog?

    data class ScreenView(
        val params: ScreenViewParams,
    ) : EventLog {
        // Convenience constructor that wraps a bare Screen into ScreenViewParams.
        constructor(screen: Screen) : this(
            params = ScreenViewParams(
                screen = screen,
            )
        )

        override fun toFirebaseEventLog(): FirebaseEventLog {
            return FirebaseEventLog(
                name = "screen_view",
                params = params,
            )
        }

        override fun toReproEventLog(): ReproEventLog? {
            // ReproはScreenViewイベントは計測しない
            return null
        }
    }

    data class TapButton(
        val params: TapButtonParams,
    ) : EventLog {
        override fun toFirebaseEventLog(): FirebaseEventLog {
            return FirebaseEventLog(
                name = "tap_button",
                params = params,
            )
        }

        override fun toReproEventLog(): ReproEventLog? {
            // ReproはTapButtonイベントは計測しない
            return null
        }
    }

    data class OmronDataSyncSuccess(
        val deviceType: DeviceType,
        val syncScreen: SyncScreen,
    ) : EventLog {
        override fun toFirebaseEventLog(): FirebaseEventLog {
            return FirebaseEventLog(
                name = "omron_data_sync_success",
                params = object : FirebaseEventLogParams {
                    override fun toFirebaseEventLogParams(): Map<String, FirebaseEventLogParamValue> {
                        return buildMap {
                            // Builds the params as an anonymous object that maps each enum to its
                            // string form; for example, WEIGHT_SCALE synced on HOME gives
                            // device_type=weight_scale and sync_screen=home.
                            put("device_type", FirebaseEventLogParamValue.StringValue(deviceType.value))
                            put("sync_screen", FirebaseEventLogParamValue.StringValue(syncScreen.screenName))
                        }
                    }
                }
            )
        }

        override fun toReproEventLog(): ReproEventLog? {
            // No need to track in Repro
            return null
        }

        /**
         * The value strings are the literal data reported to Firebase, so changing one changes
         * what shows up in analytics.
         */
        enum class DeviceType(val value: String) {
            BASAL_THERMOMETER(value = "basal_thermometer"),
            WEIGHT_SCALE(value = "weight_scale"),
        }

        enum class SyncScreen(val screenName: String) {
            HOME("home"),
            WEIGHT_GRAPH("weight_graph"),
            TEMPERATURE_GRAPH("temperature_graph"),
        }
    }
}
