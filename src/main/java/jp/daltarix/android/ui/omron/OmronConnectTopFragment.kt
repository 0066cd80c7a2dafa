/*
 * Shows a Compose screen whose buttons push further fragments (a setting flow or a web view of a
 * FAQ category), launch an external companion app through URL schemes, or open an item's purchase
 * page in another activity. A result code from that app can arrive through newInstance's
 * arguments; onViewCreated reads it back and, if it maps to an error type, shows it in a dialog.
 * The shared toolbar is configured in both onViewCreated and onResume. Its navigation click runs
 * this fragment's onBackPressed, which pops the back stack or falls back to the activity's home
 * fragment.
 */
package jp.daltarix.android.ui.omron

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.material3.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf

import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.core.designsystem.theme.LaluneTheme
import jp.daltarix.android.model.OmronItem
import jp.daltarix.android.omron.OmronConnectAppLauncher
import jp.daltarix.android.omron.OmronConnectUrlScheme
import jp.daltarix.android.omron.model.getMessage
import jp.daltarix.android.omron.model.getTitle
import jp.daltarix.android.omron.model.OmronConnectUrlSchemeErrorType
import jp.daltarix.android.omron.model.OmronConnectUrlSchemeResult
import jp.daltarix.android.ui.omron.setting.OmronConnectSettingTopFragment
import jp.daltarix.android.ui.webview.WebViewFragment

class OmronConnectTopFragment : LaluneBaseFragment() {

    override fun getFragmentTag(): String = OmronConnectTopFragment::class.java.simpleName

    /**
     * Every launch from this screen names OMRON_CONNECT_TOP as the return destination, whichever
     * scheme is opened.
     */
    private fun launchOmronUrlScheme(scheme: OmronConnectUrlScheme) {
        OmronConnectAppLauncher.launch(
            this,
            scheme,
            OmronConnectUrlScheme.ReturnDestination.OMRON_CONNECT_TOP
        )
    }

    /**
     * A dialog appears only when getOrNull maps the result to an error type; for any result it
     * maps to null, nothing is shown. requireContext throws if the fragment is detached, so call
     * this only while attached. The close button needs no handler because a positive button
     * dismisses the dialog by default.
     */
    fun handleUrlSchemeResult(result: OmronConnectUrlSchemeResult) {
        OmronConnectUrlSchemeErrorType.getOrNull(result)?.let { errorType ->
            AlertDialog.Builder(requireContext())
                .setTitle(errorType.getTitle(requireContext()))
                .setMessage(errorType.getMessage(requireContext(), result.code))
                .setPositiveButton(R.string.close) { _, _ -> }
                .create()
                .show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view leaves the window, so it survives transient detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                LaluneTheme {
                    Surface {
                        // The FAQ callback appends the formatted path with appendEncodedPath,
                        // which adds no percent-encoding, so the resource string must already be
                        // URL-safe.
                        OmronConnectTopScreen(
                            onStartConnectSettingClick = {
                                OmronConnectSettingTopFragment.newInstance().also {
                                    // The four animation resources are passed in enter, exit,
                                    // pop-enter and pop-exit order, the same order the FAQ push
                                    // uses.
                                    pushView(
                                        it,
                                        it.fragmentTag,
                                        R.anim.nav_slide_enter_anim,
                                        R.anim.nav_slide_exit_anim,
                                        R.anim.nav_slide_pop_enter_anim,
                                        R.anim.nav_slide_pop_exit_anim
                                    )
                                }
                            },
                            onAddDeviceClick = { launchOmronUrlScheme(OmronConnectUrlScheme.DeviceRegister) },
                            onConfirmConnectDeviceClick = { launchOmronUrlScheme(OmronConnectUrlScheme.DeviceSetting) },
                            onConfirmConnectAppClick = { launchOmronUrlScheme(OmronConnectUrlScheme.CooperationSetting) },
                            onFaqClick = {
                                val rootUrl = Uri.parse("https://sp.example")
                                val faqUrl = rootUrl.buildUpon().appendEncodedPath(
                                    getString(R.string.faq_category_url_path, OMRON_CONNECT_FAQ_CATEGORY_ID)
                                ).build().toString()
                                WebViewFragment.newInstance(
                                    faqUrl, true, true, false
                                ).also { fragment ->
                                    pushView(
                                        fragment,
                                        fragment.fragmentTag,
                                        R.anim.nav_slide_enter_anim,
                                        R.anim.nav_slide_exit_anim,
                                        R.anim.nav_slide_pop_enter_anim,
                                        R.anim.nav_slide_pop_exit_anim
                                    )
                                }
                            },
                            onPurchaseItemClick = { omronItem -> openOmronItemPurchaseUrl(omronItem) },
                        )
                    }
                }
            }
        }
    }

    /**
     * The toolbar listener can still call this after the fragment is removed, and
     * parentFragmentManager throws when the fragment is not added, so the method returns early
     * then.
     */
    override fun onBackPressed() {
        if (!isAdded) {
            return
        }
        // With nothing on the back stack to pop, the activity's home fragment replaces this screen
        // instead.
        if (parentFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            (activity as MainActivity).homeFragment.let {
                setView(it, it.fragmentTag)
            }
        }
    }

    private fun openOmronItemPurchaseUrl(item: OmronItem) {
        // ACTION_VIEW lets whichever app handles the URL open it, and FLAG_ACTIVITY_NEW_TASK
        // starts it in a separate task.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.purchaseUrl))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * The safe cast makes this a no-op under any other activity. The header title, hidden action
     * bar and disabled drawer are reapplied each time the screen resumes, so they come back after
     * other screens change the shared toolbar.
     */
    private fun setupNavigationView() {
        (activity as? MainActivity)?.run {
            showActionBar(false)
            toggleOnHeaderText()
            setNavigationDrawerEnabled(false)
            toolbar?.run {
                findViewById<TextView>(R.id.header_title)?.setText(R.string.omron_connect_top_title)
                setNavigationOnClickListener {
                    this@OmronConnectTopFragment.onBackPressed()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavigationView()
        // Arguments exist only when newInstance received a result. The code is read with a default
        // of 0, and the dialog path runs only if fromCode returns a non-null result.
        arguments?.let {
            OmronConnectUrlSchemeResult.fromCode(
                it.getInt(
                    ARGUMENT_RESULT_CODE_KEY,
                    0
                )
            )
        }?.let { result ->
            handleUrlSchemeResult(result)
        }
    }

    override fun onResume() {
        super.onResume()
        setupNavigationView()
    }

    companion object {
        /**
         * Only the int code is stored in the bundle. It is turned back into a result with
         * fromCode.
         */
        private const val ARGUMENT_RESULT_CODE_KEY = "argument_result_code_key"
        private const val OMRON_CONNECT_FAQ_CATEGORY_ID = "33"

        /**
         * Passing null leaves arguments unset, so onViewCreated shows no dialog. A non-null result
         * stores its code under ARGUMENT_RESULT_CODE_KEY.
         */
        @JvmStatic
        fun newInstance(
            result: OmronConnectUrlSchemeResult? = null,
        ): OmronConnectTopFragment {
            return OmronConnectTopFragment().apply {
                result?.let {
                    arguments = bundleOf(ARGUMENT_RESULT_CODE_KEY to it.code)
                }
            }
        }
    }
}
