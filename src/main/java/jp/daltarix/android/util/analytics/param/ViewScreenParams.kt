/*
 * Maps a screen to Firebase's screen name and screen class parameters, both holding
 * screen.screenName, exactly as ScreenViewParams does.
 */
package jp.daltarix.android.util.analytics.param

import com.google.firebase.analytics.FirebaseAnalytics
import jp.daltarix.android.util.analytics.Screen

data class ViewScreenParams(val screen: Screen) : FirebaseEventLogParams {
    override fun toFirebaseEventLogParams(): Map<String, FirebaseEventLogParamValue> =
        mapOf(
            FirebaseAnalytics.Param.SCREEN_NAME to FirebaseEventLogParamValue.StringValue(screen.screenName),
            FirebaseAnalytics.Param.SCREEN_CLASS to FirebaseEventLogParamValue.StringValue(screen.screenName),
        )
}
