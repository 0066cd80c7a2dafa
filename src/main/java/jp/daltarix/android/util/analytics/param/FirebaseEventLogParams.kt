/*
 * Describes an event as a name-to-value parameter map; buildLogParams makes one from a lambda that
 * fills the map.
 */
package jp.daltarix.android.util.analytics.param

interface FirebaseEventLogParams {
    fun toFirebaseEventLogParams(): Map<String, FirebaseEventLogParamValue>
}

fun buildLogParams(builderAction: (MutableMap<String, FirebaseEventLogParamValue>) -> Unit): FirebaseEventLogParams =
    object : FirebaseEventLogParams {
        // The lambda runs again on every call and fills a fresh read-only map.
        override fun toFirebaseEventLogParams(): Map<String, FirebaseEventLogParamValue> =
            buildMap<String, FirebaseEventLogParamValue> { builderAction(this) }
    }
