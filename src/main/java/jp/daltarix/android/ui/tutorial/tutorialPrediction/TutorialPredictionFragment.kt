/*
 * Onboarding screen that plays a prediction animation chosen by the member's hopeFlag and then
 * offers two ways out of the tutorial. onCreateView reads the member from MainActivity, maps
 * hopeFlag to a DisplayType, logs that type's screen event and shows the matching Lottie view. The
 * two buttons appear only from the animation's end callback. One goes to HomeFragment with the
 * calendar transition. The other goes to HomeFragment or a home web view, depending on
 * isNativeHomeEnabled. Both then call finishOnboarding.
 */
package jp.daltarix.android.ui.tutorial.tutorialPrediction

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.airbnb.lottie.LottieAnimationView
import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.model.HopeFlag
import jp.daltarix.android.model.Member
import jp.daltarix.android.ui.home.HomeFragment
import jp.daltarix.android.ui.webview.WebViewFragment
import jp.daltarix.android.util.CommonUtil
import jp.daltarix.android.util.EventTrackingUtil

/**
 * Prediction
 */
class TutorialPredictionFragment : LaluneBaseFragment() {

    companion object {
        private val TAG = TutorialPredictionFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): TutorialPredictionFragment = TutorialPredictionFragment()
    }

    /**
     * Each constant carries the screen event logged when the prediction screen is shown for that
     * goal.
     */
    enum class DisplayType {
        CONTRACEPTION {
            override val screenTutorialPredictionEventName: EventTrackingUtil.LaluneEvent
                get() = EventTrackingUtil.LaluneEvent.SCREEN_TUTORIAL_PREDICTION_CONTRACEPTION
        },
        PREGNANCY {
            override val screenTutorialPredictionEventName: EventTrackingUtil.LaluneEvent
                get() = EventTrackingUtil.LaluneEvent.SCREEN_TUTORIAL_PREDICTION_PREGNANCY
        };

        abstract val screenTutorialPredictionEventName: EventTrackingUtil.LaluneEvent
    }

    override fun getFragmentTag(): String = TAG

    override fun shouldPasscodeCheck(): Boolean = false

    private lateinit var member: Member
    private lateinit var rootView: View

    /**
     * Only PREGNANCY maps to PREGNANCY; every other flag value falls back to CONTRACEPTION, so the
     * result is never null.
     */
    private fun getDisplayType(hopeFlag: HopeFlag): TutorialPredictionFragment.DisplayType {
        return when (hopeFlag) {
            HopeFlag.CONTRACEPTION -> DisplayType.CONTRACEPTION
            HopeFlag.PREGNANCY -> DisplayType.PREGNANCY
            else -> DisplayType.CONTRACEPTION
        }
    }

    private fun navigateToCalendar() {
        // Click handlers can run after the fragment is detached; returning here skips setView and
        // the MainActivity cast, which would throw on a null activity.
        if (!isAdded) {
            return
        }

        val fragment = HomeFragment.newInstance()
        setView(fragment, fragment.tag)
        (activity as MainActivity).transitionCalendarFromTutorial()
    }

    private fun setButtons(displayType: DisplayType) {
        rootView.let {
            val buttonToCalendar = it.findViewById<Button>(R.id.buttonToCalendar)
            val buttonContinue = it.findViewById<Button>(R.id.buttonContinue)

            // The buttons become visible only here, after the animation has ended, so the user
            // cannot leave before then.
            buttonToCalendar.visibility = View.VISIBLE
            buttonContinue.visibility = View.VISIBLE

            // Each button logs its tap, navigates and then ends onboarding; when detached,
            // navigation is skipped but finishOnboarding is still attempted through the safe cast.
            buttonToCalendar.setOnClickListener {
                EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.TAP_TUTORIAL_PREDICTION_TO_CALENDAR_BUTTON, null, null)
                navigateToCalendar()
                (activity as? MainActivity)?.finishOnboarding()
            }

            buttonContinue.setOnClickListener {
                EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.TAP_TUTORIAL_PREDICTION_CONTINUE_BUTTON, null, null)
                transitNextTutorial()
                (activity as? MainActivity)?.finishOnboarding()
            }
        }
    }

    private fun startAnimation(displayType: DisplayType?): Unit {
        if (displayType == null) {
            return
        }
        // Exhaustive over DisplayType, so adding a constant needs a matching loading view here.
        val loadingId = when (displayType) {
            DisplayType.CONTRACEPTION -> R.id.loadingContraception
            DisplayType.PREGNANCY -> R.id.loadingPregnancy
        }

        rootView.findViewById<LottieAnimationView>(loadingId)
                .apply {
                    visibility = View.VISIBLE
                    // Only onAnimationEnd does work: it reveals the buttons.
                    addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            setButtons(displayType)
                        }
                    })
                }
    }

    private fun trackScreenEvent(displayType: TutorialPredictionFragment.DisplayType?) {
        EventTrackingUtil.getInstance().trackBoth(displayType?.screenTutorialPredictionEventName, null, null)
    }

    private fun transitNextTutorial() {
        if (!isAdded) {
            return
        }

        (activity as MainActivity).let {
            // With native home, HomeFragment is shown. Otherwise the advertising-id flag is set,
            // and webViewConfig's home URL is opened with the advertising id added by CommonUtil.
            if (member.isNativeHomeEnabled(this.context)) {
                val f = HomeFragment.newInstance()
                setView(f, f.tag)
            } else {
                it.setAdvertiseIdFlag(true)
                val f = WebViewFragment.newInstance(
                        CommonUtil.addAdvertisingId(activity?.applicationContext, it.webViewConfig.homeUrl))
                setView(f, f.fragmentTag)
            }

        }
    }

    override fun onBackPressed() {
        showAppCloseDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The member must already be set on MainActivity; its hopeFlag decides both the logged
        // event and which animation plays.
        member = (activity as MainActivity).member
        val displayType = getDisplayType(member.hopeFlag)

        trackScreenEvent(displayType)

        rootView = inflater.inflate(R.layout.fragment_prediction, container, false)
        startAnimation(displayType)

        return rootView
    }

    /**
     * Reapplied on every resume, so returning to this screen restores the drawer, the header logo
     * and the hidden action bar.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).let {
            it.setNavigationDrawerEnabled(true)
            it.toggleOnHeaderLogo()
            it.showActionBar(false)
        }
    }
}
