/*
 * Shows the entry screen for OMRON Connect settings as Compose content. Tapping the start button
 * pushes OmronConnectSettingFragment with slide animations. The toolbar title and back handling
 * are set on each resume, and the tab bar is hidden both when the view is created and on resume.
 */
package jp.daltarix.android.ui.omron.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.core.designsystem.theme.LaluneTheme

class OmronConnectSettingTopFragment : LaluneBaseFragment() {

    override fun getFragmentTag(): String = OmronConnectSettingTopFragment::class.java.simpleName

    companion object {
        fun newInstance(): OmronConnectSettingTopFragment {
            return OmronConnectSettingTopFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        setupToolbar()
        (activity as? MainActivity)?.hideTabBar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                LaluneTheme {
                    // The pushed fragment is created without arguments, so it has no result code
                    // to show and starts with the after-connection flag false.
                    OmronConnectSettingTopScreen(
                        onStartConnectSettingClick = {
                            val settingFragment = OmronConnectSettingFragment.newInstance()
                            pushView(
                                settingFragment,
                                settingFragment.fragmentTag,
                                R.anim.nav_slide_enter_anim,
                                R.anim.nav_slide_exit_anim,
                                R.anim.nav_slide_pop_enter_anim,
                                R.anim.nav_slide_pop_exit_anim
                            )
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.hideTabBar()
    }

    /**
     * Unlike the settings fragment, this leaves action bar and drawer state unchanged. The
     * navigation click reaches the base class's onBackPressed, since this class does not override
     * it.
     */
    private fun setupToolbar() {
        (activity as? MainActivity)?.toolbar?.run {
            findViewById<TextView>(R.id.header_title)?.setText(R.string.omron_connect_setting_header_title)
            setNavigationOnClickListener { onBackPressed() }
        }
    }
}
