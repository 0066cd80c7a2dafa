/*
 * Shows the my-menu screen: the member's profile summary, current plan, ads, and a set of feature
 * shortcuts that open web pages or push other fragments. The layout is built from the member held
 * by MainActivity and a plan derived from the stored SKU, first in onViewCreated and again in
 * onResume after the member is refetched from the server and stored back on the activity.
 * Navigation goes through pushView, with WebViewFragment for URL entries and
 * SelectSubscriptionsFragment for plan changes. An argument flag set by
 * newInstanceWhenProfileUpdated makes the next successful resume show a toast and track a
 * hope-flag change, then the flag is cleared so it fires once.
 */
package jp.daltarix.android.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.ads.admanager.AdManagerAdView

import jp.co.rakuten.reward.rewardsdk.api.RakutenReward
import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.databinding.FragmentMyMenuBinding
import jp.daltarix.android.model.ApplicationSetting
import jp.daltarix.android.model.HopeFlag
import jp.daltarix.android.model.Member
import jp.daltarix.android.model.MyMenuBadge
import jp.daltarix.android.model.subscription.PurchaseSourceName
import jp.daltarix.android.model.subscription.Subscription
import jp.daltarix.android.model.subscription.SubscriptionType
import jp.daltarix.android.ui.partnerpairing.PartnerNotificationSettingFragment
import jp.daltarix.android.ui.partnerpairing.PartnerPairingInviteFragment
import jp.daltarix.android.ui.subscriptions.SelectSubscriptionsFragment
import jp.daltarix.android.ui.subscriptions.SelectSubscriptionsViewType
import jp.daltarix.android.ui.webview.WebViewFragment
import jp.daltarix.android.util.CommonUtil
import jp.daltarix.android.util.DateUtil
import jp.daltarix.android.util.EventTrackingUtil
import jp.daltarix.android.util.UrlSchemeUtil
import jp.daltarix.android.webapi.LaluneClient

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * マイメニューFragment
 * 利用者の情報及びメニューを表示する
 */
class MyMenuFragment : LaluneBaseFragment() {
    /** viewBinding  */
    private var _binding: FragmentMyMenuBinding? = null
    /**
     * Non-null view of _binding; it is assigned in onCreateView, and reading it while _binding is
     * still null throws.
     */
    private val binding get() = _binding!!

    /**
     * マイメニューから遷移するWebページのパス
     */
    private enum class URL(private val path: String) {
        PROFILE_EDIT("/profile/edit.html"), // ユーザー情報編集画面
        REGISTER_EMAIL_AND_PASSWORD("/registerEmailAndPassword/input.html"), // メールアドレス連携画面
        RAKUTEN("/lpFor/pointMission.html"), // 楽天リワード画面
        RESEARCH("/research.html"), // アンケート
        HOROSCOPE("/horoscope/detail/d/today.html"), // 今日の運勢
        TSUMURA_KAMPO("/lpFor/tsumuraContents.html"), // 漢方コンテンツ紹介ページ
        RECIPE("/recipe.html"), // レシピ一覧画面
        PREGNANCY_TEXTBOOK("/pregnancyTextbook.html"), // 妊娠経過教科書
        BLOG("/blog.html"), // ブログ
        SETTINGS("/member/edit.html"), // 設定
        SUPPORT("/static/support/index.html"), // サポート
        ACTIVITY("/activity.html");

        /**
         * Joins the fixed host prefix and the entry's path, so PROFILE_EDIT yields the prefix
         * followed by "/profile/edit.html".
         */
        val url: String
            get() = "https://sp.example" + path
    }

    /**
     * サブスクリプション選択画面へ遷移する
     * @param hopeFlag 利用者の希望フラグ
     * @param isChangeRequest 変更要求の場合
     */
    private fun goToSelectSubscription(
        hopeFlag: HopeFlag,
        isChangeRequest: Boolean,
        type: SubscriptionType? = null,
    ) {
        // A null type is treated as Free only for the purchase source name; the plan choice below
        // still sees the raw null.
        val source = PurchaseSourceName.getMyMenuSubscriptionSource(
            hopeFlag,
            isChangeRequest,
            type ?: SubscriptionType.Free
        )
        // Plan mapping: Basic with CONTRACEPTION gives LIGHT, other Basic gives STANDARD, Light
        // gives LIGHT; null, Free, Standard and Pro keep the STANDARD default.
        var plan = SelectSubscriptionsViewType.Plan.STANDARD
        if (type == SubscriptionType.Basic) {
            plan = if (hopeFlag == HopeFlag.CONTRACEPTION) {
                SelectSubscriptionsViewType.Plan.LIGHT
            } else {
                SelectSubscriptionsViewType.Plan.STANDARD
            }
        } else if (type == SubscriptionType.Light) {
            plan = SelectSubscriptionsViewType.Plan.LIGHT
        }

        val fragment = SelectSubscriptionsFragment.newInstance(
            source,
            plan,
            SelectSubscriptionsViewType.ImagePattern.A,
            hopeFlag
        )
        // After a successful purchase, the home fragment replaces the current view via setView
        // instead of being pushed; nothing happens if MainActivity has no home fragment.
        fragment.setOnSubscriptionSelectedListener(object :
            SelectSubscriptionsFragment.OnSubscriptionPurchasedSucceededListener {
            /**
             * サブスクリプションの購入成功時のコールバック
             */
            override fun onSubscriptionPurchasedSucceeded() {
                // activity here is the hosting activity of this MyMenuFragment, reached from
                // inside the anonymous listener.
                val activity = activity as MainActivity
                val fragment = activity.getHomeFragment()
                if (fragment != null) setView(fragment, fragment.fragmentTag)
            }
        })
        pushView(fragment, fragment.fragmentTag)
    }

    /**
     * Web画面へ遷移する
     * @param url URL
     */
    private fun goToWebPage(url: String) {
        val fragment = WebViewFragment.newInstance(url)
        pushView(fragment, fragment.fragmentTag)
    }

    /**
     * 機能をまとめた一覧のレイアウトを初期化する
     */
    private fun initFunctionsListLayout(member: Member, subscription: Subscription?) {
        binding.functionsRakuten.setOnClickListener { goToWebPage(URL.RAKUTEN.url) }
        // The Rakuten icon is activated, used as its badge state, only when the reward SDK reports
        // a positive unclaimed count.
        binding.icRakutenImageView.isActivated =
            RakutenReward.getInstance().user.unclaimed > 0

        // Whether the partner-pairing badge shows is decided by MyMenuBadge from the activity, not
        // from the member passed in.
        binding.icPartnerPairingImageView.isActivated =
            MyMenuBadge.shouldShowPartnerPairingBadge(activity as MainActivity)
        binding.partnerPairingTextView.isActivated = member.isPartnerPaired
        binding.partnerPairingTextView.text = if (member.isPartnerPaired) {
            getString(R.string.my_menu_functions_partner_pairing_on)
        } else {
            getString(R.string.my_menu_functions_partner_pairing_off)
        }

        // This entry sends isChangeRequest false and the current type, unlike the profile header
        // icon, which sends true.
        binding.functionsSubscriptions.setOnClickListener {
            this.goToSelectSubscription(
                hopeFlag = member.hopeFlag,
                isChangeRequest = false,
                type = subscription?.type
            )
        }

        binding.functionsPartnerPairing.setOnClickListener {
            // Paired members go to the partner notification settings; unpaired members go to the
            // invite screen.
            if (member.isPartnerPaired) {
                val fragment = PartnerNotificationSettingFragment.newInstance()
                pushView(fragment, fragment.fragmentTag)
            } else {
                val fragment = PartnerPairingInviteFragment.newInstance()
                pushView(fragment, fragment.fragmentTag)
            }
        }
        binding.functionsResearch.setOnClickListener { goToWebPage(URL.RESEARCH.url) }
        binding.functionsHoroscope.setOnClickListener { goToWebPage(URL.HOROSCOPE.url) }
        binding.functionsTsumuraKampo.setOnClickListener { goToWebPage(URL.TSUMURA_KAMPO.url) }
        binding.functionsRecipe.setOnClickListener { goToWebPage(URL.RECIPE.url) }
        binding.functionsPregnancyTextbook.setOnClickListener { goToWebPage(URL.PREGNANCY_TEXTBOOK.url) }
        binding.functionsBlog.setOnClickListener { goToWebPage(URL.BLOG.url) }
        binding.linkSettings.setOnClickListener { goToWebPage(URL.SETTINGS.url) }
        binding.linkSupport.setOnClickListener { goToWebPage(URL.SUPPORT.url) }
    }

    /**
     * レイアウトを初期化する
     */
    private fun initLayout() {
        // 利用者情報の取得
        val activity = activity as MainActivity
        // initLayout reads whatever member the activity holds; the member!! below throws if none
        // is set yet.
        val member = activity.getMember()
        // The plan comes from the locally stored SKU, not from the fetched member, and can be
        // null; initUserLayout skips the plan display in that case.
        val subscription =
            Subscription.fromSku(ApplicationSetting(context).getSKU())
        // ユーザー情報
        initUserLayout(member!!, subscription)
        // 機能メニューリスト
        initFunctionsListLayout(member, subscription)
    }

    /**
     * ユーザー情報のレイアウトを初期化する
     */
    private fun initUserLayout(member: Member, subscription: Subscription?) {
        // ユーザー編集画面へ遷移
        binding.userLayout.setOnClickListener { goToWebPage(URL.PROFILE_EDIT.url) }
        // 利用者のニックネーム
        binding.nameTextView.text = member.getNickname(context)
        // 希望のフラグ
        binding.hopeFlagTextView.text = member.hopeFlag.getLabel(context)
        // サブスクリプション選択画面へ遷移
        binding.currentSubscriptionImageView.setOnClickListener {
            // Default listener without a type; it is replaced below when a subscription is known,
            // since a view keeps one click listener.
            goToSelectSubscription(
                hopeFlag = member.hopeFlag,
                isChangeRequest = true
            )
        }

        binding.editProfileImageView.setOnClickListener {
            goToWebPage(URL.PROFILE_EDIT.url)
        }

        val introductionTextView = binding.introductionTextView
        // The summary is only applied when non-blank; otherwise the view keeps whatever enabled
        // state and text it already has.
        if (member.introductionSummary?.isNotBlank() == true) {
            introductionTextView.isEnabled = true
            introductionTextView.text = member.introductionSummary
        }

        if (subscription != null) {
            // The label is the enum constant's name as written, for example "Standard".
            binding.currentSubscriptionTextView.text = subscription.type.name
            binding.currentSubscriptionImageView.setImageResource(
                when (subscription.type) {
                    // The when must stay exhaustive over SubscriptionType, so adding a type
                    // requires a new icon branch here.
                    SubscriptionType.Free -> R.drawable.ic_my_menu_subscriptions_free
                    SubscriptionType.Basic -> R.drawable.ic_my_menu_subscriptions_basic
                    SubscriptionType.Light -> R.drawable.ic_my_menu_subscriptions_light
                    SubscriptionType.Standard -> R.drawable.ic_my_menu_subscriptions_standard
                    SubscriptionType.Pro -> R.drawable.ic_my_menu_subscriptions_pro
                }
            )

            binding.currentSubscriptionImageView.setOnClickListener {
                goToSelectSubscription(
                    hopeFlag = member.hopeFlag,
                    isChangeRequest = true,
                    type = subscription.type
                )
            }
        }

        // スタンダードの無料トライアル訴求
        binding.subscriptionStandardFreeTrialText.isVisible =
            (activity as MainActivity).canAppealOfferFreeTrial()

        // The unlink notice shows only when the member has no registered email, and it opens the
        // email and password registration page.
        binding.noticeUnlinkButton.isVisible = !member.registeredEmail()
        binding.noticeUnlinkButton.setOnClickListener {
            goToWebPage(URL.REGISTER_EMAIL_AND_PASSWORD.url)
        }

        // 漢方メニューのNEW表示
        if (DateUtil.compareTo(
                "2024/08/03",
                "yyyy/MM/dd",
                DateUtil.getNowDateTime("yyyy/MM/dd"),
                "yyyy/MM/dd"
            )
        ) {
            // The NEW mark follows DateUtil.compareTo applied to the fixed date and today's date,
            // both formatted as yyyy/MM/dd.
            binding.functionsTsumuraKampoNew.isVisible = true
        } else {
            binding.functionsTsumuraKampoNew.isVisible = false
        }

        // Runs last so that remote config decides the kampo entry's visibility after the rest of
        // the user section is set.
        setTsumuraKampoLink()
    }

    /**
     * 希望フラグの変更有無を判定する
     */
    private fun isChangedHopeFlag(hopeFlag: HopeFlag): Boolean {
        val activity = activity as MainActivity
        val member = activity.getMember()
        // Compares against the member still stored on the activity, so onResume must call this
        // before setMember or it would always return false.
        return hopeFlag != member.hopeFlag
    }

    /**
     * 分析ツールにデータを送る
     */
    private fun sendAnalytics() {
        try {
            // A nullable cast lets a detached fragment skip tracking; any exception from building
            // the tracking URL is only logged.
            val activity = activity as MainActivity?
            activity?.runGoogleAnalytics(
                CommonUtil.getTrackingUrl(
                    activity.trackingConfig.commonUrls.myMenu,
                    0,
                    null,
                    0
                )
            )
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * 広告ビューをレイアウトに配置する
     * @param adView 広告
     * @param adLayout レイアウト
     */
    private fun setAdView(adView: AdManagerAdView, adLayout: ViewGroup) {
        (adView.parent as ViewGroup?)?.removeView(adView)
        // The ad view is first removed from any previous parent, because the views come from the
        // activity's fastAds and a view can have only one parent.
        adLayout.visibility = View.VISIBLE
        adLayout.addView(adView)
        adView.setAppEventListener { name, message ->
            if ("link_to" == name) {
                // Only app events named "link_to" are handled; their message is passed to
                // UrlSchemeUtil.navigate with this fragment as the navigation context.
                UrlSchemeUtil.navigate(message, this)
            }
        }
    }

    /**
     * 広告を表示する準備をする
     */
    private fun setAdViews() {
        val activity = activity as MainActivity
        // Without fastAds no ad views are placed and both containers keep their layout visibility.
        val fastAds = activity.fastAds
        if (fastAds != null) {
            // ヘッダー広告
            (fastAds.getAdView(R.string.my_menu_banner_header) as AdManagerAdView?)
                ?.let { setAdView(it, binding.adLayoutHeader) }
            // ミドル広告
            (fastAds.getAdView(R.string.my_menu_banner_middle) as AdManagerAdView?)
                ?.let { setAdView(it, binding.adLayoutMiddle) }
        }
    }

    /**
     * 漢方リンクを設定する
     */
    private fun setTsumuraKampoLink() {
        val activity = activity as MainActivity
        // If remote config is unavailable, the kampo entry keeps its current visibility.
        val remoteConfig = activity.getFirebaseRemoteConfig() ?: return
        binding.functionsTsumuraKampo.isVisible =
            remoteConfig.getBoolean(getString(R.string.remote_config_is_enable_tsumura_kampo))
    }

    /**
     * ツールバーをカスタムする
     */
    private fun setupToolbar() {
        (activity as MainActivity).getToolbar()?.let { toolbar ->
            toolbar.menu.clear()
            val title = toolbar.findViewById<TextView>(R.id.header_title)
            // The title is set as a literal string rather than from resources.
            title.text = "マイメニュー"
        }

        val parent = activity as MainActivity
        parent.toggleOnHeaderText()

        (activity as MainActivity).setNavigationDrawerEnabled(false)
    }

    /**
     * プロフィール編集でフラグ編集があった場合の送信
     */
    private fun trackHopeFlagChanged(hopeFlag: HopeFlag) {
        // 変更したイベントを送信
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.CHANGE_HOPE_FLAG, null)
        // 変更したフラグごとのイベントを送信
        EventTrackingUtil.getInstance().track(
            when (hopeFlag) {
                HopeFlag.CONTRACEPTION -> EventTrackingUtil.LaluneEvent.CHANGE_HOPE_FLAG_TO_CONTRACEPTION
                HopeFlag.MATERNITY -> EventTrackingUtil.LaluneEvent.CHANGE_HOPE_FLAG_TO_MATERNITY
                HopeFlag.NONE -> EventTrackingUtil.LaluneEvent.CHANGE_HOPE_FLAG_TO_NONE
                HopeFlag.PREGNANCY -> EventTrackingUtil.LaluneEvent.CHANGE_HOPE_FLAG_TO_PREGNANCY
            },
            null
        )
    }

    // region override methods

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Toolbar setup waits until the activity exists, since every step casts activity to
        // MainActivity.
        setupToolbar()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentMyMenuBinding.inflate(inflater, container, false)
        // Analytics is sent each time the view is inflated, not on each resume.
        sendAnalytics()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The tab bar is restored on every resume, in case a pushed screen hid it.
        activity?.let { (it as MainActivity).showTabBar() }

        // The coroutine is tied to the fragment's lifecycleScope, so it is cancelled with the
        // fragment.
        lifecycleScope.launch {
            try {
                // プロフィール編集画面からの帰りか(デフォルトはfalse)
                val isProfileUpdated = arguments?.getBoolean(KEY_IS_PROFILE_UPDATED) ?: false

                // A null result ends the coroutine without updating the member or rebuilding the
                // layout.
                val resp = LaluneClient.fetchMember().result ?: return@launch
                // 希望フラグが変更されたか
                val changedHopeFlag = isChangedHopeFlag(resp.hopeFlag)
                // アクティビティの利用者情報を更新
                val activity = activity as MainActivity
                activity.setMember(resp)
                // Rebuilds the whole layout with the fresh member, resetting labels and click
                // listeners set by onViewCreated.
                initLayout()
                if (isProfileUpdated) {
                    if (changedHopeFlag) {
                        // The hope-flag events are sent only when returning from profile edit and
                        // the flag actually differs from the previously held member.
                        trackHopeFlagChanged(resp.hopeFlag)
                    }
                    CommonUtil.getToast(context, getString(R.string.complete_profile_updated_message), Toast.LENGTH_LONG).show()
                }
                // 1回キリの処理なのでfalseにしておく
                arguments?.putBoolean(KEY_IS_PROFILE_UPDATED, false)
            } catch (e: Exception) {
                // Network or cast failures are logged and the screen keeps the layout built from
                // the cached member.
                Timber.e(e)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the layout immediately from the cached member so the screen is filled before the
        // fetch in onResume completes.
        initLayout()
        setAdViews()
    }

    override fun popView() {
        // Back from this screen returns to the root view instead of popping one level.
        super.popToRootView()
    }
    // endregion

    companion object {
        /**
         * [MyMenuFragment]のインスタンスを生成する
         * @return [MyMenuFragment]
         */
        @JvmStatic
        fun newInstance(): MyMenuFragment {
            // Plain instance with no arguments, so the profile-updated flag reads as false.
            return MyMenuFragment()
        }

        @JvmStatic
        fun newInstanceWhenProfileUpdated(): MyMenuFragment {
            // Marks the instance so its first successful resume shows the update toast and tracks
            // a hope-flag change.
            val fragment = MyMenuFragment()
            Bundle().apply {
                putBoolean(KEY_IS_PROFILE_UPDATED, true)
            }.let {
                fragment.arguments = it
            }
            return fragment
        }

        /**
         * Argument key shared by newInstanceWhenProfileUpdated and onResume, which resets it to
         * false after use.
         */
        private const val KEY_IS_PROFILE_UPDATED = "is_profile_updated"

        /**
         * タグ
         */
        private val TAG = MyMenuFragment::class.java.simpleName
    }
}
