/*
 * Runs the one-time process setup in onCreate, then holds the shared tracker and repositories that
 * screens reach through the static instance. onCreate first stores itself. It then puts a crash
 * handler in front of the previous default handler and plants a logging tree. Next it starts
 * Firebase, Repro and Adjust, and last it builds the repositories with their coroutine
 * dispatchers. Every getter, the static one included, returns null until onCreate has run.
 */
package jp.daltarix.android;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.google.firebase.FirebaseApp;

import io.repro.android.Repro;

import jp.daltarix.android.constant.BuildVariantsConst;
import jp.daltarix.android.omron.OmronConnectDataSourceImpl;
import jp.daltarix.android.thread.LaluneExceptionHandler;
import jp.daltarix.android.util.CrashReportingTree;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.util.analytics.EventTracker;
import jp.daltarix.android.util.analytics.EventTrackerClient;
import jp.daltarix.android.webapi.repository.PartnerNotificationRepository;
import jp.daltarix.android.webapi.repository.PartnerNotificationRepositoryImpl;
import jp.daltarix.android.webapi.repository.VitalDataRepository;
import jp.daltarix.android.webapi.repository.VitalDataRepositoryImpl;

import kotlinx.coroutines.Dispatchers;

import timber.log.Timber;

import wg.OmronApi;

/**
 * アプリケーションクラス
 * <p>プロセスで一度だけ行う初期化（例外ハンドラー、ログ、SDK）と、画面をまたいで使うレポジトリを持つ。
 */
public class LaluneApplication extends Application {

    private static LaluneApplication sInstance;

    private EventTracker mEventTracker;
    private VitalDataRepository mVitalDataRepository;
    private PartnerNotificationRepository mPartnerNotificationRepository;

    /**
     * onCreate の後はプロセスが終わるまで同じインスタンスを返す
     */
    public static LaluneApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any SDK setup, so anything called later in this method can already reach
        // the instance through getInstance.
        sInstance = this;

        // 未処理例外はクラッシュイベントを送ってから元のハンドラーへ渡す
        Thread.setDefaultUncaughtExceptionHandler(
                new LaluneExceptionHandler(this, Thread.getDefaultUncaughtExceptionHandler()));
        // Planted before the SDK setup, so Timber calls made during the rest of onCreate already
        // go through this tree.
        Timber.plant(new CrashReportingTree());

        // SDK の初期化（Firebase はリソースの google_app_id などから）
        FirebaseApp.initializeApp(this);
        // Placed after initializeApp, so the default FirebaseApp already exists when analytics is
        // set up.
        EventTrackingUtil.getInstance().initFirebaseAnalytics(this);
        Repro.setup(this, BuildVariantsConst.REPRO_SDK_TOKEN);
        // The boolean resource picks the environment: true selects production and false selects
        // the sandbox, so each build's resources decide it without any code change.
        Adjust.onCreate(new AdjustConfig(this, getString(R.string.adjust_app_key),
                getResources().getBoolean(R.bool.adjust_environment_is_production)
                        ? AdjustConfig.ENVIRONMENT_PRODUCTION
                        : AdjustConfig.ENVIRONMENT_SANDBOX));

        // Read from EventTrackerClient's companion rather than built here; getEventTracker hands
        // this same reference to every caller.
        mEventTracker = EventTrackerClient.Companion.getInstance();
        // Vital data gets Dispatchers.Default and its own data source object, while the partner
        // notification repository below gets Dispatchers.IO.
        mVitalDataRepository = new VitalDataRepositoryImpl(this, Dispatchers.getDefault(),
                new OmronConnectDataSourceImpl(new OmronApi()));
        mPartnerNotificationRepository = new PartnerNotificationRepositoryImpl(Dispatchers.getIO());
    }

    public EventTracker getEventTracker() {
        return mEventTracker;
    }

    public VitalDataRepository getVitalDataRepository() {
        return mVitalDataRepository;
    }

    public PartnerNotificationRepository getPartnerNotificationRepository() {
        return mPartnerNotificationRepository;
    }
}
