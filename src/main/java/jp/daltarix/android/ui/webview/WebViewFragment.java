/*
 * Shows server pages in a WebView and handles the native side of each load. Every request carries
 * a custom user agent and custom headers, and the WebViewClient intercepts custom-scheme, store,
 * mail, phone, LINE and external links before the WebView loads them. After a load it reads values
 * the server left in cookies, such as the tab to highlight or a temporary login token. onCreate
 * must run first: it reads mUrl and the navigate flag, which onCreateView and onActivityCreated
 * depend on. onActivityCreated then needs the activity's WebViewConfig before it loads mUrl.
 * Client callbacks keep mUrl, mDomain and the cookie and highlight flags current, and offline
 * pages swap to a native button grid.
 */
package jp.daltarix.android.ui.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.repro.android.Repro;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.rakuten.reward.rewardsdk.api.RakutenReward;
import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.billing.BillingManager;
import jp.daltarix.android.component.FragmentPauseHandler;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.model.AccessToken;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.MyMenuBadge;
import jp.daltarix.android.model.WebViewConfig;
import jp.daltarix.android.ui.basalTemperature.top.BasalTemperatureTopFragment;
import jp.daltarix.android.ui.calendar.top.CalendarTopFragment;
import jp.daltarix.android.ui.dialog.BasicAuthDialogFragment;
import jp.daltarix.android.ui.dialog.OnlineCheckDialogFragment;
import jp.daltarix.android.ui.dialog.PurchaseFinishDialogFragment;
import jp.daltarix.android.ui.dialog.SyncRetryDialogFragment;
import jp.daltarix.android.ui.home.HomeFragment;
import jp.daltarix.android.ui.menstrual.top.MenstrualTopFragment;
import jp.daltarix.android.ui.passcode.PasscodeFragment;
import jp.daltarix.android.ui.subscriptions.SelectSubscriptionsFragment;
import jp.daltarix.android.ui.subscriptions.SelectSubscriptionsViewType;
import jp.daltarix.android.ui.weight.top.WeightTopFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.util.ToolbarUtil;
import jp.daltarix.android.util.UrlSchemeUtil;
import jp.daltarix.android.util.WebUtil;
import jp.daltarix.android.util.analytics.EventLog;

import timber.log.Timber;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import util.ColorUtil;

/**
 * WebViewのFragment
 * <p>
 * 1. オフライン時のレイアウト制御処理
 * 2. 独自ヘッダを取得処理
 * 3. 独自のURLスキーム処理
 */
public class WebViewFragment extends LaluneBaseFragment
        implements CommonUtil.readWebApiCompleteListener
        , AccessToken.getAccessTokenListener
        , SyncRetryDialogFragment.OnClickListener
        , OnlineCheckDialogFragment.OnlineCheckClickListener
        , PurchaseFinishDialogFragment.Callback
        , BasicAuthDialogFragment.Callback {

    /**
     * Doubles as the fragment tag returned by getFragmentTag, so lookups by tag find this fragment
     * under its simple class name.
     */
    private static final String TAG = WebViewFragment.class.getSimpleName();
    private static final String ARG_URL = "url";
    /**
     * Stored lower-case because executeLaluneOriginalHeaderProcess lower-cases cookie keys before
     * putting them into extraDataMap, and this constant is looked up there.
     */
    private static final String RES_HEADER_NAME_TEMP_ACCESS_TOKEN = "x-lalu-temporary-token";
    /**
     * Matched case-sensitively against the trimmed cookie key, unlike the extra header names,
     * which are compared in lower case.
     */
    private static final String RES_HEADER_NAME_HIGHLIGHT_KEY = "X-LALU-Tab-Highlight-Target";
    private static final String ARG_ADVERTISING_URLKEY = "?idfa=";
    private static final String ARG_ADD_BACKSTACK = "arg_add_backstack";
    private static final String ARG_NAVIGATE = "navigate";
    private static final String ARG_ANIM_FLAG = "anim_flag";
    private static final String ARG_SHOW_TAB_BAR_FLAG = "show_tab_bar";
    /**
     * Request codes handed to SyncRetryDialogFragment; onSyncRetryClick maps 1 back to the web API
     * read and 2 back to the post-purchase member sync.
     */
    private static final int SYNC_RETRY_READ = 1;
    private static final int SYNC_RETRY_PURCHASE_UPDATE_MEMBER = 2;
    private WebView mWebView;
    /**
     * URL of the current page. It is set from arguments or saved state, replaced in onPageStarted
     * for http(s) pages and in onReadComplete, and written out in onSaveInstanceState.
     */
    private String mUrl;
    /**
     * Host of the last started page, or the raw URL when it can't be parsed; used as the cookie
     * URL when reading and writing header cookies.
     */
    private String mDomain;
    private ApplicationSetting mAppSetting;
    private WebViewClient mWebViewClient;
    private WebViewConfig mWebViewConfig;
    /**
     * Tab and sub-tab parsed from the highlight cookie; both are reset to null when a header menu
     * item opens a page.
     */
    private String mHighlightTab = null;
    private String mHighlightTabSub = null;
    /**
     * Two-step trigger: set when a loaded resource equals mUrl, then consumed on the next
     * onLoadResource, which runs the cookie header pass.
     */
    private boolean cookieFlag = false;
    /**
     * Armed on every page start or intercepted navigation, and cleared after one header pass, so
     * the highlight cookie is read at most once per navigation.
     */
    private boolean highlightFlag = false;
    /**
     * Enables the slide-in animation on open; cleared once a temporary login token arrives.
     */
    private boolean animFlag = false;
    private boolean showTabBar = true;
    /* メニュー画面の移動可否 */
    private boolean mMoveFlag = false;
    private Toolbar mToolbar;
    /**
     * Receives this fragment's resume, pause and destroy calls. Dialogs raised from billing and
     * sync callbacks go through its postResumed.
     */
    private FragmentPauseHandler pauseHandler = new FragmentPauseHandler();
    private ImageButton mFloatingActionButton;
    private ViewGroup mRakutenBanner;
    private View mOfflineContainer;
    private TableRow mFirstRow;
    private TableRow mSecondRow;
    private ImageButton mMenstruationButton;
    private ImageButton mCalendarButton;
    private ImageButton mTemperatureButton;
    private ImageButton mWeightButton;
    /**
     * Set when onPause hides a showcase step, so the dismiss callback returns at once without
     * advancing the tutorial and clears the flag.
     */
    private boolean mIsBreakTutorial = false;
    /**
     * The showcase step now on screen, or null; touch and dismiss handlers null it so onPause only
     * hides a live step.
     */
    private MaterialShowcaseView mMaterialShowcaseView;
    /** ベーシック認証ハンドラ. */
    private HttpAuthHandler mHttpAuthHandler;
    /** Basic認証ホスト名. */
    private String mHttpAuthHost;
    /** Basic認証レルム名. */
    private String mHttpAuthRealm;

    /**
     * Taken from ToolbarUtil.isBackStackEnabledUrl at each page start; when true, the navigation
     * icon goes back instead of popping and the drawer stays disabled.
     */
    private boolean mIsAddBackStack;

    /**
     * Defaults are navigate mode on, no open animation and the tab bar shown.
     */
    public static WebViewFragment newInstance(String url) {
        return WebViewFragment.newInstance(url, true, false, true);
    }

    /**
     * @param addBackStack バックスタックを追加する場合はtrue
     */
    public static WebViewFragment newInstance(String url, boolean addBackStack) {
        // Starts from the same defaults as the one-argument factory and adds the flag to that
        // fragment's existing argument bundle.
        WebViewFragment fragment = WebViewFragment.newInstance(url, true, false, true);
        Bundle bundle = fragment.getArguments();
        bundle.putBoolean(ARG_ADD_BACKSTACK, addBackStack);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Always shows the tab bar.
     */
    public static WebViewFragment newInstance(String url, boolean isNavigate, boolean animFlag) {
        return WebViewFragment.newInstance(url, isNavigate, animFlag, true);
    }

    /**
     * @param isNavigate Drawer Menuのフラグ
     */
    public static WebViewFragment newInstance(String url, boolean isNavigate, boolean animFlag, boolean showTabBar) {
        // Every option goes into the argument bundle. onCreate reads the bundle only when there is
        // no saved state, and on recreation only the URL comes back.
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        bundle.putBoolean(ARG_NAVIGATE, isNavigate);
        bundle.putBoolean(ARG_ANIM_FLAG, animFlag);
        bundle.putBoolean(ARG_SHOW_TAB_BAR_FLAG, showTabBar);
        fragment.setArguments(bundle);

        return fragment;
    }

    public WebViewFragment() {
        // Required empty public constructor
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 通常ボトムナビの場合と、Fragmentの場合と表示位置の指定変える
        View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);

        // The activity's navigate flag was set from ARG_NAVIGATE in onCreate. In navigate mode the
        // toolbar is taken later from the activity in customizeToolbar; otherwise this layout's
        // own toolbar is used and the header logo is switched on.
        if (((MainActivity) getActivity()).getWebViewNavigateFlag()) {
            rootView.findViewById(R.id.tutorial).setVisibility(View.GONE);
        } else {
            // Fragmentの場合、ロゴを表示
            ((MainActivity)getActivity()).toggleOnHeaderLogo();
            mToolbar = rootView.findViewById(R.id.toolbar);
            rootView.findViewById(R.id.tutorial).setVisibility(View.VISIBLE);
        }

        mWebView = rootView.findViewById(R.id.lalune_webview);
        // Settings are applied before any URL is loaded; the first loadUrl happens in
        // onActivityCreated.
        mWebView.stopLoading();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSaveFormData(false);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // HTTPSのページ内のHTTPリソースの読み込みを許可する
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // UserAgentに独自の文字列を付加
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + " " + WebUtil.getLaluneUserAgent(getActivity().getApplicationContext()));
        mWebView.setWebChromeClient(new WebChromeClient());
        // Web contents debugging is enabled only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // The client must exist before it is installed and before Repro tracking, which receives
        // the same instance.
        createWebViewClient();

        mWebView.setWebViewClient(mWebViewClient);
        Repro.startWebViewTracking(mWebView, mWebViewClient);

        // These views back the offline screen built by setLayoutVisibility and
        // reLayoutMenuButtons.
        mOfflineContainer = rootView.findViewById(R.id.offline_container);
        mFirstRow = rootView.findViewById(R.id.first_row);
        mSecondRow = rootView.findViewById(R.id.second_row);

        // 月経
        mMenstruationButton = rootView.findViewById(R.id.menstruation);
        mMenstruationButton.setOnClickListener(this::onCreateViewMenstrualClick);
        // カレンダー
        mCalendarButton = rootView.findViewById(R.id.calendar);
        mCalendarButton.setOnClickListener(view -> {
            CalendarTopFragment fragment = CalendarTopFragment.newInstance();
            pushView(fragment, fragment.getFragmentTag());
        });
        // 基礎体温
        mTemperatureButton = rootView.findViewById(R.id.temperature);
        mTemperatureButton.setOnClickListener(view -> {
            BasalTemperatureTopFragment fragment = BasalTemperatureTopFragment.newInstance();
            pushView(fragment, fragment.getFragmentTag());
        });
        // 体重
        mWeightButton = rootView.findViewById(R.id.weight);
        mWeightButton.setOnClickListener(view -> {
            WeightTopFragment fragment = WeightTopFragment.newInstance();
            pushView(fragment, fragment.getFragmentTag());
        });

        // Reload happens only when a connection exists; setLayoutVisibility then shows the WebView
        // again after its one-second delay.
        Button retryButton = rootView.findViewById(R.id.retry);
        retryButton.setOnClickListener(view -> {
            if (CommonUtil.isConnected(getActivity().getApplicationContext())) {
                mWebView.reload();
                setLayoutVisibility();
            }
        });

        mFloatingActionButton = rootView.findViewById(R.id.fab);
        // The click action is chosen once here from the member at view creation; onPageStarted
        // only toggles visibility per page.
        Member member = ((MainActivity)getActivity()).getMember();
        if (member != null && member.showHomeFloatingActionButton()) {
            if (member.isPregnancyHope()) {
                mFloatingActionButton.setImageResource(R.drawable.btn_input_temperature_home);
                mFloatingActionButton.setOnClickListener(view -> {
                    this.openInputTemperatureScreen();
                    EventTrackingUtil tracking = EventTrackingUtil.getInstance();
                    tracking.track(EventTrackingUtil.LaluneEvent.TAP_TRANSFER_BUTTON_ON_HOME, null);
                });
            } else {
                mFloatingActionButton.setImageResource(R.drawable.ic_input);
                mFloatingActionButton.setOnClickListener(view -> {
                    ((MainActivity) requireActivity()).transitionCalendarMemo();
                });
            }
        }

        // The banner hides itself before opening the RakutenReward portal; onPageStarted decides
        // when it shows.
        mRakutenBanner = rootView.findViewById(R.id.rakuten_banner);
        mRakutenBanner.setOnClickListener((View view) -> {
            view.setVisibility(View.GONE);
            RakutenReward.getInstance().openPortal();
        });
        // Enables the back arrow of the non-navigate toolbar; a temporary login token clears it
        // again so the screen can't be popped.
        mMoveFlag = true;
        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Slides in on open only when animFlag is set, and slides out on close while the tutorial
        // isn't done; every other case falls back to the default.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN && enter && animFlag) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_right);
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE && !enter && !mAppSetting.doneTutorial()) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_right);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void setFirstFragment() {
        super.setFirstFragment();
    }

    /**
     * ロゴを表示するページかどうか
     */
    private boolean logoVisiblePage = true;

    /**
     * Order matters: the WebView config is fetched before executeLaluneOriginalUrlProcess, which
     * restarts the activity when it is null, and the toolbar is set up before setLayoutVisibility
     * runs. mUrl is loaded with custom headers even when the URL process already handled it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isAdded()) {
            return;
        }
        MainActivity activity = (MainActivity)getActivity();

        mWebViewConfig = activity.getWebViewConfig();

        if (activity.getWebViewNavigateFlag()) {
            activity.showActionBar(showTabBar);
        } else {
            activity.setNavigationDrawerEnabled(false);
            activity.hideActionBar();
        }

        // Header を再設定
        customizeToolbar();

        // UIの見た目に関する要素を処理
        setLayoutVisibility();

        // In navigate mode the home URL is rewritten by UrlSchemeUtil before processing and
        // loading.
        if (((MainActivity) getActivity()).getWebViewNavigateFlag()) {
            mUrl = UrlSchemeUtil.replaceHomeUrl(mUrl, activity);
        }
        executeLaluneOriginalUrlProcess(mUrl, false);
        mWebView.loadUrl(mUrl, WebUtil.getLaluneRequestHeader(mAppSetting));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Settings are created here, before the view exists, because onCreateAnimation and the
        // toolbar code read them.
        mAppSetting = new ApplicationSetting(getActivity().getApplicationContext());

        MainActivity activity = (MainActivity)getActivity();

        // On recreation only the URL is restored, so animFlag and showTabBar stay at their field
        // defaults (false and true) and the activity's navigate flag is not touched.
        if (savedInstanceState != null) {
            mUrl = savedInstanceState.getString(ARG_URL);
        } else {
            // URL引数
            mUrl = getArguments().getString(ARG_URL);
            activity.setWebViewNavigateFlag(getArguments().getBoolean(ARG_NAVIGATE));
            animFlag = getArguments().getBoolean(ARG_ANIM_FLAG);
            showTabBar = getArguments().getBoolean(ARG_SHOW_TAB_BAR_FLAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_URL, mUrl);
    }

    /**
     * Forwards resume to pauseHandler first so deferred dialogs can run. It triggers vital data
     * auto-sync when the page path ends in /member.html, then re-runs URL handling for the current
     * page with purchases allowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        pauseHandler.onResume();

        // getCurrentUrl yields "" when nothing is loaded, so the parsed path may be empty or null;
        // the null check guards the endsWith.
        String path = Uri.parse(getCurrentUrl()).getPath();
        if (path != null && path.endsWith("/member.html")) {
            ((MainActivity)getActivity()).executeAutoSyncVitalData(EventLog.OmronDataSyncSuccess.SyncScreen.HOME);
        }

        executeLaluneOriginalUrlProcess(getCurrentUrl(), false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hiding a live step fires its dismiss callback. mIsBreakTutorial is set first so that
        // callback stops the tutorial instead of advancing to the next step.
        if (mMaterialShowcaseView != null) {
            mIsBreakTutorial = true;
            mMaterialShowcaseView.hide();
            mMaterialShowcaseView = null;
        }

        pauseHandler.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        pauseHandler.onDestroy();
    }

    /**
     * 戻るボタン押下時の処理.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Re-reads settings each time so a just-finished tutorial is seen; without an activity it asks
     * for the passcode check.
     */
    @Override
    public boolean shouldPasscodeCheck() {
        if (getActivity() == null) {
            return true;
        }
        mAppSetting = new ApplicationSetting(getActivity().getApplicationContext());
        return mAppSetting.doneTutorial();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Also the retry path for SYNC_RETRY_READ: it starts the full web API sync, which ends in
     * onReadComplete or onReadError.
     */
    @Override
    public void onCompleteGetAccessToken() {
        CommonUtil.accessWebApiAll(((MainActivity) getActivity()), this, true);
    }

    /**
     * 初回起動でアクセストークンが取得後、Web APIの同期が終わった後の処理.
     * Web のトップページへ遷移して終了.
     */
    @Override
    public void onReadComplete() {
        // The fragment switch is posted to the main looper, so it runs on the UI thread whatever
        // thread calls this.
        Handler uiThreadHandler = new Handler(Looper.getMainLooper());

        mAppSetting.saveWebapiSync(true);
        MainActivity activity = (MainActivity)getActivity();
        // Sync state is saved before mUrl is rewritten to the home URL that the new fragment will
        // open.
        mUrl = UrlSchemeUtil.replaceHomeUrl(mUrl, activity);

        // Free-trial usage is recorded only when the activity enables the offer and the member
        // hasn't checked it yet.
        if (activity.isEnableOfferFreeTrial() && activity.getMember().isUncheckedOfferFreeTrial()) {
            // 無料トライアルの利用済み更新.
            BillingManager manager = BillingManager.getInstance(activity);
            manager.saveOfferFreeTrialUsage();
        }

        uiThreadHandler.post(() -> {
            // Picks one of three targets. A native home URL opens HomeFragment. If an advertising
            // ID is stored and the activity flag is unset, the flag is set and a WebView opens
            // mUrl plus "?idfa=" and the ID; this happens once per activity. Otherwise a WebView
            // opens plain mUrl.
            if (UrlSchemeUtil.isNativeHomeUrl(mUrl)) {
                Fragment fgm = HomeFragment.newInstance();
                setView(fgm, fgm.getTag());
            } else if (mAppSetting.loadAdvertisingID() != null && getActivity() != null
                        && !((MainActivity)getActivity()).getAdvertiseIdFlag()) {
                // Advertising IDが取得できた場合
                ((MainActivity)getActivity()).setAdvertiseIdFlag(true);
                Fragment fgm = newInstance(mUrl + ARG_ADVERTISING_URLKEY + mAppSetting.loadAdvertisingID(), true, false);
                setView(fgm, fgm.getTag());
            } else {
                Fragment fgm = newInstance(mUrl, true, false);
                setView(fgm, fgm.getTag());
            }
        });
    }

    @Override
    public void onReadError() {
        // Marks the sync as failed and offers a retry; SYNC_RETRY_READ routes the retry back
        // through onCompleteGetAccessToken.
        mAppSetting.saveWebapiSync(false);
        SyncRetryDialogFragment fragment = SyncRetryDialogFragment.newInstance(this, SYNC_RETRY_READ);
        fragment.show(getParentFragmentManager(), fragment.getFragmentTag());
    }

    @Override
    public void onRetryClicked(Bundle args) {
        // Unused
    }

    @Override
    public void onRetryCanceled(Bundle args) {
        // Unused
    }

    /**
     * Unknown request codes fall through and do nothing.
     */
    @Override
    public void onSyncRetryClick(int requestCode) {
        switch (requestCode) {
            case SYNC_RETRY_READ:
                onCompleteGetAccessToken();
                break;
            case SYNC_RETRY_PURCHASE_UPDATE_MEMBER:
                purchaseUpdateMember();
                break;
        }
    }

    /**
     * 表示中のURLを返す. 取得できない場合は空文字.
     */
    public String getCurrentUrl() {
        // Returns "" rather than null when there is no WebView or no loaded URL, so callers can
        // parse it directly.
        return mWebView != null && mWebView.getUrl() != null ? mWebView.getUrl() : "";
    }

    /**
     * Acts only in navigate mode. Logo pages always show the logo. Other pages show the title when
     * it is non-empty and the device is online, else clear the text and show the logo;
     * onPageFinished passes "" when the title is part of the URL.
     */
    private void setToolbarTitle(String title) {
        MainActivity mainActivity = ((MainActivity)getActivity());

        if (!isAdded() || mainActivity == null || !mainActivity.getWebViewNavigateFlag()) {
            return;
        }

        TextView textView = mToolbar.findViewById(R.id.header_title);

        if (logoVisiblePage) {
            mainActivity.toggleOnHeaderLogo();
        } else {
            // タイトルを取得できない場合やオフライン時はロゴを表示
            if (!TextUtils.isEmpty(title) && CommonUtil.isConnected(getActivity().getApplication())) {
                textView.setText(title);
                mainActivity.toggleOnHeaderText();
            } else {
                textView.setText("");
                mainActivity.toggleOnHeaderLogo();
            }
        }
    }

    /**
     * オフライン時の処理です
     */
    private void setLayoutVisibility() {
        // チュートリアルを終わっていないが、オフラインの時
        if (!CommonUtil.isConnected(getActivity().getApplicationContext()) && !mAppSetting.doneTutorial()) {
            OnlineCheckDialogFragment dialogFragment = OnlineCheckDialogFragment.newInstance(false);
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getParentFragmentManager(), "check");
        } else if (CommonUtil.isConnected(getActivity().getApplicationContext())) {
            // インターネット接続中
            if (mWebView.getVisibility() != View.VISIBLE) {
                // オフライン時から戻った時の処理
                new Handler().postDelayed(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    mWebView.setVisibility(View.VISIBLE);
                    mOfflineContainer.setVisibility(View.GONE);
                    ColorUtil.setColor(getContext(), R.color.ultra_light_gray);
                }, 1000);
            }
        } else {
            // オフライン時
            if (mWebView.getVisibility() != View.GONE) {
                mWebView.setVisibility(View.GONE);
                mOfflineContainer.setVisibility(View.VISIBLE);
                ColorUtil.setColor(getContext(), R.color.key_color);

                reLayoutMenuButtons();
            }
        }
    }

    /**
     * Rows are emptied before buttons are added back, because a view can't be added to a row while
     * it still has a parent. Maternity members get row one menstruation (hidden), calendar and
     * temperature, then row two weight. Others get menstruation and calendar, then temperature and
     * weight.
     */
    private void reLayoutMenuButtons() {
        Member member = ((MainActivity)getActivity()).getMember();
        mFirstRow.removeAllViews();
        mSecondRow.removeAllViews();
        mFirstRow.addView(mMenstruationButton);
        mFirstRow.addView(mCalendarButton);
        if (member != null && member.isMaternity()) {
            mMenstruationButton.setVisibility(View.GONE);
            mFirstRow.addView(mTemperatureButton);
        } else {
            mMenstruationButton.setVisibility(View.VISIBLE);
            mSecondRow.addView(mTemperatureButton);
        }
        mSecondRow.addView(mWeightButton);
    }

    /**
     * ナビゲーションドロワーのアイコンの矢印と, ハンバーガーアイコンの切り替えを制御します.
     */
    private void setNavigationDrawerUpIcon() {
        if (!isAdded()) {
            return;
        }
        MainActivity activity = (MainActivity) getActivity();

        if (mWebView.canGoBack()) {
            activity.setNavigationDrawerEnabled(false);
        } else if (mIsAddBackStack) {
            activity.setNavigationDrawerEnabled(false);
        } else {
            activity.setNavigationDrawerEnabled(true);
        }

        mToolbar.setNavigationOnClickListener(mNavigationListener);
    }
    /**
     * Mirrors the drawer rule: with history or a back-stack page it goes back, otherwise it pops
     * this fragment.
     */
    private View.OnClickListener mNavigationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mWebView.canGoBack() || mIsAddBackStack) {
                goBack();
            } else {
                // 最初のWebViewのページに到達した時
                WebViewFragment.this.popView();
            }
        }
    };

    /**
     * ヘッダのカスタマイズ
     */
    private void customizeToolbar() {
        if (((MainActivity) getActivity()).getWebViewNavigateFlag()) {
            mToolbar = ((MainActivity) getActivity()).getToolbar();

            mToolbar.setTitle("");
            // ロゴを表示
            mToolbar.findViewById(R.id.header_logo).setVisibility(View.VISIBLE);
            // タイトルが非表示
            mToolbar.findViewById(R.id.header_title).setVisibility(View.GONE);
            setNavigationDrawerUpIcon();
        } else {
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(view -> {
                if (!mMoveFlag) {
                    // 移動不可の場合
                    return;
                } else {
                    popView();
                }
            });
        }
    }

    /**
     * Cookieに載った独自ヘッダの処理, 各種表示非表示制御
     */
    private void executeLaluneOriginalHeaderProcess() {
        List<String> headerNames = WebUtil.getLaluneResponseHeaderNames();
        Map<String, String> extraDataMap = new HashMap();
        CookieManager cookieManager = CookieManager.getInstance();

        String cookie;

        // CookieManagerまたはドメインが無い場合は処理なし
        if (cookieManager == null || mDomain == null) {
            return;
        }

        try {
            // Any exception from the cookie store ends the pass with nothing changed.
            cookie = cookieManager.getCookie(mDomain);

            // Cookieが無い場合は処理なし
            if (cookie == null) {
                return;
            }
        } catch (Exception e) {
            Timber.e(e);
            return;
        }

        // セミコロン区切りでArrayListへ
        ArrayList<String> cookieArrayList = new ArrayList(Arrays.asList(cookie.split(";")));

        for (int i = 0; i < cookieArrayList.size(); i++) {
            // A value that itself contains "=" splits into more than two parts and fails the
            // length checks below, so such a pair is never moved into extraDataMap.
            String[] keyAndValue = cookieArrayList.get(i).split("=");
            // キーから空白を取り除く
            keyAndValue[0] = keyAndValue[0].trim();

            // The highlight cookie counts only while the WebView still shows mUrl. Its value is
            // split on "/" into tab and sub-tab; "0" clears both, and a value without "/" sets the
            // tab only.
            if (highlightFlag && mUrl != null && mWebView != null) {
                // 値に"/"が含まれる場合はタブとサブタブに分割する.
                // "0"の場合はハイライトなし.
                if (TextUtils.equals(mUrl, mWebView.getUrl())
                        && keyAndValue[0].equals(RES_HEADER_NAME_HIGHLIGHT_KEY)) {

                    if (keyAndValue.length == 2) {
                        if (keyAndValue[1].contains("/")) {
                            // Sub対応分
                            mHighlightTab = keyAndValue[1];
                            mHighlightTab = mHighlightTab.substring(0, mHighlightTab.indexOf("/"));
                            mHighlightTabSub = keyAndValue[1];
                            mHighlightTabSub = mHighlightTabSub.substring(mHighlightTabSub.indexOf("/") + 1);
                        } else if ("0".equals(keyAndValue[1])){
                            mHighlightTab = null;
                            mHighlightTabSub = null;
                        } else {
                            // タブのみ指定の場合 (サブタブなし)
                            mHighlightTab = keyAndValue[1];
                            mHighlightTabSub = null;
                        }
                    }

                    // 処理済のため値を空にする
                    cookieArrayList.set(i, keyAndValue[0] + "=");
                    // 変更完了以降は再度処理しない
                    highlightFlag = false;
                }
            }

            String lowerCaseKeyName = keyAndValue[0].toLowerCase();

            if (headerNames.contains(lowerCaseKeyName) && keyAndValue.length == 2) {
                // 値を取り出し, Cookieを("key=")のみで更新.
                cookieArrayList.set(i, keyAndValue[0] + "=");
                extraDataMap.put(lowerCaseKeyName, keyAndValue[1]);
            }
        }
        // Cleared even when no highlight cookie was found, so later passes for the same navigation
        // ignore the highlight key.
        highlightFlag = false;

        if (isAdded()) {
            // WebUtil acts on the extracted values; the temporary token check below then handles
            // the login-complete case locally.
            WebUtil.executeLaluneOriginalHeaderProcess(getActivity().getApplicationContext(), extraDataMap, this);

            // 一時トークンを受け取った場合(ログイン完了)
            if (extraDataMap.containsKey(RES_HEADER_NAME_TEMP_ACCESS_TOKEN)) {
                // On login the WebView is hidden, the back arrow and animation are disabled, the
                // member is saved as existing, and COMPLETE_LOGIN is tracked.
                animFlag = false;
                mMoveFlag = false;
                mWebView.setVisibility(View.GONE);
                mAppSetting.saveIsExistingMember();
                // Tracking event.
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.COMPLETE_LOGIN, null);
            }
        }

        // Every pair is written back, consumed ones as "key=", so the next pass finds them empty.
        for (String header : cookieArrayList) {
            cookieManager.setCookie(mDomain, header);
        }
    }

    /**
     * Returns true when the URL was handled natively, so the WebView must not load it.
     * disablePurchase is true when called from onPageFinished, so a purchase URL reached there
     * never starts billing. A missing WebView config restarts the activity and returns false.
     */
    private boolean executeLaluneOriginalUrlProcess(final String url, Boolean disablePurchase) {
        if (getActivity() == null) {
            return false;
        }

        final MainActivity activity = (MainActivity) getActivity();

        if (mWebViewConfig == null) {
            activity.restart();
            return false;
        }

        String urlWithDomain = url;

        // The home URL is swapped only for members in navigate mode.
        if (mAppSetting.isMembership() && ((MainActivity) getActivity()).getWebViewNavigateFlag()) {
            urlWithDomain = UrlSchemeUtil.replaceHomeUrl(url, activity);
        }
        final Context appContext = getActivity().getApplicationContext();

        // Custom-scheme URLs are dispatched in a fixed order: native page, plan selection,
        // purchase, RakutenReward portal, licenses, then any other native feature. Every branch
        // returns true.
        if (isAdded() && UrlSchemeUtil.isLaluneScheme(urlWithDomain)) {
            if (UrlSchemeUtil.isNativePageTransitionUrl(urlWithDomain)) {
                LaluneBaseFragment fragment = UrlSchemeUtil.getFragmentByUrl(urlWithDomain);

                // An unknown native page shows a toast but still counts as handled, so the WebView
                // doesn't try to load the custom scheme.
                if (fragment == null) {
                    CommonUtil.getToast(appContext, getString(R.string.error_fragment_not_found), Toast.LENGTH_LONG).show();
                    return true;
                }
                // Native input pages are pushed with TRANSIT_FRAGMENT_OPEN; passcode and other
                // pages use the default push.
                if (fragment instanceof PasscodeFragment) {
                    pushView(fragment, fragment.getFragmentTag());
                } else if (UrlSchemeUtil.isNativeInputPageTransitionUrl(urlWithDomain)) {
                    pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                } else {
                    pushView(fragment, fragment.getFragmentTag());
                }
            } else if (UrlSchemeUtil.isSelectSubscriptionsUrl(urlWithDomain)) {
                String source = "";
                SelectSubscriptionsViewType.Plan plan = null;
                SelectSubscriptionsViewType.ImagePattern carousel = null;

                // Query parameters are read only when a "?" follows at least one character. For
                // example "…?source=home&plan=x" gives source "home", and the plan name is
                // upper-cased and looked up by enum name. A name with no match is logged and
                // leaves that value null.
                int i = urlWithDomain.indexOf("?");
                if (i > 0) {
                    String queryString = urlWithDomain.substring(i + 1);
                    String[] params = TextUtils.split(queryString, "&");
                    for (String str : params) {
                        if (str.startsWith("source=")) {
                            source = str.replace("source=", "");
                            continue;
                        }
                        if (str.startsWith("carousel=")) {
                            // 例("carousel=" + "A"など)
                            try {
                                String strPlan = str.replace("carousel=", "");
                                carousel = SelectSubscriptionsViewType.ImagePattern.valueOf(strPlan.toUpperCase());
                            } catch (IllegalArgumentException e) {
                                Timber.wtf(e, "存在しないcarouselです");
                            }
                        }
                        if (str.startsWith("plan=")) {
                            try {
                                String strPlan = str.replace("plan=", "");
                                plan = SelectSubscriptionsViewType.Plan.valueOf(strPlan.toUpperCase());
                            } catch (IllegalArgumentException e) {
                                Timber.wtf(e, "存在しないplanです。");
                            }
                        }
                    }
                }

                SelectSubscriptionsFragment subscriptionsFragment
                        = SelectSubscriptionsFragment.newInstance(
                                source, plan, carousel, activity.getMember().getHopeFlag());

                // Picking a plan replaces the screen with the activity's home fragment.
                subscriptionsFragment.setOnSubscriptionSelectedListener(() -> {
                    LaluneBaseFragment homeFragment = ((MainActivity) getActivity()).getHomeFragment();
                    setView(homeFragment, homeFragment.getFragmentTag());
                });

                pushView(subscriptionsFragment, subscriptionsFragment.getFragmentTag());

            } else if (UrlSchemeUtil.isPurchaseUrl(urlWithDomain)) {
                String sku = null;
                String oldSku = null;
                String returnUrl = null;

                // With several parameters, sku, old_sku and back_url are read. A lone parameter
                // counts only if it is sku. For example "…?sku=s1&back_url=/done" gives sku "s1"
                // and return URL "/done".
                int i = urlWithDomain.indexOf("?");
                if (i > 0) {
                    String query = urlWithDomain.substring(i + 1);
                    if (query.contains("&")) {
                        String[] params = TextUtils.split(query, "&");
                        for (String param : params) {
                            if (param.startsWith("sku=")) {
                                sku = param.replace("sku=", "");
                            } else if (param.startsWith("old_sku=")) {
                                oldSku = param.replace("old_sku=", "");
                            }
                            if (param.startsWith("back_url")) {
                                returnUrl = param.replace("back_url=", "");
                            }
                        }
                    } else {
                        if (query.startsWith("sku=")) {
                            sku = query.replace("sku=", "");
                        }
                    }
                }

                // A missing sku only shows a toast; a present one starts billing unless purchases
                // are disabled for this call.
                if (TextUtils.isEmpty(sku)) {
                    Toast.makeText(getContext(), "課金アイテムが見つかりませんでした", Toast.LENGTH_SHORT).show();
                } else {
                    if (!disablePurchase) {
                        this.purchaseStart(sku, returnUrl);
                    }
                }

            } else if (UrlSchemeUtil.isRakutenPortalUrl(urlWithDomain)) {
                RakutenReward.getInstance().openPortal();
            } else if (UrlSchemeUtil.isLicensesUrl(urlWithDomain)) {
                Intent intent = new Intent(activity, OssLicensesMenuActivity.class);
                startActivity(intent);
            } else {
                UrlSchemeUtil.executeNativeFeature(urlWithDomain, ((MainActivity) getActivity()));
            }

            return true;
        }

        // The market, mail, phone, LINE and browser checks run in this order, and the first match
        // opens an external activity. Only the LINE branch catches a missing app, showing a toast.
        if (mWebViewConfig.shouldStartupMarketApp(urlWithDomain)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlWithDomain)));
            return true;
        }

        if (mWebViewConfig.shouldStartupMailApp(urlWithDomain)) {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(urlWithDomain)));
            return true;
        }

        if (mWebViewConfig.shouldStartupTelApp(urlWithDomain)) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(urlWithDomain)));
            return true;
        }

        if (mWebViewConfig.shouldStartupLINE(urlWithDomain)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlWithDomain)));
            } catch (ActivityNotFoundException e) {
                Timber.e(e);
                CommonUtil.getToast(appContext, getString(R.string.error_line_not_install), Toast.LENGTH_LONG).show();
            }
            return true;
        }

        if (mWebViewConfig.shouldDisplayWebBrowser(urlWithDomain)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlWithDomain));

            // External browser links open in a new task, clearing activities above the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }

        // For members, a login-required URL is replaced by the config's token login URL, loaded
        // with custom headers.
        if (mWebViewConfig.requiredLogin(urlWithDomain) && mAppSetting.isMembership()) {
            mWebView.loadUrl(mWebViewConfig.getTokenLoginUrl(), WebUtil.getLaluneRequestHeader(mAppSetting));
            return true;
        }

        return false;
    }

    /**
     * Rebuilt at each page start. Only logo pages get the top menu, its click handler and a badge
     * refresh, and other pages get an empty menu.
     */
    private void toolbarMenuChange() {
        mToolbar.getMenu().clear();

        // ロゴ表示ページのみメニューを表示
        if (logoVisiblePage) {
            mToolbar.inflateMenu(R.menu.menu_top_page);
            mToolbar.setOnMenuItemClickListener(item -> onMenuItemClick(item));
            MyMenuBadge.INSTANCE.update((MainActivity) getActivity());
        }
    }

    /**
     * Notices open a fixed page and My Menu opens a native fragment. Any other item id throws,
     * because only menu_top_page items are inflated.
     */
    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_notice) {
            // お知らせ
            openWebPageWithSendingTrackEvent("/activity.html", EventTrackingUtil.LaluneEvent.TAP_HEADER_NOTICE);
        } else if (item.getItemId() == R.id.menu_mymenu) {
            // マイメニュー
            openMyMenu();
        } else {
            throw new IllegalArgumentException();
        }
        return true;
    }

    /**
     * The callbacks share the fragment fields. onPageStarted records the URL, host and flags,
     * onLoadResource and onPageFinished run the cookie header pass, and shouldOverrideUrlLoading
     * routes custom URLs before the WebView loads them.
     */
    private void createWebViewClient() {
        mWebViewClient = new WebViewClient() {

            /**
             * リソース読み込み時に独自ヘッダーを処理する.
             */
            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);

                if (isAdded()) {
                    if (cookieFlag) {
                        executeLaluneOriginalHeaderProcess();
                        cookieFlag = false;
                    }

                    if (url.equals(mUrl)) {
                        // 次のリソース読み込み時にcookieを処理する
                        cookieFlag = true;
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isAdded()) {
                    return;
                }
                if (url.equals(mUrl)) {
                    String title = mWebView.getTitle();

                    if (title != null && url.contains(title)) {
                        title = "";
                    }

                    setToolbarTitle(title);
                } else {
                    executeLaluneOriginalUrlProcess(url, true);
                }
                setNavigationDrawerUpIcon();
                executeLaluneOriginalHeaderProcess();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                highlightFlag = true;
                MainActivity activity = (MainActivity) getActivity();
                if (activity == null) {
                    return;
                }
                ToolbarUtil util = ToolbarUtil.INSTANCE;
                logoVisiblePage = util.isLogoVisibleUrl(url);

                mIsAddBackStack = util.isBackStackEnabledUrl(url);

                toolbarMenuChange();

                if (!CommonUtil.isConnected(getActivity().getApplicationContext()) && !mAppSetting.doneTutorial()) {
                    mWebView.stopLoading();
                    OnlineCheckDialogFragment dialogFragment = OnlineCheckDialogFragment.newInstance(false);
                    dialogFragment.setTargetFragment(WebViewFragment.this, 0);
                    dialogFragment.show(getParentFragmentManager(), "check");
                }

                if (activity.getMember() != null && activity.getMember().showHomeFloatingActionButton() && url.contains("member.html")) {
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                } else {
                    mFloatingActionButton.setVisibility(View.GONE);
                }

                mRakutenBanner.setVisibility((url.contains("/lpFor/pointMission.html") &&
                                              RakutenReward.getInstance()
                                                           .getUser()
                                                           .getUnclaimed() > 0) ?
                        View.VISIBLE : View.GONE);

                // Only http(s) URLs become mUrl, which keeps custom schemes out of the mUrl checks
                // in onLoadResource and onPageFinished.
                if (UrlSchemeUtil.isHttpScheme(url)) {
                    mUrl = url;
                }

                try {
                    URL realUrl = new URL(url);
                    mDomain = realUrl.getHost();
                } catch (MalformedURLException e) {
                    Timber.e(e);
                    mDomain = url;
                }
            }

            // about:srcdoc is left to the WebView. Natively handled URLs cancel the load. Then the
            // offline layout is refreshed, and https pages on the app host are loaded again with
            // custom headers because the WebView's own navigation doesn't add them; returning true
            // drops that request.
            private boolean checkOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl().toString();

                highlightFlag = true;

                if (getActivity() == null) {
                    return false;
                }

                if (url.equals("about:srcdoc")) {
                    return false;
                }

                if (WebViewFragment.this.executeLaluneOriginalUrlProcess(url, false)) {
                    return true;
                }

                setLayoutVisibility();
                if ("https".equals(webResourceRequest.getUrl().getScheme())
                        && "sp.app.example".equals(webResourceRequest.getUrl().getHost())) {
                    webView.loadUrl(url, WebUtil.getLaluneRequestHeader(mAppSetting));
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, webResourceRequest);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return checkOverrideUrlLoading(webView, webResourceRequest);
            }

            // Basic認証
            @Override
            public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
                String userName = null;
                String password = null;

                if (handler.useHttpAuthUsernamePassword() && webView != null) {
                    String[] credentials = webView.getHttpAuthUsernamePassword(host, realm);
                    if (credentials != null && credentials.length == 2) {
                        userName = credentials[0];
                        password = credentials[1];
                    }
                }

                if (userName != null && password != null) {
                    handler.proceed(userName, password);
                } else {
                    showHttpAuthentication(handler, host, realm);
                }
            }
        };
    }

    /**
     * With history, it goes back only when online or before the tutorial ends, so offline after
     * the tutorial nothing happens. Without history it defers to the base class.
     */
    private void goBack() {
        if (mWebView.canGoBack()) {
            if (CommonUtil.isConnected(getActivity().getApplicationContext()) || !mAppSetting.doneTutorial()) {
                mWebView.goBack();
                setLayoutVisibility();

                // 戻った直後は状態を取得できないことがあるため少し遅らせて再チェックを行う
                new Handler().postDelayed(() -> setNavigationDrawerUpIcon(), 500);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clears the highlight before loading, and this load carries no custom request headers.
     */
    private void openWebPageWithSendingTrackEvent(String path, EventTrackingUtil.LaluneEvent trackEvent) {
        // Tracking event.
        EventTrackingUtil tracking = EventTrackingUtil.getInstance();
        tracking.track(trackEvent, null);

        mHighlightTab = null;
        mHighlightTabSub = null;

        mWebView.loadUrl("https://sp.app.example" + path);
    }

    private void openMyMenu() {
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_HEADER_MYMENU, null);

        // The fragment comes from the custom-scheme table, the same lookup used for native page
        // URLs.
        LaluneBaseFragment fragment = UrlSchemeUtil.getFragmentByUrl("lalune://my_menu");
        pushView(fragment, fragment.getFragmentTag());
    }

    /**
     * 月経のトップ画面へ遷移
     */
    private void onCreateViewMenstrualClick(View itemView) {
        MenstrualTopFragment fragment = MenstrualTopFragment.newInstance();
        pushView(fragment, fragment.getFragmentTag());
    }

    /**
     * Basic認証のダイアログを表示します.
     */
    private void showHttpAuthentication(HttpAuthHandler handler, String host, String realm) {
        mHttpAuthHandler = handler;
        mHttpAuthHost = host;
        mHttpAuthRealm = realm;

        BasicAuthDialogFragment fragment = BasicAuthDialogFragment.newInstance(this);
        fragment.show(getParentFragmentManager(), fragment.getFragmentTag());
    }

    @Override
    public void onBasicAuthDialogPositiveButtonClicked(String userName, String password) {
        // Credentials are saved in the WebView first, so onReceivedHttpAuthRequest can reuse them
        // without asking again.
        mWebView.setHttpAuthUsernamePassword(mHttpAuthHost, mHttpAuthRealm, userName, password);
        mHttpAuthHandler.proceed(userName, password);
    }

    @Override
    public void onBasicAuthDialogNegativeButtonClicked() {
        mHttpAuthHandler.cancel();
    }

    /**
     * Showing the online-check dialog is a side effect of a false result, so callers need not show
     * it themselves.
     */
    public boolean isConnected() {
        if (!CommonUtil.isConnected(getActivity().getApplicationContext())) {
            OnlineCheckDialogFragment dialogFragment = OnlineCheckDialogFragment.newInstance(false);
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getParentFragmentManager(), "check");

            return false;
        } else {
            // 接続済み
            return true;
        }
    }

    /**
     * The basal temperature screen gets "transition_input" set and replaces this screen rather
     * than being pushed.
     */
    private void openInputTemperatureScreen() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("transition_input", true);

        BasalTemperatureTopFragment fragment = BasalTemperatureTopFragment.newInstance();
        fragment.setArguments(bundle);
        setView(fragment, fragment.getFragmentTag());
    }

    /**
     * The billing result is dropped if the fragment was detached. Otherwise the finish dialog is
     * deferred through pauseHandler, and this fragment is its callback, so the dialog's choice
     * comes back to onPurchaseFinish.
     */
    public void purchaseStart(String sku, String returnUrl) {
        BillingManager manager = BillingManager.getInstance(getActivity());
        manager.purchase((MainActivity) getActivity(), sku,
                (responseCode, purchase) -> {
                    if (!isAdded()) {
                        return;
                    }
                    pauseHandler.postResumed(() -> {
                        PurchaseFinishDialogFragment fragment
                                = PurchaseFinishDialogFragment.newInstance(
                                        WebViewFragment.this, responseCode, sku, returnUrl, purchase);
                        fragment.show(getParentFragmentManager(), fragment.getFragmentTag());
                    });
                });
    }

    /**
     * 購入完了時の処理
     * @param restartFlag trueの場合は購入をやり直す
     * @param returnUrl 戻るURL
     */
    @Override
    public void onPurchaseFinish(boolean success, String sku, boolean restartFlag, String returnUrl) {
        // Deferred until resumed. A restart begins a new purchase of the same sku with an empty
        // return URL; otherwise the member is synced and the WebView loads returnUrl.
        pauseHandler.postResumed(() -> {
            if (restartFlag) {
                if (!isAdded()) {
                    return;
                }
                this.purchaseStart(sku, "");
            } else {
                // 購入後の会員情報を更新
                this.purchaseUpdateMember();
                mWebView.loadUrl(returnUrl);
            }
        });
    }

    private void purchaseUpdateMember() {
        // Only failure shows a dialog. Its retry carries SYNC_RETRY_PURCHASE_UPDATE_MEMBER, which
        // calls this method again through onSyncRetryClick.
        CommonUtil.syncPurchaseFinish((MainActivity) getActivity(), result -> {
            // 購入手続きエラーの場合は, 再取得を催促するダイアログを表示する.
            if (!result) {
                pauseHandler.postResumed(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    SyncRetryDialogFragment fragment
                            = SyncRetryDialogFragment.newInstance(this, SYNC_RETRY_PURCHASE_UPDATE_MEMBER);
                    fragment.show(getParentFragmentManager(), fragment.getFragmentTag());
                });
            }
        });
    }

    /**
     * Step one points at the bottom navigation's body item. When it is dismissed normally, that
     * item is clicked and step two runs. A pause stops the chain at either step.
     */
    public void onMonthlyReportTutorial() {
        onMonthlyReportTutorial01();
    }

    public void onMonthlyReportTutorial01() {
        if (getActivity() == null || mIsBreakTutorial) {
            return;
        }

        BottomNavigationView bottomNavigation = getActivity().findViewById(R.id.bottom_navigation);
        if (bottomNavigation == null) {
            return;
        }
        final View target01 = bottomNavigation.findViewById(R.id.navigation_body);

        if (target01 != null) {
            mMaterialShowcaseView = createDefaultShowcaseViewBuilder()
                    .setTarget(target01)
                    .setContentText(R.string.tutorial_tool_monthly_report_01)
                    .setListener(new IShowcaseListener() {
                        @Override
                        public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
                            showcaseView.setOnTouchListener(new View.OnTouchListener() {
                                // Touches are always consumed while the showcase is up, and the
                                // flag makes sure the first touch hides the step only once.
                                private boolean touched = false;

                                @Override
                                public boolean onTouch(View view, MotionEvent event) {
                                    if (!touched && !mIsBreakTutorial && mMaterialShowcaseView != null) {
                                        this.touched = true;
                                        showcaseView.hide();
                                        mMaterialShowcaseView = null;
                                    }
                                    return true;
                                }
                            });
                        }

                        @Override
                        public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                            // A dismissal caused by onPause ends the tutorial here and resets the
                            // flag for next time.
                            if (mIsBreakTutorial) {
                                mIsBreakTutorial = false;
                                return;
                            }
                            mMaterialShowcaseView = null;
                            target01.callOnClick();
                            onMonthlyReportTutorial02();
                        }
                    })
                    .show();
        }
    }

    public void onMonthlyReportTutorial02() {
        if (getActivity() == null || mIsBreakTutorial) {
            return;
        }

        // The target is the fifth child, index 4, of the first row inside the sub-tab root, found
        // by walking nested child positions.
        FrameLayout subTab = getActivity().findViewById(R.id.sub_tab_root);
        LinearLayout tabLayout = (LinearLayout) subTab.getChildAt(0);
        LinearLayout subTabChild = (LinearLayout) tabLayout.getChildAt(0);
        final View target02 = subTabChild.getChildAt(4);

        if (target02 != null) {
            mMaterialShowcaseView = createDefaultShowcaseViewBuilder()
                    .setTarget(target02)
                    .setContentText(R.string.tutorial_tool_monthly_report_02)
                    .setListener(new IShowcaseListener() {
                        @Override
                        public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
                            showcaseView.setOnTouchListener(new View.OnTouchListener() {
                                private boolean touched = false;

                                @Override
                                public boolean onTouch(View view, MotionEvent event) {
                                    if (!touched && !mIsBreakTutorial && mMaterialShowcaseView != null) {
                                        this.touched = true;
                                        showcaseView.hide();
                                        mMaterialShowcaseView = null;
                                    }
                                    return true;
                                }
                            });
                        }

                        @Override
                        public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                            if (mIsBreakTutorial) {
                                mIsBreakTutorial = false;
                                return;
                            }
                            mMaterialShowcaseView = null;
                            // Clicking the target ends the tutorial; no further step follows.
                            target02.callOnClick();
                        }
                    })
                    .show();
        }
    }
}
