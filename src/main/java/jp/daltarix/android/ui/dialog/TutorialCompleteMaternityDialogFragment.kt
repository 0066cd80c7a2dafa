/*
 * Shows a confirmation alert at the end of the tutorial for maternity users, and logs a screen
 * event each time onCreateDialog builds it. The positive button records that the completion dialog
 * was shown, logs a tap event, dismisses the dialog and pushes the maternity settings screen. The
 * push goes through whichever fragment sits second from the end of the activity's fragment list.
 * If that fragment is missing or is not a LaluneBaseFragment, nothing is pushed.
 */
package jp.daltarix.android.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import jp.daltarix.android.R
import jp.daltarix.android.component.LaluneBaseDialogFragment
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.databinding.FragmentAlertDialogBaseBinding
import jp.daltarix.android.model.ApplicationSetting
import jp.daltarix.android.ui.maternity.set.MaternitySetFragment
import jp.daltarix.android.util.EventTrackingUtil
import jp.daltarix.android.util.EventTrackingUtil.LaluneEvent

class TutorialCompleteMaternityDialogFragment : LaluneBaseDialogFragment() {

    companion object {
        @JvmField
        val TAG: String = TutorialCompleteMaternityDialogFragment::class.java.simpleName

        /**
         * 新しいインスタンスを生成する
         *
         * @return インスタンス
         */
        @JvmStatic
        fun newInstance(): TutorialCompleteMaternityDialogFragment {
            return TutorialCompleteMaternityDialogFragment()
        }
    }

    /**
     * Assigned in onCreateDialog, so reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAlertDialogBaseBinding

    /**
     * フラグメント識別名を返す。
     */
    override fun getFragmentTag(): String {
        return TAG
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val screenTutorialMenstruationStart = LaluneEvent.SCREEN_TUTORIAL_MENSTRUATION_START
        EventTrackingUtil.getInstance().track(screenTutorialMenstruationStart, null)

        //インフレーション
        binding = FragmentAlertDialogBaseBinding.inflate(layoutInflater)
        //表示
        binding.title.text = getString(R.string.dialog_tutorial_start_confirm_title)
        binding.message.text = getString(R.string.dialog_tutorial_start_confirm_text_maternity)

        //ボタンクリック処理(イベント処理)
        val onPositiveClickListener = DialogInterface.OnClickListener { _, _ ->
            ApplicationSetting(requireActivity().applicationContext).setShownTutorialCompleteDialog()
            EventTrackingUtil.getInstance().track(LaluneEvent.TAP_LOGIN_TUTORIAL_YES, null)
            dismiss()
            // The push runs after dismiss and picks its host from the activity's current fragment
            // list, so the order of fragments at that moment decides where the settings screen
            // appears.
            pushMaternitySetFragment()
        }
        //アラートダイアログ生成
        val builder = AlertDialog.Builder(activity, R.style.LaluneAlertDialog)
        builder.setView(binding.root)
        builder.setPositiveButton(R.string.dialog_tutorial_start_confirm_positive, onPositiveClickListener)
        return builder.create()
    }

    /**
     * 妊娠・育児設定フラグメントをPUSHする
     */
    private fun pushMaternitySetFragment() {
        // With fragments [A, B, this dialog] the size is 3 and index 1 yields B. With a single
        // fragment the result is null. If the chosen fragment is not a LaluneBaseFragment, the
        // safe cast gives null and pushView is skipped.
        val laluneBaseFragment: LaluneBaseFragment? = requireActivity()
            .supportFragmentManager.fragments.let { list ->
                if (list.size >= 2) {
                    list.getOrNull(list.size - 2)
                } else {
                    null
                }
            } as? LaluneBaseFragment

        val maternitySetFragment = MaternitySetFragment.newInstance()
        laluneBaseFragment?.pushView(
            maternitySetFragment,
            maternitySetFragment.getFragmentTag()
        )
    }
}
