/*
 * Onboarding step that collects the most recent menstruation date and hands it to the next
 * tutorial screen. A date picked in DatePickerDialogFragment arrives through onDateSet as a
 * Calendar for TutorialMenstruationDateView. That view's onDateTextChanged callback fades the next
 * button in or out. Tapping next passes the view's selectedDate to
 * TutorialAdditionalMenstruationFragment.
 */
package jp.daltarix.android.ui.tutorial.tutorialMenstruation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import java.util.Calendar
import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.ui.dialog.DatePickerDialogFragment
import jp.daltarix.android.util.AnimationUtil
import jp.daltarix.android.util.EventTrackingUtil
import jp.daltarix.android.widget.TutorialMenstruationDateView

/**
 * TutorialMenstruation - recent menstruation
 */
class TutorialRecentMenstruationFragment: LaluneBaseFragment(), DatePickerDialogFragment.Callback {

    companion object {
        @JvmStatic
        fun newInstance() = TutorialRecentMenstruationFragment()
    }

    override fun getFragmentTag(): String = TutorialRecentMenstruationFragment::class.java.simpleName

    private lateinit var dateContainerView: TutorialMenstruationDateView
    private lateinit var rootView: View

    /**
     * Casts the host to MainActivity, so attaching this fragment to any other activity throws.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as MainActivity).apply {
            setNavigationDrawerEnabled(true)
            toggleOnHeaderLogo()
            showActionBar(false)
        }
    }

    /**
     * Back does not return to an earlier step; it offers to close the app.
     */
    override fun onBackPressed() {
        showAppCloseDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_tutorial_recent_menstrual_date, container, false)
                .also {
                    // Must be assigned before the onDateTextChanged hookup below, which
                    // dereferences it while the view is still being built.
                    it.findViewById<TutorialMenstruationDateView>(R.id.date_container)
                            .also { view -> dateContainerView = view }

                    it.findViewById<Button>(R.id.next_button).apply {
                        this.setOnClickListener {
                            // Re-checks the date at tap time: a blank date hides the button
                            // instead of navigating.
                            if (dateContainerView.selectedDate.isBlank()) {
                                AnimationUtil.goneWithFadeOut(this, 300)
                            } else {
                                val f = TutorialAdditionalMenstruationFragment.newInstance(dateContainerView.selectedDate)
                                setView(f, f.tag)
                            }
                        }

                        // Blank text hides the button and any other text shows it, each with a 300
                        // ms fade.
                        dateContainerView.onDateTextChanged = { text ->
                            if (text.isBlank()) {
                                AnimationUtil.goneWithFadeOut(this, 300)
                            } else {
                                AnimationUtil.showWithFadeIn(this, 300)
                            }
                        }
                    }
                }

        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.SCREEN_ONBOARD_MENSTRUATION_RECENT, null)
        return rootView
    }

    override fun onDateSet(dialog: Int, view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Calendar months are zero-based like DatePicker's monthOfYear, so the values pass
        // straight through, and the time-of-day fields keep the current time.
        Calendar.getInstance().also {
            it.set(year, monthOfYear, dayOfMonth)
            dateContainerView.dateTextChange(it)
        }
    }

    override fun onCancel(dialog: Int) {}
}
