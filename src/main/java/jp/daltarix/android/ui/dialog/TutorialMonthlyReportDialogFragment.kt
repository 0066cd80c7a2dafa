/*
 * Decides whether a monthly report tutorial dialog may be shown, and shows it. canShow combines
 * stored settings with the member held by MainActivity. newInstance attaches the caller as target
 * fragment and makes the dialog non-cancelable. Every creation of the dialog raises a stored
 * display count. The positive button pushes that count past the limit and then forwards to
 * HomeFragment or WebViewFragment, depending on whether native home is enabled.
 */
package jp.daltarix.android.ui.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.Calendar
import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.component.LaluneBaseDialogFragment
import jp.daltarix.android.model.ApplicationSetting
import jp.daltarix.android.ui.home.HomeFragment
import jp.daltarix.android.ui.webview.WebViewFragment
import jp.daltarix.android.util.DateUtil

class TutorialMonthlyReportDialogFragment : LaluneBaseDialogFragment() {

    companion object {
        val TAG: String = TutorialMonthlyReportDialogFragment::class.java.simpleName
        /**
         * The count check fails only when the stored count is greater than this value. Starting
         * from 0, counts 0 and 1 pass and 2 fails, so two creations reach the limit.
         */
        private const val DISPLAY_LIMIT_TIMES = 1

        /**
         * チュートのダイアログ表示条件を判定する
         */
        @JvmStatic
        fun canShow(activity: MainActivity): Boolean {
            val applicationSetting = ApplicationSetting(activity)
            //2回以上ログインチェック
            if (applicationSetting.loadLoggedInAfterReport()) {
                return false
            }
            //表示回数チェック
            if (applicationSetting.loadMonthlyReportTutorialCount() > DISPLAY_LIMIT_TIMES) {
                return false
            }
            //妊娠・育児区分チェック
            val member = activity.member
            if (member.isMaternity) {
                return false
            }
            //登録日時チェック
            val registeredAt = DateUtil.string2Calendar(member.registeredAt, activity.getString(R.string.mbaas_format_registered_at_input))
                ?: return false
            val firstDateOfMonth = DateUtil.getFirstDateOfMonth(Calendar.getInstance())
            return registeredAt.before(firstDateOfMonth)
        }

        /**
         * 新しいインスタンスを生成する
         *
         * @param callbackFragment 呼び出し元Fragment（コールバック用）
         * @return インスタンス
         */
        @JvmStatic
        fun newInstance(callbackFragment: Fragment?): TutorialMonthlyReportDialogFragment {
            val dialogFragment = TutorialMonthlyReportDialogFragment()
            dialogFragment.setTargetFragment(callbackFragment, 0)
            dialogFragment.isCancelable = false
            return dialogFragment
        }
    }

    /**
     * フラグメント識別名を返す。
     */
    override fun getFragmentTag(): String {
        return TAG
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        @SuppressLint("InflateParams")
        val view = View.inflate(context, R.layout.fragment_alert_dialog_base, null)

        //表示回数カウントを増やす
        val monthlyReportTutorialCount = ApplicationSetting(context).loadMonthlyReportTutorialCount()
        // The count is raised inside onCreateDialog, so a dialog rebuilt after the fragment is
        // recreated counts again.
        ApplicationSetting(context).saveMonthlyReportTutorialCount(monthlyReportTutorialCount + 1)

        view.findViewById<TextView>(R.id.title).setText(R.string.dialog_tutorial_monthly_report_title)
        view.findViewById<TextView>(R.id.message).setText(R.string.dialog_tutorial_monthly_report_text)
        val builder = AlertDialog.Builder(activity, R.style.LaluneAlertDialog)
        builder.setView(view)
        builder.setPositiveButton(R.string.dialog_tutorial_monthly_report_positive) { _, _ ->
            ApplicationSetting(builder.context).saveMonthlyReportTutorialCount(
                DISPLAY_LIMIT_TIMES + 1
            )
            if (targetFragment == null) {
                return@setPositiveButton
            }
            val activity = requireActivity() as MainActivity
            val member = activity.member
            // The member's home setting picks which screen handles the report. The callback runs
            // only when the target fragment has the matching type; otherwise the press does
            // nothing more.
            if (member.isNativeHomeEnabled(builder.context)) {
                if (targetFragment is HomeFragment) {
                    val homeFragment = targetFragment as HomeFragment?
                    homeFragment!!.onMonthlyReportTutorial()
                }
            } else {
                if (targetFragment is WebViewFragment) {
                    val webViewFragment = targetFragment as WebViewFragment?
                    webViewFragment!!.onMonthlyReportTutorial()
                }
            }
        }
        builder.setNegativeButton(R.string.dialog_tutorial_monthly_report_negative) { _, _ -> }
        return builder.create()
    }
}
