/*
 * Hosts the OMRON Connect settings screen as Compose content inside MainActivity's fragment
 * navigation. newInstance stores an optional URL-scheme result code and an after-connection flag
 * in the arguments. The flag seeds the screen's view model, and the code is checked once the view
 * exists, possibly opening an error dialog. Back presses from the key or toolbar go into a shared
 * flow that the screen collects, and the screen calls navigateUp to reach the base class's back
 * handling. Button callbacks either launch the OMRON Connect app with this screen as its return
 * destination or replace the view with another screen.
 */
package jp.daltarix.android.ui.omron.setting

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel

import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.core.designsystem.theme.LaluneTheme
import jp.daltarix.android.omron.OmronConnectAppLauncher
import jp.daltarix.android.omron.OmronConnectUrlScheme
import jp.daltarix.android.omron.model.OmronConnectUrlSchemeErrorType
import jp.daltarix.android.omron.model.OmronConnectUrlSchemeResult
import jp.daltarix.android.omron.model.getMessage
import jp.daltarix.android.omron.model.getTitle
import jp.daltarix.android.ui.basalTemperature.top.BasalTemperatureTopFragment
import jp.daltarix.android.ui.home.HomeFragment
import jp.daltarix.android.ui.weight.top.WeightTopFragment

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * OMRON Connect設定画面
 */
class OmronConnectSettingFragment : LaluneBaseFragment() {

    override fun getFragmentTag(): String = OmronConnectSettingFragment::class.java.simpleName

    /** 戻るキーのイベントを receive 側に提供する */
    private val backPressedSharedFlow = MutableSharedFlow<Unit>()


    companion object {

        // These bundle keys are written by newInstance and read by onCreateView and onViewCreated,
        // so both sides must use the same constants.
        private const val ARGUMENT_RESULT_CODE_KEY = "argument_result_code_key"
        private const val ARGUMENT_AFTER_CONNECTED_AT_OMRON_KEY = "argument_after_connected_at_omron"

        /**
         * OMRON Connect利用時の呼び出しファクトリー
         *
         * @param resultCode OMRON Connectアプリ連携の結果コード
         * @param isAfterConnectedAtOmron OMRON Connectアプリ連携完了直後かどうか
         *
         */
        @JvmStatic
        fun newInstance(
            resultCode: OmronConnectUrlSchemeResult? = null,
            isAfterConnectedAtOmron: Boolean = false,
        ): OmronConnectSettingFragment {
            return OmronConnectSettingFragment().apply {
                arguments = Bundle().apply {
                    // The code is stored only when a result is given, so a missing key is read
                    // back later as the default 0.
                    resultCode?.let {
                        putInt(ARGUMENT_RESULT_CODE_KEY, it.code)
                    }
                    putBoolean(
                        ARGUMENT_AFTER_CONNECTED_AT_OMRON_KEY,
                        isAfterConnectedAtOmron
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.showActionBar(false)
        // Applying the toolbar setup again on each resume means it is redone whenever this screen
        // returns to the foreground, not only when its view is first created.
        setupNavigationView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This falls back to false only if arguments are absent; instances made through
        // newInstance always carry the flag.
        val isAfterConnectedAtOmron =
            arguments?.getBoolean(ARGUMENT_AFTER_CONNECTED_AT_OMRON_KEY) ?: false
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle ends, not the
            // fragment's own, so a recreated view builds a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                LaluneTheme {
                    // The factory is used only when the owner holds no view model of this type
                    // yet, so the flag matters only on first creation; later compositions reuse
                    // the existing instance.
                    val viewModel = viewModel<OmronConnectSettingViewModel>(
                        factory = OmronConnectSettingViewModel.Factory(isAfterConnectedAtOmron)
                    )

                    // navigateUp calls the base class's onBackPressed directly, skipping this
                    // class's override; calling onBackPressed() here would emit into the flow
                    // again and loop.
                    OmronConnectSettingScreen(
                        viewModel = viewModel,
                        backPressedFlow = backPressedSharedFlow,
                        // 画面側で処理された戻る操作は基底クラスの戻る処理へ渡す
                        navigateUp = { super@OmronConnectSettingFragment.onBackPressed() },
                        onDownloadOmronAppClick = { OmronConnectAppLauncher.openPlayStore(this@OmronConnectSettingFragment) },
                        onAddOmronDeviceClick = {
                            OmronConnectAppLauncher.launch(
                                this@OmronConnectSettingFragment,
                                OmronConnectUrlScheme.DeviceRegister,
                                OmronConnectUrlScheme.ReturnDestination.OMRON_CONNECT_CONNECT_SETTING
                            )
                        },
                        onConnectOmronAppClick = {
                            OmronConnectAppLauncher.launch(
                                this@OmronConnectSettingFragment,
                                OmronConnectUrlScheme.CooperationSetting,
                                OmronConnectUrlScheme.ReturnDestination.OMRON_CONNECT_CONNECT_SETTING
                            )
                        },
                        onCheckBasalTemperatureClick = {
                            // 基礎体温管理画面へ遷移
                            val basalTemperatureTopFragment =
                                BasalTemperatureTopFragment.newInstance()
                            setView(
                                basalTemperatureTopFragment,
                                basalTemperatureTopFragment.fragmentTag
                            )
                        },
                        onCheckWeightClick = {
                            // 体重管理画面へ遷移
                            val weightTopFragment = WeightTopFragment.newInstance()
                            setView(weightTopFragment, weightTopFragment.fragmentTag)
                        },
                        onCheckLaterClick = {
                            // ホーム画面へ遷移
                            val homeFragment = (activity as? MainActivity)?.homeFragment
                                ?: HomeFragment.newInstance()
                            setView(homeFragment, homeFragment.fragmentTag)
                        },
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupNavigationView()

        // Arguments are not cleared after reading, so each new view for this instance reads the
        // same code again; whether 0 maps to a result is decided by fromCode.
        val resultCode = arguments?.let {
            OmronConnectUrlSchemeResult.fromCode(
                it.getInt(ARGUMENT_RESULT_CODE_KEY, 0)
            )
        }
        if (resultCode != null) {
            handleUrlSchemeResult(resultCode)
        }
    }

    /**
     * This returns early when hosted outside MainActivity. The toolbar's navigation click calls
     * this class's onBackPressed, so it follows the same flow-based path as the back key.
     */
    private fun setupNavigationView() {
        val mainActivity = activity as? MainActivity ?: return
        mainActivity.showActionBar(false)
        mainActivity.toggleOnHeaderText()
        mainActivity.setNavigationDrawerEnabled(false)
        mainActivity.toolbar?.run {
            findViewById<TextView>(R.id.header_title)?.setText(R.string.omron_connect_setting_header_title)
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    // region OMRON UrlScheme

    // スマートフォン用OMRON connectアプリから呼び出された場合の処理
    fun handleUrlSchemeResult(result: OmronConnectUrlSchemeResult) {
        // A dialog appears only when getOrNull yields an error type for the result. The close
        // button's empty listener relies on AlertDialog dismissing itself on button clicks.
        OmronConnectUrlSchemeErrorType.getOrNull(result)?.let { error ->
            AlertDialog.Builder(requireContext())
                .setTitle(error.getTitle(requireContext()))
                .setMessage(error.getMessage(requireContext(), result.code))
                .setPositiveButton(R.string.close) { _: DialogInterface, _: Int -> }
                .create()
                .show()
        }
    }

    // endregion

    // 戻る操作は画面側へ通知し、画面側の判断で戻る
    override fun onBackPressed() {
        // With no replay or buffer, emit suspends until current collectors take the value, and a
        // press made while nothing collects is dropped. lifecycleScope cancels a pending emit when
        // the fragment is destroyed.
        lifecycleScope.launch {
            backPressedSharedFlow.emit(Unit)
        }
    }
}
