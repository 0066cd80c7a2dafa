/*
 * Turns a screen into Firebase's standard screen name and screen class parameters, giving both the
 * same screenName string, so the event carries no separate class name.
 */
package jp.daltarix.android.util.analytics.param

import com.google.firebase.analytics.FirebaseAnalytics
import jp.daltarix.android.util.analytics.Screen

data class ScreenViewParams(val screen: Screen) : FirebaseEventLogParams {
    override fun toFirebaseEventLogParams(): Map<String, FirebaseEventLogParamValue> =
        mapOf(
            FirebaseAnalytics.Param.SCREEN_NAME to FirebaseEventLogParamValue.StringValue(screen.screenName),
            FirebaseAnalytics.Param.SCREEN_CLASS to FirebaseEventLogParamValue.StringValue(screen.screenName),
        )
}
