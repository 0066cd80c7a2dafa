/*
 * Hosts a Compose screen for partner notification settings inside a fragment and turns the
 * screen's navigation callbacks into fragment transactions on the host activity. One
 * fragment-scoped view model is asked to load page data in onCreate, and the composable reads that
 * same instance. Callbacks either replace the current view (pairing invite, home after a purchase)
 * or push a new one (logs, FAQ web page, subscription selection). Gated features fall through to
 * subscription selection with a payment unit naming the feature that sent the user there. Every
 * resume reconfigures the activity's toolbar and drawer, whose navigation button calls back into
 * this fragment's back handling.
 */
package jp.daltarix.android.ui.partnerpairing

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.material3.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels

import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.core.designsystem.theme.LaluneTheme
import jp.daltarix.android.model.ApplicationSetting
import jp.daltarix.android.model.subscription.PurchaseSourceName
import jp.daltarix.android.model.subscription.Subscription
import jp.daltarix.android.ui.partnerpairing.history.PartnerNotificationLogsFragment
import jp.daltarix.android.ui.subscriptions.SelectSubscriptionsFragment
import jp.daltarix.android.ui.subscriptions.SelectSubscriptionsViewType
import jp.daltarix.android.ui.webview.WebViewFragment

class PartnerNotificationSettingFragment : LaluneBaseFragment() {

    /**
     * Scoped to this fragment through the factory, so the instance outlives configuration changes
     * and is shared by onCreate, the Compose callbacks and the log gating check.
     */
    private val viewModel by viewModels<PartnerNotificationSettingViewModel> { PartnerNotificationSettingViewModel.Factory }

    override fun getFragmentTag(): String = PartnerNotificationSettingFragment::class.java.simpleName

    override fun onBackPressed() {
        // Returning early while detached keeps the code below from reaching parentFragmentManager
        // or the activity when neither is available.
        if (!isAdded) return
        // When the parent manager's back stack count is above zero, use the base back handling. Otherwise show
        // the activity's home fragment in place of this screen.
        if (parentFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            with(activity as MainActivity) {
                homeFragment.also { this@PartnerNotificationSettingFragment.setView(it, it.getFragmentTag()) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading here rather than in onCreateView means a view rebuilt from the back stack reuses
        // the loaded state instead of requesting it again.
        viewModel.loadPageData()
    }

    /**
     * Opens subscription selection for the given feature unit, and does nothing when the host is
     * not MainActivity or it has no member. The source name combines the member's hopeFlag, the
     * type of the subscription found for the stored sku (null when fromSku finds none) and the
     * unit.
     */
    private fun navigateToSelectSubscriptions(unit: PurchaseSourceName.PaymentUnit) {
        val activity = (activity as? MainActivity) ?: return
        val member = activity.member ?: return
        val subscription =
            Subscription.fromSku(ApplicationSetting(requireContext()).sku)
        with(
            SelectSubscriptionsFragment.newInstance(
                sourceScreen =
                PurchaseSourceName.getPartnerNotificationSubscriptionSource(
                    hopeFlag = member.hopeFlag,
                    type = subscription?.type,
                    paymentUnit = unit
                ),
                plan = SelectSubscriptionsViewType.Plan.STANDARD,
                imagePattern = SelectSubscriptionsViewType.ImagePattern.A,
                hopeFlag = member.hopeFlag
            )
        ) {
            // Inside this listener, this refers to the listener object, so the fragment and its
            // activity are reached through qualified references.
            setOnSubscriptionSelectedListener(
                object :
                    SelectSubscriptionsFragment.OnSubscriptionPurchasedSucceededListener {
                    override fun onSubscriptionPurchasedSucceeded() {
                        with(this@PartnerNotificationSettingFragment.activity) {
                            // After a purchase, home replaces the stack top with setView instead
                            // of popping back to this screen.
                            if (this is MainActivity) homeFragment?.let {
                                this@PartnerNotificationSettingFragment.setView(
                                    it,
                                    it.getFragmentTag()
                                )
                            }
                        }
                    }
                }
            )

            // This here is the new selection fragment from the with block, pushed through the
            // outer fragment so back returns to this screen.
            this@PartnerNotificationSettingFragment.pushView(this, this.getFragmentTag())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view's lifecycle, so a view destroyed while the
        // fragment sits on the back stack releases its composition.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            LaluneTheme {
                Surface {
                    PartnerNotificationSettingScreen(
                        viewModel = viewModel,
                        navigateToPairingScreen = {
                            this@PartnerNotificationSettingFragment.also {
                                // Uses setView with a fade rather than pushView, so the invite
                                // screen replaces this one instead of stacking on it.
                                val fragment =
                                    PartnerPairingInviteFragment.newInstance()
                                setView(
                                    fragment,
                                    fragment.getFragmentTag(),
                                    FragmentTransaction.TRANSIT_FRAGMENT_FADE
                                )
                            }
                        },
                        navigateToNotificationLogs = {
                            with(viewModel.uiState.value) {
                                // The flag is read from the state value at click time, so a state
                                // update after loading changes where the next tap goes.
                                if (isNotificationLogFunctionAllowed) {
                                    this@PartnerNotificationSettingFragment.also {
                                        val fragment =
                                            PartnerNotificationLogsFragment.newInstance()
                                        pushView(
                                            fragment,
                                            fragment.getFragmentTag(),
                                            FragmentTransaction.TRANSIT_FRAGMENT_OPEN
                                        )
                                    }
                                } else {
                                    // A user without log access is sent to subscription selection
                                    // tagged with the log unit.
                                    navigateToSelectSubscriptions(PurchaseSourceName.PaymentUnit.PartnerNotificationLog)
                                }
                            }
                        },
                        navigateToPartnerLineFAQ = {
                            with(this@PartnerNotificationSettingFragment) {
                                // Base URI plus the string resource formatted with the category
                                // id; appendEncodedPath adds the path without encoding it, so the
                                // resource must already be URL-safe.
                                WebViewFragment.newInstance(
                                    Uri
                                        .parse("https://sp.example")
                                        .buildUpon()
                                        .appendEncodedPath(
                                            getString(
                                                R.string.partner_notification_faq_category_url_path,
                                                PARTNER_NOTIFICATION_FAQ_CATEGORY_ID
                                            )
                                        )
                                        .build()
                                        .toString()
                                ).also {
                                    pushView(
                                        it,
                                        it.getFragmentTag(),
                                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN
                                    )
                                }
                            }
                        },
                        navigateToSubscriptionPlan = { code ->
                            navigateToSelectSubscriptions(
                                PurchaseSourceName.PaymentUnit.PartnerNotificationSetting(
                                    code
                                )
                            )
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not once, so the toolbar and drawer are set again whenever this
        // fragment becomes active after a screen pushed over it.
        setupNavigationView()
    }

    private fun setupNavigationView() {
        with(activity as? MainActivity) {
            if (this != null) {
                // Hides the action bar and locks the drawer while this screen is shown.
                showActionBar(false)
                setNavigationDrawerEnabled(false)
                toolbar?.let {
                    it.findViewById<TextView>(R.id.header_title)?.setText(R.string.partner_notification_setting_title)
                    // The toolbar's navigation button shares the onBackPressed logic, so it pops
                    // when the back stack has entries and shows home otherwise.
                    it.setNavigationOnClickListener {
                        this@PartnerNotificationSettingFragment.onBackPressed()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Formatted into the FAQ path resource when building the web view URL.
         */
        private const val PARTNER_NOTIFICATION_FAQ_CATEGORY_ID = "39"

        @JvmStatic
        fun newInstance(): PartnerNotificationSettingFragment = PartnerNotificationSettingFragment()
    }
}
