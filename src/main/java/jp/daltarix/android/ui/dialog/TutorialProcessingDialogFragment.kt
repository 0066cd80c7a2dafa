/*
 * Shows either a non-cancelable sending progress dialog or a one-button failure alert, chosen by a
 * type string that newInstance stores in the arguments. onCreateDialog maps that string back to
 * Type and keeps it in dialogType. onDismiss reads dialogType to decide whether to call
 * onDismissListener, and only the failure dialog invokes it. The listener is a plain property, so
 * a recreated instance starts with it null.
 */
package jp.daltarix.android.ui.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import jp.daltarix.android.R
import jp.daltarix.android.component.LaluneBaseDialogFragment

class TutorialProcessingDialogFragment : LaluneBaseDialogFragment() {

    companion object {
        val TAG: String = TutorialProcessingDialogFragment::class.java.simpleName
        const val ARG_KEY_TYPE = "dialog_type"

        @JvmStatic
        fun newInstance(dialogType: Type): TutorialProcessingDialogFragment {
            val fragment = TutorialProcessingDialogFragment()
            val args = Bundle()
            args.putString(ARG_KEY_TYPE, dialogType.value)
            fragment.arguments = args

            return fragment
        }
    }

    var onDismissListener: (() -> Unit)? = null

    /** 結果ダイアログのタイプ */
    private var dialogType = Type.SENDING

    /**
     * フラグメント識別名を返す。
     */
    override fun getFragmentTag(): String {
        return TAG
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The type is reset before parsing, so a missing key or an unknown value such as "3" falls
        // back to SENDING.
        dialogType = Type.SENDING
        requireArguments().getString(ARG_KEY_TYPE)?.let { strValue ->
            dialogType = Type.entries.firstOrNull { it.value == strValue } ?: Type.SENDING
        }

        return when (dialogType) {
            Type.SENDING -> {
                val dialog = Dialog(requireActivity())
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_tutorial_processing)

                dialog.window?.let { window ->
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val params = window.attributes
                    // horizontalMargin is a fraction of the screen width. For example, a 48 px
                    // margin on a 1080 px wide screen gives about 0.044.
                    params.horizontalMargin =
                        resources.getDimensionPixelSize(R.dimen.dialog_common_leftright_margin)
                            .toFloat() / resources.displayMetrics.widthPixels
                    window.attributes = params
                }

                // This keeps back presses and outside taps from closing the sending dialog, so it
                // goes away only when dismissed from code.
                isCancelable = false

                dialog
            }
            Type.FAILED -> {
                @SuppressLint("InflateParams")
                val view = View.inflate(context, R.layout.fragment_alert_dialog_base, null)

                view.findViewById<TextView>(R.id.title).setText(R.string.tutorial_send_menstrual_failed_title)
                view.findViewById<TextView>(R.id.message).setText(R.string.tutorial_send_menstrual_failed_message)

                val builder = AlertDialog.Builder(requireActivity(), R.style.LaluneAlertDialog)
                builder.setView(view)
                builder.setPositiveButton(R.string.ok) { _, _ ->
                    dismiss()
                }

                builder.create()
            }
        }
    }

    /**
     * onDismiss runs however the dialog closes, so for the failure type the listener fires both
     * after OK and after a back press.
     */
    override fun onDismiss(dialog: DialogInterface) {
        when (dialogType) {
            Type.SENDING -> Unit
            Type.FAILED -> {
                onDismissListener?.invoke()
            }
        }

        super.onDismiss(dialog)
    }

    /** 結果ダイアログのタイプ */
    enum class Type(val value: String) {
        /** 送信中 */
        SENDING("1"),
        /** 送信失敗 */
        FAILED("2"),
    }
}
