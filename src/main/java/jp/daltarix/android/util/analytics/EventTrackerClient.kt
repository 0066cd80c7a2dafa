/*
 * Fans each event out to a Firebase logger and a Repro tracker, both built around one
 * EventTrackingUtil instance. The constructors are private, so callers go through getInstance.
 */
package jp.daltarix.android.util.analytics

import jp.daltarix.android.util.EventTrackingUtil

/**
 * [EventTracker] の実装クラス
 *
 * 内部で実装基盤ごとに [EventTracker] を実装したクラスを用いる
 */
class EventTrackerClient private constructor(
    private val firebaseEventLogger: FirebaseAnalyticsLogger,
    private val reproEventTracker: ReproEventTracker,
) : EventTracker {
    private constructor(util: EventTrackingUtil) : this(
        firebaseEventLogger = FirebaseAnalyticsLogger(util),
        reproEventTracker = ReproEventTracker(util),
    )

    companion object {
        fun getInstance(): EventTrackerClient {
            return EventTrackerClient(
                util = EventTrackingUtil.getInstance(),
            )
        }
    }

    override fun trackEvent(event: EventLog) {
        // Each backend decides independently whether to record the event; Firebase is called
        // first.
        listOf<EventTracker>(
            firebaseEventLogger,
            reproEventTracker,
        ).forEach {
            it.trackEvent(event)
        }
    }
}
