/*
 * Shows a horizontally scrolling basal temperature chart with one fixed-width column per day, a
 * detail panel for the selected day and a toolbar menu that opens input, list, FAQ web page,
 * notification settings and other screens. onCreateView builds the static parts and queues
 * drawView on a single-thread pool. drawView polls for layout, queries BasalTemperatureDao off the
 * main thread and posts each view change through mHandler. It then starts addDataOld and
 * addDataFuture and installs the touch handler from drawGraph, which scrolls in whole columns and
 * loads more strips near either end. viewData, nowScrollX, scrollDBLoadFlag and the mainLayout
 * children are shared by these threads and posted tasks, so they must change together.
 */
package jp.daltarix.android.ui.basalTemperature.top;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.dao.BasalTemperatureDao;
import jp.daltarix.android.dto.BasalTemperatureDto;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.NotificationSetting;
import jp.daltarix.android.model.SyncAllVitalDataResult;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.ui.basalTemperature.input.BasalTemperatureInputFragment;
import jp.daltarix.android.ui.basalTemperature.list.BasalTemperatureListFragment;
import jp.daltarix.android.ui.basalTemperature.output.BasalTemperatureOutputFragment;
import jp.daltarix.android.ui.dialog.BasalTemperaturePopupFragment;
import jp.daltarix.android.ui.notification.NotificationSettingFragment;
import jp.daltarix.android.ui.omron.OmronConnectTopFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.util.GraphUtility;
import jp.daltarix.android.util.UrlSchemeUtil;
import jp.daltarix.android.util.analytics.EventLog;
import jp.daltarix.android.widget.RobotoRegularTextView;

import timber.log.Timber;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Serves as the OK listener of BasalTemperaturePopupFragment, as a MainActivity vital-data sync
 * listener (registered in onResume, removed in onDestroyView) and as the app-event listener of the
 * banner ad placed in onCreateView.
 */
public class BasalTemperatureTopFragment extends LaluneBaseFragment implements BasalTemperaturePopupFragment.OnOkClickListener, MainActivity.VitalDataSyncListener, AppEventListener {

    public static final String TAG = BasalTemperatureTopFragment.class.getSimpleName();
    /**
     * Key for the initial yyyy/MM/dd date in the fragment arguments; ARG_KEY_NOW_DATE_UPPER
     * differs only in case and is the key used in saved instance state, so each reads a different
     * bundle.
     */
    private static final String ARG_KEY_NOW_DATE_LOWER = "nowDate";
    /**
     * Saved-state key for nowScrollX, written only together with ARG_KEY_NOW_DATE_UPPER.
     */
    private static final String ARG_KEY_SCROLL = "Scroll";
    private static final String ARG_KEY_NOW_DATE_UPPER = "NowDate";
    private static final String DATE_PATTERN = "yyyy/MM/dd";
    private static final String SELECTED_YEAR_AND_DAY_OF_WEEK_PATTERN = "yyyy EEE";
    private static final String SELECTED_MONTH_DAY_PATTERN = "MM/dd";
    /**
     * Boolean argument checked in onResume; when true the fragment clears its arguments and opens
     * the input screen for nowDate instead of starting the tutorial and sync.
     */
    public static final String ARG_TRANSITION_INPUT = "transition_input";
    /**
     * Whether the legend balloon is open; the help menu item toggles it and swaps its icon to
     * match.
     */
    private boolean selectedHelp = false;
    private View balloonHelp;
    /**
     * Day the graph is anchored on: set in onCreateView from saved state, from arguments or to
     * today, and moved by the future-scroll path to the last loaded day minus seven. onDestroyView
     * clears it unless keepFlag is set.
     */
    private Date nowDate;
    private int graphHeight;
    /**
     * Column position of the selection, offset by BASAL_TEMPERATURE_TOP_GRAPH_FUTURE so the
     * selected entry is viewData.get(nowScrollX - 8); after the first draw it equals
     * viewData.size(), so with 36 entries entry 28 is selected.
     */
    private int nowScrollX;
    /**
     * One DTO per drawn column, used oldest first: entry 0 anchors older loads and the last entry
     * anchors future loads. addDataOld and addDataFuture replace or trim it on the main thread.
     */
    private List<BasalTemperatureDto> viewData;
    /**
     * Gate for ACTION_MOVE handling: each handled move clears it, and ACTION_DOWN, a whole-column
     * move or the end of handling while drawDetail is false sets it again.
     */
    private boolean scrollFlag = true;
    /**
     * Read only in the touch handler; while it is false, each handled move re-arms scrollFlag.
     */
    private boolean drawDetail = false;
    /**
     * Handshake between the addDataOld worker and the main thread: the worker polls until the
     * posted task has attached the placeholder ImageView and set this to true.
     */
    private boolean oldScrollFlag = false;
    /**
     * Set when an entering animation has transit 0; AnimationSleep then delays background drawing
     * by one 200 ms sleep and clears it.
     */
    private boolean animationFlag = false;
    /**
     * When true, onDestroyView keeps nowDate and viewData so a recreated view continues from them.
     */
    private boolean keepFlag = false;
    /**
     * Width of one day column in pixels, converted from 10 dp by CommonUtil.
     */
    private int xOneScalePx;
    /**
     * Columns in one strip: ceil of the graph image width over 10 dp, set in drawView and reused
     * by addDataOld as the size of each older strip.
     */
    private int number;
    /**
     * Future columns for the first forward load, set in a posted task of drawView and read by its
     * final wait loop.
     */
    private int futureNumber;
    /**
     * Height in pixels of the body-memo band; graphHeight minus this band and 44 dp is the
     * plotting height passed to the DAO and to the marker calculation.
     */
    private int bodyMemoHeightPx;
    /**
     * False while drawView rebuilds; the touch handler ignores moves and loads until drawView sets
     * it true at the end.
     */
    private boolean scrollLoadFlag;
    /**
     * Allows menu and input-button navigation. onCreateView and the end of drawView set it, and
     * each navigating action clears it so a repeated tap does not push a second screen.
     */
    private boolean mMoveFlag;
    /**
     * Strip-load state: 0 idle, 1 a load was requested by the touch handler, 2 addDataOld has
     * built its bitmap and is swapping views. drawDetail does nothing while it is 2, and the task
     * that finishes each load resets it to 0.
     */
    private int scrollDBLoadFlag = 0;
    /**
     * Single-thread executor created per view; drawView tasks from onCreateView and from sync
     * completion run on it one after another, and onDestroyView shuts it down with interrupts.
     */
    private ExecutorService pool;
    /**
     * Created in onCreateView on the main thread, so tasks that worker threads post through it run
     * on the main thread and may touch views.
     */
    private Handler mHandler;
    private View basalTemperatureView;
    private ApplicationSetting mAppSetting;
    /**
     * Side in dp of the square selection marker bitmap.
     */
    private static final int TEMPERATURE_SELECTED_WIDTH = 8;
    /**
     * Column width in dp used to compute number; xOneScalePx is converted from the same 10 dp.
     */
    private static final int BASAL_TEMPERATURE_TOP_GRAPH_WIDTH = 10;
    /**
     * Column offset between nowScrollX and the selected index in viewData; minus one, it is also
     * the seven-day shift used when anchoring future loads.
     */
    private static final int BASAL_TEMPERATURE_TOP_GRAPH_FUTURE = 8;
    private HorizontalScrollView horizontalScrollView;
    private boolean isMaternity;
    /**
     * Set by onPause when it hides an active showcase, so the dismissal callback clears it instead
     * of moving on to the next step.
     */
    private boolean mIsBreakTutorial = false; //チュートリアル中断フラグ
    /**
     * Showcase currently on screen, or null once the user has tapped it away or onPause has hidden
     * it.
     */
    private MaterialShowcaseView mMaterialShowcaseView; // チュートリアル


    public static BasalTemperatureTopFragment newInstance() {
        return new BasalTemperatureTopFragment();
    }

    /**
     * Rebuilds the shared MainActivity toolbar for this screen each time the activity is created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customizeToolbar();
    }

    /**
     * Clears the activity toolbar's menu and navigation icon, sets this screen's title and menu,
     * and installs a single click listener for all items; with no activity it returns before
     * touching the toolbar.
     */
    private void customizeToolbar() {
        setHasOptionsMenu(true);
        final MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) {
            return;
        }
        Toolbar toolbar = mainActivity.getToolbar();
        // The toolbar belongs to MainActivity, so items left there by another screen are removed
        // before this menu is inflated.
        toolbar.getMenu().clear();
        toolbar.setNavigationIcon(null);

        TextView title = toolbar.findViewById(R.id.header_title);
        title.setText(R.string.basal_temperature_top_title);
        mainActivity.setNavigationDrawerEnabled(true);

        toolbar.inflateMenu(R.menu.fragment_basal_temperature);

        googleAnalyticsOverFlowUrl(toolbar);

        // 3点ボタンを押下時の設定
        toolbar.setOnMenuItemClickListener(item -> {
            // The URL map comes from the activity's temperature config on each click; the FAQ item
            // reads key overflow_menu_key_faq.
            Map<String, String> temperatureUrls = mainActivity.getTemperatureConfig().getOverflowMenuUrls();

            // Every item is ignored until mMoveFlag is true; every item except the help toggle
            // clears it before navigating.
            if (mMoveFlag) {
                if (item.getItemId() == R.id.action_help_toggle) {
                    // Ga event Tracking
                    EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_TEMPERATURE_ICON, null);

                    // Help only toggles the legend in place, so it leaves mMoveFlag set.
                    selectedHelp = !selectedHelp;
                    item.setIcon(selectedHelp ? R.drawable.ic_legend_close : R.drawable.ic_legend_open);
                    balloonHelp.setVisibility(selectedHelp ? View.VISIBLE : View.GONE);
                } else if (item.getItemId() == R.id.action_input) {

                    //Ga event Tracking
                    EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_TEMPERATURE_LIST_INPUT, null);

                    mMoveFlag = false;
                    keepFlag = false;
                    // Input from the menu targets nowDate as yyyy/MM/dd, not the selected column
                    // that the input button uses.
                    SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
                    transitionInputScreen(sdf.format(nowDate));
                } else if (item.getItemId() == R.id.action_list) {
                    mMoveFlag = false;
                    transitionListScreen();
                } else if (item.getItemId() == R.id.action_qa) {
                    // Ga event Tracking
                    EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_TEMPERATURE_QUESTION, null);

                    mMoveFlag = false;
                    final LaluneBaseFragment f = WebViewFragment.newInstance(temperatureUrls.get("overflow_menu_key_faq"));
                    pushView(f, f.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                } else if (item.getItemId() == R.id.action_alarm) {

                    // Ga event Tracking
                    EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_TEMPERATURE_ALARM, null);

                    mMoveFlag = false;

                    final LaluneBaseFragment f = NotificationSettingFragment.newInstance();
                    pushView(f, f.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                } else if (item.getItemId() == R.id.action_output) {
                    mMoveFlag = false;
                    final LaluneBaseFragment f = BasalTemperatureOutputFragment.newInstance();
                    pushView(f, f.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                } else if (item.getItemId() == R.id.action_basal_thermometer_tutorial) {
                    mMoveFlag = false;
                    LaluneBaseFragment f = OmronConnectTopFragment.newInstance(null);
                    pushView(f, f.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                }
            }
            return true;
        });
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean shouldPasscodeCheck() {
        return true;
    }

    /**
     * Builds the view and its static decorations on the main thread, then hands data-driven
     * drawing to drawView on the pool. Fields left from an earlier view (nowDate, viewData,
     * nowScrollX) are reused unless saved state overrides them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Ga event Tracking
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.SCREEN_TEMPERATURE_TOP, null);

        if (getActivity() != null) {
            isMaternity = ((MainActivity) getActivity()).getMember().isMaternity();
        } else {
            isMaternity = false;
        }

        // keepFlag starts false for each view, so onDestroyView drops nowDate and viewData unless
        // it is set later.
        keepFlag = false;
        mMoveFlag = true;
        // A new pool for each view, since onDestroyView shuts the previous one down.
        pool = Executors.newSingleThreadExecutor();
        mAppSetting = new ApplicationSetting(getActivity().getApplicationContext());
        basalTemperatureView = inflater.inflate(R.layout.fragment_temperature_top, container, false);
        horizontalScrollView = basalTemperatureView.findViewById(R.id.horizontalScrollGraph);
        DateFormat formatYMD = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        xOneScalePx = CommonUtil.getPixelFromDp(10, getResources());
        bodyMemoHeightPx = getResources().getDimensionPixelSize(R.dimen.temperature_graph_bodymemo_height);
        NotificationSetting notificationSetting = NotificationSetting.getInstance();

        // The reminder popup is considered only while MainActivity's back flag is unset; when it
        // is set, the flag is just cleared.
        if (!((MainActivity) getActivity()).getBackFlag()) {
            // Only users whose basal temperature notification is off can get the popup.
            if (!notificationSetting.getBasalBodyTemperature()) {
                // First visit: show the popup once and clear the first-input setting so this
                // branch does not fire again.
                if (isAdded() && mAppSetting.loadTemperatureFirstInput()) {
                    BasalTemperaturePopupFragment.newInstance(this).show(getParentFragmentManager(), "popup");
                    mAppSetting.saveTemperatureFirstInput(Boolean.FALSE);
                } else if (!mAppSetting.loadTemperaturePopupFlag()) {

                    if (mAppSetting.loadTemperatureLastInput() != null) {
                        Calendar input = Calendar.getInstance();
                        Calendar now = Calendar.getInstance();
                        try {
                            input.setTime(formatYMD.parse(mAppSetting.loadTemperatureLastInput()));
                            now.setTime(new Date());
                            // Fires when DateUtil.compareDate between the stored last-input date
                            // and now returns 2 through 5; a parse failure is logged and shows
                            // nothing.
                            if (isAdded() && (DateUtil.compareDate(input, now) < 6) && (DateUtil.compareDate(input, now) > 1)) {
                                //前回の入力時刻からの差異が６日−１日
                                mAppSetting.saveTemperaturePopupFlag(Boolean.TRUE);
                                BasalTemperaturePopupFragment.newInstance(this).show(getParentFragmentManager(), "popup");
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                }
            }
        } else {
            ((MainActivity) getActivity()).setBackFlag(Boolean.FALSE);
        }

        final SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        mHandler = new Handler();

        // When fields survived from an earlier view, the detail panel is refreshed at once from
        // the cached data, before the redraw.
        if (viewData != null) {
            if (viewData.size() > nowScrollX) {
                drawDetail(nowScrollX);
            }
        }

        try {
            // Saved state wins: it restores the selected day as nowDate, restores nowScrollX and
            // drops cached viewData so drawView reloads. Otherwise an existing nowDate is kept,
            // then the nowDate argument, then today.
            if ((savedInstanceState != null) && (savedInstanceState.getString(ARG_KEY_NOW_DATE_UPPER) != null)) {
                nowDate = sdf.parse(savedInstanceState.getString(ARG_KEY_NOW_DATE_UPPER));
                viewData = null;
                nowScrollX = savedInstanceState.getInt(ARG_KEY_SCROLL);
            } else if (nowDate == null) {
                if ((this.getArguments() != null) && (this.getArguments().getString(ARG_KEY_NOW_DATE_LOWER) != null)) {
                    nowDate = sdf.parse(this.getArguments().getString(ARG_KEY_NOW_DATE_LOWER));
                } else {
                    nowDate = new Date();
                }
            }
        } catch (Exception e) {
            Timber.e(e);
            nowDate = new Date();
        }

        balloonHelp = basalTemperatureView.findViewById(R.id.legend);
        // For maternity members the first legend text is replaced.
        if (isMaternity) {
            TextView text3TextView = balloonHelp.findViewById(R.id.basalTemperatureGraphLegendText1);
            text3TextView.setText(R.string.temperature_graph_legend_text3);
        }

        basalTemperatureView.findViewById(R.id.input).setOnClickListener(view -> {
            //Ga event tracking
            EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_TEMPERATURE_INPUT, null);

            // The input button uses the selected column's date, viewData index nowScrollX - 8; if
            // that lookup throws, nowDate stays unchanged and an empty date string is passed on.
            if (mMoveFlag) {
                mMoveFlag = false;
                SimpleDateFormat sdf1 = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
                try {
                    nowDate = sdf1.parse(viewData.get(nowScrollX - BASAL_TEMPERATURE_TOP_GRAPH_FUTURE).getCreated());
                } catch (Exception e) {
                    Timber.e(e);
                }


                String date = "";
                try {
                    date = viewData.get(nowScrollX - BASAL_TEMPERATURE_TOP_GRAPH_FUTURE).getCreated();
                } catch (Exception e) {
                    Timber.e(e);
                }
                transitionInputScreen(date);
                view.setOnTouchListener(null);
            }
        });

        // One GraphUtility serves the selection marker and the six body-memo title backgrounds,
        // which all share one drawable.
        final GraphUtility graphUtility = new GraphUtility(0, 0);
        ImageView selected = basalTemperatureView.findViewById(R.id.selectedDateTemperature);
        int size = CommonUtil.getPixelFromDp(TEMPERATURE_SELECTED_WIDTH, getResources());
        selected.setImageDrawable(new BitmapDrawable(getResources(), graphUtility.drawSelected(size, size, getResources().getColor(R.color.key_color))));

        int bodymemoTitleWidth = getResources().getDimensionPixelSize(R.dimen.temperature_graph_title_bodymemo_width);
        int bodymemoTitleHeight = getResources().getDimensionPixelSize(R.dimen.temperature_graph_title_bodymemo_height);
        // Title cells get a scale background of width / xOneScalePx columns; integer division
        // drops any partial column.
        Drawable bodymemoTitleDrawable = new BitmapDrawable(getResources(), graphUtility.drawTopGraphLayout(xOneScalePx, bodymemoTitleHeight,
                bodymemoTitleWidth / xOneScalePx, getResources(), false, getContext()));
        ((TextView) basalTemperatureView.findViewById(R.id.bodymemoTitle1)).setBackground(bodymemoTitleDrawable);
        ((TextView) basalTemperatureView.findViewById(R.id.bodymemoTitle2)).setBackground(bodymemoTitleDrawable);
        ((TextView) basalTemperatureView.findViewById(R.id.bodymemoTitle3)).setBackground(bodymemoTitleDrawable);
        ((TextView) basalTemperatureView.findViewById(R.id.bodymemoTitle4)).setBackground(bodymemoTitleDrawable);
        ((TextView) basalTemperatureView.findViewById(R.id.bodymemoTitle5)).setBackground(bodymemoTitleDrawable);
        ((TextView) basalTemperatureView.findViewById(R.id.bodymemoTitle6)).setBackground(bodymemoTitleDrawable);

        final LinearLayout graphScalelayout = basalTemperatureView.findViewById(R.id.graphMainScale);
        // The thread only posts to mHandler, so the scale bitmaps are built on the main thread
        // when it reaches the task, and the view sizes are read inside that task.
        Thread graphThread = new Thread(() -> {
            try {
                mHandler.postDelayed(() -> {
                    try {
                        Drawable bitmap2 = new BitmapDrawable(getResources(), graphUtility.drawTopGraphLayout(xOneScalePx, graphScalelayout.getHeight(),
                                graphScalelayout.getWidth() / xOneScalePx, getResources(), true, getContext()));

                        graphScalelayout.setBackground(bitmap2);
                        View graphScaleSymbolLayout = basalTemperatureView.findViewById(R.id.graphMainScaleSymbol);
                        Drawable bitmap3 = new BitmapDrawable(getResources(), graphUtility.drawTopGraphLayout(xOneScalePx, graphScaleSymbolLayout.getHeight(),
                                graphScaleSymbolLayout.getWidth() / xOneScalePx, getResources(), true, getContext()));
                        graphScaleSymbolLayout.setBackground(bitmap3);

                        View graphScaleLastLayout = basalTemperatureView.findViewById(R.id.graphMainScaleLast);
                        Drawable bitmap4 = new BitmapDrawable(getResources(), graphUtility.drawTopGraphLayout(xOneScalePx, graphScaleLastLayout.getHeight(),
                                graphScaleLastLayout.getWidth() / xOneScalePx, getResources(), true, getContext()));
                        graphScaleLastLayout.setBackground(bitmap4);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }, 0L);
            } catch (Exception e) {
                Timber.e(e);
            }
        });
        graphThread.start();
        AdManagerAdView mAdView = null;
        // Ads need the activity's fastAds cache; without the DISABLE_ADS right the temperature
        // unit is chosen, and the ENABLE_ADS_FOR_PREMIUM right replaces it with the basic unit, so
        // that check wins when both apply.
        if (getActivity() != null && ((MainActivity) getActivity()).fastAds != null) {
            String sku = mAppSetting.getSKU();
            SubscriptionACL acl = SubscriptionACL.INSTANCE;
            if (!acl.isAllow(PaidFunction.DISABLE_ADS, sku)) {
                mAdView = (AdManagerAdView) ((MainActivity) getActivity()).fastAds.getAdView(R.string.tool_banner_ad_unit_id_temperature);
            }

            if (acl.isAllow(PaidFunction.ENABLE_ADS_FOR_PREMIUM, sku)) {
                mAdView = (AdManagerAdView) ((MainActivity) getActivity()).fastAds.getAdView(R.string.tool_banner_ad_unit_id_for_basic);
            }
        }

        /* Locate the AdView on the lay out */
        if (getActivity() != null) {
            if (mAdView != null) {

                // A view can have only one parent, so a cached ad view still attached elsewhere is
                // detached before being added to this layout.
                ViewGroup parent = (ViewGroup) mAdView.getParent();
                if (parent != null) {
                    parent.removeView(mAdView);
                }
                final LinearLayout rl = basalTemperatureView.findViewById(R.id.basalTemperatureTop);
                rl.addView(mAdView);
                mAdView.setAppEventListener(this);
            }
        }
        // Screen tracking is sent only when the device is online; failures are logged.
        if ((getActivity() != null) && CommonUtil.isConnected(getActivity().getApplicationContext())) {
            try {
                ((MainActivity) getActivity()).runGoogleAnalytics(CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getTemperatureUrls().getTop(), 0, null, 0));
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        // drawView waits on layout with sleep loops, so it runs on the pool and not on the main
        // thread.
        Callable c = () -> {
            drawView();
            return 0;
        };
        pool.submit(c);

        return basalTemperatureView;
    }

    /**
     * Saves the selected day only when nowScrollX - 8 is a valid index with a date; otherwise
     * nothing is saved and onCreateView falls back to arguments or today.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewData != null) {
            int index = nowScrollX - BASAL_TEMPERATURE_TOP_GRAPH_FUTURE;
            if ((index >= 0) && (index < viewData.size())) {
                BasalTemperatureDto basalTemperatureDto = viewData.get(index);
                if (basalTemperatureDto.getCreated() != null) {
                    outState.putString(ARG_KEY_NOW_DATE_UPPER, basalTemperatureDto.getCreated());
                    outState.putInt(ARG_KEY_SCROLL, nowScrollX);
                }
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only entering transitions act: transit 0 arms the animationFlag delay, and the action
        // bar and drawer are enabled again.
        if (enter) {
            if (transit == 0) {
                animationFlag = true;
            }
            try {
                final MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.showActionBar(true);
                    mainActivity.setNavigationDrawerEnabled(true);
                }

            } catch (Exception e) {
                Timber.e(e);
            }
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Blocks the calling worker for one 200 ms sleep when animationFlag is set, then clears it; an
     * interrupted sleep leaves the flag set, so the loop sleeps again.
     */
    private void AnimationSleep() {
        while (animationFlag) {
            try {
                Thread.sleep(200L);
                animationFlag = false;
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Runs on the pool thread: anchor nowDate, measure the graph image, post the background, clear
     * old strips, post the scale backgrounds, load one strip and post it, then post the detail,
     * the older and future loads and the touch handler. Between posts it polls view state so each
     * step sees the previous one applied. Exceptions, including the interrupt from onDestroyView,
     * are logged and end the draw.
     */
    private void drawView() {
        try {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).setNoReadFlag(Boolean.TRUE);
            }
            // Touch-driven scrolling and loading stay off until the last step below sets this
            // again.
            scrollLoadFlag = false;
            AnimationSleep();
            if (nowDate == null) {
                nowDate = new Date();
            }
            try {
                number = 0;

                GraphUtility graphUtility = new GraphUtility(0, 0);
                final ImageView imageView = basalTemperatureView.findViewById(R.id.graphLayout);

                // Polls every 100 ms until the graph image is laid out; its width and height drive
                // every size below.
                while (imageView.getHeight() <= 0) {
                    Thread.sleep(100L);
                }

                float x = CommonUtil.getPixelFromDpFloat(BASAL_TEMPERATURE_TOP_GRAPH_WIDTH, getResources());
                // Example: a 1080 px image with x = 30.0 px gives 36 columns; ceil counts a
                // partial column as a whole one.
                number = (int) Math.ceil(imageView.getWidth() / x);

                // 目盛りの背景（横軸）
                Bitmap graphBackgroundBitmap = graphUtility.drawTopGraphLayout(xOneScalePx, imageView.getHeight(), number, getResources(), false, getContext());

                // Full graph height in pixels, later reduced by the body-memo band and 44 dp to
                // give the plotting height.
                graphHeight = graphBackgroundBitmap.getHeight();

                // 目盛りの背景（横軸）
                final Bitmap graphBackground = graphBackgroundBitmap;
                // The background image is set to exactly number columns wide, which can differ
                // from its measured width by part of a column.
                mHandler.postDelayed(() -> {
                    try {
                        imageView.setImageBitmap(graphBackground);
                        ViewGroup.LayoutParams paramsImageBG = imageView.getLayoutParams();
                        paramsImageBG.width = number * xOneScalePx;
                        paramsImageBG.height = imageView.getHeight();
                        imageView.setLayoutParams(paramsImageBG);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }, 0L);

                // 目盛りの背景（縦軸）
                final LinearLayout linearLayout = basalTemperatureView.findViewById(R.id.graphMainScale);

                //　対象筒所
                final LinearLayout mainLayout = basalTemperatureView.findViewById(R.id.graphMainLayout);
                // 基礎体温のレイアウトを削除
                AnimationSleep();
                // Strips from a previous draw are removed on the main thread before new ones are
                // added.
                mHandler.postDelayed(() -> {
                    try {
                        mainLayout.removeAllViews();
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }, 0L);

                while (imageView.getHeight() <= 0) {
                    Thread.sleep(10L);
                }

                AnimationSleep();
                // The three vertical scale views get backgrounds sized from their own width and
                // height at the moment the task runs.
                mHandler.postDelayed(() -> {
                    try {
                        Drawable bitmap = new BitmapDrawable(getResources(), graphUtility.drawTopGraphLayout(xOneScalePx, linearLayout.getHeight(),
                                linearLayout.getWidth() / xOneScalePx, getResources(), true, getContext()));
                        linearLayout.setBackground(bitmap);
                        View graphMainScaleSymbol = basalTemperatureView.findViewById(R.id.graphMainScaleSymbol);
                        Drawable bitmap2 = new BitmapDrawable(getResources(), graphUtility.drawTopGraphLayout(xOneScalePx, graphMainScaleSymbol.getHeight(),
                                graphMainScaleSymbol.getWidth() / xOneScalePx, getResources(), true, getContext()));
                        graphMainScaleSymbol.setBackground(bitmap2);
                        View graphMainScaleLast = basalTemperatureView.findViewById(R.id.graphMainScaleLast);
                        Drawable bitmap3 = new BitmapDrawable(getResources(), graphUtility.drawTopGraphLayout(xOneScalePx, graphMainScaleLast.getHeight(),
                                graphMainScaleLast.getWidth() / xOneScalePx, getResources(), true, getContext()));
                        graphMainScaleLast.setBackground(bitmap3);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }, 0L);

                // Waits until the scale layout has a height before loading data.
                while (linearLayout.getHeight() <= 0) {
                    Thread.sleep(100L);
                }
                // データの取得
                viewData = new BasalTemperatureDao(getContext()).select_from_date_all_graph(nowDate, number, xOneScalePx, graphHeight - (bodyMemoHeightPx + CommonUtil.getPixelFromDp(44, getResources())), bodyMemoHeightPx, true, isMaternity);
                final List<BasalTemperatureDto> graphData = viewData;
                final ImageView imageViewTemperature = new ImageView(getContext());
                // 基礎体温の画像作成
                final Bitmap graphTemperature = graphUtility.drawTopGraphTemperature(xOneScalePx, imageView.getHeight(), number, getResources(), graphData, getContext());
                // 基礎体温のセット
                AnimationSleep();
                // The first strip is sized from graphData.size() columns, and mainLayout is set to
                // the same width so the scroll range matches the loaded data.
                mHandler.postDelayed(() -> {
                    try {
                        imageViewTemperature.setLayoutParams(new ViewGroup.LayoutParams(graphData.size() * xOneScalePx, imageView.getHeight()));
                        imageViewTemperature.setImageBitmap(graphTemperature);
                        mainLayout.addView(imageViewTemperature);
                        ViewGroup.LayoutParams paramsBase = mainLayout.getLayoutParams();
                        paramsBase.width = graphData.size() * xOneScalePx;
                        mainLayout.setLayoutParams(paramsBase);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }, 0L);
                // Waits until the strip is attached, so nowScrollX and the later loads work
                // against a filled layout.
                while (mainLayout.getChildCount() <= 0) {
                    Thread.sleep(10L);
                }
                // The selection starts at the newest loaded column; with the offset of 8 the
                // detail shows entry viewData.size() - 8.
                nowScrollX = viewData.size();
                futureNumber = 0;

                AnimationSleep();
                // On the main thread after the first strip: fill the detail, start the older-data
                // thread, size and start the future load, and only then install the touch handler.
                mHandler.postDelayed(() -> {
                    try {
                        drawDetail(nowScrollX);
                        addDataOld();
                        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
                        try {
                            // Future columns are the compareDate value from nowDate to today plus
                            // 14 plus 8, capped at number; if compareDate returns 0 this gives 22,
                            // which stays 22 when number is 36.
                            futureNumber = DateUtil.compareDate(DateUtil.string2Calendar(sdf.format(nowDate), DATE_PATTERN), DateUtil.string2Calendar(sdf.format(new Date()), DATE_PATTERN)) + 14 + BASAL_TEMPERATURE_TOP_GRAPH_FUTURE;
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                        if (futureNumber > number) {
                            futureNumber = number;
                        }
                        addDataFuture(futureNumber);
                        drawGraph();
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }, 0L);

                // Waits until both extra strips are in mainLayout (three children), or two while
                // futureNumber is still 0.
                while ((mainLayout.getChildCount() < 3) && !((mainLayout.getChildCount() == 2) && (futureNumber == 0))) {
                    Thread.sleep(10L);
                }
                // From here touch scrolling may trigger loads and menu actions may navigate.
                scrollLoadFlag = true;
                mMoveFlag = true;
            } catch (Exception e) {
                Timber.e(e);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Replaces the scroll view's own scrolling: each handled move shifts by whole columns of
     * xOneScalePx, updates nowScrollX and the detail, and near either end of viewData starts
     * addDataOld or addDataFuture. Returning true for every event keeps the scroll view from
     * handling the touches itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void drawGraph() {
        horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
            // Raw x of the point the current move is measured from; 0 means no reference yet.
            int oldX = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getRawX();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        scrollFlag = true;
                        oldX = x;
                        break;
                    // Lifting the finger blocks moves until the next down and drops the reference
                    // point.
                    case MotionEvent.ACTION_UP:
                        scrollFlag = false;
                        oldX = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A move is handled only when scrollFlag has been re-armed and drawView
                        // has finished.
                        if (scrollFlag && scrollLoadFlag) {
                            //イベント処理が動き続けるときはある程度制限
                            scrollFlag = false;
                            if (getActivity() == null) {
                                return true;
                            }
                            int widthDP = 0;
                            Display display;
                            // Window width in pixels: window-metrics bounds from API 30 on,
                            // display size before that.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                Rect bounds = getActivity().getWindowManager().getCurrentWindowMetrics().getBounds();
                                widthDP = bounds.width();
                            } else {
                                display = getActivity().getWindowManager().getDefaultDisplay();
                                Point size = new Point();
                                display.getSize(size);
                                widthDP = size.x;
                            }
                            // Columns per screen width, example 1080 / 30 = 36; it sets the load
                            // thresholds below and caps future loads.
                            int addNumber = widthDP / xOneScalePx;
                            // Finger moved right, toward older days. Example: a 95 px move with 30
                            // px columns moves 3 columns, nowScrollX -= 3 and the scroll goes back
                            // 90 px; the 5 px remainder is dropped because oldX is reset.
                            if ((oldX != 0) && (x - oldX) > 0) {
                                //右に動かす場合(左側に更にデータがあるかどうかのチェックが必要)
                                nowScrollX -= (x - oldX) / xOneScalePx;
                                horizontalScrollView.scrollTo(horizontalScrollView.getScrollX() - ((x - oldX) / xOneScalePx) * xOneScalePx, horizontalScrollView.getScrollY());
                                if ((x - oldX) / xOneScalePx > 0) {
                                    scrollFlag = true;
                                    oldX = x;
                                }

                                // Clamped at 0; otherwise the detail is redrawn unless an old-data
                                // swap is running.
                                if (nowScrollX < 0) {
                                    nowScrollX = 0;
                                } else if (scrollDBLoadFlag != 2) {
                                    drawDetail(nowScrollX);
                                }
                            } else if ((oldX != 0) && (oldX - x) > 0) {
                                //左に動かす場合(右側に更にデータがあるかどうかのチェックが必要)
                                nowScrollX += (oldX - x) / xOneScalePx;
                                if (nowScrollX > viewData.size()) {
                                    nowScrollX = viewData.size();
                                }
                                horizontalScrollView.scrollTo(horizontalScrollView.getScrollX() + ((oldX - x) / xOneScalePx) * xOneScalePx, horizontalScrollView.getScrollY());
                                if ((oldX - x) / xOneScalePx > 0) {
                                    mHandler.postDelayed(() -> {
                                        try {
                                            if (scrollDBLoadFlag != 2) {
                                                drawDetail(nowScrollX);
                                            }
                                            scrollFlag = true;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }, 0L);
                                    oldX = x;
                                }
                            } else if (oldX == 0) {
                                oldX = x;
                            }

                            // While the drawDetail field is false, every handled move re-arms
                            // scrollFlag here, whatever the branch above did.
                            if (!drawDetail) {
                                scrollFlag = true;
                            }
                            // oldX is reset to x after any whole-column move, so these checks see
                            // a nonzero difference only on moves shorter than one column. Moving
                            // right loads older data when nowScrollX is under two screens of
                            // columns (below 72 with 36 per screen); moving left loads newer data
                            // within one screen of the end. Both need no load running.
                            if (((oldX - x) < 0) && (nowScrollX < 2 * addNumber) && (scrollDBLoadFlag == 0) && scrollLoadFlag) {
                                //左スクロールのとき
                                scrollDBLoadFlag = 1;
                                addDataOld();
                            } else if (((oldX - x) > 0) && (nowScrollX > (viewData.size() - addNumber)) && (scrollDBLoadFlag == 0) && scrollLoadFlag) {

                                //右スクロールのとき
                                scrollDBLoadFlag = 1;
                                // Local value, separate from the futureNumber field: the
                                // compareDate value from the last loaded day to today plus 30;
                                // when it is not positive nothing loads and the state returns to
                                // idle.
                                int futureNumber = 0;
                                SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
                                try {
                                    futureNumber = DateUtil.compareDate(DateUtil.string2Calendar(viewData.get(viewData.size() - 1).getCreated(), DATE_PATTERN), DateUtil.string2Calendar(sdf.format(new Date()), DATE_PATTERN)) + 30;
                                } catch (Exception e) {
                                    Timber.e(e);
                                }
                                if (futureNumber > 0) {
                                    // Loads at most one screen of columns, fewer when fewer days
                                    // remain.
                                    if (futureNumber <= addNumber) {
                                        addNumber = futureNumber;
                                    }
                                    try {
                                        Calendar date = DateUtil.string2Calendar(viewData.get(viewData.size() - 1).getCreated(), DATE_PATTERN);
                                        if (date != null) {
                                            // nowDate follows the load window: the last loaded day
                                            // minus seven days.
                                            date.add(Calendar.DAY_OF_MONTH, -1 * (BASAL_TEMPERATURE_TOP_GRAPH_FUTURE - 1));
                                            nowDate = date.getTime();
                                        }

                                    } catch (Exception e) {
                                        Timber.e(e);
                                    }
                                    addDataFuture(addNumber);
                                } else {
                                    scrollDBLoadFlag = 0;
                                }
                            }

                            // Final detail refresh after any load request, skipped during an
                            // old-data swap.
                            if (scrollDBLoadFlag != 2) {
                                drawDetail(nowScrollX);
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Prepends a strip of number older columns. A worker queries and draws off the main thread and
     * sets scrollDBLoadFlag to 2; then two posted steps attach an empty ImageView, move it to the
     * front with the bitmap, shift nowScrollX by number and put the older data in front. Strips
     * beyond four are dropped from the end together with their columns in viewData.
     */
    private void addDataOld() {
        Thread dbThread = new Thread(() -> {
            try {
                oldScrollFlag = false;
                GraphUtility graphUtility = new GraphUtility(0, 0);
                //　対象筒所
                final LinearLayout mainLayout = basalTemperatureView.findViewById(R.id.graphMainLayout);

                Calendar calendar = Calendar.getInstance();
                try {
                    // The oldest loaded date anchors the query; if reading the entry throws,
                    // calendar stays at now, and only a null from string2Calendar stops the load.
                    calendar = DateUtil.string2Calendar(viewData.get(0).getCreated(), DATE_PATTERN);

                } catch (Exception e) {
                    Timber.e(e);
                }
                if (calendar == null) {
                    throw new NullPointerException(TAG + ". DateUtil#string2Calendar() return value is NULL.");
                }
                // Anchored eight days before the oldest loaded day.
                calendar.add(Calendar.DAY_OF_MONTH, -8);

                final ImageView imageViewTemperature = new ImageView(getContext());

                AnimationSleep();

                final ImageView imageView = basalTemperatureView.findViewById(R.id.graphLayout);

                oldScrollFlag = false;

                List<BasalTemperatureDto> tempData = new BasalTemperatureDao(getContext()).select_from_date_all_graph(calendar.getTime(), number, xOneScalePx, graphHeight - (bodyMemoHeightPx + CommonUtil.getPixelFromDp(44, getResources())), bodyMemoHeightPx, true, isMaternity);
                ViewGroup.LayoutParams paramsBase = mainLayout.getLayoutParams();
                // mainLayout's params width grows by one strip here; the trimming below subtracts
                // removed strips from the same params object.
                paramsBase.width += number * xOneScalePx;

                // 基礎体温の画像作成
                final Bitmap graphTemperature = graphUtility.drawTopGraphTemperature(xOneScalePx, imageView.getHeight(), number, getResources(), tempData, getContext());

                // From here the detail updates pause until the swap finishes and the flag returns
                // to 0.
                scrollDBLoadFlag = 2;
                AnimationSleep();

                // First step: attach an empty ImageView one strip wide at the end, then signal
                // oldScrollFlag.
                mHandler.postDelayed(() -> {
                    try {
                        imageViewTemperature.setLayoutParams(new ViewGroup.LayoutParams(number * xOneScalePx, imageView.getHeight()));
                        mainLayout.addView(imageViewTemperature);
                        oldScrollFlag = true;
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }, 0L);
                // The worker waits for that step before posting the swap.
                while (!oldScrollFlag) {
                    Thread.sleep(10L);
                }
                mHandler.postDelayed(() -> {
                    try {
                        horizontalScrollView.scrollTo(nowScrollX * xOneScalePx, horizontalScrollView.getScrollY());
                        //ここでimageviewを交換
                        mainLayout.removeView(imageViewTemperature);
                        // The view is moved to index 0 and only then given the bitmap, so the
                        // older strip sits left of the existing ones.
                        mainLayout.addView(imageViewTemperature, 0);
                        imageViewTemperature.setImageBitmap(graphTemperature);
                        horizontalScrollView.scrollTo(nowScrollX * xOneScalePx, horizontalScrollView.getScrollY());
                        // Existing columns moved right by number, so the selection index follows
                        // them; the list is rebuilt with the older entries in front.
                        nowScrollX += number;
                        tempData.addAll(viewData);
                        viewData = tempData;

                        // Keeps at most four strips: each removed last child takes width /
                        // xOneScalePx entries off the end of viewData and its width off
                        // mainLayout.
                        while (mainLayout.getChildCount() > 4) {
                            int removeSize = mainLayout.getChildAt(mainLayout.getChildCount() - 1).getWidth() / xOneScalePx;
                            paramsBase.width -= mainLayout.getChildAt(mainLayout.getChildCount() - 1).getWidth();

                            viewData = viewData.subList(0, viewData.size() - removeSize);
                            mainLayout.removeView(mainLayout.getChildAt(mainLayout.getChildCount() - 1));

                            // Each removal starts a thread that calls System.gc.
                            Thread pool = new Thread(System::gc);
                            pool.start();
                        }
                        scrollDBLoadFlag = 0;
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }, 0L);


            } catch (Exception e) {
                Timber.e(e);
            }
        });
        dbThread.start();
    }

    /**
     * Appends forwardNumber newer columns after the last loaded day, drawn on a worker and
     * attached on the main thread. Strips beyond four are dropped from the front, and nowScrollX
     * and the scroll position move left by the removed width so the same day stays selected.
     */
    private void addDataFuture(int forwardNumber) {
        Thread dbFutureThread = new Thread(() -> {
            try {
                // 対象筒所
                GraphUtility graphUtility = new GraphUtility(0, 0);
                final LinearLayout mainLayout = basalTemperatureView.findViewById(R.id.graphMainLayout);
                // The newest loaded date anchors the query.
                Calendar calendar = DateUtil.string2Calendar(viewData.get(viewData.size() - 1).getCreated(), DATE_PATTERN);
                if (calendar == null) {
                    throw new NullPointerException(TAG + ". DateUtil#string2Calendar() return value is NULL.");
                }
                // Example: forwardNumber 22 anchors on the last loaded day plus 15 days (22 - 7).
                calendar.add(Calendar.DAY_OF_MONTH, forwardNumber - (BASAL_TEMPERATURE_TOP_GRAPH_FUTURE - 1));
                final ImageView imageViewTemperature = basalTemperatureView.findViewById(R.id.graphLayout);
                // Queries forwardNumber columns with the same plotting height as drawView; the
                // graph image view supplies the strip height.
                List<BasalTemperatureDto> tempData = new BasalTemperatureDao(getContext()).select_from_date_all_graph(calendar.getTime(), forwardNumber, xOneScalePx, graphHeight - (bodyMemoHeightPx + CommonUtil.getPixelFromDp(44, getResources())), bodyMemoHeightPx, true, isMaternity);
                //　対象筒所
                ViewGroup.LayoutParams paramsBase = mainLayout.getLayoutParams();
                // mainLayout's params width grows now; front strips removed below are subtracted
                // from the same object.
                paramsBase.width += forwardNumber * xOneScalePx;
                ImageView mBitImg = new ImageView(getContext());
                mBitImg.setLayoutParams(new ViewGroup.LayoutParams(forwardNumber * xOneScalePx, imageViewTemperature.getHeight()));
                final Bitmap graphTemperature = graphUtility.drawTopGraphTemperature(xOneScalePx, imageViewTemperature.getHeight(), forwardNumber, getResources(), tempData, getContext());
                AnimationSleep();
                mHandler.postDelayed(() -> {
                    try {
                        mBitImg.setImageBitmap(graphTemperature);
                        // Data and view are added in the same main-thread task, keeping viewData
                        // aligned with the strips.
                        viewData.addAll(tempData);
                        mainLayout.addView(mBitImg);
                        // Trimming from the front: removing a 36-column strip takes 36 entries off
                        // the start of viewData, lowers nowScrollX by 36 and scrolls back by the
                        // strip's width.
                        while (mainLayout.getChildCount() > 4) {
                            int removeSize = mainLayout.getChildAt(0).getWidth() / xOneScalePx;
                            paramsBase.width -= mainLayout.getChildAt(0).getWidth();
                            nowScrollX -= removeSize;
                            horizontalScrollView.scrollBy(mainLayout.getChildAt(0).getWidth() * (-1), 0);
                            viewData = viewData.subList(removeSize, viewData.size());
                            mainLayout.removeView(mainLayout.getChildAt(0));
                            Thread pool = new Thread(System::gc);
                            pool.start();
                        }
                        // Load finished; the touch handler may request the next one.
                        scrollDBLoadFlag = 0;
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }, 0L);

            } catch (Exception e) {
                Timber.e(e);
            }
        });
        dbFutureThread.start();

    }

    /**
     * Fills the detail panel for viewData index nowNumber - 8: date, temperature, marker height,
     * year and weekday, and the input button state. For nowNumber below 8 nothing changes; during
     * an old-data swap only the marker is hidden. Any error, such as an index past the list, is
     * logged.
     */
    private void drawDetail(int nowNumber) {
        try {
            ImageView selected = basalTemperatureView.findViewById(R.id.selectedDateTemperature);
            if (((nowNumber >= BASAL_TEMPERATURE_TOP_GRAPH_FUTURE) && (scrollDBLoadFlag != 2))) {
                //画面中心にあるグラフの情報を右上に表示

                SimpleDateFormat sdfDateformat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
                SimpleDateFormat sdfMonthStringFormat = new SimpleDateFormat(SELECTED_MONTH_DAY_PATTERN, Locale.getDefault());
                // Year and weekday use Locale.US, so weekday names are English whatever the device
                // language.
                SimpleDateFormat sdfYearStringFormat = new SimpleDateFormat(SELECTED_YEAR_AND_DAY_OF_WEEK_PATTERN, Locale.US);
                TextView detailDate = basalTemperatureView.findViewById(R.id.detailDate);
                TextView detailYear = basalTemperatureView.findViewById(R.id.detailYear);
                basalTemperatureView.findViewById(R.id.detailTitleView).setVisibility(View.VISIBLE);
                RobotoRegularTextView detailTemperatureView = basalTemperatureView.findViewById(R.id.detailView);
                ImageButton inputButton = basalTemperatureView.findViewById(R.id.input);
                LinearLayout detailLayout = basalTemperatureView.findViewById(R.id.detailLayout);

                if (viewData.get(nowNumber - BASAL_TEMPERATURE_TOP_GRAPH_FUTURE).getCreated() != null) {
                    try {
                        detailDate.setText(sdfMonthStringFormat.format(sdfDateformat.parse(viewData.get(nowNumber - BASAL_TEMPERATURE_TOP_GRAPH_FUTURE).getCreated())));
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }

                if (viewData.get(nowNumber - BASAL_TEMPERATURE_TOP_GRAPH_FUTURE).getStemperature() != null) {
                    detailTemperatureView.setText(viewData.get(nowNumber - BASAL_TEMPERATURE_TOP_GRAPH_FUTURE).getStemperature());
                    // Marker height comes from the plotting height, the temperature string and
                    // half a column; the bottom margin takes its floor.
                    double dbl = GraphUtility.getSelectedTemperatureHeight(graphHeight - (bodyMemoHeightPx + CommonUtil.getPixelFromDp(44, getResources())), viewData.get(nowNumber - BASAL_TEMPERATURE_TOP_GRAPH_FUTURE).getStemperature(), xOneScalePx / 2);
                    ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) selected.getLayoutParams());
                    params.bottomMargin = (int) Math.floor(dbl);

                    selected.setVisibility(View.VISIBLE);
                } else {
                    // No reading: placeholder text, and the marker is hidden but keeps its space.
                    detailTemperatureView.setText("--.--");
                    selected.setVisibility(View.INVISIBLE);
                }

                try {
                    // An unreadable date clears the year text.
                    detailYear.setText(sdfYearStringFormat.format(sdfDateformat.parse(viewData.get(nowNumber - BASAL_TEMPERATURE_TOP_GRAPH_FUTURE).getCreated())));
                } catch (Exception e) {
                    Timber.e(e);
                    detailYear.setText("");
                }

                try {
                    // Date型で比較する際に時間の情報まで含まれてしまうため対応
                    Date now = sdfDateformat.parse(sdfDateformat.format(new Date()));

                    // A day after today, compared at day precision, hides the input button and
                    // disables the detail layout. This check indexes with the nowScrollX field;
                    // every call in this class passes nowScrollX as nowNumber.
                    if (sdfDateformat.parse(viewData.get(nowScrollX - BASAL_TEMPERATURE_TOP_GRAPH_FUTURE).getCreated()).after(now)) {
                        inputButton.setVisibility(View.INVISIBLE);
                        detailLayout.setEnabled(false);
                    } else {
                        inputButton.setVisibility(View.VISIBLE);
                        detailLayout.setEnabled(true);
                        // A recorded day shows the revision icon, an empty day the input icon.
                        if (viewData.get(nowNumber - BASAL_TEMPERATURE_TOP_GRAPH_FUTURE).getStemperature() != null) {
                            inputButton.setImageResource(R.drawable.ic_revision);
                        } else {
                            inputButton.setImageResource(R.drawable.ic_input);
                        }
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }

            } else if (nowNumber >= BASAL_TEMPERATURE_TOP_GRAPH_FUTURE) {
                selected.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Stops the draw pool with interrupts, so a drawView blocked in sleep ends through its catch;
     * then removes all strips, unregisters from sync and forgets nowDate and viewData unless
     * keepFlag is set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pool.shutdownNow();
        final LinearLayout mainLayout = basalTemperatureView.findViewById(R.id.graphMainLayout);
        mainLayout.removeAllViews();

        ((MainActivity)getActivity()).removeVitalDataSyncListener(this);

        if (!keepFlag) {
            nowDate = null;
            viewData = null;
        }
        System.gc();

    }

    /**
     * Redraws only when the sync changed basal temperature data and the fragment is still added;
     * the task queues behind any draw already on the pool.
     */
    @Override
    public void onVitalDataSyncComplete(SyncAllVitalDataResult result) {
        if (result.getExistUpdatedBasalTemperatureData()) {
            // データが変更されたので再描画する
            if (isAdded()) {
                Callable c = () -> {
                    drawView();
                    return 0;
                };
                pool.submit(c);
            }
        }
    }

    @Override
    public void onVitalDataSyncFailed(Throwable t) {
        //何もしない
    }

    /**
     * OK on the reminder popup opens notification settings.
     */
    @Override
    public void onOkClicked(Bundle bundle) {
        mMoveFlag = false;
        final LaluneBaseFragment f = NotificationSettingFragment.newInstance();
        pushView(f, f.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewData = null;
    }

    /**
     * Null without an activity; otherwise the overflow-menu tracking URL from the activity's
     * config.
     */
    @Override
    public String getOverFlowUrl() {
        if (getActivity() == null) {
            return null;
        }
        return CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getTemperatureUrls().getOverFlowMenu(), 0, null, 0);
    }

    /**
     * Ad app events named link_to carry a target that UrlSchemeUtil navigates to from this
     * fragment; other names are ignored.
     */
    @Override
    public void onAppEvent(String name, String info) {
        if ("link_to".equals(name)) {
            UrlSchemeUtil.navigate(info, this);
        }
    }

    /**
     * 入力画面へ遷移する
     * @param fragmentTag 入力画面で表示する時刻を渡す
     */
    public void transitionInputScreen(String fragmentTag) {
        // The parameter carries the yyyy/MM/dd date string, or an empty string from the input
        // button, stored under Date; TAG stores this fragment's tag.
        Bundle bundle = new Bundle();
        bundle.putString("Date", fragmentTag);
        bundle.putString("TAG", TAG);
        final BasalTemperatureInputFragment basalTemperatureInputFragment = BasalTemperatureInputFragment.newInstance();
        basalTemperatureInputFragment.setArguments(bundle);
        pushView(basalTemperatureInputFragment, basalTemperatureInputFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    /**
     * 一覧画面へ遷移する
     */
    public void transitionListScreen() {
        // Passes an empty argument bundle and calls pushView without a transition.
        Bundle bundle = new Bundle();

        final BasalTemperatureListFragment basalTemperatureListFragment = BasalTemperatureListFragment.newInstance();
        basalTemperatureListFragment.setArguments(bundle);
        pushView(basalTemperatureListFragment, basalTemperatureListFragment.getFragmentTag());
    }

    /**
     * An input transition request takes priority over the tutorial and sync. Otherwise the sync
     * listener is registered here, to be removed in onDestroyView, and an automatic sync starts on
     * each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 再開後に遷移判定を行う
        if(getArguments() != null && getArguments().getBoolean(ARG_TRANSITION_INPUT, false)) {
            // 遷移フラグを解除しておく
            setArguments(null);
            // Opens input for nowDate; the arguments were cleared just above, so a later resume
            // does not open it again.
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
            transitionInputScreen(sdf.format(nowDate));
        } else {
            // The tutorial runs on each resume until its third step is dismissed normally, which
            // saves the status.
            if (!mAppSetting.loadTemperatureTutorialStatus()) {
                onTemperatureTutorial(); //チュートリアル01
            }
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.setVitalDataSyncListener(this);
                mainActivity.executeAutoSyncVitalData(EventLog.OmronDataSyncSuccess.SyncScreen.TEMPERATURE_GRAPH);
            }
        }
    }

    /**
     * チュートリアル01開始
     */
    private void onTemperatureTutorial() {
        onTemperatureTutorial01();
    }


    /**
     * Step 1 points at the list menu item and, on normal dismissal, chains to step 2; it is
     * skipped without an activity or while a break is pending.
     */
    private void onTemperatureTutorial01() {
        if (getActivity() == null) {
            return;
        }
        if (mIsBreakTutorial) {
            return;
        }

        //set target
        View item = getActivity().findViewById(R.id.action_list);
        mMaterialShowcaseView = createDefaultShowcaseViewBuilder().setTarget(item).setContentText(getString(R.string.tutorial_tool_temperature_01)).setListener(new IShowcaseListener() {
            @Override
            public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                // A dismissal caused by onPause clears the break flag and stops the chain; with
                // the status unsaved, onResume starts again at step 1.
                if (mIsBreakTutorial) {
                    mIsBreakTutorial = false;
                } else {
                    onTemperatureTutorial02();
                }
            }

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {
                final MaterialShowcaseView m = materialShowcaseView;
                // The first touch hides the showcase; clearing mMaterialShowcaseView first tells
                // onPause that nothing is active, and every touch is consumed.
                materialShowcaseView.setOnTouchListener(new View.OnTouchListener() {
                    private boolean touched = false;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (!touched) {
                            if (!mIsBreakTutorial) {
                                if (mMaterialShowcaseView != null) {
                                    touched = true;
                                    mMaterialShowcaseView = null;
                                    m.hide();
                                }
                            }
                        }

                        return true;
                    }
                });
            }
        }).show();
    }

    /**
     * 基礎体温表示デモ
     */
    private void onTemperatureTutorial02() {
        if (getActivity() == null) {
            return;
        }
        if (mIsBreakTutorial) {
            return;
        }

        //set target
        View imageView = basalTemperatureView.findViewById(R.id.graphLayout);

        // Step 2 highlights the graph image with a rectangle and, on normal dismissal, chains to
        // step 3.
        mMaterialShowcaseView = createDefaultShowcaseViewBuilder().setTarget(imageView).setContentText(getString(R.string.tutorial_tool_temperature_02)).withRectangleShape().setListener(new IShowcaseListener() {
            @Override
            public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                if (mIsBreakTutorial) {
                    mIsBreakTutorial = false;
                } else {
                    onTemperatureTutorial03();
                }
            }

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {
                final MaterialShowcaseView m = materialShowcaseView;
                materialShowcaseView.setOnTouchListener(new View.OnTouchListener() {
                    private boolean touched = false;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (!touched) {
                            if (!mIsBreakTutorial) {
                                if (mMaterialShowcaseView != null) {
                                    touched = true;
                                    mMaterialShowcaseView = null;
                                    m.hide();
                                }
                            }
                        }

                        return true;
                    }
                });
            }
        }).show();
    }

    /**
     * 入力ボタンを表示
     */
    private void onTemperatureTutorial03() {
        if (getActivity() == null) {
            return;
        }
        if (mIsBreakTutorial) {
            return;
        }

        //set target
        View buttonInputView = basalTemperatureView.findViewById(R.id.input);

        // Step 3 highlights the input button; only its normal dismissal saves the tutorial as
        // done.
        mMaterialShowcaseView = createDefaultShowcaseViewBuilder().setTarget(buttonInputView).setContentText(getString(R.string.tutorial_tool_temperature_03)).setListener(new IShowcaseListener() {
            @Override
            public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                 if (mIsBreakTutorial) {
                    mIsBreakTutorial = false;
                } else {
                    mAppSetting.saveTemperatureTutorialStatus();
                }
            }

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {
                final MaterialShowcaseView m = materialShowcaseView;
                materialShowcaseView.setOnTouchListener(new View.OnTouchListener() {
                    private boolean touched = false;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (!touched) {
                            if (!mIsBreakTutorial) {
                                if (mMaterialShowcaseView != null) {
                                    touched = true;
                                    mMaterialShowcaseView = null;
                                    m.hide();
                                }
                            }
                        }

                        return true;
                    }
                });
            }
        }).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMaterialShowcaseView != null) {
            mIsBreakTutorial = true;
            mMaterialShowcaseView.hide();
            mMaterialShowcaseView = null;
        }
    }
}
