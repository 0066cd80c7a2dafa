/*
 * Shows a yes/no confirmation about entering ovulation in a calendar memo and reports the answer
 * to its target fragment. onAttach picks up the target as the listener, and onCreateDialog builds
 * an untitled dialog from the shared common layout, whose two buttons pass true or false to that
 * listener before closing.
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

class CalendarMemoInputOvulationDialogFragment : LaluneBaseDialogFragment() {

    companion object {
        private val TAG = CalendarMemoInputOvulationDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): CalendarMemoInputOvulationDialogFragment =
            CalendarMemoInputOvulationDialogFragment()
    }

    private var listener: OnClickListener? = null

    /**
     * Takes the target fragment as the listener only when it implements OnClickListener; a null
     * target or any other type leaves the listener null.
     */
    private fun getListener() {
        targetFragment.let {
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
            // horizontalMargin is a fraction of the screen width, so the pixel margin is divided
            // by the width: a 48 px margin on a 1080 px screen gives about 0.044.
            window!!.attributes = window!!.attributes.apply {
                // 画面端からのダイアログの余白を設定する
                horizontalMargin = resources.getDimensionPixelSize(R.dimen.dialog_common_leftright_margin).toFloat() / resources.displayMetrics.widthPixels
            }
            findViewById<TextView>(R.id.title).visibility = View.GONE
            findViewById<TextView>(R.id.text1).text =
                resources.getString(R.string.dialog_message_calendar_memo_input_ovulation)
            findViewById<Button>(R.id.buttonYes).apply {
                text = this@CalendarMemoInputOvulationDialogFragment.resources
                    .getString(R.string.dialog_positive_label_calendar_memo_input_ovulation)
                setOnClickListener {
                    listener!!.onClickResult(true)
                    dismiss()
                }
            }
            findViewById<Button>(R.id.buttonNo).apply {
                text = this@CalendarMemoInputOvulationDialogFragment.resources
                    .getString(R.string.dialog_negative_label_calendar_memo_cancel)
                setOnClickListener {
                    listener!!.onClickResult(false)
                    // cancel() rather than dismiss() sends the dialog through its cancel path, so
                    // the fragment's cancel callback runs after the listener hears false, as it
                    // would on a back press.
                    cancel()
                }
            }
        }
    }

    interface OnClickListener {
        fun onClickResult(result: Boolean)
    }
}
