/*
 * Builds an alert telling the user the store is unavailable, with a custom title and message view
 * and a single Close button.
 */
package jp.daltarix.android.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import jp.daltarix.android.R
import jp.daltarix.android.component.LaluneBaseDialogFragment
import jp.daltarix.android.databinding.FragmentAlertDialogBaseBinding

// ストアが利用不可の場合のダイアログ
class StoreUnavailableDialogFragment : LaluneBaseDialogFragment() {

    companion object {
        private val TAG: String = StoreUnavailableDialogFragment::class.java.simpleName

        fun newInstance(): StoreUnavailableDialogFragment =
            StoreUnavailableDialogFragment()
    }

    /**
     * Assigned in onCreateDialog, so it must not be read before the dialog is created.
     */
    private lateinit var binding: FragmentAlertDialogBaseBinding

    override fun getFragmentTag(): String = TAG

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = FragmentAlertDialogBaseBinding.inflate(layoutInflater)
        binding.title.text = getString(R.string.dialog_store_unavailable_title)
        binding.message.text = getString(R.string.dialog_store_unavailable_text)

        // Close pops the parent fragment manager's back stack, so leaving the dialog also leaves
        // the screen underneath; the AlertDialog closes itself after the click.
        return AlertDialog.Builder(activity, R.style.LaluneAlertDialog)
            .setView(binding.root)
            .setNegativeButton(R.string.close) { _, _ ->
                parentFragmentManager.popBackStack()
            }.create()
    }
}
