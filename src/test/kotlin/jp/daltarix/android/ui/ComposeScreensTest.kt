package jp.daltarix.android.ui

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.fragment.app.Fragment
import java.net.URL
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection
import jp.daltarix.android.AppTestSupport
import jp.daltarix.android.R
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.model.network.MenstrualAction
import jp.daltarix.android.model.network.MenstrualUpsertParams
import jp.daltarix.android.ui.omron.OmronConnectTopFragment
import jp.daltarix.android.ui.omron.setting.OmronConnectSettingFragment
import jp.daltarix.android.ui.omron.setting.OmronConnectSettingTopFragment
import jp.daltarix.android.ui.partnerpairing.PartnerNotificationSettingFragment
import jp.daltarix.android.ui.partnerpairing.history.PartnerNotificationLogsFragment
import jp.daltarix.android.webapi.LaluneClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The fragments that host Compose screens, opened in the app as its own screens open them. */
@RunWith(RobolectricTestRunner::class)
class ComposeScreensTest {
    companion object {
        @ClassRule @JvmField
        val APP = AppTestSupport()
    }

    @get:Rule val app: AppTestSupport = APP
    @get:Rule val compose = createEmptyComposeRule()

    private fun text(id: Int) = app.activity().getString(id)

    private fun open(fragment: LaluneBaseFragment) {
        (app.screen() as LaluneBaseFragment).pushView(fragment, fragment.fragmentTag)
        app.settle()
    }

    private fun assertScreen(type: Class<out Fragment>) = assertEquals(type, app.screen().javaClass)

    /** The partner's side of the invitation: the member hands out a token, the partner accepts it. */
    private fun pairWithPartner(name: String) {
        val token = runBlocking { LaluneClient.createPartnerPairingToken() }.token.value
        val accept = URL("https://web.service.example/v2/partner/pairing/accept").openConnection() as HttpsURLConnection
        accept.requestMethod = "POST"
        accept.doOutput = true
        accept.outputStream.use {
            it.write("token=${URLEncoder.encode(token, "UTF-8")}&name=${URLEncoder.encode(name, "UTF-8")}".toByteArray())
        }
        assertEquals(200, accept.responseCode)
    }

    @Test
    fun omronScreensLeadFromTheTopToTheSettingSteps() {
        app.signUp()
        open(OmronConnectTopFragment.newInstance())
        val start = text(R.string.omron_connect_top_start_connect_settings)
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(start))
        compose.onNodeWithText(start).performClick()
        app.settle()

        assertScreen(OmronConnectSettingTopFragment::class.java)
        compose.onNodeWithText(text(R.string.omron_connect_setting_introduction_title)).assertExists()
        compose.onNodeWithText(start).performClick()
        app.settle()

        assertScreen(OmronConnectSettingFragment::class.java)
        compose.onNodeWithText(text(R.string.omron_connect_setting_download_app)).assertExists()
    }

    @Test
    fun partnerNotificationSettingShowsThePairedPartnersSettings() {
        app.signUp()
        pairWithPartner("らるお")
        open(PartnerNotificationSettingFragment.newInstance())

        assertScreen(PartnerNotificationSettingFragment::class.java)
        compose.onNodeWithText("らるお").assertExists()
        compose.onNodeWithText(text(R.string.partner_schedule_notification_setting_time_label)).assertExists()
        compose.onNodeWithText(text(R.string.partner_notification_log_title)).assertExists()

        // Switching a notification on reaches the server under the setting's code, with its day.
        compose.onNodeWithText("生理予定日のお知らせ", substring = true).performScrollTo().performClick()
        app.settle()
        val settings = runBlocking { LaluneClient.getPartnerNotificationSettings() }.notifications
        assertEquals(true, settings.first { it.code.value == "menstruation_forecast" }.isEnabled)
    }

    @Test
    fun partnerNotificationLogsShowWhatThePartnerWasSent() {
        app.signUp()
        pairWithPartner("らるお")
        LaluneClient.upsertMenstrual(MenstrualUpsertParams(listOf(MenstrualAction("add", "2026-12-01", "2026-12-05")))).execute()
        open(PartnerNotificationLogsFragment.newInstance())

        compose.onNodeWithText("2026-12-01に生理が始まりました。").assertExists()
    }
}
