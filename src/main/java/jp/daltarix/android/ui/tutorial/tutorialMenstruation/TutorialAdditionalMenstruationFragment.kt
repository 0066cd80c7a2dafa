/*
 * Collects up to three more past menstruation start dates during onboarding, then saves and syncs
 * them before opening the premium tutorial screen. onCreateView wires three date views so that
 * every date change re-checks duplicates, then refreshes the progress bar, the next button and the
 * error text. The next button either shows an error or passes the filled dates to
 * saveMenstrualDate. After a save with no errors, sendMenstrualDate syncs with the server. Both
 * sync outcomes end in transitionTutorialPremiumFragment, and a failure first shows a dialog that
 * must be dismissed.
 */
package jp.daltarix.android.ui.tutorial.tutorialMenstruation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope

import java.util.Calendar

import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.dao.PhysiologyDao
import jp.daltarix.android.dto.PhysiologyDto
import jp.daltarix.android.logic.PhysiologyLogic
import jp.daltarix.android.model.ApplicationSetting
import jp.daltarix.android.ui.dialog.DatePickerDialogFragment
import jp.daltarix.android.ui.dialog.MenstrualCycleAutoSettingDialogFragment
import jp.daltarix.android.ui.dialog.TutorialProcessingDialogFragment
import jp.daltarix.android.ui.tutorial.tutorialPremium.TutorialPremiumFragment
import jp.daltarix.android.util.AnimationUtil
import jp.daltarix.android.util.CommonUtil
import jp.daltarix.android.util.DateUtil
import jp.daltarix.android.util.EventTrackingUtil
import jp.daltarix.android.util.EventTrackingUtil.LaluneEvent
import jp.daltarix.android.widget.TutorialMenstruationDateView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Also receives date picker results as DatePickerDialogFragment.Callback and forwards them to
 * selectedDateView.
 */
class TutorialAdditionalMenstruationFragment : LaluneBaseFragment(), DatePickerDialogFragment.Callback {
    companion object {
        @JvmStatic
        fun newInstance(selectedDate: String) = TutorialAdditionalMenstruationFragment().apply {
            // onCreateView reads this date with the pattern yyyy/MM/dd, so callers must pass it in
            // that form.
            arguments = Bundle().apply { putString("selected_date", selectedDate) }
        }
    }

    override fun getFragmentTag() = TutorialAdditionalMenstruationFragment::class.java.simpleName

    // Progress percentage by number of entered valid dates
    private val progressLevel = listOf(6, 33, 66, 100)
    /**
     * Target of onDateSet; while it is null, a picked date is dropped.
     */
    private var selectedDateView: TutorialMenstruationDateView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tutorial_additional_menstrual_input, container, false)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
        val dateViews = listOf(
            view.findViewById<TutorialMenstruationDateView>(R.id.date_container_1),
            view.findViewById(R.id.date_container_2),
            view.findViewById(R.id.date_container_3)
        )
        val errorTextContainer = view.findViewById<LinearLayout>(R.id.error_text_container)
        val nextButton = view.findViewById<Button>(R.id.next_button).apply {
            setOnClickListener {
                when {
                    // True when any view holds a duplicate date or every view is blank; the button
                    // then fades out instead of saving.
                    shouldHiddenNextButton(dateViews) -> {
                        // Error
                        AnimationUtil.goneWithFadeOut(this, 300)
                        // Marks all three views invalid so each shows its error state alongside
                        // the message.
                        dateViews.forEach { it.isValid = false }
                        val errorTexts = listOf(getString(R.string.tutorial_additional_error_text))
                        updateErrorTextView(errorTextContainer!!, errorTexts)
                    }
                    else -> {
                        // Blank views are skipped but order is kept, so filling only the first and
                        // third views gives a two-element list.
                        val selectedDates = dateViews.filter { it.selectedDate != "" }.map { it.selectedDate }
                        // An empty result means every date was accepted; otherwise it holds the
                        // validation messages to show.
                        val errorTexts = saveMenstrualDate(selectedDates)
                        when {
                            errorTexts.isNotEmpty() ->
                                updateErrorTextView(errorTextContainer!!, errorTexts)
                            else ->
                                sendMenstrualDate(
                                    onSyncComplete = { transitionTutorialPremiumFragment() },
                                    onSyncError = { displayFailedDialog { transitionTutorialPremiumFragment() } }
                                )
                        }
                    }
                }
            }
        }

        dateViews.forEachIndexed { index, dateView ->
            if (index == 0) {
                arguments?.let {
                    // Prefills the first view with the date from the arguments. A missing argument
                    // becomes an empty string, and the `!!` throws if that string does not parse.
                    dateView.dateTextChange(DateUtil.string2Calendar(it.getString("selected_date") ?: "", "yyyy/MM/dd")!!)
                }
            }
            // Validity must be recomputed first, because the progress, button and error updates
            // that follow all read isValid.
            dateView.onDateTextChanged = {
                dateViews.validityDateText()
                changeProgress(progressBar!!, dateViews)
                updateNextButtonVisibility(dateViews, nextButton!!)
                val errorTexts = if (dateViews.hasInvalidDateView()) {
                    // The duplicate message is used here, while the generic message is kept for
                    // the click on an empty or invalid form.
                    listOf(getString(R.string.tutorial_additional_error_text_duplicate))
                } else {
                    listOf<String>()
                }
                updateErrorTextView(errorTextContainer!!, errorTexts)
            }
        }

        // Sets the initial progress, which already counts the prefilled first date; one valid date
        // gives 33.
        changeProgress(progressBar!!, dateViews)

        EventTrackingUtil.getInstance().track(LaluneEvent.SCREEN_ONBOARD_MENSTRUATION_MORE, null)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Assumes the host is MainActivity; any other activity makes this cast throw.
        with(activity as MainActivity) {
            setNavigationDrawerEnabled(true)
            toggleOnHeaderLogo()
            showActionBar(false)
        }
    }

    override fun onBackPressed() {
        // Back navigation is replaced by the app close dialog, so this screen cannot be left by
        // going back.
        showAppCloseDialog()
    }

    private fun createErrorTextView(text: String): TextView {
        return TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = resources.getDimensionPixelSize(R.dimen.tutorial_menstrual_error_text_margin_top) }
            letterSpacing = 0.04f
            setText(text)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.tutorial_menstruation_error))
            textSize = 13f
        }
    }

    private fun updateErrorTextView(errorTextContainer: LinearLayout, errorTexts: List<String>) {
        // Clearing first makes the container show exactly the given messages; an empty list just
        // removes old errors.
        errorTextContainer.removeAllViews()
        errorTexts.forEach { text -> errorTextContainer.addView(createErrorTextView(text)) }
    }

    private fun updateNextButtonVisibility(dateViews: List<TutorialMenstruationDateView>, nextButton: Button) {
        when {
            shouldHiddenNextButton(dateViews) -> AnimationUtil.goneWithFadeOut(nextButton, 300)
            else -> AnimationUtil.showWithFadeIn(nextButton, 300)
        }
    }

    private fun changeProgress(progressBar: ProgressBar, dateViews: List<TutorialMenstruationDateView>) {
        // Counts views that are valid and non-blank and uses that count as an index: 0 gives 6, 2
        // gives 66 and 3 gives 100. getOrElse falls back to 0 for a count past the list.
        val progressPct = progressLevel.getOrElse(dateViews.count { it.isValid && it.selectedDate.isNotBlank() }) { 0 }
        progressBar.progress = progressPct
    }

    private fun shouldHiddenNextButton(dateViews: List<TutorialMenstruationDateView>): Boolean {
        // Hidden when there is a duplicate or nothing is entered at all, so a single valid date is
        // enough to proceed.
        return dateViews.hasInvalidDateView() || isEmptyAllDateViews(dateViews)
    }

    override fun onDateSet(requestCode: Int, datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, as Calendar.set expects, and the time-of-day fields
        // keep the current time.
        selectedDateView?.dateTextChange(Calendar.getInstance().apply { set(year, month, dayOfMonth) })
    }

    override fun onCancel(requestCode: Int) {
    }

    private fun List<TutorialMenstruationDateView>.validityDateText() {
        forEach { it.isValid = true }
        // Every view is reset to valid first, so stale errors clear. For example, if the first and
        // third views share a date, both become invalid while the second stays valid.
        this.groupBy { it.selectedDate }                                    // 同じ日付で複数グループ化
            .filterKeys { it.isNotBlank() }                                 // 未入力除外
            .filter { (_, dateViews) -> dateViews.size > 1 }                // 被ってるだけ取り出し
            .values                                                         // 各グループのループ
            .flatten()                                                      // 各グループの情報をフラットで取り出す
            .forEach { it.isValid = false }                                 // エラーとして表示
    }

    private fun List<TutorialMenstruationDateView>.hasInvalidDateView(): Boolean {
        // An empty list reports no invalid view.
        if (this.isEmpty()) return false
        return any { !it.isValid }
    }

    private fun isEmptyAllDateViews(dateViews: List<TutorialMenstruationDateView>): Boolean {
        // With no views at all, the form counts as empty, which keeps the next button hidden.
        if (dateViews.isEmpty()) return true
        return dateViews.all { it.selectedDate.isBlank() }
    }

    private fun saveMenstrualDate(selectedDates: List<String>): List<String> {
        // Starts at -1 and reaches setLastAverageCycle unchanged unless the loop assigns a value.
        var averageCycle = -1
        selectedDates.forEach { selectedDate ->
            val logic = PhysiologyLogic(context)
            // A fresh DTO and logic object are built for each date, so nothing carries over
            // between dates except averageCycle.
            val dto = PhysiologyDto()
            val errors = dto.apply {
                averageCycle = if (inputNumber > 0) avarageCycle else averageCycle
                setSstart(selectedDate)
            }.let { logic.setInsertPhysiologyErrors(it) }
            when {
                // The first date with errors ends the whole save: the table is deleted and that
                // date's messages are returned, so later dates are not processed.
                errors != null && errors.isNotEmpty() -> {
                    // 入力エラーがあればDB上のデータを削除して値を返す
                    PhysiologyDao(requireActivity().applicationContext).deleteTable()
                    return errors.values.toList()
                }
            }
        }

        // Reached only when every date passed without errors.
        MenstrualCycleAutoSettingDialogFragment.setLastAverageCycle(averageCycle)

        // Adjust 通知
        CommonUtil.sendAdjust(
            resources,
            R.string.adjust_event_first_time_physiological_date_input,
            (activity as MainActivity).member.id
        )

        // チュートリアルのメンスフラグ
        with(ApplicationSetting(context)) {
            savePhysiologyFirstInput(true)
            // Records the time of this first input as an ISO-like timestamp with a numeric zone
            // offset.
            saveLatestPhysiologyUpdate(DateUtil.getNowDateTime("yyyy-MM-dd'T'HH:mm:ssZ"))
        }
        // A tracking failure is logged and swallowed; both branches return an empty list, so the
        // save still counts as successful.
        return try {
            @Suppress("EXPERIMENTAL_API_USAGE")
            EventTrackingUtil.getInstance()
                .trackBoth(LaluneEvent.COMPLETE_TUTORIAL_MENSTRUATION_INPUT, null, null)
            listOf()    // 正常動作としてエラー起こさず阻害しない
        } catch (e: Exception) {
            Timber.e(e)
            listOf()
        }
    }

    private fun sendMenstrualDate(onSyncComplete: () -> Unit, onSyncError: () -> Unit) {
        // Being offline is handled exactly like a failed sync, so the user still moves on after
        // the failure dialog.
        if (!CommonUtil.isConnected(requireActivity().applicationContext)) {
            onSyncError()
            return
        }
        // The sending dialog stays up until one of the sync callbacks dismisses it.
        val dialog = TutorialProcessingDialogFragment.newInstance(TutorialProcessingDialogFragment.Type.SENDING)
        dialog.show(parentFragmentManager, dialog.fragmentTag)
        CommonUtil.sendWebApiPhysiologySync(
            activity as MainActivity?,
            true,
            object : CommonUtil.ResultMenstruationCycleSyncListener {
                override fun onCompleteSync() {
                    // The dialog is dismissed before the continuation runs, so it is gone before
                    // the screen changes.
                    dialog.dismiss()
                    onSyncComplete()
                }

                override fun onErrorSync() {
                    dialog.dismiss()
                    onSyncError()
                }
            }
        )
    }

    private fun displayFailedDialog(onDismiss: () -> Unit) {
        // Runs on the main dispatcher inside lifecycleScope, so the dialog is not shown once the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            val dialog = TutorialProcessingDialogFragment.newInstance(TutorialProcessingDialogFragment.Type.FAILED)
            // The move to the next screen waits until the user dismisses the failure dialog.
            dialog.onDismissListener = { onDismiss() }
            dialog.show(parentFragmentManager, dialog.fragmentTag)
        }
    }

    private fun transitionTutorialPremiumFragment() {
        // Saves the tutorial status before this screen is replaced by the premium tutorial.
        ApplicationSetting(context).saveMenstrualTutorialStatus(255)
        val fragment = TutorialPremiumFragment.newInstance()
        setView(fragment, fragment.fragmentTag, FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
    }
}
