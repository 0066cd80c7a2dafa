/*
 * Shows the calendar top screen. Tapping a day pushes a memo screen for that date. onCreateView
 * inflates the calendar, picks a help balloon that matches the member, attaches a banner ad chosen
 * by subscription plan, and sends tracking. onActivityCreated then shows the action bar, enables
 * the drawer and installs the toolbar menu, whose items toggle the help balloon or push the
 * icon-setting or FAQ screens. Ad app events named "link_to" are routed to in-app navigation.
 */
package jp.daltarix.android.ui.calendar.top;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;

import java.util.Map;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.ui.calendar.memo.CalendarMemoFragment;
import jp.daltarix.android.ui.icon.setting.IconSettingFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.util.UrlSchemeUtil;
import jp.daltarix.android.widget.CalendarView;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * カレンダートップ画面。
 */
public class CalendarTopFragment extends LaluneBaseFragment implements AppEventListener {

    /**
     * Used as the fragment tag and also passed to the memo screen under the "TAG" key.
     */
    private static final String TAG = CalendarTopFragment.class.getSimpleName();

    // カレンダー部分
    private CalendarView mCalendarView;

    // ヘルプ表示・非表示部分
    private View balloonHelp;
    /**
     * Current visibility of the help balloon, flipped on each tap of the help menu item.
     */
    private boolean selectedHelp = false;

    private MaterialShowcaseView mMaterialShowcaseView;
    /**
     * Set to true in onPause when a shown tutorial is hidden there.
     */
    private boolean mIsBreakTutorial = false;

    /**
     * カレンダートップ画面オブジェクトを新規に生成します。
     *
     * @return カレンダートップ画面オブジェクトを生成して返します
     */
    public static CalendarTopFragment newInstance() {
        return new CalendarTopFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity can be missing when the fragment is detached; skipping setup avoids a null
        // cast.
        if (getActivity() == null) {
            return;
        }

        MainActivity activity = (MainActivity) getActivity();
        activity.showActionBar();
        activity.setNavigationDrawerEnabled(true);

        customizeToolbar();
    }

    @Override
    public String getOverFlowUrl() {
        // Null when detached; otherwise the overflow-menu tracking URL from the activity's
        // calendar config.
        if (getActivity() == null) {
            return null;
        }
        return CommonUtil.getTrackingUrl(((MainActivity) getActivity()).
                getTrackingConfig().getCalendarUrls().getOverFlowMenu(), 0, null, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // イベント送信
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.SCREEN_CALENDAR_TOP, null);

        View view = inflater.inflate(R.layout.fragment_calendar_top, container, false);

        // カレンダービュー
        mCalendarView = view.findViewById(R.id.calendar_view);
        CalendarTopFragment self = this;
        // Each selected day is formatted as "yyyy/MM/dd" before it is handed to
        // transitionCalendarMemo.
        mCalendarView.setDaySelectListener(
                day -> self.transitionCalendarMemo(
                        DateUtil.calendar2String(day, "yyyy/MM/dd")));

        if (getActivity() != null) {
            Member member = ((MainActivity) getActivity()).getMember();

            // ヘルプ表示部分
            balloonHelp = view.findViewById(this.detectBalloonHelpResourceId(member));

            // 広告部分
            AdManagerAdView adView = null;
            // With no fastAds, no ad is added. Free plans (DISABLE_ADS not allowed) get the
            // calendar unit. Plans allowing ENABLE_ADS_FOR_PREMIUM get the basic unit, and since
            // that check runs second it overrides the first. If neither check matches, adView
            // stays null.
            if (((MainActivity) getActivity()).fastAds != null) {
                ApplicationSetting mApplicationSetting = new ApplicationSetting(getContext());
                String sku = mApplicationSetting.getSKU();

                SubscriptionACL mSubscriptionACL = SubscriptionACL.INSTANCE;
                if (!mSubscriptionACL.isAllow(PaidFunction.DISABLE_ADS, sku)) {  // 無料プランの方
                    adView = (AdManagerAdView) ((MainActivity) getActivity()).fastAds.getAdView(R.string.tool_banner_ad_unit_id_calendar);
                }
                if (mSubscriptionACL.isAllow(PaidFunction.ENABLE_ADS_FOR_PREMIUM, sku)) {  // プレミアムプランの方
                    adView = (AdManagerAdView) ((MainActivity) getActivity()).fastAds.getAdView(R.string.tool_banner_ad_unit_id_for_basic);
                }
            }

            if (adView != null) {
                // A View can have only one parent. A reused ad view still attached to an earlier
                // layout must be detached first, or addView throws IllegalStateException.
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }
                LinearLayout llFrame = view.findViewById(R.id.baseLinear);
                llFrame.addView(adView);
                // Routes the ad's app events to onAppEvent.
                adView.setAppEventListener(this);
            }

            // 分析ファイル送信
            ((MainActivity) getActivity()).runGoogleAnalytics(CommonUtil.getTrackingUrl(
                    ((MainActivity) getActivity()).getTrackingConfig().getCalendarUrls()
                            .getTop(), 0, null, 0));
        }

        return view;
    }

    /**
     * With no member the default balloon is used. Maternity members get the maternity balloon.
     * Others get the pregnancy-possibility balloon only when canRecommendGraph allows it, and the
     * default otherwise.
     */
    private int detectBalloonHelpResourceId(Member member) {
        if (member == null) {
            return R.id.balloon_help;
        } else if (member.isMaternity()) {
            return R.id.balloon_help_maternity;
        } else {
            if (member.canRecommendGraph(getContext())) {
                return R.id.balloon_help_pregnancy_possibility;
            } else {
                return R.id.balloon_help;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the calendar view's resources together with the view hierarchy.
        mCalendarView.release();
    }

    @Override
    public void onPause() {
        super.onPause();

        // A tutorial still showing when the screen pauses is hidden and dropped, and the
        // interruption is recorded in mIsBreakTutorial.
        if (mMaterialShowcaseView != null) {
            mIsBreakTutorial = true;
            mMaterialShowcaseView.hide();
            mMaterialShowcaseView = null;
        }
    }

    public void transitionCalendarMemo(String date) {
        // メモ画面へ渡すパラメータを設定
        Bundle bundle = new Bundle();
        // The date arrives as a "yyyy/MM/dd" string from the day-select listener; TAG tells the
        // memo screen which screen opened it.
        bundle.putString("date", date);
        bundle.putString("TAG", TAG);

        CalendarMemoFragment fragment = CalendarMemoFragment.newInstance();
        fragment.setArguments(bundle);
        // メモ画面へ
        pushView(fragment, fragment.getFragmentTag());
    }

    private void customizeToolbar() {
        if (getActivity() == null) {
            return;
        }
        Toolbar toolbar = ((MainActivity) getActivity()).getToolbar();
        ((MainActivity) getActivity()).toggleOnHeaderLogo();
        toolbar.inflateMenu(R.menu.menu_calendar_top);

        googleAnalyticsOverFlowUrl(toolbar);

        // Toolbarメニュー押下処理
        toolbar.setOnMenuItemClickListener(menuItem -> onMenuItemClick(menuItem));
    }

    private boolean onMenuItemClick(MenuItem menuItem) {
        // Fetched on every click, but used only by the FAQ item.
        Map<String, String> overFlowMenuUrls = ((MainActivity) getActivity()).getCalendarConfig().getOverflowMenuUrls();
        LaluneBaseFragment fragment;

        if (menuItem.getItemId() == R.id.action_help_toggle) {
            // イベント送信
            EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_CALENDAR_ICON, null);

            // When the balloon opens, the icon switches to the close icon, and back again when it
            // closes.
            selectedHelp = !selectedHelp;

            if (selectedHelp) {
                menuItem.setIcon(R.drawable.ic_legend_close);
            } else {
                menuItem.setIcon(R.drawable.ic_legend_open);
            }
            balloonHelp.setVisibility(selectedHelp ? View.VISIBLE : View.GONE);
            return true;
        }

        if (menuItem.getItemId() == R.id.action_icon_setting) {
            // 体調アイコン設定画面に遷移
            fragment = IconSettingFragment.newInstance();
            pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            return true;
        }

        if (menuItem.getItemId() == R.id.action_faq) {
            // The FAQ URL is looked up by key in the overflow map; a missing key passes null to
            // WebViewFragment.
            fragment = WebViewFragment.newInstance(overFlowMenuUrls.get("overflow_menu_key_faq"));
            pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            return true;
        }

        // Unknown menu ids throw rather than return false.
        throw new IllegalArgumentException();
    }

    @Override
    public void onAppEvent(String name, String info) {
        // Only "link_to" events are handled; their info string is navigated to as a URL scheme
        // from this fragment.
        if ("link_to".equals(name)) {
            UrlSchemeUtil.navigate(info, this);
        }
    }

}
