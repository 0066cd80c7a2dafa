/*
 * Shows a one-button alert telling the user the tutorial is complete. It fills the title and
 * message views of the shared base alert layout from string resources. Pressing OK records in
 * ApplicationSetting that this dialog has been shown, then dismisses it. Closing the dialog any
 * other way records nothing.
 */
package jp.daltarix.android.ui.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import jp.daltarix.android.R
import jp.daltarix.android.component.LaluneBaseDialogFragment
import jp.daltarix.android.model.ApplicationSetting

class TutorialCompleteDialogFragment : LaluneBaseDialogFragment() {

    companion object {
        val TAG: String = TutorialCompleteDialogFragment::class.java.simpleName

        /**
         * 新しい TutorialCompleteDialogFragment を生成する。
         */
        @JvmStatic
        fun newInstance(): TutorialCompleteDialogFragment {
            return TutorialCompleteDialogFragment()
        }
    }

    /**
     * フラグメント識別名を返す。
     */
    override fun getFragmentTag(): String {
        return TAG
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The view is inflated without a parent because the alert supplies its own container, and
        // the annotation silences the lint warning about the null root.
        @SuppressLint("InflateParams")
        val view = View.inflate(context, R.layout.fragment_alert_dialog_base, null)

        view.findViewById<TextView>(R.id.title).setText(R.string.tutorial_complete_dialog_title)
        view.findViewById<TextView>(R.id.message).setText(R.string.tutorial_complete_dialog_message)

        val builder = AlertDialog.Builder(requireActivity(), R.style.LaluneAlertDialog)
        builder.setView(view)
        builder.setPositiveButton(R.string.ok) { _, _ ->
            ApplicationSetting(builder.context).setShownTutorialCompleteDialog()
            dismiss()
        }
        return builder.create()
    }
}
