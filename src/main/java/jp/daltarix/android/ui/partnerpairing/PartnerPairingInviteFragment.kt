/*
 * Shows the partner pairing invite screen: a landing page in a WebView plus an invite button that
 * gets a pairing token from the server and shares a link through the system chooser. Each time the
 * screen resumes, it fetches the member and replaces itself with the notification settings screen
 * once pairing is done. Connectivity decides whether the web content or an offline panel with
 * shortcuts to other top screens is shown. The binding lives from onCreateView until onDestroy,
 * and WebView callbacks, click listeners and coroutines all read it.
 */
package jp.daltarix.android.ui.partnerpairing

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import jp.daltarix.android.LaluneApplication
import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.databinding.FragmentPartnerPairingInviteBinding
import jp.daltarix.android.model.ApplicationSetting
import jp.daltarix.android.ui.basalTemperature.top.BasalTemperatureTopFragment
import jp.daltarix.android.ui.calendar.top.CalendarTopFragment
import jp.daltarix.android.ui.menstrual.top.MenstrualTopFragment
import jp.daltarix.android.ui.weight.top.WeightTopFragment
import jp.daltarix.android.util.CommonUtil
import jp.daltarix.android.util.WebUtil
import jp.daltarix.android.util.analytics.EventLog
import jp.daltarix.android.util.analytics.EventTracker
import jp.daltarix.android.util.analytics.Screen
import jp.daltarix.android.util.analytics.param.TapButtonParams
import jp.daltarix.android.webapi.LaluneClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class PartnerPairingInviteFragment : LaluneBaseFragment() {

    private var _binding: FragmentPartnerPairingInviteBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy has cleared the backing field.
     */
    private val binding get() = _binding!!

    private val eventTracker: EventTracker get() = LaluneApplication.getInstance().eventTracker
    /**
     * Builds a new ApplicationSetting on every read, so it needs the fragment to be attached:
     * requireActivity throws otherwise.
     */
    private val appSetting get() = ApplicationSetting(requireActivity().applicationContext)

    override fun getFragmentTag(): String {
        return this::class.java.simpleName
    }

    override fun onBackPressed() {
        if (!isAdded) {
            return
        }
        // If the parent manager has back stack entries, the default pop applies; with an empty
        // stack there is nothing to return to, so the home fragment from MainActivity is set
        // instead.
        if (parentFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
            return
        }

        // The isAdded check above ensures activity is non-null here; the cast still requires the
        // host to be MainActivity.
        val mainActivity = activity as MainActivity
        mainActivity.homeFragment.let {
            setView(it, it.fragmentTag)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentPartnerPairingInviteBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        setupNavigationView()
        eventTracker.trackEvent(EventLog.ScreenView(Screen.PARTNER_PAIRING_INVITE))
        // Runs on every resume, so the pairing state is checked again whenever the screen comes
        // back to the front. A null result ends silently, and network or parsing exceptions are
        // only logged.
        lifecycleScope.launch {
            try {
                val member = LaluneClient.fetchMember().result ?: return@launch
                if (member.isPartnerPaired) {
                    val fragment = PartnerNotificationSettingFragment.newInstance()
                    setView(
                        fragment,
                        fragment.fragmentTag,
                        FragmentTransaction.TRANSIT_FRAGMENT_FADE,
                    )

                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavigationView()
        // Records that the pairing screen has been shown; this is written on each view creation.
        ApplicationSetting(requireActivity()).saveIsPartnerPairingShown(true)

        binding.partnerInviteButton.setOnClickListener {
            eventTracker.trackEvent(EventLog.TapButton(TapButtonParams.PartnerPairingInvite))
            onPartnerInviteButtonClick()
        }
        setupLPWebView()
        setupOfflineView()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is still set here because the field is cleared only later, in onDestroy.
        binding.webView.destroy()
    }

    private fun onPartnerInviteButtonClick() {
        lifecycleScope.launch {
            try {
                // A fresh token is requested on each tap; on failure nothing is shown to the user,
                // only the log entry.
                val response = LaluneClient.createPartnerPairingToken()
                val shareIntent = buildPartnerInviteShareIntent(token = response.token.value)
                startActivity(shareIntent)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private fun buildPartnerInviteShareIntent(token: String): Intent {
        val url = Uri
            .parse("https://web.service.example")
            .buildUpon()
            .appendEncodedPath(getString(R.string.partner_pairing_invite_url_path))
            .appendQueryParameter("token", token)
            .build()
        val shareMessage = url
            .toString()
            .let { getString(R.string.partner_pairing_invite_message, it) }
        return Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, shareMessage)
            type = "text/plain"
        }
            .let { intent ->
                Intent.createChooser(intent, null)
            }
    }

    companion object {
        @JvmStatic
        fun newInstance() = PartnerPairingInviteFragment()
    }

    /**
     * Recomputed from the string resource on every read.
     */
    private val lpForPartnerLineUrl: Uri
        get() {
            return Uri
                .parse("https://web.service.example")
                .buildUpon()
                .appendEncodedPath(this@PartnerPairingInviteFragment.getString(R.string.partner_pairing_lp_url_path))
                .build()
        }

    /**
     * The connected branch leaves the progress bar to the page callbacks. The offline branch hides
     * it at once together with the online view. This is called at setup, on every intercepted link
     * and on retry.
     */
    private fun setLayoutVisibility() {
        val context = activity?.applicationContext ?: return
        if (CommonUtil.isConnected(context)) {
            lifecycleScope.launch {
                // The online view appears only after 500 ms; lifecycleScope cancels this if the
                // lifecycle is destroyed first.
                delay(500)
                binding.run {
                    onlineView.visibility = View.VISIBLE
                    offlineView.offlineContainer.visibility = View.GONE
                }
            }
        } else {
            binding.run {
                onlineView.visibility = View.GONE
                progressBar.visibility = View.GONE
                offlineView.offlineContainer.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupLPWebView() {
        val client = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                setLayoutVisibility()
                // A null request returns false, which lets the WebView load it normally.
                val url = request?.url ?: return false
                // Own site pages load in place with the app headers; other links open externally
                if (url.scheme == "https" && url.host == "web.service.example") {
                    // The page is reloaded manually instead of returning false, so the app request
                    // headers are attached to every in-site page and not only to the first load.
                    binding.webView.loadUrl(
                        url.toString(),
                        WebUtil.getLaluneRequestHeader(appSetting)
                    )
                } else {
                    // runCatching swallows the failure when no installed app can handle the URL.
                    runCatching {
                        view?.context?.startActivity(Intent(Intent.ACTION_VIEW, url))
                    }
                }
                // Returning true cancels the WebView's own navigation in both branches, because
                // the load was already handled above.
                return true
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)

                // Only main-frame failures hide the spinner; errors for subresources such as
                // images leave it to onPageFinished.
                if (request?.isForMainFrame == true) {
                    binding.run {
                        progressBar.visibility = View.GONE
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.run { progressBar.visibility = View.GONE }
            }
        }

        binding.webView.webViewClient = client
        with(binding.webView.settings) {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            builtInZoomControls = false
            displayZoomControls = false
            // Appends the app's agent to the platform default rather than replacing it, so the
            // server sees both.
            val originalAgent = userAgentString
            userAgentString = originalAgent + " " + WebUtil
                .getLaluneUserAgent(
                    requireActivity().applicationContext
                )
        }

        binding.webView.webChromeClient = WebChromeClient()
        binding.webView.loadUrl(
            lpForPartnerLineUrl.toString(),
            WebUtil.getLaluneRequestHeader(appSetting),
        )
        // Applies the initial online/offline layout right after the first load starts.
        setLayoutVisibility()
    }

    private fun setupNavigationView() {
        (activity as? MainActivity)?.let {
            it.showActionBar(false)
            it.setNavigationDrawerEnabled(false)
            it.toggleOnHeaderText()
            // Sets the title and sends toolbar navigation through this fragment's back handling,
            // so an empty back stack falls back to home.
            it.toolbar?.let { toolbar ->
                toolbar.findViewById<TextView>(R.id.header_title)?.setText(R.string.partner_pairing_title)
                toolbar.setNavigationOnClickListener { onBackPressed() }
            }
        }
    }

    /**
     * Each offline shortcut pushes the matching top screen, built fresh on each tap.
     */
    private fun setupOfflineView() {
        with(binding.offlineView) {
            menstruation.setOnClickListener {
                val f = MenstrualTopFragment.newInstance()
                pushView(f, f.fragmentTag)
            }
            calendar.setOnClickListener {
                val f = CalendarTopFragment.newInstance()
                pushView(f, f.fragmentTag)
            }
            temperature.setOnClickListener {
                val f = BasalTemperatureTopFragment.newInstance()
                pushView(f, f.fragmentTag)
            }
            weight.setOnClickListener {
                val f = WeightTopFragment.newInstance()
                pushView(f, f.fragmentTag)
            }
            retry.setOnClickListener {
                val context = requireActivity().applicationContext
                // While still offline, retry does nothing; once connected, it reloads the page and
                // reapplies the layout.
                if (CommonUtil.isConnected(context)) {
                    binding.webView.reload()
                    setLayoutVisibility()
                }
            }
        }
    }
}
