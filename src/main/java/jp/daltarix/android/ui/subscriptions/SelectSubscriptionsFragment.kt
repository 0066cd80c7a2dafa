package jp.daltarix.android.ui.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.Purchase
import com.google.android.material.tabs.TabLayoutMediator
import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.ad.FastAds
import jp.daltarix.android.billing.BillingManager
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.databinding.FragmentSubscriptionsSelectBinding
import jp.daltarix.android.databinding.TablePaidFunctionsLightBinding
import jp.daltarix.android.databinding.TablePaidFunctionsStandardBinding
import jp.daltarix.android.model.ApplicationSetting
import jp.daltarix.android.model.HopeFlag
import jp.daltarix.android.model.Member
import jp.daltarix.android.model.MemberResponse
import jp.daltarix.android.ui.dialog.ProgressDialogFragment
import jp.daltarix.android.ui.dialog.PurchaseFinishDialogFragment
import jp.daltarix.android.ui.dialog.StoreUnavailableDialogFragment
import jp.daltarix.android.ui.webview.WebViewFragment
import jp.daltarix.android.util.CommonUtil
import jp.daltarix.android.util.UrlSchemeUtil
import jp.daltarix.android.webapi.LaluneClient
import jp.daltarix.android.widget.ImageCarouselViewPagerAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

class SelectSubscriptionsFragment : LaluneBaseFragment(), PurchaseFinishDialogFragment.Callback {

    private var _binding: FragmentSubscriptionsSelectBinding? = null

    /**
     * Valid only between onCreateView and view teardown. Any earlier access throws.
     */
    private val binding get() = _binding!!
    /**
     * Runs on the main thread. SupervisorJob keeps one failed launch from cancelling the others.
     * The scope is cancelled in onDestroy, not when the view is destroyed.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * プレミアム会員プランライトからプランスタンダードへ移ったかを示すフラグ。
     */
    private var isMovedFromLightToStandard = false
    private var subscriptionPurchasedSucceededListener: OnSubscriptionPurchasedSucceededListener? = null

    override fun getFragmentTag(): String {
        return TAG
    }

    private var selectSubscriptionsViewType: SelectSubscriptionsViewType? = null

    /**
     * ViewType を適用させる
     *
     * @param viewType View Type
     */
    fun applyViewType(viewType: SelectSubscriptionsViewType) {
        // Throws unless the host is MainActivity. The click listeners below capture this activity.
        val activity = activity as MainActivity

        // 商品説明
        binding.subscriptionDescriptionText.text = viewType.descriptionText

        // カルーセル
        setupCarousel(viewType.carouselImages)

        // レイアウト切替
        setupSubscriptionPlanListView(viewType)

        // 無料と有料の比較表
        setupTablePaidFunctions(viewType)

        when (viewType.plan) {
            SelectSubscriptionsViewType.Plan.LIGHT -> {
                // カルーセルの下にある文言は、ライトは非表示、スタンダードは表示となる
                binding.changeLightPlanText.visibility = View.GONE

                // プレミアムプランスタンダードへの変更バナー
                binding.premiumStandardBanner.run {
                    visibility = View.VISIBLE

                    setOnClickListener {
                        // スタンダードへ切り替えさせる
                        isMovedFromLightToStandard = true
                        // Rebuilds from the view type shown when this listener was set. switchPlan
                        // of that type becomes the new plan.
                        switchViewType(activity, this@SelectSubscriptionsFragment, viewType)
                    }

                    // 無料お試し期間に関する案内
                    if (activity.canAppealOfferFreeTrial()) {
                        val drawable = ResourcesCompat.getDrawable(
                            this@SelectSubscriptionsFragment.resources,
                            R.drawable.img_premium_standard_plan_offer_free_trial,
                            null
                        )
                        setImageDrawable(drawable)
                    }
                }
            }
            SelectSubscriptionsViewType.Plan.STANDARD -> {
                // プレミアムプランスタンダードへの変更バナーは非表示となる
                binding.premiumStandardBanner.visibility = View.GONE

                binding.changeLightPlanText.apply {
                    visibility = View.VISIBLE
                    text = viewType.switchLightPlanText

                    setOnClickListener {
                        // ライトへ切り替えさせる
                        switchViewType(
                            activity,
                            this@SelectSubscriptionsFragment,
                            viewType
                        )
                    }
                }
            }
        }

        // 表示したプランをGoogleAnalyticsへ送信
        sendAnalytics()
    }

    /**
     * スイッチさせたViewTypeを生成して表示させる
     */
    private fun switchViewType(
        activity: MainActivity,
        fragment: SelectSubscriptionsFragment,
        viewType: SelectSubscriptionsViewType
    ) {
        val billingManager = BillingManager.getInstance(activity)

        fragment.run {
            // The also block stores the new view type before applyViewType runs, so sendAnalytics
            // reports the switched plan. The image pattern is always reset to A on a switch.
            applyViewType(
                SelectSubscriptionsViewType(
                    viewType.switchPlan,
                    SelectSubscriptionsViewType.ImagePattern.A,
                    viewType.currentSKU,
                    billingManager.subscriptionProductDetails,
                    activity.firebaseRemoteConfig.getBoolean(getString(R.string.is_enable_standard_12months))
                ).also { selectSubscriptionsViewType = it }
            )
        }
    }

    /**
     * toolbar のカスタマイズ
     */
    private fun customizeToolbar() {
        val activity = activity as MainActivity
        activity.run {
            setNavigationDrawerEnabled(false)
            findViewById<TextView>(R.id.header_title).text = getString(R.string.subscriptions_select_toolbar)
        }
    }

    /**
     * 購入確認画面へ遷移させる
     *
     * @param sku Selected sku
     * @param currentSku Current sku
     */
    private fun onClickPurchaseButton(sku: String, currentSku: String) {
        // Tapping the plan already owned does nothing, and the buttons stay enabled.
        if (sku == currentSku) return

        // 購入中は画面とユーザーからの操作をできなくさせる
        setDisabledLayouts()

        //課金開始
        startPurchase(sku)
    }

    private fun sendAnalytics() {
        // The activity cast and the tracking call may throw. Catching here keeps analytics errors
        // from breaking applyViewType.
        try {
            val activity = activity as MainActivity?

            activity?.run {
                // Gives the plan's toString in lower case. It falls back to "none" before any view
                // type has been built.
                val planStatus = selectSubscriptionsViewType?.plan?.let {
                    it.toString().lowercase()
                } ?: "none"
                val trackUrl = CommonUtil.getTrackingUrl(
                    "${trackingConfig.commonUrls.subscriptions}?plan=$planStatus&is_moved_from_light_to_standard=$isMovedFromLightToStandard",
                    0,
                    null,
                    0
                )
                runGoogleAnalytics(trackUrl)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun setDisabledLayouts() {
        binding.subscriptionPlanButtonListView.setAllButtonEnabled(false)
        binding.changeViewTypeTextView.isEnabled = false
    }

    private fun setEnabledLayouts() {
        binding.subscriptionPlanButtonListView.setAllButtonEnabled(true)
        binding.changeViewTypeTextView.isEnabled = true
    }

    /**
     * Setup carousel view pager
     */
    private fun setupCarousel(imageCarousels: List<Int>) {
        binding.carouselViewPager.run {
            adapter = ImageCarouselViewPagerAdapter(context, imageCarousels)
            // Keeps every carousel page alive. ViewPager2 rejects a limit of 0, so the image list
            // must not be empty.
            offscreenPageLimit = imageCarousels.size
        }

        // Carousel view pager と indicator を連動させる
        val tabLayoutMediator = TabLayoutMediator(
            binding.indicator,
            binding.carouselViewPager
        ) { _, _ ->
        }
        tabLayoutMediator.attach()
    }

    /**
     * スタンダードとライトの切替リストタブ
     */
    private fun setupSubscriptionPlanListView(viewType: SelectSubscriptionsViewType) {
        binding.subscriptionPlanButtonListView.run {
            setSelectSubscriptionsViewType(viewType)
            setAllButtonEnabled(true)

            // ボタン押下リスナ
            setOnPlanButtonClickListener { sku: String, currentSku: String ->
                onClickPurchaseButton(sku, currentSku)
            }
        }
    }

    private fun setupTablePaidFunctions(viewType: SelectSubscriptionsViewType) {
        // Clears the previous table so that switching plans replaces it instead of stacking a
        // second one.
        binding.tablePaidFunctionsLayout.removeAllViews()

        val viewBinding = when (viewType.plan) {
            SelectSubscriptionsViewType.Plan.LIGHT -> {
                // Not attached on inflate. The root is added once, after the plan-specific fields
                // are filled.
                TablePaidFunctionsLightBinding.inflate(layoutInflater, binding.tablePaidFunctionsLayout, false)
                    .apply {
                        lightPriceTextView.text = viewType.planPrice
                        lightYenTextView.text = viewType.planCurrency
                        freeYenTextView.text = viewType.planCurrency
                    }
            }
            SelectSubscriptionsViewType.Plan.STANDARD -> {
                TablePaidFunctionsStandardBinding.inflate(layoutInflater, binding.tablePaidFunctionsLayout, false)
                    .apply {
                        standardPriceTextView.text = viewType.planPrice
                        standardYenTextView.text = viewType.planCurrency
                        freeYenTextView.text = viewType.planCurrency
                    }
            }
        }

        binding.tablePaidFunctionsLayout.addView(viewBinding.root)
    }

    /**
     * 課金処理を開始する
     */
    private fun startPurchase(sku: String) {
        activity.run {
            // This return leaves startPurchase itself, not just the run block. A null activity
            // also stops here.
            if (this !is MainActivity) return
        }

        val context = context ?: return

        val billingManager = BillingManager.getInstance(context)

        // Passes the source screen along with every purchase, including retries.
        arguments?.getString(ARG_SOURCE_SCREEN)?.let {
            billingManager.setSourceScreen(it)
        }

        val mainActivity = activity as? MainActivity ?: return

        billingManager.purchase(mainActivity, sku, object : BillingManager.PurchaseListener {
            override fun onPurchased(resultCode: Int, purchase: Purchase) {
                // The billing result can arrive after the fragment is detached. requireActivity
                // below would then throw.
                if (!isAdded) return

                val confirmDialogFragment = PurchaseFinishDialogFragment.newInstance(
                    this@SelectSubscriptionsFragment,
                    resultCode,
                    sku,
                    "",
                    purchase
                )
                confirmDialogFragment.show(requireActivity().supportFragmentManager, confirmDialogFragment.getFragmentTag())
            }
        })
    }

    companion object {
        private val TAG: String = SelectSubscriptionsFragment::class.java.simpleName
        private const val ARG_SOURCE_SCREEN = "source_screen"
        private const val ARG_PLAN = "plan"
        private const val ARG_IMAGE_PATTERN = "image_pattern"
        private const val REGAL_URL = "https://sp.example/static/support/regal.html"
        private const val NOTE_ON_PURCHASING_URL = "https://sp.example/static/support/noteOnPurchasing.html"
        private const val URL_SCHEME_SUBSCRIPTIONS = "https://play.google.com/store/account/subscriptions"

        @JvmStatic
        fun newInstance(
            sourceScreen: String,
            plan: SelectSubscriptionsViewType.Plan?,
            imagePattern: SelectSubscriptionsViewType.ImagePattern?,
            hopeFlag: HopeFlag
        ): SelectSubscriptionsFragment {
            // ViewType のプラン要素が指定されない場合はライトプランを選択させる。妊娠期間中ユーザーの場合はスタンダードへ。
            val toPlan = plan ?: when (hopeFlag) {
                HopeFlag.PREGNANCY -> SelectSubscriptionsViewType.Plan.STANDARD
                else -> SelectSubscriptionsViewType.Plan.LIGHT
            }

            // ViewType のイメージパターン要素が指定されない場合は Pattern A を適用させる
            val toImagePattern = imagePattern ?: SelectSubscriptionsViewType.ImagePattern.A

            val fragment = SelectSubscriptionsFragment()
            val bundle = Bundle()
            bundle.putString(ARG_SOURCE_SCREEN, sourceScreen)
            // onViewCreated reads these keys back with requireArguments and casts them to the same
            // types.
            bundle.putSerializable(ARG_PLAN, toPlan)
            bundle.putSerializable(ARG_IMAGE_PATTERN, toImagePattern)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubscriptionsSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onPurchaseFinish(
        isSuccess: Boolean,
        sku: String,
        shouldRetry: Boolean,
        purchaseId: String?
    ) {
        if (!isSuccess) {
            // A retry goes straight to startPurchase, so the buttons stay disabled. The buttons
            // come back only when no retry follows.
            if (shouldRetry && isAdded) {
                startPurchase(sku)
            } else {
                // Should recover components
                setEnabledLayouts()
            }
            return
        }

        // Runs in the fragment-lived scope, so the member refresh outlives view teardown until
        // onDestroy.
        scope.launch {
            val progressDialogFragment = ProgressDialogFragment.newInstance("処理中です")
            progressDialogFragment.show(
                parentFragmentManager,
                progressDialogFragment.fragmentTag
            )

            val activity = activity as MainActivity
            val member: Member = try {
                val res: MemberResponse = LaluneClient.fetchMember()
                res.result!!
            } catch (e: Exception) {
                Timber.e(e)
                // If the network fetch fails, this uses the member saved in settings. With
                // neither, the coroutine ends with an exception.
                ApplicationSetting(context).loadMemberWithJson() ?: throw Exception()
            }

            activity.run {
                this.member = member

                // Settings are updated before FastAds is rebuilt, and FastAds reads the sku from
                // settings.
                this.member.applyToSettings(context)

                // Reset Ads
                this.fastAds = FastAds(
                    this@run, ApplicationSetting(context).sku
                )
            }

            progressDialogFragment.dismiss()

            // Listeners hear of success only after the member and ads are refreshed and the
            // progress dialog is gone.
            subscriptionPurchasedSucceededListener?.onSubscriptionPurchasedSucceeded()
        }
    }

    override fun onResume() {
        super.onResume()

        // show action_bar
        val activity = activity as MainActivity
        activity.showActionBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        customizeToolbar()

        val setting = ApplicationSetting(context)
        val requestAct = activity
        if (requestAct != null) {
            // Any failure while loading product details, saving the trial usage or syncing the
            // member shows the store-unavailable dialog instead of the plan screen.
            lifecycleScope.launch {
                runCatching {
                    // Get Details
                    val billingManager = BillingManager.getInstance(requestAct)
                    billingManager.initSubscriptionProductDetailsOnlyOnce()
                    // The trial usage is recorded and the member re-synced only while the member's
                    // free trial offer is unchecked.
                    if ((requestAct as MainActivity).member.isUncheckedOfferFreeTrial) {
                        billingManager.saveOfferFreeTrialUsage()
                        CommonUtil.syncMember(
                            context,
                            requestAct.apiConfig
                        ) { member: Member -> (requestAct as MainActivity).member = member }
                    }
                }.onSuccess {
                    // Check View Type
                    val billingManager = BillingManager.getInstance(requestAct)
                    val subscriptionProductDetails = billingManager.subscriptionProductDetails

                    // Throws if the fragment was not created through newInstance. Both values are
                    // stored there with these keys.
                    val toPlan = requireArguments().getSerializable(ARG_PLAN) as SelectSubscriptionsViewType.Plan
                    val toImagePattern = requireArguments().getSerializable(
                        ARG_IMAGE_PATTERN
                    ) as SelectSubscriptionsViewType.ImagePattern
                    val currentSKU = setting.sku

                    // Activate
                    val isEnableStandard12months =
                        (requestAct as MainActivity).firebaseRemoteConfig.getBoolean(getString(R.string.is_enable_standard_12months))
                    // Stored before applyViewType so that later plan switches and analytics can
                    // read it.
                    selectSubscriptionsViewType = SelectSubscriptionsViewType(
                        toPlan,
                        toImagePattern,
                        currentSKU,
                        subscriptionProductDetails,
                        isEnableStandard12months
                    )
                    selectSubscriptionsViewType?.let { applyViewType(it) }
                }.onFailure {
                    StoreUnavailableDialogFragment().apply {
                        show(this@SelectSubscriptionsFragment.requireActivity().supportFragmentManager, fragmentTag)
                    }
                }
            }
        }

        binding.regalTextView.setOnClickListener {
            // Show WebView Fragment
            val fragment = WebViewFragment.newInstance(REGAL_URL)
            pushView(fragment, fragment.fragmentTag)
        }

        binding.noteOnPurchasingTextView.setOnClickListener {
            // Show WebView Fragment
            val fragment = WebViewFragment.newInstance(NOTE_ON_PURCHASING_URL)
            pushView(fragment, fragment.fragmentTag)
        }

        binding.subscriptionManagementTextView.setOnClickListener {
            // 該当アプリの Google Play > 購読 画面を開く。
            val urlForNavigateGooglePlaySubscriptions = setting.sku?.run {
                if (isNotBlank()) {
                    "$URL_SCHEME_SUBSCRIPTIONS?sku=$this&package=${context?.packageName}"
                } else {
                    URL_SCHEME_SUBSCRIPTIONS
                }
            } ?: URL_SCHEME_SUBSCRIPTIONS

            UrlSchemeUtil.navigate(urlForNavigateGooglePlaySubscriptions, this)
        }
    }

    fun setOnSubscriptionSelectedListener(listener: OnSubscriptionPurchasedSucceededListener) {
        subscriptionPurchasedSucceededListener = listener
    }

    interface OnSubscriptionPurchasedSucceededListener {
        fun onSubscriptionPurchasedSucceeded()
    }
}
