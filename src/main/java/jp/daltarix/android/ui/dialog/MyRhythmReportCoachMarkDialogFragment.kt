/*
 * Shows a one-button tutorial notice for the rhythm report with a title and message, and tells the
 * target fragment when it is acknowledged. The target is captured as the listener in onAttach, and
 * onCreateDialog reuses the common dialog layout, hiding the second button and its divider so only
 * OK remains.
 */
package jp.daltarix.android.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import jp.daltarix.android.R
import jp.daltarix.android.component.LaluneBaseDialogFragment

class MyRhythmReportCoachMarkDialogFragment : LaluneBaseDialogFragment() {

    companion object {
        /**
         * Exposed to Java as a plain static field and left mutable, so getFragmentTag returns
         * whatever value it holds at call time.
         */
        @JvmField
        var TAG: String = MyRhythmReportCoachMarkDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): MyRhythmReportCoachMarkDialogFragment =
            MyRhythmReportCoachMarkDialogFragment()
    }

    private var listener: OnClickListener? = null

    private fun getListener() {
        // With no target, or a target that does not implement OnClickListener, the listener stays
        // null and OK just closes the dialog.
        targetFragment?.let {
            if (it is OnClickListener) {
                listener = it
            }
        }
    }

    override fun getFragmentTag(): String = TAG

    override fun onAttach(context: Context) {
        super.onAttach(context)
        getListener()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.fragment_common_dialog)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // The margin is given as a fraction of screen width, for example 48 px / 1080 px ≈
            // 0.044 on each side.
            window!!.attributes = window!!.attributes.apply {
                // 画面端からのダイアログの余白を設定する
                horizontalMargin = resources.getDimensionPixelSize(R.dimen.dialog_common_leftright_margin).toFloat() / resources.displayMetrics.widthPixels
            }
            findViewById<TextView>(R.id.title).text =
                resources.getString(R.string.my_rhythm_report_free_tutorial_title)
            findViewById<TextView>(R.id.text1).text =
                resources.getString(R.string.my_rhythm_report_free_tutorial_message)
            findViewById<Button>(R.id.buttonYes).apply {
                text = this@MyRhythmReportCoachMarkDialogFragment.resources.getString(R.string.ok)
                setOnClickListener {
                    listener?.onClick()
                    dismiss()
                }
            }
            findViewById<Button>(R.id.buttonNo).visibility = View.GONE
            // Hiding the divider together with the No button keeps the lone OK button from showing
            // a leftover separator.
            findViewById<View>(R.id.buttonDivider).visibility = View.GONE
        }
    }

    interface OnClickListener {
        fun onClick()
    }
}
