/*
 * Shows a paged list of partner notification logs in a Compose screen hosted by a fragment.
 * onCreate hides the main activity's tab bar and sets the toolbar's title and back button before
 * any view exists. onCreateView then returns a ComposeView that draws
 * PartnerNotificationLogsScreen with the fragment-scoped view model.
 */
package jp.daltarix.android.ui.partnerpairing.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.material3.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.core.designsystem.theme.LaluneTheme

class PartnerNotificationLogsFragment : LaluneBaseFragment() {
    /**
     * The view model is scoped to this fragment and built by Factory. It is first created when the
     * Compose content reads it.
     */
    private val viewModel by viewModels<PartnerNotificationLogsViewModel> { PartnerNotificationLogsViewModel.Factory }

    private fun setupToolbar() {
        (activity as? MainActivity)?.toolbar?.let { toolbar: Toolbar ->
            toolbar.findViewById<TextView>(R.id.header_title)?.setText(R.string.partner_notification_log_title)
            // setNavigationOnClickListener holds a single listener, so this replaces whatever back
            // action the shared toolbar had before.
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun getFragmentTag(): String {
        // The tag is the plain class name, so every instance of this fragment gets the same tag.
        return PartnerNotificationLogsFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { activity ->
            (activity as MainActivity).hideTabBar()
        }
        // If the activity is not a MainActivity or has no toolbar, the safe cast and null checks
        // in setupToolbar leave everything unchanged.
        setupToolbar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle ends rather than on
            // window detach, so it follows the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                LaluneTheme {
                    Surface {
                        PartnerNotificationLogsScreen(viewModel)
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): PartnerNotificationLogsFragment =
            PartnerNotificationLogsFragment()
    }
}
