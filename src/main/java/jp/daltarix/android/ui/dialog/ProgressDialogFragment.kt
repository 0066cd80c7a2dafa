/*
 * Shows a progress dialog with an optional message that the user cannot close. newInstance stores
 * the message in the arguments, and onCreateDialog inflates the progress layout, fills in the text
 * and turns off cancelling.
 */
package jp.daltarix.android.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Window

import jp.daltarix.android.component.LaluneBaseDialogFragment
import jp.daltarix.android.databinding.DialogProgressBinding

class ProgressDialogFragment : LaluneBaseDialogFragment() {

    companion object {
        private val TAG = ProgressDialogFragment::class.java.simpleName

        private const val ARG_MESSAGE = "arg_message"

        fun newInstance(message: String): ProgressDialogFragment {
            return ProgressDialogFragment().apply {
                arguments = Bundle().apply {
                    // An empty message is not stored, so the lookup in onCreateDialog yields null
                    // and the text falls back to an empty string.
                    if (!TextUtils.isEmpty(message)) putString(ARG_MESSAGE, message)
                }
            }
        }
    }

    private lateinit var binding: DialogProgressBinding

    override fun getFragmentTag(): String = TAG

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)

        binding = DialogProgressBinding.inflate(layoutInflater).apply {
            message.text = arguments?.getString(ARG_MESSAGE) ?: ""
        }
        // Set on the fragment so back presses and outside taps cannot close the dialog; it has to
        // be dismissed from code.
        isCancelable = false

        return Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
        }
    }
}
