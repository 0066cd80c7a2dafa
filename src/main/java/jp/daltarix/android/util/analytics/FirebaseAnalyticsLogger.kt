/*
 * Converts an event into its Firebase form and copies each typed parameter into an Android Bundle
 * with the matching put method. It then logs the result with Timber and hands the name and bundle
 * to EventTrackingUtil. Events with no Firebase form are dropped.
 */
package jp.daltarix.android.util.analytics

import android.os.Bundle

import jp.daltarix.android.util.EventTrackingUtil
import jp.daltarix.android.util.analytics.param.FirebaseEventLogParamValue

import timber.log.Timber

/**
 * Firebase Analytics へのイベントログを処理するクラス
 */
internal class FirebaseAnalyticsLogger(
    private val tracker: EventTrackingUtil,
) : EventTracker {
    override fun trackEvent(event: EventLog) {
        val firebaseEventLog = event.toFirebaseEventLog()
            ?: return
        val eventName = firebaseEventLog.name
        val bundle = Bundle().apply {
            // If either the params object or its map is null, the bundle stays empty, but the
            // event is still sent.
            firebaseEventLog.params?.toFirebaseEventLogParams()?.forEach { (key, value) ->
                when (value) {
                    is FirebaseEventLogParamValue.StringValue -> putString(key, value.string)
                    is FirebaseEventLogParamValue.IntValue -> putInt(key, value.int)
                    is FirebaseEventLogParamValue.LongValue -> putLong(key, value.long)
                    is FirebaseEventLogParamValue.DoubleValue -> putDouble(key, value.double)
                }
            }
        }
        Timber.d("FirebaseAnalyticsLogger#trackEvent: eventName=$eventName, params=$bundle")
        tracker.trackFirebaseEventLog(
            eventName,
            bundle,
        )
    }
}
