/*
 * Sends an event to Repro by converting it, skipping it when the conversion returns null, and
 * passing its name and params map to EventTrackingUtil; all current EventLog subtypes convert to
 * null.
 */
package jp.daltarix.android.util.analytics

import jp.daltarix.android.util.EventTrackingUtil

/**
 * Repro SDK へのイベントログを処理するクラス
 */
internal class ReproEventTracker(
    private val tracker: EventTrackingUtil,
) : EventTracker {
    override fun trackEvent(event: EventLog) {
        val reproEventLog = event.toReproEventLog()
            ?: return
        val eventName = reproEventLog.name
        val properties = reproEventLog.params.toReproEventLogParams()
        tracker.trackReproEventLog(
            eventName,
            properties,
        )
    }
}
