/*
 * Runs the rules under the home, web and purchase jobs directly, without an activity: which
 * functions each subscription plan allows, SKU lookups, whether a member gets the native home, how
 * UrlSchemeUtil routes lalune and web URLs, and which plan buttons the plan list shows. Only the
 * native-home test writes a setting, the saved SKU, through ApplicationSetting. The other tests
 * build their inputs in place.
 */
package jp.daltarix.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import jp.daltarix.android.R;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.HopeFlag;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.Subscription;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.model.subscription.SubscriptionProductDetail;
import jp.daltarix.android.ui.calendar.top.CalendarTopFragment;
import jp.daltarix.android.ui.home.HomeFragment;
import jp.daltarix.android.ui.menu.MyMenuFragment;
import jp.daltarix.android.ui.notification.NotificationSettingFragment;
import jp.daltarix.android.ui.subscriptions.SelectSubscriptionsViewType;
import jp.daltarix.android.ui.subscriptions.SubscriptionPlanButton;
import jp.daltarix.android.ui.subscriptions.SubscriptionPlanButtonListView;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.UrlSchemeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the home, web, my-menu and purchase jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Test
    public void eachPlanAllowsItsOwnFunctionsAndAnUnknownSkuNone() {
        // The three functions the Light plan allows; every function is checked against every plan.
        EnumSet<PaidFunction> light = EnumSet.of(PaidFunction.DISABLE_ADS, PaidFunction.ENABLE_ADS_FOR_PREMIUM,
                PaidFunction.PARTNER_LINE_NOTIFICATION_LOG);
        for (PaidFunction function : PaidFunction.values()) {
            for (Subscription plan : Subscription.values()) {
                boolean expected;
                // Light allows only the set above, Basic everything but ovulation prediction, and
                // every other plan type everything.
                switch (plan.getType()) {
                    case Light:
                        expected = light.contains(function);
                        break;
                    case Basic:
                        expected = function != PaidFunction.OVULATION_PREDICTION;
                        break;
                    default:
                        expected = true;
                }
                assertEquals(plan + " " + function, expected, SubscriptionACL.INSTANCE.isAllow(function, plan.getSKU()));
            }
            // An empty SKU and an unknown one allow nothing, whatever the function.
            assertFalse("an unpaid member's empty SKU", SubscriptionACL.INSTANCE.isAllow(function, ""));
            assertFalse("a SKU the app doesn't know", SubscriptionACL.INSTANCE.isAllow(function, "premium_gold_1month"));
        }
        assertTrue(SubscriptionACL.INSTANCE.isAllow("premium_light_12month"));
        // The SKU check is case sensitive: only the lower-case form is known.
        assertFalse(SubscriptionACL.INSTANCE.isAllow("PREMIUM_LIGHT_12MONTH"));

        assertEquals(Subscription.STANDARD_HALF_YEAR, Subscription.fromSku("premium_standard_6month"));
        // fromSku gives null for empty and null input, and getPlanNameFromSku names an unknown SKU
        // Free.
        assertNull(Subscription.fromSku(""));
        assertNull(Subscription.fromSku(null));
        assertEquals("Free", Subscription.getPlanNameFromSku("premium_gold_1month"));
    }

    @Test
    public void nativeHomeIsForUnpaidMembersWhoDoNotHopeForPregnancy() {
        Context context = ApplicationProvider.getApplicationContext();
        ApplicationSetting setting = new ApplicationSetting(context);
        // With no SKU saved, a member wishing for contraception gets the native home and one
        // wishing for pregnancy does not.
        assertTrue(new Member(HopeFlag.CONTRACEPTION).isNativeHomeEnabled(context));
        assertFalse(new Member(HopeFlag.PREGNANCY).isNativeHomeEnabled(context));
        assertFalse("an excluded member id", new Gson().fromJson("{\"id\":6973385,\"hope_flag\":0}", Member.class)
                .isNativeHomeEnabled(context));
        // An unknown saved SKU counts as unpaid, so the home stays native; a known one such as
        // Light turns it off.
        setting.saveSKU("premium_gold_1month");
        assertTrue("a SKU the app doesn't know is unpaid", new Member(HopeFlag.NONE).isNativeHomeEnabled(context));
        setting.saveSKU(Subscription.LIGHT.getSKU());
        assertFalse(new Member(HopeFlag.NONE).isNativeHomeEnabled(context));
    }

    @Test
    public void urlsAreRoutedToNativeScreensFeaturesOrTheWebView() {
        // Queries and fragments after the host do not change which screen is chosen.
        assertTrue(UrlSchemeUtil.getFragmentByUrl("lalune://home") instanceof HomeFragment);
        assertTrue(UrlSchemeUtil.getFragmentByUrl("lalune://calendar#today") instanceof CalendarTopFragment);
        assertTrue(UrlSchemeUtil.getFragmentByUrl("lalune://my_menu?is_profile_updated=1") instanceof MyMenuFragment);
        assertTrue(UrlSchemeUtil.getFragmentByUrl("lalune://push_notification_setting") instanceof NotificationSettingFragment);
        assertTrue(UrlSchemeUtil.isNativeInputPageTransitionUrl("lalune://push_notification_setting"));
        // Only some lalune pages count as native input pages; the calendar is not one.
        assertFalse(UrlSchemeUtil.isNativeInputPageTransitionUrl("lalune://calendar"));

        // Feature URLs run in place and open no screen, rebuild_navigation included.
        for (String feature : new String[]{"lalune://webview_cache_delete", "lalune://resync_tool_data", "lalune://rebuild_navigation"}) {
            assertTrue(feature, UrlSchemeUtil.isNativeFeatureExecUrl(feature));
            assertNull(feature, UrlSchemeUtil.getFragmentByUrl(feature));
        }

        // http(s) stays on the web even where its path names a native page; other lalune:// links go to https.
        assertEquals("https://sp.app.example/calendar", webUrl("https://sp.app.example/calendar"));
        // A lalune link with a site host is rewritten to https with its path and query kept.
        assertEquals("https://sp.app.example/lpFor/pointMission.html?x=1", webUrl("lalune://sp.app.example/lpFor/pointMission.html?x=1"));
        // The rewrite applies even when the host is no site, giving https plus the same rest.
        assertEquals("https://subscriptions?plan=light", webUrl("lalune://subscriptions?plan=light"));
        assertNull(UrlSchemeUtil.getFragmentByUrl(null));
        // Null and schemes other than lalune and http(s) give no screen.
        assertNull(UrlSchemeUtil.getFragmentByUrl("mailto:support@example.com"));

        assertTrue(UrlSchemeUtil.isNativeHomeUrl("lalune://home"));
        // The home match is exact, so a trailing slash fails.
        assertFalse(UrlSchemeUtil.isNativeHomeUrl("lalune://home/"));
        // The host is taken from lalune URLs only, without the query; other schemes give null.
        assertEquals("my_menu", UrlSchemeUtil.getHostNameFromLaluneSchemeUrl("lalune://my_menu?rakuten_action_codes=a"));
        assertNull(UrlSchemeUtil.getHostNameFromLaluneSchemeUrl("https://sp.app.example/"));
    }

    private static String webUrl(String url) {
        // The cast fails for any URL that does not route to a WebViewFragment; the page URL is
        // read from its url argument.
        WebViewFragment fragment = (WebViewFragment) UrlSchemeUtil.getFragmentByUrl(url);
        return fragment.getArguments().getString("url");
    }

    @Test
    public void planListShowsTheStoresPlansWithTheCurrentOneDisabled() {
        Context context = ApplicationProvider.getApplicationContext();
        // The list view is built outside an activity, so the context gets the app theme first.
        context.setTheme(R.style.AppTheme);
        List<SubscriptionProductDetail> details = new ArrayList<>();
        SubscriptionProductDetail.BasePlan plain = new SubscriptionProductDetail.BasePlan("p", null);
        details.add(new SubscriptionProductDetail(Subscription.LIGHT, "¥300", "P1M", "JPY", plain));
        details.add(new SubscriptionProductDetail(Subscription.STANDARD, "¥1,200", "P1M", "JPY",
                new SubscriptionProductDetail.BasePlan("p", List.of(new SubscriptionProductDetail.BasePlan.Offer("free-trial-202412")))));
        details.add(new SubscriptionProductDetail(Subscription.STANDARD_HALF_YEAR, "¥6,000", "P6M", "JPY", plain));
        details.add(new SubscriptionProductDetail(Subscription.STANDARD_YEAR, "¥9,600", "P1Y", "JPY", plain));
        // The 12-month price of 9,600 spread over 12 months is 800 a month.
        assertEquals(800, details.get(3).getPricePerMonth());

        SubscriptionPlanButtonListView list = new SubscriptionPlanButtonListView(context);
        // A Standard view whose current plan is the half-year one; the last flag is false.
        list.setSelectSubscriptionsViewType(new SelectSubscriptionsViewType(SelectSubscriptionsViewType.Plan.STANDARD,
                SelectSubscriptionsViewType.ImagePattern.A, Subscription.STANDARD_HALF_YEAR.getSKU(), details, false));
        // Every button is enabled here, so the half-year button coming out disabled shows the
        // current-plan rule overrides this call.
        list.setAllButtonEnabled(true);
        List<String> shown = new ArrayList<>();
        // The 12-month and Light buttons do not appear among the visible plan buttons.
        collect(list, shown);
        // No 12-month plan unless Remote Config enables it; the plan with the free trial comes first, in
        // its own list; the member's current plan can't be bought again.
        assertEquals(List.of("premium_standard_1month:true", "premium_standard_6month:false"), shown);
    }

    /** Each shown plan button as "SKU:enabled", in layout order. */
    private static void collect(View view, List<String> shown) {
        // A hidden view prunes its whole subtree, so buttons inside a hidden container are never
        // listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof SubscriptionPlanButton) {
            shown.add(((SubscriptionPlanButton) view).getSku() + ":" + view.isEnabled());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
