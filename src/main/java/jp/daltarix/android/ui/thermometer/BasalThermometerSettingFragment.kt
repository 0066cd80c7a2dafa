/*
 * Settings screen for the basal thermometer's automatic transfer switch, kept in step with a
 * server copy. On first creation it fetches the server value through CommonUtil when online;
 * offline, or after recreation, it uses the locally stored flag. Switching on first shows a
 * confirmation dialog whose OK click calls sendAutomaticallyTransferStatus, while switching off
 * syncs right away. onSyncResult stores the flag locally only after a successful sync. On failure,
 * showSendApiError flips the toggle back, and isSendApiError makes the toggle listener ignore that
 * flip so it starts no new sync.
 */
package jp.daltarix.android.ui.thermometer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTransaction
import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.model.ApplicationSetting
import jp.daltarix.android.ui.dialog.BasalThermometerSettingDialogFragment
import jp.daltarix.android.ui.webview.WebViewFragment
import jp.daltarix.android.util.CommonUtil
import timber.log.Timber

class BasalThermometerSettingFragment : LaluneBaseFragment(), BasalThermometerSettingDialogFragment.OnClickListener, CommonUtil.ResultAutoTransferListener {
    /**
     * In-memory switch state. It changes as soon as the user taps, before the server confirms, and
     * showSendApiError inverts it again when a sync fails.
     */
    private var isAutomaticallyTransfer = false
    private lateinit var applicationSetting: ApplicationSetting
    private lateinit var rootView: View
    private lateinit var progressLayout: FrameLayout
    private lateinit var toggleButton: ToggleButton
    /**
     * True only while showSendApiError resets the toggle, so the listener ignores that
     * programmatic change.
     */
    private var isSendApiError = false

    override fun getFragmentTag(): String {
        return TAG
    }

    /**
     * When the fetch fails, the locally stored flag is kept. For example, a failed fetch with a
     * stored value of true still shows the toggle on. The chosen value is saved and the items are
     * rebuilt in both cases.
     */
    override fun onGetResult(success: Boolean, automaticallyTransfer: Boolean) {
        var mAutomaticallyTransfer : Boolean

        if (success)
            mAutomaticallyTransfer = automaticallyTransfer
        else
            mAutomaticallyTransfer = applicationSetting.automaticallyTransferFlag

        isAutomaticallyTransfer = mAutomaticallyTransfer
        applicationSetting.saveAutomaticallyTransferFlag(isAutomaticallyTransfer)
        initSettingItem()
    }

    override fun onSyncResult(success: Boolean) {
        if (success) {
            // The local flag is saved only after the server accepts the change, so the stored
            // value follows the server.
            applicationSetting.saveAutomaticallyTransferFlag(isAutomaticallyTransfer)
            initSettingItem()
        } else {
            showSendApiError()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Assumes the host is MainActivity; the !! throws if there is no activity.
        val mainActivity = activity as MainActivity?
        mainActivity!!.hideActionBar()
    }

    /**
     * Slides up from the bottom on open and down on close; any other transit uses the still
     * animation.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        val anim: Animation
        when (transit) {
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN -> anim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom)
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE -> anim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_bottom)
            else -> anim = AnimationUtils.loadAnimation(activity, R.anim.still)
        }
        return anim
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        rootView = inflater.inflate(R.layout.fragment_basal_thermometer_setting, container, false)
        progressLayout = rootView.findViewById(R.id.progress_layout)
        applicationSetting = ApplicationSetting(context)
        val mToolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        customizeToolbar(mToolbar)
        // The server is asked only on first creation. initSettingItem hides the progress layout
        // once the items are set up.
        if (savedInstanceState == null) {
            if (CommonUtil.isConnected(context)) {
                CommonUtil.getAutoTransferSettings(
                    context,
                    (activity as MainActivity).apiConfig,
                    this
                )
            } else {
                isAutomaticallyTransfer = applicationSetting.automaticallyTransferFlag
                initSettingItem()
            }
        } else {
            isAutomaticallyTransfer = applicationSetting.automaticallyTransferFlag
            initSettingItem()
        }

        return rootView
    }

    override fun onOkClick() {
        sendAutomaticallyTransferStatus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_PROGRESS_VISIBILITY, progressLayout.visibility)
    }

    private fun changeVisibilityFullScreenProgress(show: Boolean) {
        if (show) {
            progressLayout.visibility = View.VISIBLE
        } else {
            progressLayout.visibility = View.GONE
        }
    }

    private fun customizeToolbar(toolbar: Toolbar) {
        val mTitleHeader = toolbar.findViewById<TextView>(R.id.header_title)
        mTitleHeader.text = getString(R.string.basal_thermometer_settings)
        // メニュー表示
        toolbar.inflateMenu(R.menu.menu_back)
        toolbar.setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_back -> {
                    popView()
                    return@OnMenuItemClickListener true
                }
                else ->
                    throw IllegalArgumentException()
            }
        })

    }

    /**
     * 画面項目の初期化と設定.
     */
    private fun initSettingItem() {
        // チュートリアル
        setItemTutorial()
        // 自動転送設定
        setItemAutomaticTransfer()
        // Hiding the progress here ends the spinner for the fetch result, a successful sync and
        // the offline path alike.
        changeVisibilityFullScreenProgress(false)
    }

    private fun sendAutomaticallyTransferStatus() {
        // Offline, no request is made and the error path runs directly, which reverts the toggle.
        if (CommonUtil.isConnected(context)) {
            changeVisibilityFullScreenProgress(true)
            CommonUtil.syncAutoTransferSettings(context, (activity as MainActivity).apiConfig, isAutomaticallyTransfer, this)
        } else {
            showSendApiError()
        }
    }

    /**
     * 自動転送設定の項目を設定.
     */
    private fun setItemAutomaticTransfer() {
        // トグルボタン
        toggleButton = rootView.findViewById(R.id.automatic_transfer_toggle)
        // initSettingItem can run more than once. Each call sets isChecked while the earlier
        // listener is still attached, and that listener fires only if the value actually changes.
        toggleButton.isChecked = isAutomaticallyTransfer
        toggleButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isSendApiError) {
                return@setOnCheckedChangeListener
            }
            if (buttonView.id == toggleButton.id) {
                // The value is updated before the dialog is shown, so a later OK click sends the
                // new state.
                isAutomaticallyTransfer = isChecked
                if (isChecked) {
                    try {
                        // The dialog reports OK back to onOkClick through the target fragment. If
                        // showing it throws, the sync runs without asking for confirmation.
                        val fragment =
                            BasalThermometerSettingDialogFragment.newInstance()
                        // 遷移元のフラグメントを指定
                        fragment.setTargetFragment(this@BasalThermometerSettingFragment, 0)
                        // 表示
                        fragment.show(parentFragmentManager, fragment.fragmentTag)
                    } catch (e: Exception) {
                        Timber.e(e)
                        sendAutomaticallyTransferStatus()
                    }

                } else {
                    // Switching off needs no confirmation, so it syncs immediately.
                    sendAutomaticallyTransferStatus()
                }
            }
        }
    }

    /**
     * チュートリアルの項目を設定.
     */
    private fun setItemTutorial() {
        rootView.findViewById<LinearLayout>(R.id.thermometer_cooperation_layout).setOnClickListener { v ->
            when (v.id) {
                R.id.thermometer_cooperation_layout -> {
                    // Opens the tutorial page in a WebViewFragment, with still animations for
                    // every transition.
                    val fragment = WebViewFragment.newInstance("https://sp.app.example/cooperationSetting/basalThermometerTutorial.html")
                    pushView(fragment, fragment.getFragmentTag(), R.anim.still, R.anim.still, R.anim.still, R.anim.still)
                }
            }
        }
    }

    private fun showSendApiError() {
        isSendApiError = true
        changeVisibilityFullScreenProgress(false)
        // ON・OFFを戻す
        isAutomaticallyTransfer = !isAutomaticallyTransfer
        // This fires the toggle listener, which returns early because isSendApiError is true; the
        // flag is cleared right after.
        toggleButton!!.isChecked = isAutomaticallyTransfer
        CommonUtil.getToast(context, this.getString(R.string.server_sync_failed_and_try_again_later), Toast.LENGTH_SHORT).show()
        isSendApiError = false
    }

    companion object {
        private val TAG = BasalThermometerSettingFragment::class.java.simpleName
        /**
         * Saved state key under which onSaveInstanceState stores the progress layout's visibility.
         */
        private const val KEY_PROGRESS_VISIBILITY = "progress_visibility"
        fun newInstance(): BasalThermometerSettingFragment {
            return BasalThermometerSettingFragment()
        }
    }
}
