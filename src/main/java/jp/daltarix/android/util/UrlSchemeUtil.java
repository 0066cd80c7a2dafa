/*
 * Classifies app-scheme and web URLs and turns them into screens or actions. Each URL is reduced
 * to a key, either by stripping its scheme (removeScheme) or by keeping only authority plus path
 * (removeSchemeParam). That key is looked up in three fixed lists: top pages, input pages and
 * feature actions. getFragmentByUrl uses these checks to pick a WebViewFragment or a native
 * fragment, executeNativeFeature shows a dialog for action keys, and navigate chooses between the
 * external browser and the in-app web view. All state is static and only read after class
 * initialisation.
 */
package jp.daltarix.android.util;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.ui.basalTemperature.output.BasalTemperatureOutputFragment;
import jp.daltarix.android.ui.basalTemperature.top.BasalTemperatureTopFragment;
import jp.daltarix.android.ui.calendar.top.CalendarTopFragment;
import jp.daltarix.android.ui.dialog.ResyncDialogFragment;
import jp.daltarix.android.ui.dialog.WebViewCacheDeleteDialogFragment;
import jp.daltarix.android.ui.home.HomeFragment;
import jp.daltarix.android.ui.mail.MailSettingFragment;
import jp.daltarix.android.ui.maternity.set.MaternitySetFragment;
import jp.daltarix.android.ui.menstrual.cycle.MenstrualCycleInputFragment;
import jp.daltarix.android.ui.menstrual.top.MenstrualTopFragment;
import jp.daltarix.android.ui.notification.NotificationSettingFragment;
import jp.daltarix.android.ui.omron.OmronConnectTopFragment;
import jp.daltarix.android.ui.omron.setting.OmronConnectSettingFragment;
import jp.daltarix.android.ui.partnerpairing.PartnerNotificationSettingFragment;
import jp.daltarix.android.ui.partnerpairing.PartnerPairingInviteFragment;
import jp.daltarix.android.ui.passcode.PasscodeFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.ui.weight.top.WeightTopFragment;
import jp.daltarix.android.util.url.MyMenuUrlUtil;

import timber.log.Timber;

public class UrlSchemeUtil {
    public static final String SCHEME_LALUNE = "lalune://";
    private static final String URL_VAL_HOME = "home";

    public static final String URL_VAL_CALENDAR = "calendar";

    /**
     * Listed as a feature action, so it is kept out of the web view, but executeNativeFeature
     * takes no action for it.
     */
    private static final String URL_VAL_REBUILD_NAVIGATION = "rebuild_navigation";
    private static final String URL_VAL_MENSTUATION_CYCLE_SETTING = "menstruation_cycle_setting";
    private static final String URL_VAL_RESYNC_TOOL_DATA = "resync_tool_data";

    public static final String URL_VAL_TEMPERATURE = "temperature";

    private static final String URL_VAL_WEIGHT = "weight";
    private static final String URL_VAL_TEMPERATURE_OUTPUT = "temperature_output";
    private static final String URL_VAL_PUSH_NOTIFICATION_SETTING = "push_notification_setting";
    private static final String URL_VAL_PASSCODE_SETTING = "passcode_lock_setting";
    private static final String URL_VAL_MAIL_SETTING = "mail_setting";
    private static final String URL_VAL_LICENSES = "licenses";
    private static final String URL_VAL_WEBVIEW_CACHE_DELETE = "webview_cache_delete";
    /**
     * Matched by prefix in isPurchaseUrl, so any path or query after it still counts as a purchase
     * URL.
     */
    private static final String URL_VAL_PURCHASE = "purchase";
    private static final String URL_VAL_SUBSCRIPTIONS = "subscriptions";
    private static final String URL_VAL_MENSTRUATION = "menstruation";
    private static final String URL_VAL_MATERNITY_SETTING = "maternity_setting";
    private static final String URL_VAL_BASAL_THERMOMETER_SETTING = "basal_thermometer_setting";
    private static final String URL_VAL_PARTNER_NOTIFICATION_SETTING = "partner_notification_setting";
    private static final String URL_VAL_PARTNER_PAIRING_INVITE = "partner_pairing_invite";
    private static final String URL_VAL_OMRON_CONNECT_SETTING = "omron_connect_setting";
    private static final String URL_VAL_RAKUTEN_PORTAL = "rakuten_portal";
    private static final String URL_VAL_MY_MENU = "my_menu";
    private static final String URL_VAL_OMRON_COOPERATION_SETTING_COMPLETE =
            "sp.app.example/cooperationSetting/basalThermometerTutorial/step/complete1-1/os/android.html";

    /**
     * Prefix for the warning messages logged by navigate.
     */
    private static final String TAG = "UrlSchemeUtil";


    /**
     * The constant NATIVE_TOP_PAGE_URLS.
     */
    private static final List<String> NATIVE_TOP_PAGE_URLS = new ArrayList<String>() {
        {
            add(URL_VAL_CALENDAR);
            add(URL_VAL_MENSTRUATION);
            add(URL_VAL_TEMPERATURE);
            add(URL_VAL_WEIGHT);
            add(URL_VAL_HOME);
            add(URL_VAL_MY_MENU);
        }
    };

    /**
     * The constant NATIVE_INPUT_PAGE_URLS.
     */
    private static final List<String> NATIVE_INPUT_PAGE_URLS = new ArrayList<String>() {
        {
            // Compared the same way as the top-page keys; every key here and in the top-page list
            // has its own case in getNativeFragmentByUrl.
            add(URL_VAL_PUSH_NOTIFICATION_SETTING);
            add(URL_VAL_PASSCODE_SETTING);
            add(URL_VAL_MAIL_SETTING);
            add(URL_VAL_MATERNITY_SETTING);
            add(URL_VAL_MENSTUATION_CYCLE_SETTING);
            add(URL_VAL_TEMPERATURE_OUTPUT);
            add(URL_VAL_BASAL_THERMOMETER_SETTING);
            add(URL_VAL_PARTNER_NOTIFICATION_SETTING);
            add(URL_VAL_PARTNER_PAIRING_INVITE);
            add(URL_VAL_OMRON_CONNECT_SETTING);
            add(URL_VAL_OMRON_COOPERATION_SETTING_COMPLETE);
        }
    };

    /**
     * The constant NATIVE_INPUT_URLS.
     */
    private static final List<String> NATIVE_INPUT_URLS = new ArrayList<String>() {
        {
            add(URL_VAL_WEBVIEW_CACHE_DELETE);
            add(URL_VAL_REBUILD_NAVIGATION);
            add(URL_VAL_RESYNC_TOOL_DATA);
        }
    };

    /**
     * Execute Native Feature
     *
     * @param url  the url
     * @param activity  MainActivity
     */
    public static void executeNativeFeature(String url, MainActivity activity) {
        // The key keeps any query, so only an exact key such as resync_tool_data reaches a dialog
        // case; url must not be null.
        switch (removeScheme(url)) {
            case URL_VAL_WEBVIEW_CACHE_DELETE:
                WebViewCacheDeleteDialogFragment webViewCacheDeleteDialogFragment =
                        WebViewCacheDeleteDialogFragment.newInstance();
                // The dialog is attached through the activity's support fragment manager, so the
                // activity must be able to commit fragments at this point.
                webViewCacheDeleteDialogFragment.show(
                        activity.getSupportFragmentManager(),
                        webViewCacheDeleteDialogFragment.getFragmentTag()
                );
                break;
            case URL_VAL_RESYNC_TOOL_DATA:
                ResyncDialogFragment resyncDialogFragment = ResyncDialogFragment.newInstance();
                resyncDialogFragment.show(
                        activity.getSupportFragmentManager(),
                        resyncDialogFragment.getFragmentTag()
                );
                break;
            // rebuild_navigation and any unknown key fall through with no action.
            case URL_VAL_REBUILD_NAVIGATION:
            default:
                break;
        }
    }

    /**
     * Gets fragment by url.
     *
     * @param url the url
     * @return the fragment by url
     */
    public static LaluneBaseFragment getFragmentByUrl(String url) {
        // Null gives null, as does any URL that is neither a web view URL nor a native page URL,
        // such as a feature action key.
        if (url == null) {
            return null;
        }

        if (isWebViewPageTransitionUrl(url)) {
            return WebViewFragment.newInstance(replaceHttpScheme(url));
        } else if (isNativePageTransitionUrl(url)) {
            return getNativeFragmentByUrl(url);
        }

        return null;
    }

    /**
     * Gets host name from lalune scheme url.
     *
     * @param url url string
     *
     * @return host name:lalune://host/resource 内のhost
     */
    public static String getHostNameFromLaluneSchemeUrl(String url) {
        // Only app-scheme URLs give a host; any other scheme gives null.
        if (url == null) return null;
        // If lalune:// scheme
        if (isLaluneScheme(url)) {
            // Parse URL
            Uri uri = Uri.parse(url);
            return uri.getAuthority();
        }
        return null;
    }

    /**
     * Gets native fragment by url.
     *
     * @param url String
     * @return LaluneBaseFragment
     */
    public static LaluneBaseFragment getNativeFragmentByUrl(String url) {
        // Reuses the top and input list checks, so a URL outside both lists gives null before the
        // switch runs.
        if (!isNativePageTransitionUrl(url)) return null;
        // URLクエリおよびフラグメントの除外
        String urlPath = removeSchemeParam(url);
        switch (urlPath) {
            case URL_VAL_HOME:
                return HomeFragment.newInstance();
            case URL_VAL_CALENDAR:
                return CalendarTopFragment.newInstance();
            case URL_VAL_MENSTRUATION:
                return MenstrualTopFragment.newInstance();
            case URL_VAL_TEMPERATURE:
                return BasalTemperatureTopFragment.newInstance();
            case URL_VAL_WEIGHT:
                return WeightTopFragment.newInstance();
            case URL_VAL_PUSH_NOTIFICATION_SETTING:
                return NotificationSettingFragment.newInstance();
            case URL_VAL_PASSCODE_SETTING:
                return PasscodeFragment.newInstance();
            case URL_VAL_MAIL_SETTING:
                return MailSettingFragment.newInstance();
            case URL_VAL_MATERNITY_SETTING:
                return MaternitySetFragment.newInstance();
            case URL_VAL_MENSTUATION_CYCLE_SETTING:
                return MenstrualCycleInputFragment.newInstance();
            case URL_VAL_TEMPERATURE_OUTPUT:
                return BasalTemperatureOutputFragment.newInstance();
            // Two keys open the same screen, each with a null argument.
            case URL_VAL_BASAL_THERMOMETER_SETTING:
            case URL_VAL_OMRON_CONNECT_SETTING:
                return OmronConnectTopFragment.newInstance(null);
            // Matches only when the full host and path equal the constant.
            case URL_VAL_OMRON_COOPERATION_SETTING_COMPLETE:
                return OmronConnectSettingFragment.newInstance(null, true);
            case URL_VAL_PARTNER_NOTIFICATION_SETTING:
                return PartnerNotificationSettingFragment.newInstance();
            case URL_VAL_PARTNER_PAIRING_INVITE:
                return PartnerPairingInviteFragment.newInstance();
            case URL_VAL_MY_MENU:
                // The whole URL, including any query, is passed on so that the menu screen can be
                // chosen from it.
                return MyMenuUrlUtil.getMyMenuFromUrl(url);
            // Each key in the two lists has a case above, so this is reached only if a key is
            // added to a list without a matching case.
            default:
                return null;
        }
    }

    /**
     * Gets native home url.
     *
     * @return the native home url
     */
    public static String getNativeHomeUrl() {
        return SCHEME_LALUNE + URL_VAL_HOME;
    }

    /**
     * Is http scheme boolean.
     *
     * @param url url string
     *
     * @return is http:// or https://
     */
    public static boolean isHttpScheme(String url) {
        // Case-sensitive prefix test; url must not be null.
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * Is lalune scheme boolean.
     *
     * @param url the url
     * @return the boolean
     */
    public static boolean isLaluneScheme(String url) {
        return url.startsWith(SCHEME_LALUNE);
    }

    /**
     * Is licenses url boolean.
     *
     * @param url the url
     * @return the boolean
     */
    public static boolean isLicensesUrl(String url) {
        // Prefix test after the scheme is removed, so licenses/detail also counts.
        return removeScheme(url).startsWith(URL_VAL_LICENSES);
    }

    /**
     * Is native feature exec url boolean.
     *
     * @param url the url
     * @return the boolean
     */
    public static boolean isNativeFeatureExecUrl(String url) {
        // Exact match on the scheme-stripped string, so the feature keys take no query.
        return NATIVE_INPUT_URLS.contains(removeScheme(url));
    }

    /**
     * Is native home url
     *
     * @param url String
     * @return Boolean
     */
    public static Boolean isNativeHomeUrl(String url) {
        return getNativeHomeUrl().equals(url);
    }

    /**
     * Is native page transition url boolean.
     *
     * @param url the url
     * @return the boolean
     */
    public static boolean isNativeInputPageTransitionUrl(String url) {
        // Query and fragment are ignored because the key comes from removeSchemeParam.
        return NATIVE_INPUT_PAGE_URLS.contains(removeSchemeParam(url));
    }

    /**
     * Is native page transition url boolean.
     *
     * @param url the url
     * @return the boolean
     */
    public static boolean isNativePageTransitionUrl(String url) {
        return isNativeTopPageTransitionUrl(url) || isNativeInputPageTransitionUrl(url);
    }

    /**
     * Is native page transition url boolean.
     *
     * @param url the url
     * @return the boolean
     */
    public static boolean isNativeTopPageTransitionUrl(String url) {
        // URLクエリおよびフラグメントの除外
        String urlPath = removeSchemeParam(url);
        return NATIVE_TOP_PAGE_URLS.contains(urlPath);
    }

    /**
     * Is purchase url  boolean.
     *
     * @param url the url
     * @return the boolean
     */
    public static boolean isPurchaseUrl(String url) {
        // Prefix test after the scheme is removed, so purchase?item=1 also counts.
        return removeScheme(url).startsWith(URL_VAL_PURCHASE);
    }

    /**
     * Is rakuten url boolean.
     *
     * @param url the url
     * @return the boolean
     */
    public static boolean isRakutenPortalUrl(String url) {
        // Prefix test after the scheme is removed, in the same way as the purchase and licenses
        // checks.
        return removeScheme(url).startsWith(URL_VAL_RAKUTEN_PORTAL);
    }


    /**
     * Is select subscriptions url  boolean.
     *
     * @param url the url
     * @return the boolean
     */
    public static boolean isSelectSubscriptionsUrl(String url) {
        // Prefix match, so any key that begins with subscriptions, such as subscriptions/list,
        // also counts.
        return removeScheme(url).startsWith(URL_VAL_SUBSCRIPTIONS);
    }

    /**
     * Is web view page transition url boolean.
     *
     * @param url the url
     * @return the boolean
     */
    public static boolean isWebViewPageTransitionUrl(String url) {
        return isHttpScheme(url)
                || (isLaluneScheme(url) && !isNativePageTransitionUrl(url) && !isNativeFeatureExecUrl(url));
    }

    /**
     * internal or external link transition
     *
     * @param linkTo a url
     * @param fragment LaluneBaseFragment
     */
    public static void navigate(String linkTo, LaluneBaseFragment fragment) {
        // A null link is logged as an incomplete ad template setup and ignored.
        if (linkTo == null) {
            Timber.w("W/" + TAG + ": " + "Google Ad Manager template setting is not enough.");
            return;
        }
        // An empty link is logged and ignored in the same way.
        if (linkTo.isEmpty()) {
            Timber.w("W/" + TAG + ": " + "the 'link_to' variable in template is empty.");
            return;
        }

        // The activity's web view config decides per link; the cast requires the fragment to be
        // attached to a MainActivity.
        boolean isForeground = ((MainActivity) fragment.getActivity()).getWebViewConfig()
                .shouldDisplayWebBrowser(linkTo);
        if (isForeground) {
            // open in the external browser
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkTo));
            // The browser activity is started as a new task rather than on this activity's stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);
        } else {
            // open in the in-app web view
            Fragment transFragment = WebViewFragment.newInstance(linkTo);
            fragment.pushView(transFragment, transFragment.getTag());
        }
    }

    /**
     * scheme以外のURL部分を取得する
     *
     * ex:
     * lalune://calendar → calendar
     * lalune://menstruation → menstruation
     *
     * @param url the url
     *
     * @return 削除後の文字列
     */
    private static String removeScheme(String url) {
        return url.replaceAll("(lalune|http|https)://", "");
    }

    private static String removeSchemeParam(String url) {
        URI uri = URI.create(url);
        if (uri == null) {
            return "";
        }
        return uri.getAuthority() + uri.getPath();
    }

    /**
     * URL置換
     *
     * @param url url
     * @param activity activity
     * @return url
     */
    public static String replaceHomeUrl(String url, MainActivity activity) {
        // Without a network connection the URL is returned unchanged.
        if (!CommonUtil.isConnected(activity.getApplicationContext())){
            return url;
        }
        return url.contains("member.html")
                && !url.contains("push_to_gtm")
                && activity.getMember().isNativeHomeEnabled(activity.getApplicationContext())
                ? getNativeHomeUrl()
                : url;
    }

    /**
     * lalune:// スキームを https:// に置き換える
     *
     * @param url 対象URL
     *
     * @return 置換後のURL
     */
    public static String replaceHttpScheme(String url) {
        return url.replace(SCHEME_LALUNE, "https://");
    }
}
