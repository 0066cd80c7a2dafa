/*
 * Runs the startup screen. Once the activity exists, a background thread loads initial settings
 * into MainActivity and migrates old login tokens. It then refreshes member, comment, UUID, icon,
 * notice and purchase data, and posts back to the main thread to send local data through
 * CommonUtil.sendWebApiAll. Results come back through this fragment's listener callbacks, which
 * may download everything again, show a retry dialog, or set mIsLoadData and call
 * showNextFragment. showNextFragment picks onboarding, a URL-scheme target or the home screen.
 * Pausing ends a waiting token retry loop, and resuming restarts initialization if that loop
 * ended.
 */
package jp.daltarix.android.ui.splash;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.billing.BillingManager;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.dao.PhysiologyCommentDao;
import jp.daltarix.android.dao.PhysiologyCommentDetailDao;
import jp.daltarix.android.logic.WeightTargetLogic;
import jp.daltarix.android.model.AccessToken;
import jp.daltarix.android.model.ApiConfig;
import jp.daltarix.android.model.ApiItem;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.InitialSettings;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.NotificationMessage;
import jp.daltarix.android.model.PushNotificationConfig;
import jp.daltarix.android.model.ScheduleIcon;
import jp.daltarix.android.model.UUID;
import jp.daltarix.android.ui.dialog.SyncRetryDialogFragment;
import jp.daltarix.android.ui.home.HomeFragment;
import jp.daltarix.android.ui.tutorial.tutorialSwitch.WelcomeFragment;
import jp.daltarix.android.ui.tutorial.tutorialSwitch.WelcomePushConsentGuidanceFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.util.UrlSchemeUtil;
import jp.daltarix.android.webapi.WebApiManager;

import timber.log.Timber;

/**
 * スプラッシュを取り扱うフラグメント
 */
public class SplashFragment extends LaluneBaseFragment implements
        CommonUtil.readWebApiCompleteListener,
        CommonUtil.sendWebApiCompleteListener,
        SyncRetryDialogFragment.OnClickListener {
    private static final String TAG = "SplashFragment";
    /**
     * Argument key for the target URI given to newInstance and read back in getNextFragment.
     */
    private static final String ARG_DEST = "destination";
    /**
     * Query suffix placed between the home URL and the stored advertising ID.
     */
    private static final String ARG_ADVERTISING_URLKEY = "?idfa=";
    /**
     * Retry dialog IDs that let onSyncRetryClick tell a failed send (resend) from a failed read
     * (rerun onComplete).
     */
    private static final int ID_SYNC_SAVE = 1;
    private static final int ID_SYNC_GET = 2;
    private ApplicationSetting mAppSetting;
    /**
     * Set only when a sync step has finished or been given up; together with mIsTransition it
     * gates canTransition.
     */
    private boolean mIsLoadData = false;
    private boolean mIsTransition = false;
    /**
     * Set by onPause and cleared by onResume; the token migration loop checks it after each
     * attempt.
     */
    private boolean mForceEndRefreshToken = false;
    /**
     * Written on the initialization thread when the migration loop is cut short, and read on the
     * main thread in onResume, which then starts initialize again.
     */
    private volatile boolean mIsTokenRetryEnded = false;
    private View splashContainer;

    public SplashFragment() {
    }

    /**
     * True only after loading is done and while mIsTransition is false; this method changes
     * neither flag.
     */
    private boolean canTransition() {
        return mIsLoadData && !mIsTransition;
    }

    private LaluneBaseFragment getNextFragment() {
        // Holds whatever newInstance received, possibly null; a fragment created without
        // newInstance has no arguments here.
        String destination = getArguments().getString(ARG_DEST);

        LaluneBaseFragment fragment = null;
        // Onboarding wins over any destination: while the tutorial is unfinished, the URL target
        // is ignored and fragment is never null, so the home fallback below is skipped.
        if (!mAppSetting.doneTutorial()) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
            // devices always go to WelcomeFragment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(requireContext(),
                    android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager
                    .PERMISSION_GRANTED) {
                // 通知が許可されていない場合、通知許可ガイダンスへ遷移する
                fragment = WelcomePushConsentGuidanceFragment.newInstance();
            } else {
                // 通知が許可されている場合、それ以外のオンボーディングへ遷移する
                fragment = WelcomeFragment.newInstance();
            }
        } else {
            // When this yields null, control falls to the home fallback below.
            fragment = UrlSchemeUtil.getFragmentByUrl(destination);
        }

        if (fragment == null) {
            String home = ((MainActivity) getActivity()).getWebViewConfig().getHomeUrl();
            if (((MainActivity) getActivity()).getMember().isNativeHomeEnabled(getContext())) {
                fragment = HomeFragment.newInstance();
            } else if (mAppSetting.loadAdvertisingID() == null) {
                fragment = WebViewFragment.newInstance(home);
            } else {
                ((MainActivity) getActivity()).setAdvertiseIdFlag(true);
                // For home URL H and stored ID X the page opened is H?idfa=X; the activity's
                // advertise-ID flag is set first.
                fragment = WebViewFragment.newInstance(
                        home + ARG_ADVERTISING_URLKEY + mAppSetting.loadAdvertisingID());
            }
        }
        // Every branch above leaves fragment non-null by this point, so marking it as the first
        // fragment is reached on all paths.
        fragment.setFirstFragment();
        return fragment;
    }

    private void initialize() {
        // All loading runs off the main thread; work that touches the UI or the fragment manager
        // is posted to the main looper below.
        new Thread(() -> {
            // The thread may start after the fragment is detached, when getActivity would return
            // null.
            if (!isAdded()) {
                return;
            }

            final Context appContext = getActivity().getApplicationContext();
            final MainActivity mainActivity = (MainActivity) getActivity();
            // MainActicity.class からのコンテキストを取得
            try {
                // WebAPI用メモリキャッシュを削除
                WebApiManager.getInstance(mainActivity.getApplicationContext()).removeAllCache();
                // 広告IDの取得
                try {
                    // A failure to read the ID is only logged, so the previously stored ID and
                    // enable flag stay as they were.
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                    if (!info.isLimitAdTrackingEnabled()) {
                        mAppSetting.saveAdvertisingID(info.getId());
                    } else {
                        // With limit-ad-tracking on, the stored ID is cleared, so getNextFragment
                        // opens the home URL without it.
                        mAppSetting.saveAdvertisingID(null);
                    }
                    mAppSetting.saveAdvertisingEnable(!info.isLimitAdTrackingEnabled());
                } catch (Exception e) {
                    Timber.e(e);
                }

                // この時点でアプリ全体設定のロードが完全に完了する
                // 初期設定
                InitialSettings initialSettings = new InitialSettings(appContext);
                // The configs must be on the activity before anything below, because later steps
                // read them back from MainActivity, including apiConfig just after.
                mainActivity.setApiConfig(initialSettings.getApiConfig());
                mainActivity.setVersionConfig(initialSettings.getVersionConfig());
                mainActivity.setTrackingConfig(initialSettings.getTrackingConfig());
                mainActivity.setWebViewConfig(initialSettings.getWebViewConfig());
                mainActivity.setMenstruationConfig(initialSettings.getMenstruationConfig());
                mainActivity.setTemperatureConfig(initialSettings.getTemperatureConfig());
                mainActivity.setWeightConfig(initialSettings.getWeightConfig());
                mainActivity.setCalendarConfig(initialSettings.getCalendarConfig());
                ApiConfig apiConfig = mainActivity.getApiConfig();
                // ログイン管理の変更対応。
                // V1の時はPasscodeで管理しているため、AccessTokenが設定されているが、V2で必要なRefreshTokenがない場合、V1用のアクセストークンでWebAPIから取得を行う
                tokenMigration:
                if (mAppSetting.loadAccessToken() != null && mAppSetting.loadRefreshToken() == null) {
                    // V1からのアップデートの場合処理
                    FirebaseCrashlytics.getInstance().setCustomKey("app_state", "UpdateFromV1");
                    // Each failed attempt waits 10 seconds and retries until onPause sets
                    // mForceEndRefreshToken. A success is acted on at the top of the next pass:
                    // clearing both sync flags makes onComplete wipe the local DB and download
                    // everything, and the labeled break skips past this block.
                    boolean isUpdated = false;
                    do {
                        if (isUpdated) {
                            // 同期処理をさせる
                            mAppSetting.saveWebapiSync(false);
                            mAppSetting.saveDeviceChangedSyncStatus(false);
                            mAppSetting.saveIsExistingMember();
                            break tokenMigration;
                        }
                        // isUpdated comes from the exchange using the old V1 token; false leads to
                        // another 10-second wait.
                        isUpdated = AccessToken.oldVersionAccessToken(appContext, (MainActivity) getActivity());
                        if (!isUpdated) {
                            Thread.sleep(10000);
                        }
                    } while (!mForceEndRefreshToken); // 強制終了
                    // 強制終了の場合はここでthreadのループを抜ける
                    mIsTokenRetryEnded = true;
                    // Reached only when a pause ended the loop, even right after a success; the
                    // thread stops here, and onResume sees mIsTokenRetryEnded and reruns
                    // initialize from the start.
                    return;
                }
                // 処理がされれば、パスコードはもう必要ないので、外す
                mAppSetting.setPasscodeCheck(false);

                // 会員状態に応じたメンバー情報の再取得
                // メンバーIDがあれば読み込む。なければ空のMemberを生成し設定する
                Member member;
                // Only members fetch their record. Any failure, including in the weight-target
                // upload or the free-trial save, falls back to an empty Member so startup
                // continues.
                if (mAppSetting.isMembership()) {
                    try {
                        member = Member.getMemberWithWebApi(appContext, apiConfig);

                        //App端末内のDB情報をWeiApIにここで反映する
                        WeightTargetLogic weightTargetLogic = new WeightTargetLogic(getActivity().getApplicationContext());
                        weightTargetLogic.appDatabaseSendToWebAPI((MainActivity) getActivity());

                        // 割引履歴情報をAPPに登録
                        if (mainActivity.isEnableOfferFreeTrial() && member.isUncheckedOfferFreeTrial()) {
                            BillingManager.getInstance(mainActivity).saveOfferFreeTrialUsage();
                        }

                    } catch (Exception e) {
                        Timber.e(e);
                        member = new Member();
                    }
                } else {
                    member = new Member();
                }
                mainActivity.setMember(member);

                // ovulation_resultがlocalDB上に存在しない場合があるのでWebAPIから取得しておく
                if (mAppSetting.isMembership()) {
                    // A failed fetch is only logged, and startup continues without the prediction.
                    try {
                        CommonUtil.getOvulationPredictionResultFromWebApi(appContext, mainActivity.getApiConfig());
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }

                // 生理コメントマッピング情報の取得
                try {
                    // isAdded is checked again because the fragment can detach while the earlier
                    // network calls run.
                    if (isAdded()) {
                        if (mAppSetting.isMembership()) {
                            final PhysiologyCommentDao physiologyCommentDao = new PhysiologyCommentDao(getActivity().getApplicationContext());
                            // Reloads the mapping when the table is empty, no version is stored,
                            // or the stored version is older than the config's. For example,
                            // stored "3" with config version 4 reloads. A non-numeric stored value
                            // throws, and the catch below logs it.
                            if (physiologyCommentDao.getCount() == 0 || mAppSetting.loadCommentMapWebAPIID() == null || Integer.parseInt(mAppSetting.loadCommentMapWebAPIID()) < initialSettings.getMenstruationConfig().getCommentMappingVersion()) {
                                physiologyCommentDao.initial(getActivity());
                            }
                        }
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
                // 生理コメント詳細情報の取得
                try {
                    if (isAdded()) {
                        if (mAppSetting.isMembership()) {
                            final PhysiologyCommentDetailDao physiologyCommentDetailDao = new PhysiologyCommentDetailDao(getActivity().getApplicationContext());
                            // Same reload rule as the mapping above, compared against
                            // getCommentVersion.
                            if (physiologyCommentDetailDao.getCount() == 0 || mAppSetting.loadCommentDetailWebAPIID() == null || Integer.parseInt(mAppSetting.loadCommentDetailWebAPIID()) < initialSettings.getMenstruationConfig().getCommentVersion()) {
                                physiologyCommentDetailDao.initial(getActivity());
                            }
                        }
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
                // プッシュ通知の設定の再取得
                PushNotificationConfig pushNotificationConfig = initialSettings.getPushNotificationConfig();

                // UUIDの取得
                if (UUID.shouldRequest(mainActivity.getApplicationContext())) {
                    UUID.getUUIDWithWebApi(mainActivity);
                }

                // スケジュールアイコンの取得
                ApiItem apiItem = mainActivity.getApiConfig().getApiItem("get_schedule_icon");
                ScheduleIcon.getWithWebApi(mainActivity.getApplicationContext(), apiItem);

                // お知らせメッセージの取得
                if (pushNotificationConfig.requiredVersionUp(mainActivity.getApplicationContext())) {
                    NotificationMessage.getWithWebApi((MainActivity) getActivity(), pushNotificationConfig.getMessageVersion());
                }

                // 課金情報のチェック
                BillingManager billingManager = BillingManager.getInstance(mainActivity);
                // The callback acts only on responseCode 0 with a non-empty list, and compares the
                // first product of the first purchase with the saved SKU. For a member, a mismatch
                // refetches the member on a new thread and replaces it on the activity.
                billingManager.queryPurchases(mainActivity, (responseCode, purchases) -> {
                    if (responseCode == 0 && !CollectionUtils.isEmpty(purchases)) {
                        if (mAppSetting.isMembership() && !mAppSetting.getSKU().equals(((Purchase) purchases.get(0)).getProducts().get(0))) {
                            // 会員で、購入中のSKUが保存済みのSKUと異なる場合はメンバー情報を再取得する
                            new Thread(() -> {
                                try {
                                    Member newMember = Member.getMemberWithWebApi(appContext, apiConfig);
                                    mainActivity.setMember(newMember);
                                } catch (Exception e) {
                                    Timber.e(e);
                                }
                            }).start();
                        }
                    }
                });

                // ...ようやくローディング画面の解除に繋がる
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Posted to the main looper; the fragment may have been removed by the time
                    // this runs.
                    if (isAdded() == false) {
                        return;
                    }
                    // This fragment is the listener, so the outcome returns through its callbacks;
                    // a failed send is retried from onSyncRetryClick with ID_SYNC_SAVE.
                    CommonUtil.sendWebApiAll((MainActivity) getActivity(), SplashFragment.this);
                    mainActivity.setupTabBar();
                });

            } catch (Exception e) {
                // Any other failure during initialization shows a long toast and closes the
                // activity, but only if the fragment is still added.
                Timber.e(e);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    CommonUtil.getToast(appContext, getString(R.string.error_initial_setting_data_get_failed), Toast.LENGTH_LONG).show();
                    getActivity().finish();
                });
            }
        }).start();
    }

    /**
     * フラグメントのインスタンスを生成
     *
     * @param dest オープン後すぐに開きたい画面のURI
     * @return SplashFragment
     */
    public static SplashFragment newInstance(String dest) {
        // The destination goes into the arguments so getNextFragment can read it after the
        // fragment is shown.
        Bundle args = new Bundle();
        args.putString(ARG_DEST, dest);
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showNextFragment() {
        // getActivity is null once detached, and then nothing happens.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            // The activity is marked splash-complete on every call, even when canTransition blocks
            // the swap.
            mainActivity.setSplashComplete(true);
            if (canTransition()) {
                LaluneBaseFragment nextFragment = getNextFragment();
                setViewFirst(
                        nextFragment,
                        nextFragment.getFragmentTag(),
                        R.anim.alpha_fade_in,
                        R.anim.alpha_fade_out
                );
            }
        }
    }

    @Override
    public boolean shouldPasscodeCheck() {
        return false;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The background load starts here; mAppSetting, which it reads, was already created in
        // onCreateView, which runs first.
        initialize();
        ((MainActivity) getActivity()).hideActionBar();
    }

    @Override
    public void onComplete() {
        // With no sync recorded, a full download runs, and the local DB is wiped first unless the
        // device-changed sync is already done; its result returns through this fragment's
        // callbacks. Otherwise loading counts as done.
        if (mAppSetting.loadWebapiSync() == false) {
            if (mAppSetting.loadDeviceChangedSyncStatus() == false) {
                CommonUtil.deleteDB(getActivity().getApplicationContext(), false);
            }
            CommonUtil.accessWebApiAll((MainActivity) getActivity(), this, false);
        } else {
            mIsLoadData = true;
            showNextFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_splash, container, false);
        mAppSetting = new ApplicationSetting(getActivity().getApplicationContext());
        splashContainer = rootView.findViewById(R.id.splash_container);
        return rootView;
    }

    @Override
    public void onError() {
        if (getActivity() == null) {
            return;
        }
        // A send error blocks with a retry dialog only before the device-changed sync has
        // succeeded; after that the splash moves on regardless.
        if (mAppSetting.loadDeviceChangedSyncStatus() == false) {
            try {
                SyncRetryDialogFragment dialog = SyncRetryDialogFragment.newInstance(this, ID_SYNC_SAVE);
                // commitAllowingStateLoss keeps the commit from throwing if the activity state was
                // already saved; other failures are logged.
                getParentFragmentManager().beginTransaction().add(dialog, dialog.getFragmentTag()).commitAllowingStateLoss();
            } catch (Exception e) {
                Timber.e(e);
            }
        } else {
            mIsLoadData = true;
            showNextFragment();
        }
    }

    @Override
    public void onPause() {
        // Stops the token retry loop after its current attempt; onResume clears the flag and
        // restarts initialize if the loop did exit.
        super.onPause();
        // 画面を離れた場合は、リフレッシュトークン取得の再試行ループを抜けるようにする
        mForceEndRefreshToken = true;
    }

    @Override
    public void onReadComplete() {
        // Setting both flags true makes a later onComplete skip the download and go straight to
        // the transition.
        mAppSetting.saveWebapiSync(true);
        mAppSetting.saveDeviceChangedSyncStatus(true);
        mIsLoadData = true;
        showNextFragment();
    }

    @Override
    public void onReadError() {
        // Clearing the sync flag makes the ID_SYNC_GET retry, which reruns onComplete, take the
        // download path again.
        try {
            // 同期のステータスをリセット
            mAppSetting.saveWebapiSync(false);
            // ダイアログ表示
            SyncRetryDialogFragment dialog = SyncRetryDialogFragment.newInstance(this, ID_SYNC_GET);
            getParentFragmentManager().beginTransaction().add(dialog, dialog.getFragmentTag()).commitAllowingStateLoss();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries the transition, which canTransition lets through once loading has finished.
        showNextFragment();
        mForceEndRefreshToken = false;
        // Restarts the whole initialization if a pause cut the token migration loop short.
        if (mIsTokenRetryEnded) {
            mIsTokenRetryEnded = false;
            initialize();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Tracking failures are only logged and never block startup.
            EventTrackingUtil.getInstance().logEvent(
                    getString(R.string.event_action_start),
                    getString(R.string.event_category),
                    false
            );
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onSyncRetryClick(int itemId) {
        // ID_SYNC_SAVE resends local data; ID_SYNC_GET reruns onComplete, which repeats the
        // download because onReadError cleared the sync flag. Other IDs are ignored.
        switch (itemId) {
            case ID_SYNC_SAVE:
                CommonUtil.sendWebApiAll((MainActivity) getActivity(), this);
                break;
            case ID_SYNC_GET:
                onComplete();
                break;
        }
    }
}
