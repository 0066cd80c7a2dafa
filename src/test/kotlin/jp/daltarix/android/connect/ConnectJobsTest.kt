/*
 * Runs the connect-app linking and partner pairing flows through AppTestSupport and a Compose rule
 * with no activity of its own, so Compose nodes are found in whatever activity the app shows.
 * Links are delivered with app.comeBack as if another app had returned to this one, and outgoing
 * intents are read back with started(). The partner's side is played by direct HTTPS requests and
 * LaluneClient calls against the stub server. The tests then read the server's state to confirm
 * what the screens sent.
 */
package jp.daltarix.android.connect

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import jp.daltarix.android.AppTestSupport
import jp.daltarix.android.LaluneApplication
import jp.daltarix.android.R
import jp.daltarix.android.ui.omron.setting.OmronConnectSettingFragment
import jp.daltarix.android.ui.partnerpairing.PartnerNotificationSettingFragment
import jp.daltarix.android.ui.partnerpairing.PartnerPairingInviteFragment
import jp.daltarix.android.ui.partnerpairing.history.PartnerNotificationLogsFragment
import jp.daltarix.android.ui.subscriptions.SelectSubscriptionsFragment
import jp.daltarix.android.model.ApplicationSetting
import jp.daltarix.android.model.network.MenstrualAction
import jp.daltarix.android.model.network.MenstrualUpsertParams
import jp.daltarix.android.webapi.LaluneClient
import java.net.URL
import java.net.URLEncoder
import java.time.LocalDate
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import wg.OmronApi
import wg.OmronApiDevice

/** Linking the OMRON connect app, and pairing a partner. */
@RunWith(RobolectricTestRunner::class)
class ConnectJobsTest {
    companion object {
        @ClassRule @JvmField
        val APP = AppTestSupport()
    }

    @get:Rule val app: AppTestSupport = APP
    @get:Rule val compose = createEmptyComposeRule()

    private fun text(id: Int) = app.activity().getString(id)

    private fun tap(id: Int, scroll: Boolean = false) {
        val nodes = compose.onAllNodesWithText(text(id))
        // The wait polls, idling Compose on every try, until a node with the label exists. The
        // first match is then clicked, after scrolling it into view when asked.
        app.waitFor(text(id)) { compose.waitForIdle(); nodes.fetchSemanticsNodes().isNotEmpty() }
        nodes[0].apply { if (scroll) performScrollTo() }.performClick()
        app.settle()
    }

    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    /**
     * Each call takes the next started intent off Robolectric's list, so calls must follow the
     * order in which the app started activities.
     */
    private fun started(): Intent = shadowOf(app.activity()).nextStartedActivity

    /** The stand-in of the OMRON connect app's data, which the app's repository reads. */
    private fun omronApi(): OmronApi {
        // Reflection walks two private fields of the repository to reach the api object, and a
        // renamed field fails here with NoSuchFieldException.
        var holder: Any = LaluneApplication.getInstance().vitalDataRepository
        for (name in listOf("omronConnectDataSource", "api")) {
            holder = holder.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(holder)
        }
        return holder as OmronApi
    }

    @Test
    fun omronConnectAppIsLinkedThroughTheSettingSteps() {
        app.signUp()
        app.comeBack(link("lalune://omron_connect_setting"))
        // The items the server offers, each with its purchase page.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("婦人用電子体温計"))
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text(R.string.omron_connect_top_omron_item_purchase)))
        tap(R.string.omron_connect_top_omron_item_purchase)
        assertEquals("https://sp.app.example/omron/bt01.html", started().dataString)

        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text(R.string.omron_connect_top_start_connect_settings)))
        // The same label is tapped twice in a row, and tap waits for it to exist and settles after
        // each click.
        tap(R.string.omron_connect_top_start_connect_settings)
        tap(R.string.omron_connect_top_start_connect_settings)
        tap(R.string.omron_connect_setting_download_app)
        assertEquals("market://details?id=jp.co.omron.healthcare.omron_connect", started().dataString)
        tap(R.string.omron_connect_setting_already_downloaded)
        tap(R.string.omron_connect_setting_open_app_step2_button)
        // The launch URI must carry the cooperation-setting host and a returnUrl that brings the
        // result back into this app.
        val omron = started().data!!
        assertEquals("omronconnect://cooperationsetting", "${omron.scheme}://${omron.authority}")
        val returnUrl = omron.getQueryParameter("returnUrl")!!
        assertEquals("lalune://omronconnect_return/omronconnect_connect_setting", returnUrl)

        // Bluetooth was off: the OMRON app says so, and the step stays.
        app.comeBack(link("$returnUrl?result=-111"))
        // The error shows as a platform AlertDialog, whose title and message are read through its
        // shadow.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(text(R.string.dialog_title_connect_app_error), shadowOf(dialog).title)
        assertEquals(text(R.string.dialog_msg_connect_app_bluetooth_setting), shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        compose.onNodeWithText(text(R.string.omron_connect_setting_open_app_title)).assertExists()

        // The OMRON app registers the thermometer, links it with this app and comes back.
        ShadowAlertDialog.reset()
        // The device is added before the success return so that the app finds it. The reset above
        // cleared the error dialog, so the null check covers only this return.
        omronApi().addDevice(OmronApiDevice("BT01-0001", "basal_thermometer", 1))
        app.comeBack(link("$returnUrl?result=0"))
        assertEquals(OmronConnectSettingFragment::class.java, app.screen().javaClass)
        compose.onNodeWithText(text(R.string.omron_connect_setting_complete_title)).assertExists()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    /** The partner's side: the member's invitation accepted with its token. */
    private fun acceptInvitation(token: String, name: String) {
        val accept = URL("https://web.service.example/v2/partner/pairing/accept").openConnection() as HttpsURLConnection
        accept.requestMethod = "POST"
        accept.doOutput = true
        // The name is URL-encoded as UTF-8 for the form body, and any answer other than 200 fails
        // the test.
        accept.outputStream.use { it.write("token=$token&name=${URLEncoder.encode(name, "UTF-8")}".toByteArray()) }
        assertEquals(200, accept.responseCode)
    }

    @Test
    fun partnerIsInvitedPairedScheduledAndUnpaired() {
        app.signUp()
        app.comeBack(link("lalune://partner_pairing_invite"))
        assertEquals(PartnerPairingInviteFragment::class.java, app.screen().javaClass)
        app.click(R.id.partner_invite_button)
        // The started intent is a chooser, and the share intent it wraps holds the text with the
        // invitation URL.
        val share = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Group 1 captures the token, the run of non-whitespace after token=.
        val invitation = Regex("https://web\\.service\\.example/partner/invite\\?token=(\\S+)")
            .find(share.getStringExtra(Intent.EXTRA_TEXT)!!)!!
        assertEquals("text/plain", share.type)

        // The partner accepts the invitation while the member is in the messenger, then comes back.
        acceptInvitation(invitation.groupValues[1], "らるお")
        // The member returns with no link, and since the invitation is accepted, the partner
        // settings screen appears with the partner's name.
        app.comeBack(null)
        assertEquals(PartnerNotificationSettingFragment::class.java, app.screen().javaClass)
        compose.onNodeWithText("らるお").assertExists()

        // The schedule's time, picked on the dial (the server's 21:00 is in the afternoon).
        compose.onNodeWithText("21:00").performClick()
        app.settle()
        // Picking 8 while the dial is in the afternoon half gives 20:00, and the server then
        // returns that value.
        compose.onNodeWithContentDescription("8 o'clock").performClick()
        tap(R.string.partner_notification_time_picker_button_confirm)
        compose.onNodeWithText("20:00").assertExists()
        assertEquals("20:00", runBlocking { LaluneClient.getPartnerNotificationSettings() }.notificationTime)

        // Switching a notification on reaches the server under the setting's code.
        compose.onNodeWithText("生理予定日のお知らせ", substring = true).performScrollTo().performClick()
        app.settle()
        // Reading back from the server shows the switched notification enabled under the code
        // menstruation_forecast.
        val settings = runBlocking { LaluneClient.getPartnerNotificationSettings() }.notifications
        assertEquals(true, settings.first { it.code.value == "menstruation_forecast" }.isEnabled)

        // Unpairing takes the link and then the alert's confirm button, and the wait ends when the
        // invitation screen is back.
        tap(R.string.partner_notification_unpairing_partner_alert_title, scroll = true)
        tap(R.string.partner_notification_unpairing_partner_alert_positive_button)
        app.waitFor("the invitation again") { compose.waitForIdle(); app.screen() is PartnerPairingInviteFragment }
        assertFalse(runBlocking { LaluneClient.fetchMember() }.result!!.isPartnerPaired)
    }

    @Test
    fun notificationLogsAreForPaidMembersOnly() {
        app.signUp()
        // The token comes straight from the client and is accepted before the screen opens, so the
        // partner is already paired.
        acceptInvitation(runBlocking { LaluneClient.createPartnerPairingToken() }.token.value, "らるお")
        app.comeBack(link("lalune://partner_notification_setting"))
        tap(R.string.partner_notification_log_title, scroll = true)
        // Without a paid course, the log link leads to the subscriptions screen.
        assertEquals(SelectSubscriptionsFragment::class.java, app.screen().javaClass)

        val today = LocalDate.now().toString()
        // A period starting today is sent through the client, and it is what the log entry below
        // reports.
        LaluneClient.upsertMenstrual(MenstrualUpsertParams(listOf(MenstrualAction("add", today, today)))).execute()
        // The paid course is set for this member's token, and the restart lets the app read it.
        app.server().setPaidCourse(ApplicationSetting(app.activity()).loadAccessToken(), "premium_standard_1month")
        app.restart()
        app.comeBack(link("lalune://partner_notification_setting"))
        tap(R.string.partner_notification_log_title, scroll = true)
        assertEquals(PartnerNotificationLogsFragment::class.java, app.screen().javaClass)
        // LocalDate.toString gives yyyy-MM-dd, the form in which the log text shows the date.
        val log = compose.onAllNodesWithText("${today}に生理が始まりました。")
        app.waitFor("the log") { compose.waitForIdle(); log.fetchSemanticsNodes().isNotEmpty() }
    }
}
