/*
 * Drives the account flows end to end through the app's own screens against the test server. The
 * flows are onboarding, logging in again after a reinstall, starting without the server's config,
 * migrating an old token, the passcode lock, a required update and a withdrawn member. All tests
 * share one AppTestSupport held as both class rule and per-test rule, so the server outlives each
 * test. Server switches a test turns on are turned off again in finally blocks. Helpers build on
 * it: pickDate and type work the platform dialogs and keypads, onboard chains the registration
 * steps, and submit plays the web engine's part for the app's WebView forms.
 */
package jp.daltarix.android.account;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.daltarix.android.AppTestSupport;
import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dao.PhysiologyDao;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.Menstrual;
import jp.daltarix.android.ui.home.HomeFragment;
import jp.daltarix.android.ui.passcode.PasscodeFragment;
import jp.daltarix.android.ui.tutorial.tutorialSetting.TutorialSettingFragment;
import jp.daltarix.android.ui.tutorial.tutorialSwitch.WelcomeFragment;
import jp.daltarix.android.ui.tutorial.tutorialSwitch.WelcomePushConsentGuidanceFragment;

import org.json.JSONArray;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The account's jobs through the app's own screens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The static instance is applied around the whole class; the instance field below points at
     * the same object so JUnit also applies it around each test.
     */
    @ClassRule
    public static final AppTestSupport APP = new AppTestSupport();
    @Rule
    public final AppTestSupport app = APP;

    /** Picks a date in the platform date picker the tutorial's date view opens. */
    private void pickDate(int viewId, LocalDate date) {
        app.click(viewId);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so the month value drops by one: a date in March goes
        // in as month 2, while year and day pass unchanged.
        dialog.getDatePicker().updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Only the positive button hands the picked date to the listener the tutorial set;
        // updating the picker alone just moves its wheels.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    @Test
    public void freshInstallOnboardsToAMemberWithItsPeriodsOnTheServer() throws Exception {
        app.launch();
        assertEquals(WelcomePushConsentGuidanceFragment.class, app.screen().getClass());
        // A launch without the notification permission stops on the push-consent guidance, whose
        // settings button asks for the permission.
        app.click(R.id.settings_button);
        // The system's permission dialog: the user allows.
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity()).getLastRequestedPermission();
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        app.activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        app.settle();

        // The last period began ten days ago; onboard enters the one before it 29 days earlier.
        LocalDate last = LocalDate.now().minusDays(10);
        onboard(last);
        assertEquals(HomeFragment.class, app.screen().getClass());
        assertTrue(app.texts().stream().anyMatch(text -> text.contains("はなこ")));
        ApplicationSetting setting = new ApplicationSetting(app.activity());
        assertTrue(setting.isMembership() && setting.doneTutorial());
        // select_from_date_no_send returns stored periods not yet sent, so an empty result means
        // onboarding uploaded every one.
        assertEquals("the periods are stored and marked sent", 0, new PhysiologyDao(app.activity()).select_from_date_no_send().size());
        // Reads the periods back through the app's own web call, so the check covers what the
        // server actually holds.
        JSONArray periods = new Menstrual().getMenstrualFromWebAPI().getJSONArray("menstruation_list");
        assertEquals(2, periods.length());
        // The server lists them oldest first: index 0 begins at last minus 29 (39 days ago), index
        // 1 at last (10 days ago).
        assertEquals(last.minusDays(29).toString(), periods.getJSONObject(0).getString("begin_date"));
        assertEquals(last.toString(), periods.getJSONObject(1).getString("begin_date"));
    }

    /** Signs up as はなこ through the welcome screen's registration form, with the last two periods, to the home screen. */
    private void onboard(LocalDate last) {
        app.click(R.id.buttonRegistration);
        ((EditText) app.activity().findViewById(R.id.nickname)).setText("はなこ");
        app.click(R.id.birthday);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.click(R.id.no_hope_radio);
        app.click(R.id.buttonSubmit);

        // The two date views take the last period's start and then the previous one; next_button
        // moves between the steps.
        pickDate(R.id.date_container, last);
        app.click(R.id.next_button);
        pickDate(R.id.date_container_2, last.minusDays(29));
        app.click(R.id.next_button);
        app.click(R.id.buttonContinue); // premium: later
        // The prediction's animation plays once the app's window is shown, then offers its buttons.
        app.activity().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // The continue button appears only after the prediction's animation, so the test waits
        // until it is shown before tapping it.
        app.waitFor("the prediction's buttons", () -> app.activity().findViewById(R.id.buttonContinue).isShown());
        app.click(R.id.buttonContinue);
    }

    /**
     * The web engine's part, which Robolectric's WebView lacks: fetches the page the app gave its WebView
     * (with the headers the app asked for), posts the page's form (its hidden fields, an e-mail and a
     * password), puts the answer's cookie into the app's CookieManager and reports the page it leads to
     * to the app's WebViewClient. Returns the answer.
     */
    private String submit(String email, String password) throws Exception {
        WebView webView = app.screen().getView().findViewById(R.id.lalune_webview);
        URL url = new URL(shadowOf(webView).getLastLoadedUrl());
        // A first GET loads the form, with the app's extra headers copied onto it before
        // getInputStream opens the connection, since request properties cannot change after that.
        HttpURLConnection get = (HttpURLConnection) url.openConnection();
        shadowOf(webView).getLastAdditionalHttpHeaders().forEach(get::setRequestProperty);
        StringBuilder form = new StringBuilder("email=" + URLEncoder.encode(email, UTF_8) + "&password=" + URLEncoder.encode(password, UTF_8));
        // Only hidden inputs written as type, name, value, with word-character name and value, are
        // picked up; each is appended as a pair, e.g. a hidden field t with value x9 adds &t=x9
        // after the e-mail and password.
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"(\\w+)\"").matcher(new String(get.getInputStream().readAllBytes(), UTF_8));
        while (hidden.find()) {
            form.append('&').append(hidden.group(1)).append('=').append(hidden.group(2));
        }
        HttpURLConnection post = (HttpURLConnection) url.openConnection();
        // Redirects are not followed, so the answer's Location header stays visible and can be
        // reported to the WebViewClient as the next page.
        post.setInstanceFollowRedirects(false);
        // Writing a body after setDoOutput makes HttpURLConnection send a POST to the same URL the
        // form came from.
        post.setDoOutput(true);
        post.getOutputStream().write(form.toString().getBytes(UTF_8));
        String answer = new String(post.getInputStream().readAllBytes(), UTF_8);
        // The cookie is copied only when the answer sets one, keyed by the form's URL.
        if (post.getHeaderField("Set-Cookie") != null) {
            CookieManager.getInstance().setCookie(url.toString(), post.getHeaderField("Set-Cookie"));
        }
        // Without a redirect the reported page is the form's own URL, as for a form that answers
        // in place.
        String page = post.getHeaderField("Location") != null ? post.getHeaderField("Location") : url.toString();
        // Started, then finished, in the order a real engine reports them, so the app's client
        // sees a whole page load.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, page, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        app.settle();
        return answer;
    }

    @Test
    public void aMemberLogsInOnANewPhoneWithTheEmailRegisteredFromMyMenu() throws Exception {
        // Granted up front, so this launch does not stop on the push-consent guidance that the
        // onboarding test handles by hand.
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        app.launch();
        LocalDate last = LocalDate.now().minusDays(10);
        onboard(last);
        // My menu's button opens the web form that adds an e-mail and password to the existing
        // member; the answer must confirm the registration.
        app.click(R.id.menu_mymenu);
        app.click(R.id.notice_unlink_button);
        assertTrue(submit("hanako@example.com", "tsuki-2024").contains("登録しました"));

        // After the reinstall the member comes back only through the welcome screen's login link
        // with the registered e-mail.
        app.reinstall();
        app.click(R.id.textLogin);
        ApplicationSetting setting = new ApplicationSetting(app.activity());
        // A wrong password keeps the user on the form with its error and must leave no access
        // token behind.
        assertTrue("the form's error", submit("hanako@example.com", "tsuki-2025").contains("パスワードが違います"));
        assertNull("no token", setting.loadAccessToken());
        // With the right password the login finishes after the page report, so the test waits for
        // the home screen instead of asserting at once.
        submit("hanako@example.com", "tsuki-2024");
        app.waitFor("the member's home", () -> app.screen() instanceof HomeFragment);
        app.settle();
        assertTrue(setting.isMembership() && setting.doneTutorial());
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(text -> text.contains("はなこ")));
        ((MainActivity) app.activity()).selectItem("lalune://menstruation");
        app.settle();
        DateTimeFormatter slash = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        // The period screen must list both dates entered at onboarding in yyyy/MM/dd, so the
        // member's periods came back from the server.
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of(last.format(slash), last.minusDays(29).format(slash))));
    }

    @Test
    public void aFirstStartWithoutTheServersConfigStillOpensTheRegistrationForm() throws Exception {
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The server leaves the app-config request unanswered; the finally block turns this off
        // because the shared server outlives the test.
        app.server().setAppConfigUnanswered(true);
        try {
            app.launch(); // on the app's own default settings
            assertEquals(WelcomeFragment.class, app.screen().getClass());
            app.click(R.id.textLogin);
            // An unknown account gets the form's error, so the login form loads even without the
            // server's config.
            assertTrue("the login form", submit("nobody@example.com", "none").contains("パスワードが違います"));
            // Back from the login form to the welcome screen, whose registration button must still
            // lead to the tutorial form.
            app.activity().getOnBackPressedDispatcher().onBackPressed();
            app.settle();
            app.click(R.id.buttonRegistration);
        } finally {
            app.server().setAppConfigUnanswered(false);
        }
        assertEquals(TutorialSettingFragment.class, app.screen().getClass());
        assertTrue(app.activity().findViewById(R.id.nickname).isShown());
    }

    @Test
    public void anAccessTokenWithoutRefreshTokenIsMigratedAtStart() throws Exception {
        app.signUp();
        Context context = app.activity();
        ApplicationSetting setting = new ApplicationSetting(context);
        String v1Token = setting.loadAccessToken();
        // What the first version left: an access token and no refresh token.
        context.getSharedPreferences("refresh_token", Context.MODE_PRIVATE).edit().clear().commit();

        // At start the app must trade the lone access token for a new pair: a refresh token
        // appears and the access token differs from the saved one.
        app.restart();
        assertEquals(HomeFragment.class, app.screen().getClass());
        assertNotNull(setting.loadRefreshToken());
        assertNotEquals(v1Token, setting.loadAccessToken());
        assertTrue("the member came with the new token", app.texts().stream().anyMatch(text -> text.contains("テスト")));
    }

    /** Taps the digits on the passcode screen's number pad in the given container. */
    private void type(int keypadId, String digits) {
        // Each digit's key is looked up again in the current view tree by its label and clicked; a
        // missing key makes findText return null and the click fails the test.
        for (char digit : digits.toCharArray()) {
            ViewGroup keypad = app.activity().findViewById(keypadId);
            findText(keypad, String.valueOf(digit)).performClick();
        }
        app.settle();
    }

    private static View findText(View view, String text) {
        // Depth-first in child order: the first TextView with exactly this text and its own click
        // listener wins, so a label of the same digit without a listener is passed over.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aPasscodeSetOnItsScreenIsAskedForOnReturn() throws Exception {
        app.signUp();
        ((MainActivity) app.activity()).selectItem("lalune://passcode_lock_setting");
        app.settle();
        // Turning the switch on asks for the code twice: first on inputKB01, then for confirmation
        // on inputCheckKB01.
        app.click(R.id.switch1);
        type(R.id.inputKB01, "2580");
        type(R.id.inputCheckKB01, "2580");
        assertTrue(app.activity().findViewById(R.id.passcodeMenu).isShown());
        app.click(R.id.button); // back to home, which the new lock guards at once
        assertTrue(app.activity().findViewById(R.id.passcodeCheck).isShown());
        type(R.id.checkKB01, "2580");
        assertEquals(HomeFragment.class, app.screen().getClass());

        // The app goes to the background and comes back.
        Activity activity = app.activity();
        // Replays going to the background in the platform's order: pause, stop and the UI-hidden
        // trim, then restart, start and resume, so the lock sees the same callbacks a real return
        // gives.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
        // onPostResume is protected in Activity, so reflection is the way the test can call it.
        ReflectionHelpers.callInstanceMethod(activity, "onPostResume"); // as the platform's resume does
        app.settle();

        assertEquals(PasscodeFragment.class, app.screen().getClass());
        assertTrue(app.activity().findViewById(R.id.passcodeCheck).isShown());
        // A wrong code keeps the lock up with its error; only the code set earlier returns to
        // home.
        type(R.id.checkKB01, "1234");
        assertTrue(app.texts().contains("パスコードが違います"));
        type(R.id.checkKB01, "2580");
        assertEquals(HomeFragment.class, app.screen().getClass());
    }

    @Test
    public void aRequiredVersionAboveTheAppsAsksToUpdateOnTheFirstScreen() throws Exception {
        // Required 2 and recommended 3 are both above the installed version code 1, and the
        // required prompt must be the one shown; finally resets the shared server even if the
        // launch fails.
        app.server().setVersionConfig(2, 3);
        try {
            app.launch();
        } finally {
            app.server().setVersionConfig(0, 0);
        }
        // Found by the tag it was added with; its positive button must open the store's details
        // page for the app's package and finish the activity.
        DialogFragment dialog = (DialogFragment) app.activity().getSupportFragmentManager().findFragmentByTag("UpdateRequiredDialogFragment");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("最新版のアプリに更新してください。",
                ((TextView) dialog.getDialog().findViewById(R.id.message)).getText().toString());
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        Intent store = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals("market://details?id=jp.daltarix.android", store.getDataString());
        assertTrue("the app closes", app.activity().isFinishing());
    }

    @Test
    public void aWithdrawnMemberIsWipedAndTheAppStartsOver() throws Exception {
        app.signUp();
        Context context = app.activity();
        // One stored period gives the wipe something to delete.
        PhysiologyDto period = new PhysiologyDto();
        period.setSstart("2026/01/05");
        assertTrue(new PhysiologyDao(context).insert(period));
        ApplicationSetting setting = new ApplicationSetting(context);
        // The server records this token's member as withdrawn; the app only learns it on its next
        // start.
        app.server().withdraw(setting.loadAccessToken());

        app.restart();
        assertNull(setting.loadAccessToken());
        assertFalse(setting.doneTutorial());
        // A query reaching past the inserted period's date, with a limit of 10, must come back
        // empty once the wipe has run.
        assertEquals(0, new PhysiologyDao(context).select_from_date_times("2026/12/31", 10).size());
        assertTrue(app.activity().isFinishing());
        Intent restart = shadowOf(app.activity()).getNextStartedActivity();
        // The app finishes itself and starts MainActivity again; the second restart plays that
        // relaunch and must land on the welcome screen.
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        app.restart();
        assertEquals(WelcomeFragment.class, app.screen().getClass());
    }
}
