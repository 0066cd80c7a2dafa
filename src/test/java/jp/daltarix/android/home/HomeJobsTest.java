/*
 * Drives the whole app in MainActivity through the AppTestSupport rule, which signs a member up
 * against a test server, restarts the activity, clicks views, waits for work and reads the current
 * screen and its texts. The same static rule object is registered as both class rule and test
 * rule, so both its class-level and per-test hooks apply to the one instance. Web pages are
 * checked through the WebView shadow: the last URL loaded and headers sent. A link tap is
 * simulated by handing a request to the WebView client's shouldOverrideUrlLoading. Helpers search
 * the view tree by text, climb to the clickable ancestor and find dialog fragments by type.
 */
package jp.daltarix.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.daltarix.android.AppTestSupport;
import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dao.PhysiologyDao;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.logic.PhysiologyLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.ui.calendar.top.CalendarTopFragment;
import jp.daltarix.android.ui.dialog.PurchaseFinishDialogFragment;
import jp.daltarix.android.ui.dialog.StoreUnavailableDialogFragment;
import jp.daltarix.android.ui.home.HomeFragment;
import jp.daltarix.android.ui.menu.MyMenuFragment;
import jp.daltarix.android.ui.partnerpairing.PartnerPairingInviteFragment;
import jp.daltarix.android.ui.rakuten.RakutenErrorFragment;
import jp.daltarix.android.ui.subscriptions.SelectSubscriptionsFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.ui.weight.top.WeightTopFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home dashboard, the web pages, the tab bar, my menu, the purchase screen and Rakuten points. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Both fields hold the same object, so per-test state and class-wide state live in one
     * instance.
     */
    @ClassRule
    public static final AppTestSupport APP = new AppTestSupport();
    @Rule
    public final AppTestSupport app = APP;

    @Test
    public void homeShowsTodaysBodyFromTheServerAndOpensAFeedArticle() throws Exception {
        app.signUp();
        // The two starts are 28 days apart, so the server sees a single 28-day gap and predicts
        // the next period 28 days after the last start, shown as MM/dd.
        LocalDate lastPeriod = LocalDate.now().minusDays(2);
        uploadPeriods(lastPeriod.minusDays(28), lastPeriod);
        // A restart makes the home load again, now that the server holds the periods.
        app.restart();

        assertEquals(HomeFragment.class, app.screen().getClass());
        List<String> texts = app.texts();
        // The server's prediction (28-day cycle) and its comment for the period's first days.
        assertTrue(texts.toString(), texts.contains(lastPeriod.plusDays(28).format(DateTimeFormatter.ofPattern("MM/dd"))));
        assertTrue(texts.toString(), texts.contains("保湿を中心にケアしましょう。"));
        // The articles meant for a member who wants contraception, and no other.
        assertTrue(texts.toString(), texts.containsAll(List.of("生理周期と体調の関係", "基礎体温の測り方")));
        assertFalse(texts.contains("妊活を始める前に知っておきたいこと"));

        // Taps the list row, not the label, since the row holds the click.
        clickText("基礎体温の測り方");
        assertEquals(WebViewFragment.class, app.screen().getClass());
        // Only the prefix is checked; the value of the trailing query parameter is not pinned.
        assertTrue(loadedUrl(), loadedUrl().startsWith("https://sp.app.example/articles/3.html?cp="));

        ((MainActivity) app.activity()).selectItem("lalune://menstruation");
        app.settle();
        String ovulation = ((TextView) app.activity().findViewById(R.id.ovulation_prediction_text_view)).getText().toString();
        assertTrue("home's ovulation day is the period screen's, " + ovulation, texts.contains(ovulation));
    }

    @Test
    public void homeCallsAnsweredWithAnExpiredTokenRenewItAndFillTheHome() throws Exception {
        app.signUp();
        // Every token the server has issued now counts as expired.
        app.server().expireAccessTokens();
        // Leaving home and coming back makes it load again, sending both home calls with the
        // expired token.
        app.click(R.id.navigation_calendar);
        app.click(R.id.navigation_home); // today's body and its comment go out at once, both with the expired token
        // The articles can appear only after both calls recover from the expiry, so waiting for
        // them proves the renewal.
        app.waitFor("the home's articles", () -> app.texts().containsAll(List.of("生理周期と体調の関係", "基礎体温の測り方")));
    }

    @Test
    public void webPageHandsLaluneLinksToTheAppAndOffersShortcutsOffline() throws Exception {
        app.signUp();
        app.click(R.id.navigation_community);
        // The community tab opens a web page.
        assertEquals("https://sp.app.example/community.html", loadedUrl());
        // The app's own pages get the member's token.
        assertEquals(new ApplicationSetting(app.activity()).loadAccessToken(),
                shadowOf(webView()).getLastAdditionalHttpHeaders().get("X-LALU-Access-Token"));

        // An http link is taken over by the app too (true) and loaded in the same WebView.
        assertTrue(follow("https://sp.app.example/faq.html"));
        assertEquals("https://sp.app.example/faq.html", loadedUrl());
        // A lalune link leaves the WebView for a native screen.
        assertTrue(follow("lalune://weight"));
        assertEquals(WeightTopFragment.class, app.screen().getClass());

        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) app.activity().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.click(R.id.navigation_community);
        assertTrue(app.activity().findViewById(R.id.offline_container).isShown());
        assertFalse(webView().isShown());
        // The offline view's shortcut button opens the calendar.
        app.click(R.id.calendar);
        assertEquals(CalendarTopFragment.class, app.screen().getClass());
    }

    @Test
    public void tabBarOpensEachScreen() throws Exception {
        app.signUp();
        // Each pair is a sub-tab label and what it should open: a fragment's simple name, or the
        // URL for a tab that shows a web page.
        String[][] subTabs = {{"生理", "MenstrualTopFragment"}, {"体温", "BasalTemperatureTopFragment"},
                {"体重", "WeightTopFragment"}, {"月間レポート", "https://sp.app.example/monthlyReport.html"}};
        for (String[] subTab : subTabs) {
            // The body tab is reopened on every pass because the previous click left its sub-tab
            // bar.
            app.click(R.id.navigation_body);
            View item = findText(app.activity().findViewById(R.id.sub_tab_root), subTab[0]);
            assertTrue(subTab[0], item.isShown());
            // Climbs from the label to the ancestor tagged with a TabBarSubItem, which carries the
            // click.
            while (!(item.getTag() instanceof jp.daltarix.android.model.TabBarSubItem)) {
                item = (View) item.getParent();
            }
            item.performClick();
            app.settle();
            // Web screens are told apart by URL, native ones by class name.
            assertEquals(subTab[1], app.screen() instanceof WebViewFragment ? loadedUrl() : app.screen().getClass().getSimpleName());
        }
        // The maternity label is still in the tree (findText would return null otherwise) but is
        // not shown.
        assertFalse("a member who isn't pregnant has no maternity tab",
                findText(app.activity().findViewById(R.id.sub_tab_root), "マタニティ").isShown());
        app.click(R.id.navigation_calendar);
        assertEquals(CalendarTopFragment.class, app.screen().getClass());
        app.click(R.id.navigation_community);
        assertEquals("https://sp.app.example/community.html", loadedUrl());
        app.click(R.id.navigation_home);
        assertEquals(HomeFragment.class, app.screen().getClass());
    }

    @Test
    public void myMenuShowsTheMemberTheirPlanAndLinks() throws Exception {
        app.signUp();
        app.click(R.id.menu_mymenu);
        assertEquals(MyMenuFragment.class, app.screen().getClass());
        // The member's name and wish from sign-up.
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("テスト", "避妊したい")));
        assertFalse("no free-trial appeal while Remote Config has no offer",
                app.activity().findViewById(R.id.subscription_standard_free_trial_text).isShown());
        app.click(R.id.link_settings);
        assertEquals("https://sp.example/member/edit.html", loadedUrl());
        // Back from the settings page before opening the pairing screen.
        app.activity().onBackPressed();
        app.settle();
        app.click(R.id.functions_partner_pairing);
        assertEquals(PartnerPairingInviteFragment.class, app.screen().getClass());

        // The server now reports a paid plan for this member's token; the restart makes the app
        // read it.
        app.server().setPaidCourse(new ApplicationSetting(app.activity()).loadAccessToken(), "premium_standard_1month");
        app.restart();
        // A paid member's home is the web page, whose links open my menu.
        assertEquals("https://sp.app.example/member.html", loadedUrl());
        assertTrue(follow("lalune://my_menu"));
        assertEquals(MyMenuFragment.class, app.screen().getClass());
        assertEquals("Standard", ((TextView) app.activity().findViewById(R.id.current_subscription_text_view)).getText().toString());
        // The icon is identified by the resource id it was created from.
        assertEquals(R.drawable.ic_my_menu_subscriptions_standard,
                shadowOf(((android.widget.ImageView) app.activity().findViewById(R.id.current_subscription_image_view)).getDrawable())
                        .getCreatedFromResId());
    }

    @Test
    public void withoutAStoreNoPlanCanBeBoughtAndTheMemberStaysUnpaid() throws Exception {
        app.signUp();
        app.click(R.id.btn_select_plan);
        assertEquals(SelectSubscriptionsFragment.class, app.screen().getClass());
        // Opening the plan screen with no store raises this dialog at once; its negative button
        // goes back home.
        Dialog dialog = dialog(StoreUnavailableDialogFragment.class);
        assertTrue(findText(dialog.getWindow().getDecorView(), app.activity().getString(R.string.dialog_store_unavailable_title)).isShown());
        ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        app.settle();
        assertEquals(HomeFragment.class, app.screen().getClass());

        // A web page's purchase link: Play Billing finds no store.
        app.click(R.id.navigation_community);
        // A purchase link from a web page starts a purchase, which fails without a store and shows
        // the failure dialog.
        assertTrue(follow("lalune://purchase?sku=premium_standard_1month"));
        assertTrue(findText(dialog(PurchaseFinishDialogFragment.class).getWindow().getDecorView(),
                app.activity().getString(R.string.dialog_purchase_finish_title_failure)).isShown());

        app.restart();
        // After a restart the saved SKU is still empty, so the member is still unpaid.
        assertEquals("", new ApplicationSetting(app.activity()).getSKU());
        assertEquals("the native home is the unpaid member's", HomeFragment.class, app.screen().getClass());
    }

    @Test
    public void rakutenCodesEarnNothingWithoutASignedInUserAndABadOneLeadsToTheErrorScreen() throws Exception {
        app.signUp();
        // The banner container is fetched once and checked after each link.
        ViewGroup banners = app.activity().findViewById(R.id.banner_container);
        app.click(R.id.navigation_community);
        // The action codes arrive as a comma-separated, percent-encoded list; with no signed-in
        // user no banner is added.
        assertTrue(follow("lalune://my_menu?rakuten_action_codes=mission_a%2Cmission_b"));
        assertEquals(MyMenuFragment.class, app.screen().getClass());
        assertEquals("no points without a signed-in Rakuten user", 0, banners.getChildCount());

        app.click(R.id.navigation_community);
        // %25ZZ decodes to %ZZ, which is itself a broken escape and yields the failure banner.
        assertTrue(follow("lalune://my_menu?rakuten_action_codes=%25ZZ"));
        View banner = banners.getChildAt(0);
        assertTrue(findText(banner, app.activity().getString(R.string.rakuten_notification_failed)).isShown());
        // Tapping the failure banner opens the error screen.
        banner.performClick();
        app.settle();
        assertEquals(RakutenErrorFragment.class, app.screen().getClass());
    }

    /** Sends two periods to the server through the app's own upload. */
    private void uploadPeriods(LocalDate... starts) {
        // Each period lasts five days. The upload runs on its own thread while waitFor polls the
        // flag; finally sets the flag even when the call throws, so the wait still ends and the
        // assertion below catches an upload that did not happen.
        MainActivity activity = (MainActivity) app.activity();
        PhysiologyDao dao = new PhysiologyDao(activity);
        DateTimeFormatter slash = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        for (LocalDate start : starts) {
            PhysiologyDto dto = new PhysiologyDto();
            dto.setSstart(start.format(slash));
            dto.setSend(start.plusDays(5).format(slash));
            assertTrue(dao.insert(dto));
        }
        AtomicBoolean sent = new AtomicBoolean();
        new Thread(() -> {
            try {
                new PhysiologyLogic(activity).appDatabaseSendToNotInsertWebAPI(activity);
            } catch (Exception e) {
                throw new AssertionError(e);
            } finally {
                sent.set(true);
            }
        }).start();
        app.waitFor("the periods' upload", sent::get);
        // No row is left waiting to be sent, so the upload marked every row as sent.
        assertEquals(0, dao.select_from_date_no_send().size());
    }

    private WebView webView() {
        return app.activity().findViewById(R.id.lalune_webview);
    }

    private String loadedUrl() {
        return shadowOf(webView()).getLastLoadedUrl();
    }

    /** A link tapped in the web page, as the WebView hands it to the app. */
    private boolean follow(String url) {
        // The request poses as a main-frame GET tapped by the user with no headers; the return
        // value tells whether the app took the URL over instead of letting the WebView load it.
        boolean handled = shadowOf(webView()).getWebViewClient().shouldOverrideUrlLoading(webView(), new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        });
        // Lets any navigation the link started finish before the caller checks the screen.
        app.settle();
        return handled;
    }

    private Dialog dialog(Class<? extends DialogFragment> type) {
        // Returns the first fragment of the given type and fails the test when none is attached.
        for (Fragment fragment : app.activity().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return ((DialogFragment) fragment).getDialog();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the list row that shows the text. */
    private void clickText(String text) {
        // Climbs to the RecyclerView's direct child, the row that holds the click listener.
        View view = findText(app.screen().getView(), text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        app.settle();
    }

    private static View findText(View view, String text) {
        // Depth first, first match wins, null when no TextView holds exactly the text;
        // contentEquals compares the shown CharSequence without turning it into a String first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
