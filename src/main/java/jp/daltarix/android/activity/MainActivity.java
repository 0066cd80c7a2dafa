/*
 * Hosts the app's single-activity shell: on a fresh launch it shows a splash fragment, and later
 * it routes URLs to fragments inside R.id.content_view through the current LaluneBaseFragment's
 * pushView or setView. Navigation data arrives from a LoaderManager loader. Its result fills the
 * config fields, goes through setMember, and rebuilds the bottom tab bar and its body sub-tab
 * panel. Fragments reach shared state through the getters, and they call selectItem, the header
 * and tab-bar toggles, the tutorial dialogs and the vital-data sync. Configs, the member and three
 * flags survive recreation as Gson JSON in the instance-state bundle. A URI from a new intent is
 * parked and routed on the next onResume.
 */
package jp.daltarix.android.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.MRAIDPolicy;
import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import androidx.core.view.WindowCompat;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.rakuten.reward.rewardsdk.api.RakutenReward;
import jp.co.rakuten.reward.rewardsdk.api.activity.RakutenRewardLifecycle;
import jp.co.rakuten.reward.rewardsdk.api.config.RewardConfiguration;
import jp.co.rakuten.reward.rewardsdk.api.data.MissionAchievementData;
import jp.daltarix.android.LaluneApplication;
import jp.daltarix.android.R;
import jp.daltarix.android.ad.FastAds;
import jp.daltarix.android.ad.HomePickups;
import jp.daltarix.android.billing.BillingManager;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.databinding.ActivityMainBinding;
import jp.daltarix.android.logic.PhysiologyLogic;
import jp.daltarix.android.model.ApiConfig;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.Badge;
import jp.daltarix.android.model.CalendarConfig;
import jp.daltarix.android.model.InitialSettings;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.MenstruationConfig;
import jp.daltarix.android.model.MyMenuBadge;
import jp.daltarix.android.model.NavigationBodySubItem;
import jp.daltarix.android.model.NavigationBuildInfoContainer;
import jp.daltarix.android.model.NotificationSetting;
import jp.daltarix.android.model.SyncAllVitalDataResult;
import jp.daltarix.android.model.TabBarSubItem;
import jp.daltarix.android.model.TemperatureConfig;
import jp.daltarix.android.model.TrackingConfig;
import jp.daltarix.android.model.VersionConfig;
import jp.daltarix.android.model.WebViewConfig;
import jp.daltarix.android.model.WeightConfig;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.notification.NotificationType;
import jp.daltarix.android.notification.local.LocalNotificationManager;
import jp.daltarix.android.omron.OmronConnectUrlScheme;
import jp.daltarix.android.omron.model.OmronConnectUrlSchemeResult;
import jp.daltarix.android.task.NavigationSetupLoader;
import jp.daltarix.android.ui.calendar.memo.CalendarMemoFragment;
import jp.daltarix.android.ui.calendar.top.CalendarTopFragment;
import jp.daltarix.android.ui.dialog.TutorialCompleteDialogFragment;
import jp.daltarix.android.ui.dialog.TutorialCompleteMaternityDialogFragment;
import jp.daltarix.android.ui.dialog.TutorialMonthlyReportDialogFragment;
import jp.daltarix.android.ui.home.HomeFragment;
import jp.daltarix.android.ui.home.TutorialDialogInterface;
import jp.daltarix.android.ui.omron.OmronConnectSyncResultBannerController;
import jp.daltarix.android.ui.omron.OmronConnectTopFragment;
import jp.daltarix.android.ui.omron.setting.OmronConnectSettingFragment;
import jp.daltarix.android.ui.passcode.PasscodeFragment;
import jp.daltarix.android.ui.rakuten.RakutenErrorFragment;
import jp.daltarix.android.ui.splash.SplashFragment;
import jp.daltarix.android.ui.tutorial.tutorialSwitch.WelcomeFragment;
import jp.daltarix.android.ui.tutorial.tutorialSwitch.WelcomePushConsentGuidanceFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.util.UrlSchemeUtil;
import jp.daltarix.android.util.WebUtil;
import jp.daltarix.android.util.analytics.EventLog;
import jp.daltarix.android.util.analytics.EventTracker;
import jp.daltarix.android.webapi.WebApiManager;
import jp.daltarix.android.webapi.repository.VitalDataRepository;
import jp.daltarix.android.widget.CheckableImageView;
import jp.daltarix.android.widget.CheckableTextView;
import jp.daltarix.android.widget.RakutenBannerView;

import kotlinx.coroutines.CoroutineScope;

import org.xmlpull.v1.XmlPullParserException;

import timber.log.Timber;
import android.preference.PreferenceManager;
import androidx.core.content.ContextCompat;

/**
 * Implements LoaderCallbacks so the navigation loader's result comes back to onLoadFinished here,
 * and TutorialDialogInterface so onboarding screens can ask this activity to show the completion
 * or monthly-report dialog.
 */
public class MainActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<NavigationBuildInfoContainer>, TutorialDialogInterface {
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Bundle keys shared by onSaveInstanceState and the restore branch of onCreate. Each config
     * and the member are stored as a Gson JSON string under its key, and the three booleans are
     * stored directly, so writer and reader must use the same constant.
     */
    private static final String ARG_API_CONFIG = "api_config";
    private static final String ARG_VERSION_CONFIG = "version_config";
    private static final String ARG_TRACKING_CONFIG = "tracking_config";
    private static final String ARG_WEBVIEW_CONFIG = "webview_config";
    private static final String ARG_MENSTRUATION_CONFIG = "menstruation_config";
    private static final String ARG_TEMPERATURE_CONFIG = "temperature_config";
    private static final String ARG_WEIGHT_CONFIG = "weight_config";
    private static final String ARG_CALENDAR_CONFIG = "calendar_config";
    private static final String ARG_MEMBER = "member";
    private static final String ARG_WEBVIEW_NAVIGATEFLAG = "webvie_navigate_flag";
    private static final String ARG_NATIVE_FLAG = "native_flag";
    private static final String ARG_ADVERTISE_FLAG = "advertise_flag";

    /**
     * Values for mNavigationRebuildTarget. onLoadFinished rebuilds the tab bar for either of them,
     * and rebuildNavigation passes SETUP_TAB.
     */
    public static final int SETUP_TAB = 2;
    public static final int SETUP_BOTH = 3;

    /**
     * Lifecycle-bound scope obtained in onCreate and handed to the vital-data sync, so that work
     * runs in this activity's lifecycle scope. It is assigned before any sync can start.
     */
    private @NonNull
    CoroutineScope mCoroutineScope;

    private ActivityMainBinding binding;
    private LinearLayout mHeader;
    private Toolbar mToolbar;
    private ApiConfig mApiConfig;
    private VersionConfig mVersionConfig;
    private Handler mHandler;
    /**
     * Separate handler used only for the access-token expiry restart, so its pending callback can
     * be dropped with removeCallbacksAndMessages(null) without touching mHandler.
     */
    private Handler mAccessTokenExpireHander;
    private TrackingConfig mTrackingConfig;
    private WebViewConfig mWebViewConfig;
    private MenstruationConfig mMenstruationConfig;
    private TemperatureConfig mTemperatureConfig;
    private WeightConfig mWeightConfig;
    private CalendarConfig mCalendarConfig;
    private Member mMember;
    private ApplicationSetting mAppSetting;
    /**
     * Written by startNavigationLoader before the loader restarts, and read in onLoadFinished to
     * decide whether the tab bar is rebuilt; it starts at 0, which matches neither target.
     */
    private int mNavigationRebuildTarget;
    /**
     * True means the toolbar shows no back icon and its navigation click does nothing; false shows
     * the back icon, whose click pops the current fragment.
     */
    private boolean mDrawerIndicatorEnabled = true;
    /**
     * Saved to and restored from the instance state; onSubTabBarItemClicked resets it to false
     * before navigating.
     */
    private boolean nativeFlag = false;
    private boolean webViewNavigateFlag = true;
    /**
     * Not written to the instance-state bundle, so it is false again after the activity is
     * recreated.
     */
    private boolean backFlag = false;
    private boolean noReadFlag = false;
    private boolean advertiseIdFlag = false;
    /**
     * Set by onNewIntent for a URI that is not an OMRON Connect return; onResume routes the stored
     * intent and then clears the flag so later resumes do not route it again.
     */
    private boolean mOnNewIntentPassed = false;
    /**
     * False while the splash is pending on a fresh launch; true on recreation or once
     * setSplashComplete(true) is called.
     */
    private boolean mSplashComplete = false;
    /**
     * Last keyboard state seen by the global-layout listener; the tab-bar logic acts only when the
     * newly measured state differs from this one.
     */
    private boolean stateKeyboardOpened = false;
    /**
     * Whether the bottom navigation was visible at the moment the keyboard last opened; it decides
     * whether the bar is restored after the keyboard closes.
     */
    private boolean stateTabbarEnabled = false;
    /**
     * URL most recently taken from an intent by getDestinationUrl, or null when that call found
     * none; fragments read and clear it through the accessors below.
     */
    private String mLastDestinationUrl = null;
    /**
     * Sliding window of at most five recent screen names, oldest first, maintained by
     * addFragmentToHistory and mirrored into a crash-report key.
     */
    public List<String> mFragmentHistory = new ArrayList<>();
    private final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    /**
     * Created in onCreate from the current SKU and exposed publicly so fragments can reach the
     * same instance.
     */
    public FastAds fastAds;

    /**
     * Guard against overlapping syncs: set true when executeAutoSyncVitalData starts one and reset
     * on the UI thread in the final whenComplete stage.
     */
    private boolean isVitalDataSyncing = false;

    // OMRON Connectのデータ同期結果バナーの表示を制御するコントローラー
    private final OmronConnectSyncResultBannerController mBannerController
            = new OmronConnectSyncResultBannerController(this);

    /**
     * Concurrent key set, so listeners can be added or removed while a sync callback is iterating
     * it; registering the same listener twice keeps a single entry.
     */
    private final Set<VitalDataSyncListener> mVitalDataSyncListeners = ConcurrentHashMap.newKeySet();

    /**
     * Never returns null: when no member is set, each call gets a new default Member that is not
     * stored, so changes made to it do not persist.
     */
    public Member getMember() {
        return (mMember == null) ? new Member() : mMember;
    }

    /**
     * For a non-null member this tags crash reports with the id and hope flag, updates the
     * tracking profile, and marks the tutorial-complete dialog as shown when an email is
     * registered. It then starts the home pickups request when membership and native home are both
     * on. It relies on mAppSetting, which onCreate creates before any loader result can arrive.
     */
    public void setMember(Member member) {
        this.mMember = member;

        if (mMember != null) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setUserId(Integer.valueOf(mMember.getId()).toString());
            // app_state moves from "New", set in onCreate, to "Default" once a member is known.
            crashlytics.setCustomKey("app_state", "Default");
            crashlytics.setCustomKey("hope_flag", mMember.getHopeFlagInt());

            EventTrackingUtil.getInstance().setUserProfile(this);

            // Marking the dialog as shown here makes canShowTutorialCompleteDialog return false
            // for members with a registered email.
            if (mMember.registeredEmail()) {
                mAppSetting.setShownTutorialCompleteDialog();
            }

            // ネイティブホームがバージョンとメンバー判定でONか？
            if (mAppSetting.isMembership() && mMember.isNativeHomeEnabled(getApplicationContext())) {
                HomePickups.Companion.getInstance(this).apiRequest();
            }
        }
    }

    public ApiConfig getApiConfig() {
        return mApiConfig;
    }

    public void setApiConfig(ApiConfig apiConfig) {
        this.mApiConfig = apiConfig;
    }

    public VersionConfig getVersionConfig() {
        return mVersionConfig;
    }

    public void setVersionConfig(VersionConfig versionConfig) {
        this.mVersionConfig = versionConfig;
    }

    public TrackingConfig getTrackingConfig() {
        return mTrackingConfig;
    }

    public void setTrackingConfig(TrackingConfig mTrackingConfig) {
        this.mTrackingConfig = mTrackingConfig;
    }

    public WebViewConfig getWebViewConfig() {
        return mWebViewConfig;
    }

    public void setWebViewConfig(WebViewConfig webViewConfig) {
        this.mWebViewConfig = webViewConfig;
    }

    public MenstruationConfig getMenstruationConfig() {
        return mMenstruationConfig;
    }

    public void setMenstruationConfig(MenstruationConfig menstruationConfig) {
        this.mMenstruationConfig = menstruationConfig;
    }

    public TemperatureConfig getTemperatureConfig() {
        return mTemperatureConfig;
    }

    public void setTemperatureConfig(TemperatureConfig temperatureConfig) {
        this.mTemperatureConfig = temperatureConfig;
    }

    public WeightConfig getWeightConfig() {
        return mWeightConfig;
    }

    public void setWeightConfig(WeightConfig weightConfig) {
        this.mWeightConfig = weightConfig;
    }

    public CalendarConfig getCalendarConfig() {
        return mCalendarConfig;
    }

    public void setCalendarConfig(CalendarConfig calendarConfig) {
        this.mCalendarConfig = calendarConfig;
    }

    /**
     * The Boolean argument is unboxed into a primitive field, so callers must pass a non-null
     * value; the same holds for the other Boolean setters below.
     */
    public void setWebViewNavigateFlag(Boolean webViewNavigateFlag) {
        this.webViewNavigateFlag = webViewNavigateFlag;
    }

    public boolean getWebViewNavigateFlag() {
        return webViewNavigateFlag;
    }

    public void setBackFlag(Boolean backFlag) {
        this.backFlag = backFlag;
    }

    public boolean getBackFlag() {
        return backFlag;
    }

    public void setNoReadFlag(Boolean noReadFlag) {
        this.noReadFlag = noReadFlag;
    }

    public void setAdvertiseIdFlag(Boolean advertiseIdFlag) {
        this.advertiseIdFlag = advertiseIdFlag;
    }

    public boolean getAdvertiseIdFlag() {
        return advertiseIdFlag;
    }

    public void setSplashComplete(boolean splashComplete) {
        mSplashComplete = splashComplete;
    }

    /**
     * Sets up edge-to-edge insets, SDK and ad initialisation and the settings objects, then either
     * shows the splash on a fresh launch or restores state from the bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RakutenRewardLifecycle.onCreate(this);

        // Makes Japanese the JVM default locale for the whole process, which affects any
        // default-locale formatting done afterwards.
        Locale.setDefault(Locale.JAPAN);

        FirebaseCrashlytics.getInstance().setCustomKey("app_state", "New");

        // Lets content draw behind the system bars; the two inset listeners below then size the
        // status-bar frame and pad the content so nothing sits underneath the bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);


        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // Gives systemBarFrame a height equal to the top system-bar inset, so a 72px status bar
        // yields a 72px-tall frame. The insets are passed on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.systemBarFrame, (v, insets) -> {
            Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, systemBarInsets.top));
            return insets;
        });

        // Pads the content root by the combined system-bar, display-cutout and IME insets, so the
        // open keyboard pushes content up. Returning CONSUMED stops child views from applying the
        // same insets a second time.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentRoot, (v, insets) -> {
            Insets types = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.displayCutout()
                    | WindowInsetsCompat.Type.ime());
            v.setPadding(types.left, types.top, types.right, types.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        mCoroutineScope = LifecycleOwnerKt.getLifecycleScope(this);

        // InAppBilling の初期化
        BillingManager.getInstance(getApplicationContext());

        // The no-argument Handler constructor binds to the calling thread's looper, here the UI
        // thread, so posted callbacks such as restart run on the main thread.
        mHandler = new Handler();
        mAccessTokenExpireHander = new Handler();

        // Must exist before the ad setup and FastAds below, which read the SKU, and before
        // setMember, onTrimMemory or the keyboard listener can run.
        mAppSetting = new ApplicationSetting(getApplicationContext());
        mHeader = binding.header;
        mToolbar = binding.toolbar;

        ((TextView) mToolbar.findViewById(R.id.header_title)).setText(R.string.app_name);

        // The API manager is handed to NotificationSetting.create together with the default shared
        // preferences and the resources.
        WebApiManager api = WebApiManager.getInstance(getApplicationContext());

        // 通知管理画面 連携定義
        NotificationSetting.create(PreferenceManager.getDefaultSharedPreferences(this), api, this.getResources());

        // 広告の設定
        setupFive();
        setupAPS();
        // The SKU is read once here, so FastAds keeps the value from activity creation.
        fastAds = new FastAds(this, mAppSetting.getSKU());

        // On a fresh launch the splash fragment takes over and consumes the launching intent's
        // URL. On recreation the fragment manager restores its own fragments, so only this
        // activity's fields are rebuilt from the bundle.
        if (savedInstanceState == null) {
            mSplashComplete = false;
            showSplash();
        } else {
            mSplashComplete = true;

            // Each config is parsed from the JSON written in onSaveInstanceState. A field saved as
            // null is written as the JSON text null, and Gson reads that back as null, so restored
            // fields can still be null.
            Gson gson = new Gson();
            mApiConfig = gson.fromJson(savedInstanceState.getString(ARG_API_CONFIG), ApiConfig.class);
            mVersionConfig = gson.fromJson(savedInstanceState.getString(ARG_VERSION_CONFIG), VersionConfig.class);
            mTrackingConfig = gson.fromJson(savedInstanceState.getString(ARG_TRACKING_CONFIG), TrackingConfig.class);
            mWebViewConfig = gson.fromJson(savedInstanceState.getString(ARG_WEBVIEW_CONFIG), WebViewConfig.class);
            mMenstruationConfig = gson.fromJson(savedInstanceState.getString(ARG_MENSTRUATION_CONFIG), MenstruationConfig.class);
            mTemperatureConfig = gson.fromJson(savedInstanceState.getString(ARG_TEMPERATURE_CONFIG), TemperatureConfig.class);
            mWeightConfig = gson.fromJson(savedInstanceState.getString(ARG_WEIGHT_CONFIG), WeightConfig.class);
            mCalendarConfig = gson.fromJson(savedInstanceState.getString(ARG_CALENDAR_CONFIG), CalendarConfig.class);

            mMember = gson.fromJson(savedInstanceState.getString(ARG_MEMBER), Member.class);

            // Repeats only the crash-report tags from setMember, so recreation does not re-trigger
            // its tutorial flag, profile update or pickups request.
            if (mMember != null) {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setUserId(Integer.valueOf(mMember.getId()).toString());
                crashlytics.setCustomKey("app_state", "Default");
                crashlytics.setCustomKey("hope_flag", mMember.getHopeFlagInt());
            }

            // Bundle.getBoolean returns false for a missing key, so a bundle without these entries
            // leaves all three flags false.
            webViewNavigateFlag = savedInstanceState.getBoolean(ARG_WEBVIEW_NAVIGATEFLAG);
            nativeFlag = savedInstanceState.getBoolean(ARG_NATIVE_FLAG);
            advertiseIdFlag = savedInstanceState.getBoolean(ARG_ADVERTISE_FLAG);

            // The tab bar is wired only when both config and member were restored; otherwise it
            // waits for a later loader result to call setupTabBar.
            if (mApiConfig != null && mMember != null) {
                setupTabBar();
            }

        }

        // Installed on both launch paths, so keyboard-driven tab-bar hiding works after recreation
        // too.
        changeVisibilityOfTabBar();
    }

    /**
     * Initialises the ad SDKs with the application id and test flag from resources. The
     * FiveAd.isInitialized check keeps a recreated activity from initialising twice. The MobileAds
     * completion callback ignores its status.
     */
    private void setupFive() {
        FiveAdConfig config = new FiveAdConfig(
                getResources().getString(R.string.five_application_id));
        config.isTest = getResources().getBoolean(R.bool.five_is_test);
        if (!FiveAd.isInitialized()) {
            FiveAd.initialize(getApplicationContext(), config);
            MobileAds.initialize(getApplicationContext(), status -> {
            });
        }
    }

    /**
     * Registers the ad app key and the supported MRAID versions and policy on every onCreate.
     * Testing and logging are switched on only when the aps_is_test resource is true; otherwise
     * the method returns early.
     */
    private void setupAPS() {
        AdRegistration.getInstance(getApplicationContext().getResources().getString(R.string.aps_app_key), getApplicationContext());
        AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
        // テスト広告の読み込みをONにするならtrueを、本番で広告を配信するためにはfalseを指定します。
        // (注意！テスト時「以外」この値をtrueにしないで下さい)
        if(!getResources().getBoolean(R.bool.aps_is_test)) {
            return;
        }
        AdRegistration.enableTesting(true);
        // ロギングが必要な場合はtrueを指定します。
        AdRegistration.enableLogging(true);
    }

    /**
     * Each resume routes any parked intent URL, attaches WebUtil, starts the request queue and may
     * fetch the advertising ID. onPause undoes the queue and WebUtil steps.
     */
    @Override
    protected void onResume() {
        super.onResume();

        RakutenRewardLifecycle.onResume(this);

        // onNewIntentで受け取ったURLスキームの解析を行う
        if (mOnNewIntentPassed) {
            // Routing happens here rather than in onNewIntent so that the fragment change runs
            // once the activity is resumed. The flag is cleared afterwards so the next resume does
            // not route the same intent again.
            transitWithIntentUrl();

            mOnNewIntentPassed = false;
        }

        // Queue processing and the WebUtil activity reference are tied to the resumed state;
        // onPause stops the queue and clears the reference.
        WebUtil.setActivity(this);
        WebApiManager.getInstance(getApplicationContext()).startQueue();

        // Until a caller sets advertiseIdFlag, every resume fetches the advertising ID on a
        // background thread, because that client call blocks. The ID is stored only when
        // limit-ad-tracking is off, the enabled flag is stored in both cases, and any failure is
        // only logged.
        if (!getAdvertiseIdFlag()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());

                        if (!adInfo.isLimitAdTrackingEnabled()) {
                            mAppSetting.saveAdvertisingID(adInfo.getId());
                        }
                        mAppSetting.saveAdvertisingEnable(!adInfo.isLimitAdTrackingEnabled());
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            }).start();
        }
        try {

            // Foreground event logged with a final argument of false; onDestroy logs its quit
            // event with true. A tracking failure is logged and does not interrupt the resume.
            EventTrackingUtil.getInstance().logEvent(getString(R.string.event_action_foreground), getString(R.string.event_category), false);

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        RakutenRewardLifecycle.onPause(this);

        WebApiManager.getInstance(getApplicationContext()).stopQueue();
        WebUtil.setActivity(null);

        try {
            EventTrackingUtil.getInstance().trackBackgroundEvent(getApplicationContext());
        } catch (Exception e) {
            Timber.e(e);
        }

        // Cancels any pending token-expiry restart, so the timer does not fire while the activity
        // is in the background. It runs again only after another call to
        // setAccessTokenExpireTimer.
        mAccessTokenExpireHander.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();

        RakutenRewardLifecycle.onStart(this);
    }

    /**
     * Billing resources are released before super.onDestroy, and the quit event is logged after
     * it; a tracking failure is only logged.
     */
    @Override
    protected void onDestroy() {
        // InAppBillingのサービス解放処理
        BillingManager.getInstance(getApplicationContext()).destroy();

        super.onDestroy();

        RakutenRewardLifecycle.onDestroy();

        try {
            EventTrackingUtil.getInstance().logEvent(getString(R.string.event_action_quit), getString(R.string.event_category), true);
        } catch (Exception e) {
            Timber.e(e);
        }

    }

    @Override
    public void onTrimMemory(int level) {
        // When the whole UI is hidden, the stored passcode-check flag is set to false. The null
        // check covers a call that arrives before onCreate has created the settings.
        if (mAppSetting != null && level == TRIM_MEMORY_UI_HIDDEN) {
            mAppSetting.setPasscodeCheck(false);
        }

        super.onTrimMemory(level);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores each config and the member as Gson JSON, plus three flags. backFlag, noReadFlag
        // and mFragmentHistory are not saved and start from their defaults after recreation, while
        // onCreate sets mSplashComplete to true.
        super.onSaveInstanceState(outState);

        Gson gson = new Gson();
        outState.putString(ARG_API_CONFIG, gson.toJson(mApiConfig));
        outState.putString(ARG_VERSION_CONFIG, gson.toJson(mVersionConfig));
        outState.putString(ARG_TRACKING_CONFIG, gson.toJson(mTrackingConfig));
        outState.putString(ARG_WEBVIEW_CONFIG, gson.toJson(mWebViewConfig));
        outState.putString(ARG_MENSTRUATION_CONFIG, gson.toJson(mMenstruationConfig));
        outState.putString(ARG_TEMPERATURE_CONFIG, gson.toJson(mTemperatureConfig));
        outState.putString(ARG_WEIGHT_CONFIG, gson.toJson(mWeightConfig));
        outState.putString(ARG_CALENDAR_CONFIG, gson.toJson(mCalendarConfig));

        outState.putString(ARG_MEMBER, gson.toJson(mMember));

        outState.putBoolean(ARG_WEBVIEW_NAVIGATEFLAG, webViewNavigateFlag);
        outState.putBoolean(ARG_NATIVE_FLAG, nativeFlag);
        outState.putBoolean(ARG_ADVERTISE_FLAG, advertiseIdFlag);
    }

    @Override
    public void onBackPressed() {
        // The sub-tab panel is closed first; back handling is then delegated to the fragment in
        // content_view, which is cast to LaluneBaseFragment.
        hideSubTabBar();

        LaluneBaseFragment fragment = (LaluneBaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_view);

        fragment.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // タッチ終了時にサブタブバーを閉じる
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Any finger lift anywhere in the window closes the sub-tab panel, before the event is
            // dispatched as usual.
            hideSubTabBar();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * アクセストークンの有効期限切れ時の処理
     *
     * @param delay 有効期限
     */
    public void setAccessTokenExpireTimer(int delay) {
        // Only the latest expiry applies, because earlier pending restarts are removed first. The
        // delay is in seconds: 3600 schedules restart after 3,600,000 ms.
        mAccessTokenExpireHander.removeCallbacksAndMessages(null);
        mAccessTokenExpireHander.postDelayed(this::restart, (delay) * 1000);
    }

    @Override
    public Loader<NavigationBuildInfoContainer> onCreateLoader(int id, Bundle bundle) {
        // A new loader is built from the current ApiConfig each time the loader is restarted; the
        // id and bundle arguments are not used.
        return new NavigationSetupLoader(getApplicationContext(), getApiConfig());
    }

    @Override
    public void onLoadFinished(Loader<NavigationBuildInfoContainer> loader, NavigationBuildInfoContainer data) {

        // A null result only shows a toast and leaves every field and view as it was.
        if (data == null) {
            String message = getString(R.string.error_initial_setting_data_get_failed);

            CommonUtil.getToast(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return;
        }

        // Replaces five of the configs from the result; the tracking, temperature and weight
        // configs are left as they were. Passing the member through setMember also applies its
        // crash tags and tutorial rules.
        InitialSettings initialSettings = data.getInitialSettings();
        Member member = data.getMember();

        setApiConfig(initialSettings.getApiConfig());
        setVersionConfig(initialSettings.getVersionConfig());
        setWebViewConfig(initialSettings.getWebViewConfig());
        setMenstruationConfig(initialSettings.getMenstruationConfig());
        setCalendarConfig(initialSettings.getCalendarConfig());

        setMember(member);

        // Both defined targets rebuild the tab bar; any other value, such as the initial 0, skips
        // it. The badges below are refreshed in every case.
        if (mNavigationRebuildTarget == SETUP_TAB || mNavigationRebuildTarget == SETUP_BOTH) {
            setupTabBar();
        }

        // バッジの更新
        Badge.update(this, TAG);

        // マイメニューのバッジを更新
        MyMenuBadge.INSTANCE.update(this);

    }

    @Override
    public void onLoaderReset(Loader<NavigationBuildInfoContainer> loader) {
    }

    /**
     * Rewires the bottom navigation and rebuilds the body sub-tab panel from scratch. It can run
     * more than once, from the restore path and from each loader result.
     */
    public void setupTabBar() {

        // Home, calendar and community navigate through selectItem. The body item instead makes
        // the sub-tab panel, its first child and that child's first child visible without
        // navigating. Returning true marks an item selected, and an unknown id returns false.
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.navigation_home) {
                selectItem("https://sp.app.example/member.html");
                return true;
            } else if (id == R.id.navigation_body) {
                binding.subTabRoot.setVisibility(View.VISIBLE);
                binding.subTabRoot.getChildAt(0).setVisibility(View.VISIBLE);
                ((LinearLayout) binding.subTabRoot.getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
                return true;
            } else if (id == R.id.navigation_calendar) {
                selectItem("lalune://calendar");
                return true;
            } else if (id == R.id.navigation_community) {
                selectItem("https://sp.app.example/community.html");
                return true;
            }
            return false;
        });

        // If the layout has no sub_tab_root, the method returns with the listener above installed
        // but no sub-tab items.
        ViewGroup subTabRoot = findViewById(R.id.sub_tab_root);

        if (subTabRoot == null) {
            return;
        }

        // Clearing first keeps repeated calls from stacking a second panel on top of the first.
        subTabRoot.removeAllViews();

        setupSubTabBar(subTabRoot, NavigationBodySubItem.INSTANCE.get());
    }

    /**
     * Inflates one container and adds one item view per sub item to its first child, in list
     * order. The index i becomes the item's position.
     */
    private void setupSubTabBar(ViewGroup container, List<TabBarSubItem> subItems) {
        ViewGroup subTabContainer = (ViewGroup) getLayoutInflater()
                .inflate(R.layout.tabbar_sub_container, container, false);

        for (int i = 0; i < subItems.size(); i++) {
            View subTabView = createSubTabItemView(subItems.get(i), subTabContainer, i);
            ((ViewGroup) subTabContainer.getChildAt(0)).addView(subTabView);
        }

        container.addView(subTabContainer);
    }

    private View createSubTabItemView(TabBarSubItem subItem, ViewGroup container, int position) {
        View view = getLayoutInflater()
                .inflate(R.layout.tabbar_sub_item, container, false);

        // Each item is a quarter of the display width after four margins, using integer division.
        // For example, 1080px with a 16px margin gives (1080 - 64) / 4 = 254px.
        int margin = getResources().getDimensionPixelSize(R.dimen.sub_tabbar_margin);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ((getDisplayWidth() - (margin * 4)) / 4);
        view.setLayoutParams(params);

        ColorStateList textColor = null;

        // The caption colour list is parsed from XML for each item. If parsing fails, textColor
        // stays null and the error is logged.
        XmlResourceParser parser = getResources().getXml(R.xml.caption_text);
        try {
            textColor = ColorStateList.createFromXml(getResources(), parser);
        } catch (IOException | XmlPullParserException e) {
            Timber.e(e);
        }

        ((CheckableTextView) view.findViewById(R.id.caption))
                .setText(subItem.replaceLabel(this));
        ((CheckableTextView) view.findViewById(R.id.caption)).setTextColor(textColor);

        ((CheckableImageView) view.findViewById(R.id.icon_off))
                .setImageResource(subItem.getTabBarDrawables().getOff());
        ((CheckableImageView) view.findViewById(R.id.icon_on))
                .setImageResource(subItem.getTabBarDrawables().getOn());

        // Items that are not addable stay in the row as GONE, so the positions of the remaining
        // items keep their list indexes.
        view.setVisibility((subItem.addable(this))
                ? View.VISIBLE
                : View.GONE);

        // The sub item is kept as the view's tag, so the click handler reads it back without
        // holding the list.
        view.setTag(subItem);
        view.setOnClickListener(v -> onSubTabBarItemClicked(v, position));

        return view;
    }

    private void onSubTabBarItemClicked(View view, int position) {
        nativeFlag = false;
        // The item comes from the view tag set in createSubTabItemView; the position argument is
        // not used here.
        final TabBarSubItem subItem = (TabBarSubItem) view.getTag();
        selectItem(subItem.getUrl());
    }

    public void selectItem(String url) {
        // Uses a badge of 0, so no badge parameter is added to the URL.
        this.selectItem(url, 0);
    }

    private void selectItem(String url, int badge) {
        // Native-feature URLs run an action and never change screens. Other URLs first pass
        // through replaceHomeUrl and are then matched as web pages or as native page transitions.
        if (UrlSchemeUtil.isNativeFeatureExecUrl(url)) {

            UrlSchemeUtil.executeNativeFeature(url, this);

        } else {
            LaluneBaseFragment fragment = (LaluneBaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_view);
            LaluneBaseFragment transitFragment = null;

            url = UrlSchemeUtil.replaceHomeUrl(url, this);

            if (UrlSchemeUtil.isHttpScheme(url)) {
                StringBuilder newUrl = new StringBuilder(url);

                // A positive badge appends badge=1, using & when a query already exists. For
                // example, a.html becomes a.html?badge=1, and a.html?x=2 becomes
                // a.html?x=2&badge=1. Only whether the badge is positive is passed on, not its
                // value.
                if (badge > 0) {
                    newUrl.append(url.contains("?") ? "&" : "?").append("badge=1");
                }

                transitFragment = WebViewFragment.newInstance(newUrl.toString());
            } else if (UrlSchemeUtil.isNativePageTransitionUrl(url)) {
                // タブバーからネイティブ画面
                transitFragment = UrlSchemeUtil.getFragmentByUrl(url);
            }
            // A URL that is neither http(s) nor a native page, or that maps to no fragment, ends
            // in the not-found toast instead of a transition.
            if (transitFragment != null) {

                // PasscodeFragment is checked first, so it always gets the default push animation;
                // other screens get TRANSIT_FRAGMENT_OPEN only when their URL is a native input
                // page.
                if (transitFragment instanceof PasscodeFragment) {
                    fragment.pushView(transitFragment, transitFragment.getFragmentTag());
                } else {

                    // 文字入力（インプット）を行う画面のネイティブ画面リンク先のアニメーション処理を分岐できるようにしている
                    if (UrlSchemeUtil.isNativeInputPageTransitionUrl(url)) {
                        fragment.pushView(transitFragment, transitFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    } else {
                        fragment.pushView(transitFragment, transitFragment.getFragmentTag());
                    }
                }

            } else {
                String message = getString(R.string.error_fragment_not_found);
                CommonUtil.getToast(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * ナビゲーション構築に必要なデータを取得するLoaderを開始する
     */
    private void startNavigationLoader(int target) {
        // The target is stored before restartLoader because onLoadFinished reads it when the
        // result arrives.
        mNavigationRebuildTarget = target;

        final Bundle bundle = new Bundle();

        // restartLoader discards any existing loader with id 0 and starts a new one, so every call
        // triggers a fresh fetch and a new onLoadFinished.
        LoaderManager.getInstance(MainActivity.this).restartLoader(0, bundle, this);
    }

    public void rebuildNavigation() {
        startNavigationLoader(SETUP_TAB);
    }

    public void setToolbarTitle(int resId) {
        TextView toolbarTitle = getToolbar().findViewById(R.id.header_title);
        toolbarTitle.setText(resId);
    }

    /**
     * The header logo and the text title are shown one at a time; this method and
     * toggleOnHeaderText each show one and hide the other.
     */
    public void toggleOnHeaderLogo() {
        getToolbar().findViewById(R.id.header_logo).setVisibility(View.VISIBLE);
        getToolbar().findViewById(R.id.header_title).setVisibility(View.GONE);
    }

    public void toggleOnHeaderText() {
        getToolbar().findViewById(R.id.header_title).setVisibility(View.VISIBLE);
        getToolbar().findViewById(R.id.header_logo).setVisibility(View.GONE);
    }

    private void showSplash() {
        // getDestinationUrl also clears the activity's intent when it finds a URL, so the splash
        // is the only consumer of the launching URL.
        String url = getDestinationUrl(getIntent());
        FragmentManager fragmentManager = getSupportFragmentManager();

        LaluneBaseFragment fragment = SplashFragment.newInstance(url);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add rather than replace, because content_view is empty on a fresh launch.
        transaction.add(R.id.content_view, fragment, fragment.getFragmentTag());
        transaction.commit();
    }

    private void transitWithIntentUrl() {

        // The fragment is first chosen from the URL mapping. Onboarding screens override it when
        // the tutorial is not done. It is dropped entirely when an access token is stored without
        // a refresh token.
        String url = getDestinationUrl(getIntent());
        LaluneBaseFragment fragment = UrlSchemeUtil.getFragmentByUrl(url);

        if (!mAppSetting.doneTutorial()) {

            // Notification permission only exists at runtime from Android 13 (TIRAMISU); older
            // versions always go to WelcomeFragment here.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    && (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)) {
                // チュートリアル未完了かつ通知未許可の場合、強制的に通知許可使用画面の表示
                fragment = WelcomePushConsentGuidanceFragment.newInstance();
            } else {
                // チュートリアル未完了かつ通知許可済の場合、固定でWelcomeFragmentを表示
                fragment = WelcomeFragment.newInstance();
            }
        }

        if (mAppSetting.loadAccessToken() != null && mAppSetting.loadRefreshToken() == null) {
            fragment = null;
        }

        // The chosen fragment replaces the current content through setView rather than being
        // pushed on top of it.
        if (fragment != null) {
            LaluneBaseFragment activityFragment
                = (LaluneBaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_view);
            activityFragment.setView(fragment, fragment.getFragmentTag());
        }
    }

    public boolean navigationDrawerEnabled() {
        return mDrawerIndicatorEnabled;
    }

    public void setNavigationDrawerEnabled(boolean enabled) {
        // The listener below checks the flag again at click time, so a later call changes its
        // behaviour even though a new listener is installed on every call.
        mDrawerIndicatorEnabled = enabled;

        if (navigationDrawerEnabled()) {
            // 戻るボタンの非表示
            mToolbar.setNavigationIcon(null);
        } else {
            // 戻るボタンの表示
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationContentDescription(R.string.header_ic_back_description);
        }

        mToolbar.setNavigationOnClickListener(v -> {
            // 共通ヘッダーの「戻る」ボタン処理
            if (navigationDrawerEnabled()) {
                return;
            }

            LaluneBaseFragment fragment = getCurrentFragment();

            // Assumes the content_view fragment is a LaluneBaseFragment, which then handles its
            // own back navigation.
            fragment.popView();
        });
    }

    private LaluneBaseFragment getCurrentFragment() {
        return (LaluneBaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_view);
    }

    /**
     * Finishes this activity and starts a new one without animation. The new instance gets a null
     * savedInstanceState, so it starts again at the splash.
     */
    public void restart() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        startActivity(intent);
    }

    /**
     * 表示幅を取得
     */
    public int getDisplayWidth() {
        // Picks the window-metrics API on Android 11 (R) and later, and falls back to
        // Display.getSize on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return this.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        } else {
            Display display = this.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.x;
        }
    }

    /**
     * 表示幅を取得（dp単位）
     */
    public int getDisplayWidthDp() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Pixels divided by density and truncated: 1080px at density 2.75 gives 392dp.
        return (int) (dm.widthPixels / dm.density);
    }

    /**
     * 共通ヘッダーを表示する
     */
    public void showActionBar() {
        // Showing the header without an argument also shows the tab bar.
        this.showActionBar(true);
    }

    /**
     * 共通ヘッダーを表示する
     */
    public void showActionBar(boolean isTabBar) {
        // The header and toolbar always become visible, while the tab bar follows isTabBar; the
        // hide path also closes the sub-tab panel.
        mHeader.setVisibility(View.VISIBLE);
        mToolbar.setVisibility(View.VISIBLE);

        if (isTabBar) {
            showTabBar();
        } else {
            hideTabBar();
        }
    }

    /**
     * 共通ヘッダーを隠す
     */
    public void hideActionBar() {
        mHeader.setVisibility(View.GONE);
        mToolbar.setVisibility(View.GONE);
        // hideTabBar also closes the sub-tab panel, so hiding the header leaves no part of the tab
        // bar showing.
        hideTabBar();
    }

    public Toolbar getToolbar() {
        return this.mToolbar;
    }

    /**
     * Only the bottom navigation is made visible here; the sub-tab panel keeps its current state.
     */
    public void showTabBar() {
        // タブバーを表示
        findViewById(R.id.bottom_navigation).setVisibility(View.VISIBLE);
    }

    public void hideTabBar() {
        hideSubTabBar();
        // タブバーを非表示
        findViewById(R.id.bottom_navigation).setVisibility(View.GONE);
    }

    public void hideSubTabBar() {
        findViewById(R.id.sub_tab_root).setVisibility(View.GONE);
    }

    private void changeVisibilityOfTabBar() {
        // Keyboard detection compares the root view's height with the visible window frame. The
        // listener runs on every global layout pass, so the state comparison below keeps repeated
        // passes cheap.
        final View activityRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                // The difference is compared with 150dp converted to pixels. At density 3 the
                // threshold is 450px, so a 900px keyboard counts as open while a 96px status bar
                // alone does not.
                int heightDiff = activityRootView.getRootView().getHeight() - r.height();
                // 表示領域の高さの差が一定以上ならキーボードが開いているとみなす
                boolean keyboardOpened = heightDiff > CommonUtil.getPixelFromDp(150.0F, getResources());

                // Work is done only when the keyboard state flips, not on every layout pass. After
                // the keyboard closes, the tab bar is shown again only if it was shown when the
                // keyboard opened and the tutorial is done.
                if (keyboardOpened != stateKeyboardOpened) {
                    stateKeyboardOpened = keyboardOpened;
                    if (keyboardOpened) {
                        // Visibility is sampled only when the keyboard opens, so the later restore
                        // uses the bar's state from before the keyboard appeared.
                        stateTabbarEnabled = findViewById(R.id.bottom_navigation).getVisibility() != View.GONE;
                    }
                    if (keyboardOpened && stateTabbarEnabled) {
                        hideTabBar();
                    } else if (!keyboardOpened && stateTabbarEnabled && mAppSetting.doneTutorial()) {
                        showTabBar();
                    }

                }
            }
        });
    }

    /**
     * True only when remote config enables the offer and either the member has not checked it or
     * billing reports a standard-plan trial. mMember is read directly rather than through
     * getMember, so a member must already be set.
     */
    public boolean canAppealOfferFreeTrial() {
        return isEnableOfferFreeTrial() && (
            mMember.isUncheckedOfferFreeTrial() ||
                BillingManager.getInstance(this).getHasStandardPlanOfferFreeTrial()
        );
    }

    public boolean isApplyMenstruationPrediction() {
        // Requires both the subscription rule for the current SKU and a physiology cycle type
        // other than MANUAL.
        return SubscriptionACL.INSTANCE.isAllow(
            PaidFunction.MENSTRUATION_PREDICTION, mAppSetting.getSKU())
            && mAppSetting.getPhysiologyCycleType() !=
            ApplicationSetting.PhysiologyCycleType.MANUAL;
    }

    public boolean isApplyMenstruationPredictionAfterRegistrationPremium() {
        // Adds one more condition to isApplyMenstruationPrediction: at least one physiology row
        // must exist. That count is a database read on the calling thread.
        boolean result = SubscriptionACL.INSTANCE.isAllow(
            PaidFunction.MENSTRUATION_PREDICTION, mAppSetting.getSKU());

        PhysiologyLogic physiologyLogic = new PhysiologyLogic(this);
        long total = physiologyLogic.getTotalNumberOfDBRows(false);

        return result
            && total > 0
            && mAppSetting.getPhysiologyCycleType() !=
            ApplicationSetting.PhysiologyCycleType.MANUAL;
    }

    public boolean isMenstruationPredictionRequirementsAtAppStartUp() {
        // Prediction must apply and the stored AI-cycle fetch must have failed.
        return this.isApplyMenstruationPrediction()
            && mAppSetting.isFailedGetAiCycle();
    }

    /**
     * Checked in order, and any one of these blocks the dialog: either completion dialog is
     * already attached, webview navigation is off, the tutorial is still marked as started, or the
     * dialog was shown before. setMember also sets the shown flag for members with a registered
     * email.
     */
    private boolean canShowTutorialCompleteDialog() {
        // すでに表示中の場合は表示しない
        if (getSupportFragmentManager()
                .findFragmentByTag(TutorialCompleteDialogFragment.Companion.getTAG()) != null) {
            return false;
        }
        // すでに表示中の場合は表示しない
        if (getSupportFragmentManager()
            .findFragmentByTag(TutorialCompleteMaternityDialogFragment.TAG) != null) {
            return false;
        }

        // WebView遷移フラグがOFFの場合は表示しない
        if (!webViewNavigateFlag) {
            return false;
        }

        // チュートリアル開始状態の場合は表示しない
        if (mAppSetting.loadStartTutorialStatus()) {
            return false;
        }

        // 過去に表示しているので再表示しない
        if (mAppSetting.isShownTutorialCompleteDialog()) {
            return false;
        }

        return true;
    }

    /**
     * オンボーディング完了時
     */
    @Override
    public void showTutorialDialog(LaluneBaseFragment prevFragment) {
        // The completion dialog takes priority. The monthly-report dialog is considered only when
        // the completion dialog cannot be shown, so at most one dialog opens per call.
        if (canShowTutorialCompleteDialog()) {
            this.showTutorialCompleteDialog();
            return;
        }

        if (TutorialMonthlyReportDialogFragment.canShow(this)) {
            TutorialMonthlyReportDialogFragment dialog
                = TutorialMonthlyReportDialogFragment.newInstance(prevFragment);
            dialog.show(getSupportFragmentManager(), dialog.getFragmentTag());
            return;
        }
    }

    private void showTutorialCompleteDialog() {
        // 計測
        EventTrackingUtil.getInstance().track(
                EventTrackingUtil.LaluneEvent.COMPLETE_ONBOARD, null);

        // Maternity members get the maternity variant; when no member is set, the standard dialog
        // is shown.
        if (mMember != null && mMember.isMaternity()) {
            TutorialCompleteMaternityDialogFragment dialog
                = TutorialCompleteMaternityDialogFragment.newInstance();
            dialog.show(getSupportFragmentManager(), dialog.getFragmentTag());
            return;
        }

        TutorialCompleteDialogFragment dialog = TutorialCompleteDialogFragment.newInstance();
        dialog.show(getSupportFragmentManager(), dialog.getFragmentTag());
    }

    /**
     * オンボーディング終了時に呼ばれます。
     */
    public void finishOnboarding() {
        // 計測
        EventTrackingUtil.getInstance()
            .track(EventTrackingUtil.LaluneEvent.COMPLETE_ONBOARD, null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri url = intent.getData();

        // Intents without a data URI are ignored entirely, so a jump_url extra on such a new
        // intent is not routed.
        if (url == null) {
            // Uri が未指定の場合はハンドリング対象外
            return;
        }

        if (this.handleOmronConnectReturnUrlScheme(url)) {
            // OMRON Connect の戻りURLScheme が指定されている場合はハンドリング済み
        } else {
            // Replacing the activity intent lets transitWithIntentUrl read this URI from getIntent
            // on the next onResume.
            setIntent(intent);
            mOnNewIntentPassed = true;
        }
    }

    public void runGoogleAnalytics(String siteUrl) {
        // A null URL or no network connection skips the load entirely.
        if (siteUrl == null) {
            return;
        }

        // インターネットに接続されていない場合は実行しない(socket timeout)
        if (!CommonUtil.isConnected(getApplicationContext())) {
            return;
        }

        // Loads the URL into the analytics_view WebView with JavaScript on, form saving off and no
        // cache, so each call sends a fresh request.
        final WebView analyticsWx = findViewById(R.id.analytics_view);

        WebSettings settings = analyticsWx.getSettings();

        analyticsWx.getSettings().setJavaScriptEnabled(true);
        analyticsWx.getSettings().setSaveFormData(false);
        analyticsWx.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The app's user-agent token is appended only when the current string does not already
        // contain it, so repeated calls on the same WebView do not keep lengthening it.
        String userAngnet = settings.getUserAgentString();

        // 既に独自ユーザーエージェントが付与されている場合はそのままの文字列を入れる
        if (!(settings.getUserAgentString() != null && settings.getUserAgentString().contains(WebUtil.getLaluneUserAgent(getApplicationContext())))) {
            userAngnet += " " + WebUtil.getLaluneUserAgent(getApplicationContext());
        }

        analyticsWx.getSettings().setUserAgentString(userAngnet);

        analyticsWx.setWebChromeClient(new WebChromeClient());

        // Returning false keeps links inside this WebView instead of handing them to another app.
        analyticsWx.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // 通常通り WebView に表示する。
                return false;
            }
        });

        // Request headers are built from the current settings on each load.
        analyticsWx.loadUrl(siteUrl, WebUtil.getLaluneRequestHeader(mAppSetting));
    }

    /**
     * 直前の遷移先urlを取得
     */
    public String getLastDestinationUrl() {
        return mLastDestinationUrl;
    }

    /**
     * 直前の遷移先urlをクリア
     */
    public void clearLastDestinationUrl() {
        mLastDestinationUrl = null;
    }

    /**
     * 遷移先のURLを取得
     */
    private String getDestinationUrl(Intent intent) {
        // The intent's data URI takes precedence over the jump_url extra: data X with extra Y
        // yields X, and with neither the result is null.
        String dataString = intent.getDataString();
        String jumpUrl = intent.getStringExtra("jump_url");

        // A notification_id extra, where -1 means absent, records that a local notification was
        // opened when the id maps to a known type; unknown ids are ignored.
        int notificationId = intent.getIntExtra("notification_id", -1);
        if (notificationId != -1) {
            // ローカル通知の計測
            NotificationType type = NotificationType.getEnum(notificationId);
            LocalNotificationManager mLocalNotificationManager = new LocalNotificationManager(this);

            if (type != null) {
                mLocalNotificationManager.trackOpeningLocalNotification(type);
            }
        }

        String url = (dataString != null ? dataString : jumpUrl);

        // After a URL is taken, the activity's intent is cleared so the same URL is not read again
        // through getIntent. mLastDestinationUrl keeps the value, or null when none was found.
        if (url != null) {
            setIntent(null);
        }

        mLastDestinationUrl = url;

        return url;
    }

    public void addFragmentToHistory(String fragmentName) {
        if (fragmentName == null) {
            return;
        }
        // Removes every "Fragment" from the name, so CalendarTopFragment is stored as CalendarTop.
        mFragmentHistory.add(fragmentName.replaceAll("Fragment", ""));

        // Keeps a window of five names: adding a sixth evicts the oldest. The crash key is the
        // names joined with "-", for example Home-CalendarTop-WebView.
        if (mFragmentHistory.size() > 5) {
            mFragmentHistory.remove(0);
        }

        FirebaseCrashlytics.getInstance()
            .setCustomKey("UI_history", TextUtils.join("-", mFragmentHistory));
    }

    public boolean isEnableOfferFreeTrial() {
        // Reads a remote-config boolean whose key comes from string resources; if no value or
        // default is available, remote config returns false.
        return mFirebaseRemoteConfig.getBoolean(getString(R.string.is_enable_offer_free_trial_202412));
    }

    /*
     * カレンダーメモ画面遷移
     */
    public void transitionCalendarMemo() {
        LaluneBaseFragment fragment = getCurrentFragment();

        // Today's date in yyyy/MM/dd form with zero-padded month and day. It is passed together
        // with open=true to the memo screen, which is pushed with the open transition.
        String date = DateUtil.calendar2String(Calendar.getInstance(), "yyyy/MM/dd");

        // 登録した日付を渡す。
        Bundle args = new Bundle();
        args.putString("date", date);
        args.putBoolean("open", true);

        LaluneBaseFragment memoFragment = CalendarMemoFragment.newInstance();
        memoFragment.setArguments(args);

        fragment.pushView(memoFragment,
            memoFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    // チュートリアルからカレンダートップ画面へ遷移する
    public void transitionCalendarFromTutorial() {
        // Pushes the calendar top screen first and then marks the calendar tab as selected, so the
        // bottom bar matches the new screen.
        LaluneBaseFragment fragment = getCurrentFragment();
        LaluneBaseFragment calendarTopFragment = CalendarTopFragment.newInstance();
        fragment.pushView(calendarTopFragment, calendarTopFragment.getFragmentTag());

        binding.bottomNavigation.setSelectedItemId(R.id.navigation_calendar);
    }

    /**
     * バイタルデータの自動同期を実行する
     *
     * @param screen 同期を実行した画面
     */
    public void executeAutoSyncVitalData(EventLog.OmronDataSyncSuccess.SyncScreen screen) {
        // At most one sync runs at a time. A call made while one is running returns immediately
        // and is not queued.
        if (isVitalDataSyncing) {
            // データ同期が実行中の場合には2重実行しない
            return;
        }
        VitalDataRepository vitalDataRepository = LaluneApplication.getInstance().getVitalDataRepository();
        ZonedDateTime now = ZonedDateTime.now();

        // The flag is set before the future is created, and it is cleared only in the final
        // whenComplete stage.
        isVitalDataSyncing = true;

        vitalDataRepository.syncAllVitalDataFuture(now, mCoroutineScope)
                .thenAccept(result -> {
                    runOnUiThread(() -> {
                        // Chooses the combined message when both kinds of data were updated,
                        // otherwise the message for the one that was; no banner appears when
                        // neither changed. Each banner lasts 3000 ms.
                        if (result.getExistUpdatedBasalTemperatureData() && result.getExistUpdatedWeightData()) {
                            mBannerController.show(getString(R.string.omron_connect_sync_basal_temperature_and_weight), 3000);
                        } else if (result.getExistUpdatedBasalTemperatureData()) {
                            mBannerController.show(getString(R.string.omron_connect_sync_basal_temperature), 3000);
                        } else if (result.getExistUpdatedWeightData()) {
                            mBannerController.show(getString(R.string.omron_connect_sync_weight), 3000);
                        }
                        // Listeners are called on the UI thread after the banner. Each updated
                        // device type is then tracked as its own success event, so a sync that
                        // updates both logs two events.
                        mVitalDataSyncListeners.forEach(listener -> listener.onVitalDataSyncComplete(result));

                        EventTracker eventTracker = LaluneApplication.getInstance().getEventTracker();
                        if (result.getExistUpdatedBasalTemperatureData()) {
                            eventTracker.trackEvent(
                                    new EventLog.OmronDataSyncSuccess(
                                            EventLog.OmronDataSyncSuccess.DeviceType.BASAL_THERMOMETER,
                                            screen
                                    )
                            );
                        }
                        if (result.getExistUpdatedWeightData()) {
                            eventTracker.trackEvent(
                                    new EventLog.OmronDataSyncSuccess(
                                            EventLog.OmronDataSyncSuccess.DeviceType.WEIGHT_SCALE,
                                            screen
                                    )
                            );
                        }
                    });
                })
                .exceptionally((t) -> {
                    // A throwable that is a CancellationException is not passed to listeners; any
                    // other is sent to every listener on the UI thread. Returning null lets the
                    // chain continue to whenComplete.
                    if (!(t instanceof CancellationException)) {
                        runOnUiThread(() -> mVitalDataSyncListeners.forEach(listener -> listener.onVitalDataSyncFailed(t)));
                    }
                    return null;
                })
                .whenComplete((aVoid, throwable) -> {
                    // Runs after both the success and failure paths. Posting the reset to the UI
                    // thread keeps every write to the flag on that thread.
                    runOnUiThread(()-> isVitalDataSyncing = false);
                });
    }

    /**
     * OMRON Connectの戻りURLスキームを処理する
     *
     * @param uri URLスキームのUri
     * @return 処理した場合はtrue
     */
    private boolean handleOmronConnectReturnUrlScheme(@NonNull Uri uri) {
        // URIs with no recognised return destination return false, so onNewIntent routes them as
        // ordinary deep links.
        OmronConnectUrlScheme.ReturnDestination destination = OmronConnectUrlScheme.Companion
            .getReturnDestination(uri);
        if (destination == null) {
            // 戻り先の画面が判別できなかった場合
            return false;
        }
        OmronConnectUrlSchemeResult urlSchemeResult = OmronConnectUrlScheme.Companion
            .getResult(uri);

        // For each destination, a screen that is already current receives the parsed result
        // directly when one exists. Otherwise a new instance is pushed that carries the result,
        // which may be null.
        LaluneBaseFragment currentFragment = getCurrentFragment();
        switch (destination) {
            case OMRON_CONNECT_TOP: {
                // すでにOMRON Connect TOP画面に遷移している場合
                if (currentFragment instanceof OmronConnectTopFragment) {
                    if (urlSchemeResult != null) {
                        ((OmronConnectTopFragment)currentFragment)
                                .handleUrlSchemeResult(urlSchemeResult);
                    }
                } else {
                    // OMRON_CONNECT_TOP画面へ遷移
                    OmronConnectTopFragment fragment = OmronConnectTopFragment
                        .newInstance(urlSchemeResult);
                    currentFragment.pushView(fragment, fragment.getFragmentTag());
                }
                break;
            }
            case OMRON_CONNECT_CONNECT_SETTING: {
                // すでにOMRON Connect端末設定画面に遷移している場合
                if (currentFragment instanceof OmronConnectSettingFragment) {
                    if (urlSchemeResult != null) {
                        ((OmronConnectSettingFragment)currentFragment)
                                .handleUrlSchemeResult(urlSchemeResult);
                    }
                } else {
                    // OMRON_CONNECT_CONNECT_SETTING画面へ遷移
                    OmronConnectSettingFragment fragment = OmronConnectSettingFragment
                        .newInstance(urlSchemeResult, false);
                    currentFragment.pushView(fragment, fragment.getFragmentTag());
                }
                break;
            }
            // Any other destination value is reported as unhandled.
            default:
                return false;
        }
        return true;
    }

    public void setVitalDataSyncListener(VitalDataSyncListener listener) {
        mVitalDataSyncListeners.add(listener);
    }

    public void removeVitalDataSyncListener(VitalDataSyncListener listener) {
        mVitalDataSyncListeners.remove(listener);
    }

    public void showRakutenFailedBanner() {
        // Skipped when the reward SDK's UI setting is off. Otherwise each call adds a new banner
        // to banner_container, and tapping it pushes RakutenErrorFragment with the open
        // transition.
        if (!RewardConfiguration.getInstance().isUiEnabled()) {
            // 楽天リワード表示設定がOFFの状態では、ポイント添付・更新時のバナー表示もOFFにする
            return;
        }
        RakutenBannerView rakutenBannerView = new RakutenBannerView(getApplicationContext());
        rakutenBannerView.setStatus(RakutenBannerView.Status.FAILED);
        rakutenBannerView.setOnBannerClickListener(() -> {
            LaluneBaseFragment fragment = RakutenErrorFragment.newInstance();
            getCurrentFragment().pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        });

        ((ViewGroup) findViewById(R.id.banner_container)).addView(rakutenBannerView);

        rakutenBannerView.setShow(true);
    }

    public void showRakutenSuccessBanner(List<MissionAchievementData> missionAchievementData) {
        // Skipped when the reward SDK's UI setting is off. On tap, more than one achievement opens
        // the portal, and otherwise the first achievement is claimed directly.
        if (!RewardConfiguration.getInstance().isUiEnabled()) {
            // 楽天リワード表示設定がOFFの状態では、ポイント添付・更新時のバナー表示もOFFにする
            return;
        }
        RakutenBannerView rakutenBannerView = new RakutenBannerView(getApplicationContext());
        rakutenBannerView.setStatus(RakutenBannerView.Status.SUCCESS);
        rakutenBannerView.setOnBannerClickListener(() -> {
            // 達成ミッションが1件の場合はそのミッションを遷移するようにする。　2件以上はポータルに遷移
            if (missionAchievementData.size() > 1) {
                RakutenReward.getInstance().openPortal();
            } else {
                missionAchievementData.get(0).claim();
            }
        });

        ((ViewGroup) findViewById(R.id.banner_container)).addView(rakutenBannerView);

        rakutenBannerView.setShow(true);
    }

    @NonNull
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
        return mFirebaseRemoteConfig;
    }

    /**
     * Both callbacks run on the UI thread from executeAutoSyncVitalData: complete after a
     * successful sync, and failed for errors other than cancellation.
     */
    public interface VitalDataSyncListener {
        void onVitalDataSyncComplete(SyncAllVitalDataResult result);

        void onVitalDataSyncFailed(Throwable throwable);
    }

    public LaluneBaseFragment getHomeFragment() {
        // Also marks the home tab as selected, and reads the home URL even when the native screen
        // is returned. Both mWebViewConfig and mMember must be set before this is called.
        String url = mWebViewConfig.getHomeUrl();
        Member member = mMember;
        (binding).bottomNavigation.setSelectedItemId(R.id.navigation_home);

        if (member.isNativeHomeEnabled(this)) {
            //native
            return new HomeFragment();
        } else {
            //web
            return WebViewFragment.newInstance(url);
        }
    }
}
