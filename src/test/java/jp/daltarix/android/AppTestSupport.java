package jp.daltarix.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.QueuedWork;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.sessions.SessionLifecycleService;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.thread.LaluneExceptionHandler;
import jp.daltarix.android.ui.dialog.MenstrualCycleAutoSettingDialogFragment;
import jp.daltarix.android.ui.splash.SplashFragment;
import jp.daltarix.android.util.CrashReportingTree;
import jp.daltarix.android.webapi.WebApiManager;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.LaluneServer;
import timber.log.Timber;

/**
 * Runs the app in a job test as a launcher, the platform and a user would. One instance serves as
 * both rules of a Robolectric test class:
 * <pre>
 * &#64;ClassRule public static final AppTestSupport APP = new AppTestSupport();
 * &#64;Rule public final AppTestSupport app = APP;
 * </pre>
 * The replacement server ({@code stubs/server}) runs from the class's first test until the class
 * ends. Each test gets a new process: the app's static state that outlives Robolectric's reset is
 * cleared, the manifest's content providers start, an uncaught exception in any thread fails the test
 * (the platform would end the app), and the app's Timber logs also go to logcat
 * ({@code -Drobolectric.logging=stdout} prints them).
 * <ul>
 * <li>{@link #server()}: the running server ({@code setPaidCourse}, {@code expireAccessTokens}).
 * <li>{@link #launch()}: starts the manifest's MAIN/LAUNCHER activity with the launcher's intent and
 * returns once the splash has handed over to the first screen and the app has settled.
 * <li>{@link #restart()}: ends the activity and the process, then {@link #launch()} again.
 * <li>{@link #reinstall()}: as {@link #restart()}, with the app's data gone between (a new install).
 * <li>{@link #signUp()}: a new member (contraception, notifications allowed) through the welcome
 * screen's registration form, then {@link #restart()}: the app is on its home screen.
 * <li>{@link #settle()}: runs the main looper, its clock moving on, until no other thread runs the
 * app's code (bounded); {@link #waitFor} runs it until a condition holds (or fails the test).
 * <li>{@link #activity()}; {@link #screen()}: the fragment in the content view; {@link #texts()}: the
 * texts its shown text views hold, in layout order; {@link #click(int)}: clicks a view of the
 * activity, then settles.
 * <li>{@link #comeBack(Intent)}: the user goes to another app and comes back, by a link or not.
 * <li>{@link #recreate()}: the screen turns; the activity is made again from its saved state.
 * </ul>
 */
public class AppTestSupport implements TestRule {
    private static final long TIMEOUT_MS = 30_000;
    /** The app's static state: class (under the app's package, or com.*) and field; reset to empty. */
    private static final String[] STATICS = {"billing.BillingManager.INSTANCE", "webapi.WebApiManager.sInstance",
            "dao.BasicDao.db", "model.NotificationSetting._instance", "model.ApplicationSetting.passCodeCheck",
            "model.ApplicationSetting.isUITestPremium", "model.Badge.isExist", "webapi.LaluneClient.lastRefreshAccessToken",
            "util.WebUtil.sActivity", "ad.HomePickups.sInstance", "ad.HomePickups.feeds", "ad.HomePickups.ads",
            "widget.CanvasMonthlyCalendarView.sHoliday", "widget.CanvasMonthlyCalendarView.sSelectedDayCalendar",
            "widget.HomeTodaysBodyItemView.sBodies", "widget.HomeTodaysBodyItemView.sDescs",
            "widget.HomeTodaysBodyItemView.sViews", "ui.dialog.MenstrualCycleAutoSettingDialogFragment.sLastAverageCycle",
            "com.five_corp.ad.FiveAd.config", "com.amazon.device.ads.AdRegistration.instance"};

    private static Throwable crash;
    private LaluneServer server;
    private ActivityController<? extends Activity> controller;

    @Override
    public Statement apply(Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // Started in a test, where Robolectric has put the platform's TLS provider first,
                // which the server's TLS then takes.
                if (!description.isSuite()) {
                    server = server != null ? server : LaluneServer.start();
                    crash = null;
                    newProcess();
                }
                try {
                    base.evaluate();
                    if (crash != null) {
                        throw new AssertionError("the app crashed", crash);
                    }
                } finally {
                    if (description.isSuite() && server != null) {
                        server.stop();
                        server = null;
                    } else if (controller != null) {
                        controller.pause().stop().destroy();
                        controller = null;
                        // What the destroy queued (a Compose frame among it) runs before Robolectric
                        // clears the looper, which would leave Compose's main dispatcher stalled.
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                }
            }
        };
    }

    public LaluneServer server() {
        return server;
    }

    public Activity launch() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity that the intent names (a tapped notification's), the running one ended first. */
    public Activity launch(Intent intent) throws Exception {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(main, intent).setup();
        waitFor("the first screen after the splash", () -> screen() != null && !(screen() instanceof SplashFragment));
        settle();
        return activity();
    }

    public Activity restart() throws Exception {
        controller.pause().stop().destroy();
        newProcess();
        return launch();
    }

    public Activity reinstall() throws Exception {
        controller.pause().stop().destroy();
        settle();
        Application app = ApplicationProvider.getApplicationContext();
        QueuedWork.waitToFinish();
        for (String prefs : new File(app.getDataDir(), "shared_prefs").list()) {
            app.deleteSharedPreferences(prefs.replaceFirst("\\.xml$", ""));
        }
        for (String database : app.databaseList()) {
            app.deleteDatabase(database);
        }
        CookieManager.getInstance().removeAllCookies(null);
        newProcess();
        return launch();
    }

    public Activity signUp() throws Exception {
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        launch();
        click(R.id.buttonRegistration);
        click(R.id.birthday);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        click(R.id.no_hope_radio);
        ((EditText) activity().findViewById(R.id.nickname)).setText("テスト");
        click(R.id.buttonSubmit);
        ApplicationSetting setting = new ApplicationSetting(activity());
        waitFor("the member's sign-up", () -> setting.isMembership() && setting.doneTutorial());
        settle();
        return restart();
    }

    public FragmentActivity activity() {
        return (FragmentActivity) controller.get();
    }

    public Fragment screen() {
        return activity().getSupportFragmentManager().findFragmentById(R.id.content_view);
    }

    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collectTexts(screen().getView(), texts);
        return texts;
    }

    /**
     * The user leaves for another app and comes back: through a link of the app's ({@code intent}),
     * which the platform hands to the running singleTask activity's onNewIntent, or, with null, as
     * from the recent apps. Then settles.
     */
    public void comeBack(Intent intent) {
        controller.pause().stop();
        if (intent != null) {
            controller.newIntent(intent);
        }
        controller.restart().resume();
        settle();
    }

    public void recreate() {
        controller.recreate();
        settle();
    }

    public void click(int viewId) {
        assertTrue(activity().findViewById(viewId).performClick());
        settle();
    }

    public void settle() {
        int quiet = 0;
        for (long end = System.currentTimeMillis() + TIMEOUT_MS; quiet < 5 && System.currentTimeMillis() < end; ) {
            step();
            quiet = appThreadsBusy() ? 0 : quiet + 1;
        }
    }

    public void waitFor(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + TIMEOUT_MS; !condition.getAsBoolean(); step()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean appThreadsBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (thread.getKey() != Thread.currentThread() && frame.getClassName().startsWith("jp.daltarix.android.")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** What a new process of the app has, beyond what Robolectric gives. */
    private static void newProcess() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        if (field("webapi.WebApiManager.sInstance").get(null) != null) {
            WebApiManager.getInstance(app).stopQueue();
        }
        for (String name : STATICS) {
            Field field = field(name);
            Object value = field.get(null);
            if (value instanceof Collection || value instanceof Map) {
                (value instanceof Map ? ((Map<?, ?>) value).keySet() : (Collection<?>) value).clear();
            } else if (field.getType() == boolean.class) {
                field.setBoolean(null, false);
            } else if (field.getType() == long.class) {
                field.setLong(null, 0L);
            } else if (field.getType() == int.class) {
                field.setInt(null, MenstrualCycleAutoSettingDialogFragment.UNNECESSARY_SHOW_DIALOG_CYCLE);
            } else {
                field.set(null, null);
            }
        }
        // The platform's own handler, which the app's wraps, would end the process.
        Thread.setDefaultUncaughtExceptionHandler(new LaluneExceptionHandler(LaluneApplication.getInstance(), (thread, e) -> {
            crash = e;
            e.printStackTrace();
        }));
        // The platform starts the manifest's content providers with the process; Robolectric on first use.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        // Robolectric connects a bound service with no binder, where the platform runs the service:
        // Firebase Sessions binds its own at the app's first start, so it is connected to the real one.
        shadowOf(Looper.getMainLooper()).idle();
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            Intent intent = new Intent(app, SessionLifecycleService.class);
            connection.onServiceConnected(intent.getComponent(), Robolectric.setupService(SessionLifecycleService.class).onBind(intent));
        }
        Timber.uprootAll();
        Timber.plant(new CrashReportingTree());
        Timber.plant(new Timber.DebugTree());
    }

    private static Field field(String name) throws Exception {
        int dot = name.lastIndexOf('.');
        String owner = (name.startsWith("com.") ? "" : "jp.daltarix.android.") + name.substring(0, dot);
        Field field = Class.forName(owner).getDeclaredField(name.substring(dot + 1));
        field.setAccessible(true);
        return field;
    }
}
