/*
 * Shows a non-cancelable explanation before a permission request and reports the answer to the
 * target fragment. Every text lives in the fragment arguments, so titleMessage, positiveText and
 * negativeText must be set after newInstance and before the dialog is created. onAttach binds the
 * listener, onCreateDialog builds the views from those arguments, and show skips a second copy
 * while one with the same tag is on screen.
 */
package jp.daltarix.android.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import jp.daltarix.android.R
import jp.daltarix.android.component.LaluneBaseDialogFragment

/**
 * Permission explanation dialog. The body comes through newInstance, and the title and button
 * labels come from the properties below. All four are kept in the arguments, so a recreated
 * dialog shows them again.
 */
class RequestPermissionDialogFragment : LaluneBaseDialogFragment() {

    companion object {
        private val TAG = RequestPermissionDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(dialogMessage: String): RequestPermissionDialogFragment =
            RequestPermissionDialogFragment().apply { arguments = Bundle().apply { putString("dialogMessage", dialogMessage) } }
    }

    /**
     * Read through requireArguments, which throws if the fragment has no arguments; newInstance
     * always supplies a bundle, so these accessors work on instances it creates.
     */
    private val dialogMessage get() = requireArguments().getString("dialogMessage", "")

    private var listener: OnClickListener? = null

    /**
     * Each setter writes straight into the arguments bundle, so the value survives recreation; an
     * unset key reads back as an empty string.
     */
    var titleMessage: String
        get() = requireArguments().getString("titleMessage", "")
        set(value) = requireArguments().putString("titleMessage", value)
    var positiveText: String
        get() = requireArguments().getString("positiveText", "")
        set(value) = requireArguments().putString("positiveText", value)
    var negativeText: String
        get() = requireArguments().getString("negativeText", "")
        set(value) = requireArguments().putString("negativeText", value)

    private fun getListener() {
        targetFragment?.let {
            if (it is OnClickListener) {
                listener = it
            }
        }
    }

    /**
     * True only when the tag resolves to a LaluneBaseDialogFragment whose dialog exists and is
     * showing. Any such subclass counts, not just this one, and a fragment whose dialog is gone or
     * hidden does not.
     */
    private fun isSameDialogShowing(manager: FragmentManager, tag: String?): Boolean {
        val found: Fragment? = manager.findFragmentByTag(tag)
        if (found is LaluneBaseDialogFragment) {
            found.dialog?.let {
                if (it.isShowing) return true
            }
        }
        return false
    }

    override fun getFragmentTag(): String = TAG

    override fun onAttach(context: Context) {
        super.onAttach(context)
        getListener()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false

        val activity = activity
        // The Activity is cast to Context, which throws if the fragment is not attached.
        return Dialog(activity as Context).apply {
            window!!.setContentView(R.layout.dialog_request_permission)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window!!.attributes = window!!.attributes.apply {
                // 画面端からのダイアログの余白を設定する
                horizontalMargin = resources.getDimensionPixelSize(R.dimen.dialog_common_leftright_margin).toFloat() / resources.displayMetrics.widthPixels
            }
            // An empty title hides the title view entirely rather than showing a blank line.
            if (titleMessage.isEmpty()) {
                findViewById<TextView>(R.id.titleText).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.titleText).apply {
                    text = titleMessage
                }
            }
            findViewById<TextView>(R.id.bodyText).apply {
                text = dialogMessage
            }
            findViewById<Button>(R.id.buttonPositive).apply {
                // An empty label keeps the text defined in the layout; the same holds for the
                // negative button.
                if (positiveText.isNotEmpty()) {
                    text = positiveText
                }
                setOnClickListener {
                    listener?.onClickResult(true)
                    dismiss()
                }
            }
            findViewById<Button>(R.id.buttonNegative).apply {
                if (negativeText.isNotEmpty()) {
                    text = negativeText
                }
                setOnClickListener {
                    listener?.onClickResult(false)
                    // cancel() also runs the fragment's cancel callback after the listener hears
                    // false, while the positive path only dismisses.
                    cancel()
                }
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (isSameDialogShowing(manager, tag)) return
        super.show(manager, tag)
    }

    interface OnClickListener {
        fun onClickResult(result: Boolean)
    }
}
