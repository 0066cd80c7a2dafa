/*
 * Checks three rules the app depends on, under Robolectric so that Android's Uri parser and an
 * application Context work in a JVM test. The rules are how links to and from the OMRON connect
 * app are built and read, which of that app's result codes count as an error and of what kind, and
 * how the partner notification time is written and read. The first test feeds the return URL that
 * DeviceRegister builds back into getReturnDestination and getResult, so the builder and the
 * parser are checked against each other. The tests share no state and can run in any order.
 */
package jp.daltarix.android.connect

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import jp.daltarix.android.omron.OmronConnectUrlScheme
import jp.daltarix.android.omron.OmronConnectUrlScheme.ReturnDestination
import jp.daltarix.android.omron.model.OmronConnectUrlSchemeErrorType
import jp.daltarix.android.omron.model.OmronConnectUrlSchemeResult
import jp.daltarix.android.model.PartnerNotificationSettings
import jp.daltarix.android.model.network.PartnerNotificationSettingsResponse
import jp.daltarix.android.model.network.UpdatePartnerNotificationScheduleRequest
import jp.daltarix.android.util.PARTNER_NOTIFICATION_TIME
import kotlinx.datetime.LocalTime
import kotlinx.datetime.format
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The OMRON connect app's return URL and result codes; the partner notification time. */
@RunWith(RobolectricTestRunner::class)
class ConnectRulesTest {
    /**
     * Uri.parse does not reject malformed text, so each refused link below reaches the app's
     * parser instead of failing in the test itself.
     */
    private fun uri(text: String) = Uri.parse(text)

    @Test
    fun omronConnectReturnUrlGivesItsDestinationAndResult() {
        // Each call's return URL, with the result the OMRON app appends, leads back to its screen.
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Built for the top screen, so that same destination must come back out of the returned
        // link below.
        val register = OmronConnectUrlScheme.DeviceRegister.buildUri(context, ReturnDestination.OMRON_CONNECT_TOP)
        assertEquals("on", register.getQueryParameter("cooperateFlag"))
        assertEquals("jp.daltarix.android", register.getQueryParameter("cooperateBundleId"))
        assertEquals("off", OmronConnectUrlScheme.DeviceSetting.buildUri(context, ReturnDestination.OMRON_CONNECT_TOP).getQueryParameter("delete"))
        // The test appends the result the way the OMRON app does; joining with a plain "?" holds
        // only while returnUrl carries no query of its own.
        val back = uri(register.getQueryParameter("returnUrl") + "?result=-107")
        assertEquals(ReturnDestination.OMRON_CONNECT_TOP, OmronConnectUrlScheme.getReturnDestination(back))
        assertEquals(OmronConnectUrlSchemeResult.FORCE_UPDATE_REQUIRED, OmronConnectUrlScheme.getResult(back))

        // Only the app's own scheme, the return authority and an exact destination name count.
        assertNull(OmronConnectUrlScheme.getReturnDestination(uri("https://omronconnect_return/omronconnect_top")))
        assertNull(OmronConnectUrlScheme.getReturnDestination(uri("lalune://omron_connect_setting/omronconnect_top")))
        assertNull(OmronConnectUrlScheme.getReturnDestination(uri("lalune://omronconnect_return/OMRONCONNECT_TOP")))
        // A link with no path gives no destination at all, not a default screen.
        assertNull(OmronConnectUrlScheme.getReturnDestination(uri("lalune://omronconnect_return")))
        // A missing or unreadable result is none; a code the app doesn't know is an unknown error.
        assertNull(OmronConnectUrlScheme.getResult(uri("lalune://omronconnect_return/omronconnect_top")))
        assertNull(OmronConnectUrlScheme.getResult(uri("lalune://omronconnect_return/omronconnect_top?result=ok")))
        assertEquals(OmronConnectUrlSchemeResult.UNKNOWN_ERROR, OmronConnectUrlScheme.getResult(uri("lalune://omronconnect_return/omronconnect_top?result=-999")))
    }

    @Test
    fun omronResultsThatAreNoFailureShowNoError() {
        // Each code goes through two steps, fromCode to a result and getOrNull to the error type
        // shown, so this table checks both together. Both -401 and 12345 end in OTHER, so a code
        // with no type of its own still shows an error.
        val expected = mapOf(
            0 to null, 1 to null, 2 to null, -410 to null, -411 to null, -413 to null,
            3 to OmronConnectUrlSchemeErrorType.DENIED_CONNECT_APP_CONSENT,
            4 to OmronConnectUrlSchemeErrorType.NOT_INITIALIZED_OMRON_APP,
            -105 to OmronConnectUrlSchemeErrorType.NOT_INITIALIZED_OMRON_APP,
            -111 to OmronConnectUrlSchemeErrorType.REQUIRED_BLUETOOTH_ON,
            -107 to OmronConnectUrlSchemeErrorType.REQUIRED_APP_UPDATE,
            -406 to OmronConnectUrlSchemeErrorType.REQUIRED_RE_REGISTRATION_DEVICE,
            -407 to OmronConnectUrlSchemeErrorType.REQUIRED_RE_REGISTRATION_DEVICE,
            -401 to OmronConnectUrlSchemeErrorType.OTHER,
            12345 to OmronConnectUrlSchemeErrorType.OTHER,
        )
        for ((code, error) in expected) {
            // The message names the code, because the loop stops at the first mismatch.
            assertEquals("result $code", error, OmronConnectUrlSchemeErrorType.getOrNull(OmronConnectUrlSchemeResult.fromCode(code)))
        }
    }

    @Test
    fun partnerNotificationTimeIsReadAsTheAppSendsIt() {
        // Sent zero-padded without seconds, shown without the hour's zero, and read back from the server.
        val sent = UpdatePartnerNotificationScheduleRequest(LocalTime(9, 5, 30)).notificationTime
        // The seconds are dropped, not rounded: 9:05:30 is sent as 09:05.
        assertEquals("09:05", sent)
        assertEquals("9:05", LocalTime(9, 5).format(LocalTime.Formats.PARTNER_NOTIFICATION_TIME))
        // The parser must take both the zero-padded form the app sends and the unpadded display
        // form.
        for (time in listOf(sent, "9:05")) {
            val settings = PartnerNotificationSettings.from(PartnerNotificationSettingsResponse("らるお", emptyList(), time))
            assertEquals(LocalTime(9, 5), settings.notificationTime)
        }
    }
}
