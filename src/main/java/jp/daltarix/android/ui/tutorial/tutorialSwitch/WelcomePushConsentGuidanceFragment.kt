/*
 * Shows a welcome step that explains notification permission, then moves on to WelcomeFragment.
 * When the view is created, two fixed phrases in the description are bolded and a screen event is
 * tracked. The settings button either asks for POST_NOTIFICATIONS or, if it is already granted,
 * navigates straight away. The permission callback also navigates whatever the user answers, so
 * every button path ends at WelcomeFragment.
 */
package jp.daltarix.android.ui.tutorial.tutorialSwitch

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import jp.daltarix.android.R
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.databinding.FragmentWelcomePushConsentGuidanceBinding
import jp.daltarix.android.util.EventTrackingUtil

class WelcomePushConsentGuidanceFragment : LaluneBaseFragment() {

    override fun getFragmentTag(): String = TAG

    private var _binding: FragmentWelcomePushConsentGuidanceBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Registered as a property initializer so registration happens during fragment construction.
     * The granted result is ignored and the flow always proceeds.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        navigateToNextScreen()
    }

    companion object {
        private val TAG = WelcomePushConsentGuidanceFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = WelcomePushConsentGuidanceFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWelcomePushConsentGuidanceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fullText =
            getString(R.string.welcome_push_consent_guidance_description)
        val span = SpannableString(fullText)
        val bolds = listOf(
            "生理予定日のお知らせ",
            "「許可」をタップ"
        )

        // Only the first occurrence of each phrase is bolded, and a phrase absent from the string
        // resource is skipped. For example, a 10-character phrase found at index 5 is bolded over
        // indices 5 until 15.
        bolds.forEach { word ->
            val start = fullText.indexOf(word)
            if (start < 0) return@forEach
            val end = start + word.length
            span.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.description.text = span
        binding.settingsButton.setOnClickListener {
            requestNotificationPermission()
        }

        EventTrackingUtil.getInstance().track(
            EventTrackingUtil.LaluneEvent.SCREEN_TUTORIAL_PUSH_CONSENT_GUIDANCE,
            null
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding destroyed views.
        _binding = null
    }

    private fun requestNotificationPermission() {
        val status = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.POST_NOTIFICATIONS
        )

        // Only an ungranted status shows the system dialog, and navigation then waits for its
        // callback.
        if (status != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }

        navigateToNextScreen()
    }

    private fun navigateToNextScreen() {
        WelcomeFragment.newInstance().let {
            // Navigation uses the open transition animation.
            setView(it, it.fragmentTag, FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }
    }
}
