/*
 * Shows the premium-plan tutorial screen and then advances the tutorial to
 * TutorialPredictionFragment. onCreateView reads the member from the hosting MainActivity and maps
 * its hopeFlag to a DisplayType, which supplies the image and the tracking events. It then wires
 * two buttons. The subscription button pushes SelectSubscriptionsFragment and advances only from
 * its purchase-succeeded callback. The continue button tracks its event and advances right away.
 * Every route forward goes through transitNextTutorial, and each cast to MainActivity throws if
 * the fragment is hosted by another activity.
 */
package jp.daltarix.android.ui.tutorial.tutorialPremium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.model.HopeFlag
import jp.daltarix.android.model.Member
import jp.daltarix.android.model.subscription.PurchaseSourceName
import jp.daltarix.android.ui.subscriptions.SelectSubscriptionsFragment
import jp.daltarix.android.ui.subscriptions.SelectSubscriptionsViewType
import jp.daltarix.android.ui.tutorial.tutorialPrediction.TutorialPredictionFragment
import jp.daltarix.android.util.CommonUtil
import jp.daltarix.android.util.EventTrackingUtil
import jp.daltarix.android.util.EventTrackingUtil.LaluneEvent.SCREEN_TUTORIAL_PREMIUM
import jp.daltarix.android.util.EventTrackingUtil.LaluneEvent.SCREEN_TUTORIAL_PREMIUM_CONTRACEPTION
import jp.daltarix.android.util.EventTrackingUtil.LaluneEvent.SCREEN_TUTORIAL_PREMIUM_PREGNANCY
import jp.daltarix.android.util.EventTrackingUtil.LaluneEvent.TAP_TUTORIAL_CONTINUE_BUTTON
import jp.daltarix.android.util.EventTrackingUtil.LaluneEvent.TAP_TUTORIAL_CONTINUE_BUTTON_CONTRACEPTION
import jp.daltarix.android.util.EventTrackingUtil.LaluneEvent.TAP_TUTORIAL_CONTINUE_BUTTON_PREGNANCY
import timber.log.Timber

class TutorialPremiumFragment : LaluneBaseFragment() {

    /**
     * Each constant bundles the drawable shown on screen with the event tracked when the screen is
     * created and the event tracked on a continue tap.
     */
    enum class DisplayType(
        @param:DrawableRes val image: Int,
        val screenTutorialPremiumEventName: EventTrackingUtil.LaluneEvent,
        val continueEventName: EventTrackingUtil.LaluneEvent
    ) {
        CONTRACEPTION(
            R.drawable.img_tutorial_premium_contraception,
            SCREEN_TUTORIAL_PREMIUM_CONTRACEPTION,
            TAP_TUTORIAL_CONTINUE_BUTTON_CONTRACEPTION
        ),
        PREGNANCY(
            R.drawable.img_tutorial_premium_pregnancy,
            SCREEN_TUTORIAL_PREMIUM_PREGNANCY,
            TAP_TUTORIAL_CONTINUE_BUTTON_PREGNANCY
        ),
        /**
         * DEFAULT reuses the pregnancy image but tracks the generic, unsuffixed events.
         */
        DEFAULT(
            R.drawable.img_tutorial_premium_pregnancy,
            SCREEN_TUTORIAL_PREMIUM,
            TAP_TUTORIAL_CONTINUE_BUTTON
        ),
    }

    override fun getFragmentTag(): String = TAG
    private lateinit var rootView: View
    /**
     * Assigned at the start of onCreateView and read later by the subscription click listener, so
     * it must be set before any click can happen.
     */
    private lateinit var member: Member

    /**
     * Back never pops this screen; it opens the app-close dialog instead.
     */
    override fun onBackPressed() {
        showAppCloseDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        member = (activity as MainActivity).member
        // Any hopeFlag other than the two listed falls to DEFAULT; for example, PREGNANCY selects
        // PREGNANCY, which tracks SCREEN_TUTORIAL_PREMIUM_PREGNANCY.
        val type = when (member.hopeFlag) {
            HopeFlag.PREGNANCY -> DisplayType.PREGNANCY
            HopeFlag.CONTRACEPTION -> DisplayType.CONTRACEPTION
            else -> DisplayType.DEFAULT
        }
        EventTrackingUtil.getInstance().trackBoth(
            type.screenTutorialPremiumEventName,
            null,
            null
        )

        rootView = inflater.inflate(R.layout.fragment_tutorial_premium, container, false)

        rootView.findViewById<ImageView>(R.id.tutorialPremiumImageView)
            .setImageResource(type.image)
        // The tutorial moves on from this path only when a purchase succeeds; without that
        // callback this screen stays in place.
        rootView.findViewById<Button>(R.id.select_subscriptions_button).setOnClickListener {
            SelectSubscriptionsFragment.newInstance(
                PurchaseSourceName.tutorialPremiumForStandard,
                SelectSubscriptionsViewType.Plan.STANDARD,
                SelectSubscriptionsViewType.ImagePattern.A,
                member.hopeFlag
            ).apply {
                setOnSubscriptionSelectedListener(object :
                    SelectSubscriptionsFragment.OnSubscriptionPurchasedSucceededListener {
                    override fun onSubscriptionPurchasedSucceeded() {
                        transitNextTutorial()
                    }
                })
                // The qualified this is needed because inside apply, this is the new
                // SelectSubscriptionsFragment; tag is that fragment's tag.
                this@TutorialPremiumFragment.pushView(this, tag)
            }

        }
        // The safe call skips the listener when the layout lacks buttonContinue. The continue
        // event is tracked before the transition.
        rootView.findViewById<Button>(R.id.buttonContinue)?.setOnClickListener {
            EventTrackingUtil.getInstance().trackBoth(
                type.continueEventName,
                null,
                null
            )
            transitNextTutorial()
        }

        // Evaluated once per view creation, so a change to the activity flag shows only after the
        // view is recreated.
        rootView.findViewById<TextView>(R.id.offer_free_trial_text).visibility =
            if ((activity as MainActivity).isEnableOfferFreeTrial) View.VISIBLE else View.GONE
        sendAnalytics()
        return rootView
    }

    companion object {
        private val TAG = TutorialPremiumFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = TutorialPremiumFragment()
    }

    /**
     * Any exception, including a failed cast or missing tracking config, is logged and swallowed
     * so that view creation still returns rootView.
     */
    private fun sendAnalytics() {
        try {
            (activity as MainActivity).apply {
                runGoogleAnalytics(
                    CommonUtil.getTrackingUrl(
                        trackingConfig.tutorialUrls.tutorialPremiumLp,
                        0, null, 0
                    )
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Reapplied on every resume, including a return from the pushed subscription screen, so the
     * drawer, header logo and hidden action bar are restored each time.
     */
    override fun onResume() {
        super.onResume()

        (activity as MainActivity).apply {
            setNavigationDrawerEnabled(true)
            toggleOnHeaderLogo()
            showActionBar(false)
        }
    }

    /**
     * Uses setView, unlike the subscription button, which uses pushView; it is internal so the
     * purchase callback and the continue button share it.
     */
    internal fun transitNextTutorial() {
        TutorialPredictionFragment.newInstance().also { nextFragment ->
            setView(nextFragment, nextFragment.tag)
        }
    }

    /**
     * This screen skips the passcode check.
     */
    override fun shouldPasscodeCheck() = false
}
