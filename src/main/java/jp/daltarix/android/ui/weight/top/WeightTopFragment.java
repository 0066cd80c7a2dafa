/*
 * Shows a horizontally scrollable weight and body-fat graph with a detail panel for the selected
 * day, in five display ranges from a week to a year. onCreateView settles the date and range,
 * computes the shared axis bounds and installs the drag handler, then queues drawView on a
 * single-thread executor. drawView runs off the UI thread: it reads rows through WeightLogic,
 * renders bitmaps with GraphUtility, posts every view change through mHandler, and busy-waits on
 * shared fields until each post has run. addDataOld and addDataFuture then extend the strip with
 * image blocks on the left and right, keeping at most four blocks and keeping viewData aligned
 * with the pixel columns. Dragging and navigation stay blocked through mScrollFlag and mMoveFlag
 * until drawView finishes.
 */
package jp.daltarix.android.ui.weight.top;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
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
import jp.daltarix.android.dto.CalendarDto;
import jp.daltarix.android.dto.MaternityDto;
import jp.daltarix.android.dto.WeightDto;
import jp.daltarix.android.dto.WeightTargetDto;
import jp.daltarix.android.logic.CalendarLogic;
import jp.daltarix.android.logic.MaternityLogic;
import jp.daltarix.android.logic.WeightLogic;
import jp.daltarix.android.logic.WeightTargetLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.HopeFlag;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.SyncAllVitalDataResult;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.ui.maternity.set.MaternitySetFragment;
import jp.daltarix.android.ui.notification.NotificationSettingFragment;
import jp.daltarix.android.ui.omron.OmronConnectTopFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.ui.weight.input.WeightInputFragment;
import jp.daltarix.android.ui.weight.inputBmi.WeightInputBmiFragment;
import jp.daltarix.android.ui.weight.inputTarget.WeightInputTargetFragment;
import jp.daltarix.android.ui.weight.list.WeightListFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.util.GraphUtility;
import jp.daltarix.android.util.UrlSchemeUtil;
import jp.daltarix.android.util.analytics.EventLog;
import jp.daltarix.android.widget.RobotoBoldTextView;

import timber.log.Timber;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Receives vital-data sync callbacks from MainActivity, registered in onResume and removed in
 * onDestroyView, and app events from the banner ad view attached in onCreateView.
 */
public class WeightTopFragment extends LaluneBaseFragment implements MainActivity.VitalDataSyncListener, AppEventListener {
    /**
     * Returned as this fragment's tag and passed as the "TAG" argument to WeightInputFragment.
     */
    private static final String TAG = "WeightTopFragment";

    /**
     * Size in dp of the square selected-point marker bitmaps; half of it, in pixels, is also
     * passed to GraphUtility.getSelectedWeightHeight.
     */
    private static final int WEIGHT_SELECTED_WIDTH = 8;
    /**
     * Substituted in setMaxAndMinValue when WeightLogic reports a minimum weight of exactly 0.
     */
    private static final Double DEFAULT_MIN_WEIGHT = 50d;
    /**
     * Substituted in setMaxAndMinValue when WeightLogic reports a minimum fat percentage of
     * exactly 0.
     */
    private static final Double DEFAULT_MIN_FATPERCENT = 25d;

    /**
     * Pattern used to parse getCreated() strings, to format the date passed to getWeightListAsc,
     * and for the "NowDate" value saved in instance state.
     */
    public static final String DATE_PATTERN = "yyyy/MM/dd";

    /**
     * Supplies the SKU for the ad decision and the flag recording that the tutorial has been
     * completed.
     */
    private ApplicationSetting mAppSetting;
    /**
     * Single-thread executor that runs drawView, so a sync-triggered redraw queues behind a
     * running one; a mode change replaces it and onDestroyView shuts it down.
     */
    private ExecutorService pool;
    /**
     * One WeightDto per graph column, oldest first, with index nowScrollX as the selected column;
     * null means no list is loaded, and drawDetail and onSaveInstanceState then return early.
     */
    private List<WeightDto> viewData = null;
    /**
     * Index into viewData of the selected column; it is shifted whenever columns are inserted or
     * removed on the left, so it keeps pointing at the same row.
     */
    private int nowScrollX;
    /**
     * Lowest value the drag handler lets nowScrollX reach; computed at the end of the first draw.
     */
    private int minNowScrollX;
    /**
     * Set false by the input button and the mode buttons, and true again at the end of drawView,
     * so those taps are ignored until the graph is ready.
     */
    private Boolean mMoveFlag;      // 画面遷移・モード切替可能フラグ
    /**
     * False from onCreateView or a mode change until drawView finishes; while false the touch
     * handler swallows every event.
     */
    private Boolean mScrollFlag;    // スクロール可能フラグ
    /**
     * Load state shared by the drag handler and the add methods: 0 idle, 1 a block has been
     * requested, 2 an older block is being inserted; each add resets it to 0 when done.
     */
    private int scrollDBLoadFlag = 0;
    /**
     * Created on the UI thread in onCreateView; every background thread here applies view changes
     * by posting to it.
     */
    private Handler mHandler;
    /**
     * Pixel height of the graph image, zeroed at the start of drawView and set again by its first
     * UI post; the worker waits for it before rendering.
     */
    private int graphHeight;
    /**
     * Column width used by addDataOld and addDataFuture, copied from dataWidthPixcel once drawView
     * has measured it.
     */
    private int graphWidth;
    /**
     * Axis bounds set by setMaxAndMinValue; the grid, the scale labels and every data block are
     * drawn with the same four values so the blocks line up.
     */
    private double minWeight;
    private double maxWeight;
    private double maxFatPercent;
    private double minFatPercent;
    /**
     * Toggled by the help menu item; it picks the item icon and the visibility of balloonHelp.
     */
    private boolean selectedHelp = false;
    /**
     * Legend view chosen in onCreateView: the maternity legend for a maternity member, otherwise
     * the normal one.
     */
    private View balloonHelp;
    /**
     * Standard weight range last read from MaternityLogic; overwritten by setMaxAndMinValue and by
     * drawWeightStandard.
     */
    private MaternityDto maternityDto;
    /**
     * Date the graph is anchored on; taken from saved state, from the "nowDate" argument or from
     * today, updated while dragging, and nulled when input is opened from the menu.
     */
    private Date nowDate;
    /**
     * Number of future columns to append after the first draw; drawView sets it to -1 while it is
     * being computed, and its final wait depends on whether it ends as 0.
     */
    private int futureNumber;
    /**
     * Pixel width of one column: the graph width minus two scale widths, divided by
     * horizontalAxis.
     */
    private int dataWidthPixcel;
    private DisplayType displayType = DisplayType.WEEK;
    /**
     * mode is the code passed to WeightLogic, GraphUtility and tracking and saved under "Mode";
     * horizontalAxis is the number of visible columns; intervalDays is the days one column covers,
     * e.g. THREE_MONTH shows 12 columns of 7 days.
     */
    private enum DisplayType {
        // 週・月・３か月・半年・１年 表示区分を定義
        WEEK(1, 7, 1), MONTH(2, 30, 1), THREE_MONTH(3, 12, 7), HALF_YEAR(4, 24, 7), YEAR(5, 24, 14);

        /**
         * Mapped back to a constant by getDisplayType when restoring from saved state or
         * arguments.
         */
        private final int mode;
        /**
         * Also the size of each block addDataOld inserts and the cap on future columns appended at
         * once.
         */
        private final int horizontalAxis;
        /**
         * Divides a day difference into columns; e.g. 30 days in YEAR give 30 / 14 = 2 columns.
         */
        private final int intervalDays;

        DisplayType(final int mode, final int horizontalAxis, final int intervalDays) {
            this.mode = mode;
            this.horizontalAxis = horizontalAxis;
            this.intervalDays = intervalDays;
        }

        static int getMode(final DisplayType displayType) {
            return displayType.mode;
        }
        static int getHorizontalAxis(final DisplayType displayType) {
            return displayType.horizontalAxis;
        }
        static int getIntervalDays(final DisplayType displayType) {
            return displayType.intervalDays;
        }
    }

    // タッチ移動を処理できるかのフラグ
    private boolean scrollFlag = false;

    /**
     * Scroll offset in pixels at which column firstScrollX sits; the drag handler scrolls to
     * leftGraphMargin + (nowScrollX - firstScrollX) × column width.
     */
    private int leftGraphMargin;
    /**
     * Value of nowScrollX when the first scroll was applied; the reference column for
     * leftGraphMargin.
     */
    private int firstScrollX;
    /**
     * False until the first block has its bitmap, scroll and detail; drawView polls it every 100
     * ms before loading neighbouring blocks.
     */
    private Boolean firstScrollFlag;

    // animation中かのフラグ
    private boolean animationFlag = false;

    // 古いデータを取得したかのフラグ
    private boolean oldScrollFlag = false;

    /**
     * Date string of the selected column, sent to WeightInputFragment as "Date"; null whenever
     * drawDetail does not offer input.
     */
    private String mInputDate;

    /**
     * Tutorial step currently shown, or null when none is showing.
     */
    private MaterialShowcaseView mMaterialShowcaseView;
    /**
     * Set by onPause to stop the tutorial chain; the next dismiss callback consumes it by setting
     * it back to false.
     */
    private boolean mIsBreakTutorial = false;

    /**
     * Root view inflated in onCreateView; every view lookup here goes through it.
     */
    private View weightView;

    public static WeightTopFragment newInstance() {
        return new WeightTopFragment();
    }

    // 未来側の測定履歴を取得して、グラフを追加描画
    private void addDataFuture(final int futureNumber) {
        // Runs on a new thread: computes the date after the newest row, reads addNumber rows,
        // renders them into one bitmap, then on the UI thread appends the bitmap as a block at the
        // right end and trims blocks from the left.
        new Thread(
                () -> {
                    try {

                        int addNumber = futureNumber;
                        final GraphUtility gu = new GraphUtility(0, 0);
                        final LinearLayout layout = weightView.findViewById(R.id.graphMainLayout);

                        Calendar cal = null;

                        // 追加のために、一番後ろの日付を取得
                        try {
                            // Starts from the date of the newest row in viewData.
                            cal = DateUtil.string2Calendar(viewData.get(viewData.size() - 1).getCreated(), DATE_PATTERN);

                            // それぞれの表示定義別で取得する日にちを設定
                            if (displayType == DisplayType.WEEK || displayType == DisplayType.MONTH) {
                                // In WEEK and MONTH a column is one day, so the date moves
                                // futureNumber days; in THREE_MONTH and HALF_YEAR it moves 6 + n ×
                                // 7 days (n = 3 gives 27), and in YEAR 13 + n × 14 (n = 2 gives
                                // 41).
                                cal.add(Calendar.DATE, futureNumber);
                            } else if (displayType == DisplayType.THREE_MONTH || displayType == DisplayType.HALF_YEAR) {
                                cal.add(Calendar.DATE, 6 + addNumber * 7);
                            } else {
                                cal.add(Calendar.DATE, 13 + addNumber * 14);
                            }
                        } catch (Exception e) {
                            // If the date cannot be read, cal stays null and the whole block below
                            // is skipped.
                            Timber.e(e);
                        }

                        try {
                            final WeightLogic wl = new WeightLogic(getActivity().getApplicationContext());
                            final DateFormat df = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

                            if (cal != null) {
                                final List<WeightDto> addData = wl.getWeightListAsc(df.format(cal.getTime()), addNumber, DisplayType.getMode(displayType));

                                // layoutの面積を変える
                                ViewGroup.LayoutParams lp = layout.getLayoutParams();
                                // The layout is widened by addNumber columns, while the new image
                                // is sized below by the number of rows actually returned.
                                lp.width += graphWidth * addNumber;

                                final ImageView iv1 = weightView.findViewById(R.id.graphLayout);
                                final ImageView iv4 = new ImageView(getActivity().getApplicationContext());
                                ViewGroup.LayoutParams drawImage = new ViewGroup.LayoutParams(addData.size() * graphWidth, iv1.getHeight());
                                iv4.setLayoutParams(drawImage);

                                // 体重と体脂肪をグラフに描画
                                View v = weightView.findViewById(R.id.modeContainer);

                                // Rendered off the UI thread with the same bounds as the other
                                // blocks so the lines join up across blocks.
                                final Bitmap b2 = gu.drawTopGraphWeightMain(getActivity().getApplicationContext()
                                        , graphWidth, iv1.getHeight(), addNumber, minWeight, maxWeight, minFatPercent, maxFatPercent
                                        , getResources(), addData, DisplayType.getMode(displayType)
                                        , ((MainActivity) getActivity()).getMember().isMaternity()
                                        , v.getHeight(), getContext());
                                iv4.setImageBitmap(b2);

                                // Holds the worker until any entry animation has had its 200 ms
                                // before the view is touched.
                                animationSleep();
                                // The list and layout are changed on the UI thread, where the drag
                                // handler also reads them.
                                mHandler.postDelayed(() -> {
                                    try {
                                        // 追加した分をviewdataのリストへ
                                        viewData.addAll(addData);

                                        // pngデータをセット
                                        layout.addView(iv4);

                                        // graphは最大4個まで保つ
                                        while (layout.getChildCount() > 4) {
                                            // 一番古いデータのViewを削除し！
                                            int oldViewCount = layout.getChildAt(0).getWidth() / graphWidth;
                                            // For each block dropped from the left, the column
                                            // count is its width divided by graphWidth; e.g. a 280
                                            // px block of 40 px columns removes 7 rows, lowers
                                            // nowScrollX by 7 and scrolls back 280 px.
                                            lp.width -= layout.getChildAt(0).getWidth();

                                            // 次に変数である、nowScrollX、viewdataの個数も削除した個数に合わせる
                                            nowScrollX -= oldViewCount;

                                            // Scrolling back by the removed width keeps the
                                            // visible columns in place on screen.
                                            View hs = weightView.findViewById(R.id.horizontalScrollGraph);
                                            hs.scrollBy(layout.getChildAt(0).getWidth() * -1, 0);

                                            // Drops as many rows from the front of viewData as the
                                            // removed block had columns, keeping indices aligned
                                            // with pixel columns.
                                            viewData = viewData.subList(oldViewCount, viewData.size());

                                            // 最後に、views自体を削除する。
                                            layout.removeView(layout.getChildAt(0));
                                        }
                                        // Requests a collection on a separate thread after a block
                                        // and its bitmap have been dropped.
                                        new Thread(System::gc).start();
                                        // Returns the load state to idle so the drag handler can
                                        // request the next block.
                                        scrollDBLoadFlag = 0;
                                    } catch (Exception exception) {
                                        Timber.e(exception);
                                    }
                                }, 0);
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
        ).start();
    }

    // 過去側の測定履歴を取得して、グラフを追加描画
    private void addDataOld() {
        // Runs on a new thread: reads one block of horizontalAxis rows using the day before the
        // oldest row as the date, renders it, inserts it at the left of the strip in two UI-thread
        // steps, and trims blocks from the right.
        new Thread(
                () -> {
                    try {
                        // Reset before the handshake below so the worker waits for this block's
                        // add, not an earlier one.
                        oldScrollFlag = false;
                        List<WeightDto> addData = null;
                        final GraphUtility gu = new GraphUtility(0, 0);
                        final LinearLayout layout = weightView.findViewById(R.id.graphMainLayout);
                        // 追加のために、一番前のデータを取得
                        ImageView iv3;
                        // Falls back to the current date if the oldest row's date cannot be
                        // parsed.
                        Calendar c = Calendar.getInstance();

                        try {
                            c = DateUtil.string2Calendar(viewData.get(0).getCreated(), DATE_PATTERN);
                        } catch (Exception e1) {
                            Timber.e(e1);
                        }
                        Bitmap b2;
                        try {

                            // 一番前の日付の前日から取得する
                            c.add(Calendar.DATE, -1);

                            final WeightLogic wl = new WeightLogic(getActivity().getApplicationContext());
                            final DateFormat df = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

                            // Queries one full screen of columns for the current range.
                            addData = wl.getWeightListAsc(df.format(c.getTime()), DisplayType.getHorizontalAxis(displayType), DisplayType.getMode(displayType));
                            final ImageView iv1 = weightView.findViewById(R.id.graphLayout);

                            // layoutの面積を変える
                            ViewGroup.LayoutParams lp = layout.getLayoutParams();
                            // The layout is widened by a full block of columns, e.g. 7 × 40 px =
                            // 280 px in WEEK.
                            lp.width += DisplayType.getHorizontalAxis(displayType) * graphWidth;

                            iv3 = new ImageView(getActivity().getApplicationContext());
                            // Temporary size; the first UI step replaces it with a full block
                            // width.
                            ViewGroup.LayoutParams drawImage = new ViewGroup.LayoutParams(addData.size() * graphWidth, iv1.getHeight());
                            iv3.setLayoutParams(drawImage);
                            // 体重と体脂肪をグラフに描画
                            View v = weightView.findViewById(R.id.modeContainer);
                            b2 = gu.drawTopGraphWeightMain(getActivity().getApplicationContext(), graphWidth, iv1.getHeight(), DisplayType.getHorizontalAxis(displayType)
                                    , minWeight, maxWeight, minFatPercent, maxFatPercent, getResources(), addData, DisplayType.getMode(displayType)
                                    , ((MainActivity) getActivity()).getMember().isMaternity(), v.getHeight(), getContext());

                            // The new block is first appended at the end, off to the right. The
                            // worker waits for that add to happen on the UI thread, and only then
                            // is the block moved to index 0 with its bitmap.
                            // 2 blocks the drag handler from moving the selection while an older
                            // block is being inserted, because the column indices are about to
                            // shift.
                            scrollDBLoadFlag = 2;
                            animationSleep();
                            mHandler.postDelayed(() -> {
                                try {
                                    iv3.setLayoutParams(new ViewGroup.LayoutParams(DisplayType.getHorizontalAxis(displayType) * graphWidth, iv1.getHeight()));
                                    // pngデータをセット
                                    layout.addView(iv3);
                                    oldScrollFlag = true;
                                } catch (Exception exception) {
                                    Timber.e(exception);
                                }
                            }, 0);

                            // 前のデータが挿入してから次の動作を行う
                            while (!oldScrollFlag) {
                                // Polls every 10 ms until the first UI step has set oldScrollFlag.
                                Thread.sleep(10);
                            }

                        } catch (Exception e) {
                            Timber.e(e);
                            // Ends the worker so the second UI step is never posted for a block
                            // that was not added.
                            return;
                        }
                        try {
                            // 挿入完了！
                            final List<WeightDto> olderData = addData;
                            // Second UI step: moves the block to the front, sets its bitmap and
                            // realigns scroll position, index and list.
                            mHandler.post(() -> {
                                try {
                                    // 末尾に仮追加したViewを削除し、先頭に挿入する
                                    layout.removeView(iv3);
                                    layout.addView(iv3, 0);
                                    iv3.setImageBitmap(b2);

                                    View hs = weightView.findViewById(R.id.horizontalScrollGraph);
                                    // Shifts the scroll right by the inserted width so the same
                                    // columns stay on screen; e.g. 7 columns of 40 px move scrollX
                                    // from 100 to 380.
                                    hs.scrollTo(hs.getScrollX() + DisplayType.getHorizontalAxis(displayType) * graphWidth, hs.getScrollY());

                                    // nowScrollXも追加個数を足す
                                    nowScrollX += DisplayType.getHorizontalAxis(displayType);

                                    // 次に変数であるviewdataも追加個数を足す
                                    olderData.addAll(viewData);
                                    // The older rows come first, so every existing index moves up
                                    // by the rows added, matching the nowScrollX shift above.
                                    viewData = olderData;

                                    // Trims blocks from the right end until four remain;
                                    // nowScrollX is left unchanged because only columns after it
                                    // go.
                                    while (layout.getChildCount() > 4) {
                                        // 削除の前にviewDataのリストも削除する
                                        // nowScrollXはこの以外変わらない
                                        viewData = viewData.subList(0, viewData.size() - layout.getChildAt(layout.getChildCount() - 1).getWidth() / dataWidthPixcel);
                                        layout.getLayoutParams().width -= layout.getChildAt(layout.getChildCount() - 1).getWidth();

                                        layout.removeView(layout.getChildAt(layout.getChildCount() - 1));
                                    }
                                    new Thread(System::gc).start();
                                    // Releases the drag handler, which skips column moves while
                                    // this is 2.
                                    scrollDBLoadFlag = 0;
                                } catch (Exception exception) {
                                    Timber.e(exception);
                                }
                            });
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
        ).start();
    }

    // 箱、濃淡・グラフ・標準体重のラインを描く
    private void drawView() {
        // Runs on the pool thread and rebuilds the whole strip for displayType: it waits for the
        // graph view's height, posts the grid and scale labels, reads horizontalAxis + 10 rows,
        // posts the first block and initial scroll, waits for them, then starts the older and
        // future loads and finally enables dragging and navigation.
        final DateFormat df = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

        try {
            final GraphUtility gu = new GraphUtility(0, 0);
            final ImageView imageView = weightView.findViewById(R.id.graphLayout);
            // Zeroed so the worker loop below waits until the UI post has measured fresh values
            // for the current range.
            dataWidthPixcel = 0;
            graphHeight = 0;
            final LinearLayout layout = weightView.findViewById(R.id.graphMainLayout);

            // Polls until the graph image has been laid out and has a height.
            while (imageView.getHeight() <= 0) {
                Thread.sleep(10);
            }
            animationSleep();
            mHandler.postDelayed(() -> {
                // The fragment may have been detached while the worker waited.
                if (getActivity() == null) {
                    return;
                }
                // Clears every block left from a previous range or draw.
                layout.removeAllViews();

                // E.g. a 1080 px image, 60 px scale strips and WEEK give (1080 - 120) / 7 = 137 px
                // per column.
                dataWidthPixcel = (imageView.getWidth() - getResources().getDimensionPixelSize(R.dimen.weight_graph_title_scale_width) * 2) / DisplayType.getHorizontalAxis(displayType);
                graphHeight = imageView.getHeight();
                View weightScale = weightView.findViewById(R.id.graphScale);
                View v = weightView.findViewById(R.id.modeContainer);
                // Draws the background grid for the current range and bounds into the fixed graph
                // image.
                final Bitmap b = gu.drawTopGraphLayoutWeight(dataWidthPixcel, graphHeight, minWeight
                        , maxWeight, minFatPercent, maxFatPercent, DisplayType.getHorizontalAxis(displayType)
                        , imageView.getWidth(), getActivity().getResources(), getActivity().getApplicationContext()
                        , ((MainActivity) getActivity()).getMember().isMaternity(), weightScale, v.getHeight());
                imageView.setImageBitmap(b);
                drawWeightScale(minWeight, maxWeight);
                drawFatPercentScale(minFatPercent, maxFatPercent);

                // 選択中・詳細領域の補正
                ImageView detailArrow = weightView.findViewById(R.id.detailArrow);
                ViewGroup.MarginLayoutParams hl = (ViewGroup.MarginLayoutParams) detailArrow.getLayoutParams();
                int left = 0;
                int top = 0;
                // The right margin puts the arrow's centre half a column to the left of the
                // right-hand scale strip.
                int right = getResources().getDimensionPixelSize(R.dimen.weight_graph_title_scale_width) + dataWidthPixcel / 2 - detailArrow.getWidth() / 2;
                int bottom = 0;
                hl.setMargins(left, top, right, bottom);
            }, 0);
            try {
                List<WeightDto> addData;

                final WeightLogic wl = new WeightLogic(getActivity().getApplicationContext());
                final Calendar cal = Calendar.getInstance();
                cal.setTime(nowDate);

                // 三ヶ月・半年・一年表示の場合は週の土曜日を基準日にする
                if (displayType == DisplayType.THREE_MONTH || displayType == DisplayType.HALF_YEAR || displayType == DisplayType.YEAR) {
                    // Moves back to the Sunday of nowDate's week (DAY_OF_WEEK 1) and then forward
                    // 6 days, e.g. a Wednesday (4) goes back 3 days and forward 6, to Saturday.
                    cal.add(Calendar.DATE, cal.get(Calendar.DAY_OF_WEEK) * -1 + 1);
                    cal.add(Calendar.DATE, 6);
                    if (displayType == DisplayType.YEAR) {
                        // In YEAR, where a column spans two weeks, an even week number moves the
                        // reference on by a further week.
                        if (cal.get(Calendar.WEEK_OF_YEAR) % 2 == 0) {
                            cal.add(Calendar.DATE, 7);
                        }
                    }
                }

                // 表示定義別に取得開始日をずらす
                getFirstStartDate(cal);

                // Reads ten columns beyond one screen, e.g. 17 rows in WEEK.
                addData = wl.getWeightListAsc(df.format(cal.getTime()), DisplayType.getHorizontalAxis(displayType) + 10, DisplayType.getMode(displayType));
                viewData = addData;

                while (true) {
                    // Waits for the first UI post to have set both values.
                    if (dataWidthPixcel > 0 && graphHeight > 0) {
                        // The add methods use graphWidth, so it must be set before addDataOld or
                        // addDataFuture is started below.
                        graphWidth = dataWidthPixcel;
                        final ImageView iv2 = new ImageView(getActivity().getApplicationContext());

                        while (imageView.getHeight() <= 0) {
                            Thread.sleep(10);
                        }

                        // 体重と体脂肪をグラフに描画
                        View v = weightView.findViewById(R.id.modeContainer);
                        // Renders the first block off the UI thread.
                        final Bitmap b2 = gu.drawTopGraphWeightMain(getActivity().getApplicationContext()
                                , dataWidthPixcel, graphHeight, DisplayType.getHorizontalAxis(displayType) + 10
                                , minWeight, maxWeight, minFatPercent, maxFatPercent, getResources(), addData
                                , DisplayType.getMode(displayType), ((MainActivity) getActivity()).getMember().isMaternity()
                                , v.getHeight(), getContext());


                        animationSleep();
                        mHandler.postDelayed(() -> {
                            // The layout width is set rather than widened because removeAllViews
                            // above left this as the only block.
                            iv2.setLayoutParams(new ViewGroup.LayoutParams(addData.size() * dataWidthPixcel, graphHeight));

                            // layoutの面積を変える
                            ViewGroup.LayoutParams lp = layout.getLayoutParams();

                            lp.width = addData.size() * dataWidthPixcel;

                            // pngデータをセット
                            layout.addView(iv2);
                            layout.setLayoutParams(lp);
                        }, 0);

                        while (true) {
                            if (viewData != null) {
                                // Selects the column five from the end, e.g. index 12 of 17 rows.
                                nowScrollX = (viewData.size() - 5);
                                firstScrollFlag = false;
                                animationSleep();
                                mHandler.postDelayed(() -> {
                                    try {
                                        // E.g. 17 × 137 - 4 × 137 + 60 - 1080 = 761 px with the
                                        // sizes above.
                                        final int scrollX = addData.size() * dataWidthPixcel - dataWidthPixcel * 4 + getResources().getDimensionPixelSize(R.dimen.weight_graph_title_scale_width) - imageView.getWidth();
                                        firstScrollX = nowScrollX;
                                        leftGraphMargin = scrollX;
                                        // A separate thread waits until the block has been added
                                        // to the layout before the bitmap and scroll are applied.
                                        new Thread(
                                                () -> {
                                                    try {
                                                        while (layout.getChildCount() <= 0) {
                                                            Thread.sleep(10);
                                                        }
                                                    } catch (Exception e) {
                                                        Timber.e(e);
                                                    }
                                                    animationSleep();
                                                    mHandler.postDelayed(() -> {
                                                        try {
                                                            // The bitmap is set only after the block is in the
                                                            // layout, together with the scroll.
                                                            iv2.setImageBitmap(b2);

                                                            View hs = weightView.findViewById(R.id.horizontalScrollGraph);
                                                            hs.scrollTo(scrollX, hs.getScrollY());
                                                        } catch (Exception e) {
                                                            Timber.e(e);
                                                        }

                                                        // 詳細欄書き込み
                                                        drawDetail(nowScrollX);
                                                        // Releases the worker, which is polling for this
                                                        // flag.
                                                        firstScrollFlag = true;

                                                    }, 0);

                                                    // E.g. with a 1080 px image, 60 px scale and 137 px
                                                    // columns in WEEK: ceil((1080 - 60 - 959) / 137) =
                                                    // 1, plus 7 gives 8.
                                                    minNowScrollX = (int) Math.ceil((float) (imageView.getWidth() - getResources().getDimensionPixelSize(R.dimen.weight_graph_title_scale_width) - dataWidthPixcel * DisplayType.getHorizontalAxis(displayType)) / dataWidthPixcel) + DisplayType.getHorizontalAxis(displayType);
                                                }
                                        ).start();
                                    } catch (Exception e) {
                                        Timber.e(e);
                                    }
                                }, 0);
                                // Leaves the loop once the initial scroll has been posted.
                                break;
                            } else {
                                Thread.sleep(10);
                            }
                        }

                        // Waits for the initial bitmap, scroll and detail before loading
                        // neighbouring blocks.
                        while (true) {
                            if (firstScrollFlag) {
                                break;
                            } else {
                                Thread.sleep(100);
                            }
                        }
                        // -1 keeps the final wait from accepting two blocks before the post below
                        // has worked out the future count.
                        futureNumber = -1;

                        animationSleep();
                        // 未来データのチェック
                        mHandler.postDelayed(() -> {
                            try {
                                // 過去データの処理
                                addDataOld();
                                try {
                                    final DateFormat df1 = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
                                    // Days from the newest row to getLastDate(); a negative count
                                    // is clamped to 0 below.
                                    futureNumber = DateUtil.compareDate(DateUtil.string2Calendar(viewData.get(viewData.size() - 1).getCreated(), DATE_PATTERN), DateUtil.string2Calendar(df1.format(getLastDate()), DATE_PATTERN));

                                    // 表示定義別のグラフの表示データ調整
                                    futureNumber = Math.max(0, futureNumber / DisplayType.getIntervalDays(displayType));
                                } catch (Exception e) {
                                    Timber.e(e);
                                }

                                if (futureNumber > 0) {
                                    // 横軸のデフォルト値以上分の未来データは入力させないためコントロール
                                    if (futureNumber > DisplayType.getHorizontalAxis(displayType)) {
                                        // E.g. 20 future days in WEEK would give 20 columns, which
                                        // this cuts to 7.
                                        futureNumber = DisplayType.getHorizontalAxis(displayType);
                                    }
                                    addDataFuture(futureNumber);
                                }
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }, 0);

                        while (true) {
                            // Done once the first block and the older block are in place with no
                            // future block, or once three blocks exist.
                            if ((layout.getChildCount() == 2 && futureNumber == 0) || layout.getChildCount() >= 3) {
                                break;
                            } else {
                                Thread.sleep(10);
                            }
                        }
                        // Only now may the user drag the graph, switch range or open input.
                        mMoveFlag = mScrollFlag = true;
                        return;
                    } else {
                        Thread.sleep(10);
                    }
                }
            } catch (Exception e) {
                // A failure, including the interrupt raised when the pool is shut down during a
                // sleep, ends the draw with the flags left as they are.
                Timber.e(e);
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    // dbからデータを取得するためのアニメーションスリープ処理
    private void animationSleep() {
        // Blocks the caller for 200 ms only while an entry animation is flagged; clearing the flag
        // makes every later call return at once.
        while (animationFlag) {
            try {
                Thread.sleep(200);
                animationFlag = false;
            } catch (Exception e) {
                Timber.e(e);
            }

        }
    }

    // 詳細更新
    // 範囲外または入力できない日付の場合falseを返す
    private boolean drawDetail(int position) {

        // A null list or a position at or past the end returns false without touching any view.
        if (viewData == null)
            return false;

        if (position >= viewData.size()) {
            return false;
        }
        // Pattern from resources used to parse getCreated() strings here and to strip the time
        // from today for the comparison below.
        DateFormat dfd = new SimpleDateFormat(getResources().getString(R.string.weight_top_popup_date1), Locale.getDefault());
        final DateFormat df = new SimpleDateFormat("MM/dd", Locale.getDefault());
        // Locale.US keeps the weekday abbreviation in English whatever the device locale is.
        final DateFormat df2 = new SimpleDateFormat("yyyy EEE", Locale.US);
        final TextView detailDate = weightView.findViewById(R.id.detailDate);
        final TextView detailYear = weightView.findViewById(R.id.detailYear);
        final TextView detailWeightView = weightView.findViewById(R.id.detailWeightView);
        final TextView detailFatPercentView = weightView.findViewById(R.id.detailFatPercentView);
        final RobotoBoldTextView detailContentsValueView = weightView.findViewById(R.id.detailContentsValueView);
        View modeContainer = weightView.findViewById(R.id.modeContainer);

        if (viewData.get(position).getSweight() != null) {
            final String detail = getResources().getString(R.string.weight_detail_format, viewData.get(position).getSweight(), getResources().getText(R.string.weight_symbol));
            detailWeightView.setText(detail);
            GraphUtility.getSelectedWeightHeight(graphHeight,
                    viewData.get(position).getSweight(), minWeight, maxWeight, getResources(),
                    CommonUtil.getPixelFromDp(WEIGHT_SELECTED_WIDTH, getResources())/2,
                    modeContainer.getHeight());
        } else {
            detailWeightView.setText(getResources().getText(R.string.weight_list_weight_no));
        }
        // Fat percentage needs a non-empty string, while weight only needs to be non-null.
        if (viewData.get(position).getSfatpercentage() != null && viewData.get(position).getSfatpercentage().length() > 0) {
            final String detail = getResources().getString(R.string.weight_detail_format, viewData.get(position).getSfatpercentage(), getResources().getText(R.string.fatpercent_symbol));
            detailFatPercentView.setText(detail);
            GraphUtility.getSelectedWeightHeight(graphHeight,
                    viewData.get(position).getSfatpercentage(), minFatPercent, maxFatPercent,
                    getResources(),
                    CommonUtil.getPixelFromDp(WEIGHT_SELECTED_WIDTH, getResources())/2,
                    modeContainer.getHeight());
        } else {
            detailFatPercentView.setText(getResources().getText(R.string.weight_list_fatpercent_no));
        }

        try {
            // Parses the stored date and reformats it into the two detail labels; a parse failure
            // blanks both.
            detailDate.setText(df.format(dfd.parse(viewData.get(position).getCreated())));
            detailYear.setText(df2.format(dfd.parse(viewData.get(position).getCreated())));


        } catch (Exception e) {
            Timber.e(e);
            detailDate.setText("");
            detailYear.setText("");
        }

        // Maternity members see the standard weight range for the month; others see BMI with its
        // comment.
        if (((MainActivity) getActivity()).getMember().isMaternity()) {
            final String baseDate = viewData.get(position).getCreated();

            drawWeightStandard(baseDate);
        } else {
            detailContentsValueView.setText(getBmiData(viewData.get(position).getSweight()));
        }

        // inputボタンのセット
        try {
            LinearLayout detailLayout = weightView.findViewById(R.id.detailLayout);

            ImageButton input = weightView.findViewById(R.id.input);
            mInputDate = null;
            if (displayType == DisplayType.WEEK || displayType == DisplayType.MONTH) {

                // Today formatted and parsed back loses its time of day, so only dates after today
                // count as future and hide the input button.
                if (dfd.parse(viewData.get(nowScrollX).getCreated()).after(dfd.parse(dfd.format(new Date())))) {
                    detailLayout.setEnabled(false);
                    input.setVisibility(View.INVISIBLE);
                    return false;
                } else {
                    // The date sent to WeightInputFragment when the input button is tapped.
                    mInputDate = viewData.get(nowScrollX).getCreated();
                    detailLayout.setEnabled(true);
                    input.setVisibility(View.VISIBLE);
                    // A new-entry icon when the row has neither value, otherwise the revision
                    // icon.
                    if (viewData.get(position).getSweight() == null && viewData.get(position).getSfatpercentage() == null) {
                        input.setImageResource(R.drawable.ic_input);
                    } else {
                        input.setImageResource(R.drawable.ic_revision);
                    }
                }

            } else {
                // Ranges longer than a month never offer input, and drawDetail returns false for
                // them.
                detailLayout.setEnabled(false);
                input.setVisibility(View.INVISIBLE);
                return false;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return true;
    }

    /**
     * Latest date the graph may extend to: today plus 30 days in WEEK and MONTH, and otherwise
     * horizontalAxis × intervalDays days (12 × 7 = 84, 24 × 7 = 168, 24 × 14 = 336).
     */
    private Date getLastDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        switch (displayType) {
            case WEEK:
            case MONTH:
                cal.add(Calendar.DATE, 30);
                break;
            case THREE_MONTH:
                cal.add(Calendar.DATE, 84);
                break;
            case HALF_YEAR:
                cal.add(Calendar.DATE, 168);
                break;
            case YEAR:
                cal.add(Calendar.DATE, 336);
                break;
        }

        return cal.getTime();
    }

    /**
     * Moves cal forward in place by four columns of the current range (4 days, 4 × 7 = 28 or 4 ×
     * 14 = 56) and returns the same object.
     */
    private Calendar getFirstStartDate(Calendar cal) {

        switch (displayType) {
            case WEEK:
            case MONTH:
                cal.add(Calendar.DATE, 4);
                break;
            case THREE_MONTH:
            case HALF_YEAR:
                cal.add(Calendar.DATE, 28);
                break;
            case YEAR:
                cal.add(Calendar.DATE, 56);
                break;
            default:
        }

        return cal;
    }

    // 体重の濃淡の数値を書く
    private void drawWeightScale(double minValue, double maxValue) {
        // One decimal place in every label, e.g. 62.0.
        final DecimalFormat df = new DecimalFormat("###.0");
        TextView weightScale1 = weightView.findViewById(R.id.weightScale1);
        weightScale1.setText(df.format(new BigDecimal(maxValue)));

        // 濃淡５個分の差分を計算
        double scale = (maxValue - minValue) / 4;

        // The five labels are equal steps from max down to min, e.g. 45 to 65 gives 65.0, 60.0,
        // 55.0, 50.0 and 45.0.
        TextView weightScale2 = weightView.findViewById(R.id.weightScale2);
        weightScale2.setText(df.format(new BigDecimal(minValue + (scale * 3))));

        TextView weightScale3 = weightView.findViewById(R.id.weightScale3);
        weightScale3.setText(df.format(new BigDecimal(minValue + (scale * 2))));

        TextView weightScale4 = weightView.findViewById(R.id.weightScale4);
        weightScale4.setText(df.format(new BigDecimal(minValue + (scale * 1))));

        TextView weightScale5 = weightView.findViewById(R.id.weightScale5);
        weightScale5.setText(df.format(new BigDecimal(minValue)));
    }


    // 妊娠月の標準体重を書く
    private void drawWeightStandard(String baseDate) {
        // Reads the calendar row for baseDate to find its pregnancy month, then the standard
        // weight range for that month.
        final TextView detailContentsValueView = weightView.findViewById(R.id.detailContentsValueView);
        final CalendarLogic cl = new CalendarLogic(getActivity().getApplicationContext());
        final List<CalendarDto> data = cl.getCalendarWeight(baseDate, 1);
        final MaternityLogic ml = new MaternityLogic(getActivity().getApplicationContext());
        // No calendar data or an empty month string leaves the detail text blank.
        if (data == null || (data.get(0).getPregnancyMonth() != null && data.get(0).getPregnancyMonth().length() == 0)) {
            detailContentsValueView.setText("");
            return;
        }

        if (data.get(0).getPregnancyMonth() != null) {
            // When the month is null, maternityDto keeps the value last stored in it.
            maternityDto = ml.getMaternityStandard(Integer.parseInt(data.get(0).getPregnancyMonth()));
        }
        try {
            if (maternityDto == null || maternityDto.getWeightStandardMin() == null || maternityDto.getWeightStandardMax() == null) {
                detailContentsValueView.setText("");
            } else {
                // Fills the legend text with the minimum, the maximum and the month from the
                // standard range.
                detailContentsValueView.setText(String.format(getResources().getString(R.string.weight_graph_maternity_legend), maternityDto.getWeightStandardMin(), maternityDto.getWeightStandardMax(), maternityDto.getPregancyMonth()));
            }

        } catch (Exception e) {
            Timber.e(e);
            detailContentsValueView.setText("");
        }
    }


    // 体脂肪の濃淡の数値を書く
    private void drawFatPercentScale(double minValue, double maxValue) {
        // Each label is set only for a non-negative value, since the centring step in
        // setMaxAndMinValue can move minFatPercent below zero; a skipped label keeps its previous
        // text.
        final DecimalFormat df = new DecimalFormat("##.0");
        if (maxValue >= 0) {
            TextView fatparcentScale1 = weightView.findViewById(R.id.fatparcentScale1);
            fatparcentScale1.setText(df.format(new BigDecimal(maxValue)));
        }

        // 濃淡５個分の差分を計算
        double scale = (maxValue - minValue) / 4;

        double value = minValue + (scale * 3);
        if (value >= 0) {
            TextView fatparcentScale2 = weightView.findViewById(R.id.fatparcentScale2);
            fatparcentScale2.setText(df.format(new BigDecimal(value)));
        }

        value = minValue + (scale * 2);
        if (value >= 0) {
            TextView fatparcentScale3 = weightView.findViewById(R.id.fatparcentScale3);
            fatparcentScale3.setText(df.format(new BigDecimal(value)));
        }

        value = minValue + (scale * 1);
        if (value >= 0) {
            TextView fatparcentScale4 = weightView.findViewById(R.id.fatparcentScale4);
            fatparcentScale4.setText(df.format(new BigDecimal(value)));
        }
        if (minValue >= 0) {
            TextView fatparcentScale5 = weightView.findViewById(R.id.fatparcentScale5);
            fatparcentScale5.setText(df.format(new BigDecimal(minValue)));
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public String getOverFlowUrl() {
        // Builds the overflow-menu tracking URL from the weight config held by MainActivity.
        return CommonUtil.getTrackingUrl(
                ((MainActivity) getActivity()).getTrackingConfig().getWeightUrls().getOverFlowMenu(),
                0, null, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //ActionBar
        customizeToolbar();
    }

    private void customizeToolbar() {
        // Nothing is set up when the fragment has no activity.
        if (getActivity() == null) {
            return;
        }

        final MainActivity activity = (MainActivity) getActivity();
        final Toolbar toolbar = activity.getToolbar();
        // The shared toolbar may still hold another screen's items, and inflateMenu adds to what
        // is there.
        toolbar.getMenu().clear();
        toolbar.setNavigationIcon(null);

        TextView titleText = (TextView) toolbar.findViewById(R.id.header_title);
        titleText.setText(R.string.weight_top_title);
        activity.setNavigationDrawerEnabled(true);
        toolbar.inflateMenu(R.menu.fragment_weight);

        googleAnalyticsOverFlowUrl(toolbar);

        toolbar.setOnMenuItemClickListener(item -> {
            // Any item other than help clears viewData, so onSaveInstanceState saves no position
            // while another screen is open.
            if (item.getItemId() != R.id.action_help_toggle) {
                viewData = null;
            }

            Map<String, String> urls = ((MainActivity) getActivity()).getWeightConfig().getOverflowMenuUrls();
            if (item.getItemId() == R.id.action_help_toggle) {
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_WEIGHT_ICON, null);

                selectedHelp = !selectedHelp;
                // The icon shows whether the legend is open.
                item.setIcon(selectedHelp ? R.drawable.ic_legend_close : R.drawable.ic_legend_open);          // 凡例表示状態でアイコンの表示
                balloonHelp.setVisibility((selectedHelp) ? View.VISIBLE : View.GONE);

            } else if (item.getItemId() == R.id.action_input) {
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_WEIGHT_LIST_INPUT, null);

                WeightInputFragment next = WeightInputFragment.newInstance();
                final Bundle nextParam = new Bundle();
                nextParam.putString("TAG", TAG);
                next.setArguments(nextParam);
                // Cleared so the next onCreateView takes the date from its arguments or uses
                // today.
                nowDate = null;
                pushView(next, next.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                return true;

            } else if (item.getItemId() == R.id.action_list) {
                LaluneBaseFragment fragment = WeightListFragment.newInstance();
                pushView(fragment, fragment.getFragmentTag());

                return true;

            } else if (item.getItemId() == R.id.action_set_target) {        // 目標体重
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_WEIGHT_GOAL, null);

                LaluneBaseFragment nextBaseWeightInput = WeightInputTargetFragment.newInstance();
                pushView(nextBaseWeightInput, nextBaseWeightInput.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                return true;

            } else if (item.getItemId() == R.id.action_set_bmi) {           // BMIターゲット設定
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_WEIGHT_BMI, null);

                LaluneBaseFragment nextBmiInput = WeightInputBmiFragment.newInstance();
                pushView(nextBmiInput, nextBmiInput.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                return true;

            } else if (item.getItemId() == R.id.action_set_maternity) {// 妊婦さん用目標体重設定
                LaluneBaseFragment setMaternityWeight = MaternitySetFragment.newInstance();
                pushView(setMaternityWeight, setMaternityWeight.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                return true;
            } else if (item.getItemId() == R.id.action_qa) {
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_WEIGHT_QUESTION, null);

                LaluneBaseFragment question = WebViewFragment.newInstance(urls.get("overflow_menu_key_faq"));
                pushView(question, question.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                return true;
            } else if (item.getItemId() == R.id.action_push_setting) {
                LaluneBaseFragment notificationSetting = NotificationSettingFragment.newInstance();
                pushView(notificationSetting, notificationSetting.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                return true;
            } else if (item.getItemId() == R.id.action_how_to_connect_device) {
                LaluneBaseFragment connectHowto = OmronConnectTopFragment.newInstance(null);
                pushView(connectHowto, connectHowto.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                return true;
            }
            // Returns false for any item not handled here.
            return false;
        });
    }

    @Override
    public void onAppEvent(String name, String info) {
        // A "link_to" event from the ad carries a link that UrlSchemeUtil opens.
        if ("link_to".equals(name)) {
            // ティーザーリンク
            UrlSchemeUtil.navigate(info, this);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // Exit animations are passed through unchanged.
        if (!enter) {
            return super.onCreateAnimation(transit, false, nextAnim);   // 終了時は変更しない
        }
        if (transit == 0) {
            // Makes the first animationSleep call in the draw wait 200 ms before touching views.
            animationFlag = true;
        }
        try {
            MainActivity activity = (MainActivity) getActivity();
            activity.showActionBar(true);   //ActionBar Viewを表示
            activity.setNavigationDrawerEnabled(true);  //左ハンバーガーアイコンを有効化
        } catch (Exception e) {
            Timber.e(e);
        }
        return super.onCreateAnimation(transit, true, nextAnim);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The order below matters: the date and range are settled, the axis bounds computed and
        // mHandler created before drawView is queued, because drawView reads all of them.
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.SCREEN_WEIGHT_TOP, null);

        // Taps are allowed at once, but dragging stays blocked until drawView finishes.
        mMoveFlag = true;
        mScrollFlag = false;

        // 非同期処理用ExecuterService
        pool = Executors.newSingleThreadExecutor();

        DateFormat df = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

        weightView = inflater.inflate(R.layout.fragment_weight_top, container, false);

        mAppSetting = new ApplicationSetting(getActivity().getApplicationContext());

        // 画面遷移における、Viewの状態復帰処理
        // null時は「画面遷移」
        try {
            // Restores the date and range saved by onSaveInstanceState; viewData is cleared so no
            // list from the earlier view is used.
            if (savedInstanceState != null) {
                nowDate = df.parse(savedInstanceState.getString("NowDate"));
                displayType = getDisplayType(savedInstanceState.getInt("Mode"));
                viewData = null;
            }

            // Without a date, the "nowDate" argument is used, or today when it is absent.
            if (nowDate == null) {
                if (getArguments() != null && getArguments().getString("nowDate") != null) {
                    nowDate = df.parse(getArguments().getString("nowDate"));
                } else {
                    nowDate = new Date();
                }
            }
        } catch (Exception e) {
            Timber.e(e);
            // Any parse failure falls back to today.
            nowDate = new Date();
        }
        try {

            // A positive compareDate(a, b) is used elsewhere as the days from a forward to b, so a
            // negative result here means nowDate lies past getLastDate() and the graph is anchored
            // on today instead.
            if (DateUtil.compareDate(DateUtil.string2Calendar(df.format(nowDate), DATE_PATTERN), DateUtil.string2Calendar(df.format(getLastDate()), DATE_PATTERN)) < 0) {
                nowDate = new Date();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 三ヶ月・半年・一年表示の場合は日付詳細を最終日に設定
        if (displayType == DisplayType.THREE_MONTH || displayType == DisplayType.HALF_YEAR || displayType == DisplayType.YEAR) {
            final Calendar cal = Calendar.getInstance();
            cal.setTime(nowDate);
            cal.add(Calendar.DATE, cal.get(Calendar.DAY_OF_WEEK) - 1);
        }

        // 詳細欄見出し設定
        final TextView detailContentsTitleView = weightView.findViewById(R.id.detailContentsTitleView);
        // The detail heading matches what drawDetail shows: the standard weight range for
        // maternity members, BMI otherwise.
        if (((MainActivity) getActivity()).getMember().isMaternity()) {
            detailContentsTitleView.setText(R.string.weight_top_maternity_title);
        } else {
            detailContentsTitleView.setText(R.string.weight_top_normal_title_bmi);
        }

        // 最大最小値の処理
        setMaxAndMinValue();

        // 選択中(直線)の色
        final GraphUtility gu = new GraphUtility(0, 0);

        // 体重
        ImageView selectedWeight = weightView.findViewById(R.id.selectedDateWeight);
        // Square markers WEIGHT_SELECTED_WIDTH dp wide in the weight and fat standard colours.
        Bitmap bitmapWeight = gu.drawSelected(CommonUtil.getPixelFromDp(WEIGHT_SELECTED_WIDTH, getResources()),
                CommonUtil.getPixelFromDp(WEIGHT_SELECTED_WIDTH, getResources()),
                ContextCompat.getColor(this.getContext(), R.color.weight_top_standard_weight_color));
        selectedWeight.setImageDrawable(new BitmapDrawable(getResources(), bitmapWeight));

        // 体脂肪率
        ImageView selectedFatparcent = weightView.findViewById(R.id.selectedDateFatPercent);
        Bitmap bitmapFatparcent = gu.drawSelected(CommonUtil.getPixelFromDp(WEIGHT_SELECTED_WIDTH, getResources()),
                CommonUtil.getPixelFromDp(WEIGHT_SELECTED_WIDTH, getResources()),
                ContextCompat.getColor(this.getContext(), R.color.weight_top_standard_fatparcent_color));
        selectedFatparcent.setImageDrawable(new BitmapDrawable(getResources(), bitmapFatparcent));

        // Bound to the UI thread's looper, so every Runnable the background threads post runs
        // there.
        mHandler = new Handler();

        // 週・月・3ヶ月・半年・年の選択
        final CheckedTextView check1 = weightView.findViewById(R.id.weightMode1);
        // Checked by default; resetModeButton below clears all five and the range's button is
        // checked again.
        check1.setChecked(true);
        check1.setOnClickListener(v -> {
            EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_WEIGHT_WEEK, null);
            modeButtonClickListener(DisplayType.WEEK, (CheckedTextView) v);
        });
        final CheckedTextView check2 = weightView.findViewById(R.id.weightMode2);
        check2.setOnClickListener(v -> {
            EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_WEIGHT_MONTH, null);
            modeButtonClickListener(DisplayType.MONTH, (CheckedTextView) v);
        });
        final CheckedTextView check3 = weightView.findViewById(R.id.weightMode3);
        check3.setOnClickListener(v -> {
            EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_WEIGHT_3MONTH, null);
            modeButtonClickListener(DisplayType.THREE_MONTH, (CheckedTextView) v);
        });
        final CheckedTextView check4 = weightView.findViewById(R.id.weightMode4);
        check4.setOnClickListener(v -> {
            EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_WEIGHT_6MONTH, null);
            modeButtonClickListener(DisplayType.HALF_YEAR, (CheckedTextView) v);
        });
        final CheckedTextView check5 = weightView.findViewById(R.id.weightMode5);
        check5.setOnClickListener(v -> {
            EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_WEIGHT_YEAR, null);
            modeButtonClickListener(DisplayType.YEAR, (CheckedTextView) v);
        });

        // 凡例表示設定
        Member login_member = ((MainActivity) getActivity()).getMember();
        // A null member falls back to the normal legend.
        final int legend_id = (login_member != null && login_member.isMaternity()) ? R.id.legendMaternity : R.id.legend;
        balloonHelp = weightView.findViewById(legend_id);

        // 表示区分の設定
        if (savedInstanceState == null || !savedInstanceState.containsKey("Mode")) {
            // Without a saved mode, the "mode" argument picks the range when it is positive,
            // otherwise WEEK.
            displayType = (getArguments() != null && getArguments().getInt("mode") > 0) ?
                    getDisplayType(getArguments().getInt("mode")) :
                    DisplayType.WEEK;
        }
        try {
            ((MainActivity) getActivity()).runGoogleAnalytics(CommonUtil.getTrackingUrl(
                    ((MainActivity) getActivity()).getTrackingConfig().getWeightUrls().getTop(),
                    0, null,
                    DisplayType.getMode(displayType)));
        } catch (Exception e) {
            Timber.e(e);
        }

        // Clears all five buttons so only the one for the settled range ends up checked.
        resetModeButton();
        switch (displayType) {
            case WEEK:
                check1.setChecked(true);
                break;
            case MONTH:
                check2.setChecked(true);
                break;
            case THREE_MONTH:
                check3.setChecked(true);
                break;
            case HALF_YEAR:
                check4.setChecked(true);
                break;
            case YEAR:
                check5.setChecked(true);
                break;
            default:
                break;
        }

        final View top_input = weightView.findViewById(R.id.input);
        top_input.setOnClickListener(
                view -> {
                    EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_WEIGHT_INPUT, null);

                    // 連打を防ぐ
                    if (!mMoveFlag) {
                        return;
                    }
                    mMoveFlag = false;

                    WeightInputFragment next = WeightInputFragment.newInstance();
                    final Bundle nextParam = new Bundle();
                    // The date is sent only when drawDetail has allowed input for the selected
                    // column.
                    if (mInputDate != null) {
                        nextParam.putString("Date", mInputDate);
                    }
                    nextParam.putString("TAG", TAG);
                    next.setArguments(nextParam);
                    pushView(next, next.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    view.setOnTouchListener(null);
                });

        // グラフのスクロール操作設定
        drawGraph();

        // drawGraph has only installed the touch handler; the strip itself is built on the pool
        // thread.
        Callable task = () -> {
            drawView();
            return 0;
        };
        pool.submit(task);

        AdManagerAdView adView = null;
        // Banner ads are shown unless the SKU includes ad removal and the activity has a preloaded
        // ad source.
        if (!SubscriptionACL.INSTANCE.isAllow(PaidFunction.DISABLE_ADS, mAppSetting.getSKU())) {
            if (((MainActivity) getActivity()).fastAds != null) {
                adView = (AdManagerAdView) ((MainActivity) getActivity()).fastAds.getAdView(R.string.tool_banner_ad_unit_id_weight);
            }
        }

        if (adView != null) {
            // The preloaded ad view may still be inside another screen's layout, and a view can
            // have only one parent.
            ViewGroup v = (ViewGroup) adView.getParent();
            if (v != null) {
                v.removeView(adView);
            }
            ((LinearLayout) weightView.findViewById(R.id.WeightTop)).addView(adView);
            adView.setAppEventListener(this);
        } else {
            FrameLayout frameLayout = weightView.findViewById(R.id.weight_frame);
            ViewGroup.MarginLayoutParams hl = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
            // Without an ad the graph frame gets an 8 px bottom margin.
            hl.setMargins(hl.leftMargin, hl.topMargin, hl.rightMargin, 8);
            frameLayout.setLayoutParams(hl);
        }

        return weightView;
    }

    private static DisplayType getDisplayType(final int value) {
        // Linear search by mode code; returns null when no range matches.
        for (DisplayType displayType : DisplayType.values()) {
            if (DisplayType.getMode(displayType) == value) {
                return displayType;
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the list as gone so any later onSaveInstanceState saves nothing.
        viewData = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // shutdownNow interrupts a running drawView's sleeps; removing the blocks drops their
        // bitmaps.
        pool.shutdownNow();
        ((LinearLayout) weightView.findViewById(R.id.graphMainLayout)).removeAllViews();
        ((MainActivity) getActivity()).removeVitalDataSyncListener(this);
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Nothing to do when no tutorial step is showing.
        if (mMaterialShowcaseView == null) {
            return;
        }

        // チュートリアル画面を.非表示にする。
        mIsBreakTutorial = true;
        // mIsBreakTutorial is set first, so the dismiss callback of this hide stops the chain and
        // resets the flag.
        mMaterialShowcaseView.hide();
        mMaterialShowcaseView = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity activity = (MainActivity) getActivity();

        if (activity != null) {
            // バイタルデータ同期
            activity.setVitalDataSyncListener(this);
            activity.executeAutoSyncVitalData(EventLog.OmronDataSyncSuccess.SyncScreen.WEIGHT_GRAPH);
        }

        // The tutorial runs until its last step has been dismissed normally.
        if (!mAppSetting.loadWeightTutorialStatus()) {
            onWeightTutorial();
        }

        // 妊娠中かどうかでメニュー表示を切り替え
        Menu menu = ((MainActivity) getActivity()).getToolbar().getMenu();
        // A maternity member gets the maternity target item instead of the weight target and BMI
        // items.
        if (((MainActivity) getActivity()).getMember().getHopeFlag() == HopeFlag.MATERNITY) {
            menu.findItem(R.id.action_set_target).setVisible(false);
            menu.findItem(R.id.action_set_bmi).setVisible(false);
            menu.findItem(R.id.action_set_maternity).setVisible(true);
        } else {
            menu.findItem(R.id.action_set_target).setVisible(true);
            menu.findItem(R.id.action_set_bmi).setVisible(true);
            menu.findItem(R.id.action_set_maternity).setVisible(false);
        }
    }

    // 最大最小値の計算・セット
    private void setMaxAndMinValue() {
        // Computes the four axis bounds once per onCreateView from the stored extremes, the
        // targets and, for maternity members, the standard range; drawView and the add methods
        // only read them.
        final WeightLogic wl = new WeightLogic(getActivity().getApplicationContext());
        final WeightTargetLogic wtl = new WeightTargetLogic(getActivity().getApplicationContext());
        final WeightTargetDto dto = wtl.getWeightTargetList();
        maxWeight = wl.getMaxWeight(); // 最大体重
        minWeight = wl.getMinWeight();  // 最小体重
        maxFatPercent = wl.getMaxFatpercent(); // 体脂肪最大値
        minFatPercent = wl.getMinFatpercent(); // 体脂肪最小値

        // A minimum of exactly 0 is taken as no data.
        if (minWeight == 0) {
            minWeight = DEFAULT_MIN_WEIGHT;
        }

        // 体重
        minWeight = Math.floor(minWeight);
        // Rounds outward to whole units, e.g. 52.3 and 60.4 become 52 and 61.
        maxWeight = Math.ceil(maxWeight);
        if (dto != null && dto.getSweightTarget() != null && !TextUtils.equals(dto.getSweightTarget(), "")) {
            // A weight target below the minimum lowers it to 90% of the target (target 50 with
            // minimum 52 gives 45); a target at or above the maximum raises it to 110% of the
            // target.
            if (minWeight > Double.parseDouble(dto.getSweightTarget())) {

                minWeight = (Double.parseDouble(dto.getSweightTarget()) * 0.90);

            } else if (maxWeight <= Double.parseDouble(dto.getSweightTarget())) {

                maxWeight = (Double.parseDouble(dto.getSweightTarget()) * 1.10);

            }
        } else {
            // Without a weight target, the minimum drops by 10%, e.g. 52 becomes 46.8.
            minWeight = minWeight * 0.90;
        }
        if (((MainActivity) getActivity()).getMember().isMaternity()) {
            final MaternityLogic ml = new MaternityLogic(getActivity().getApplicationContext());
            // Widens the range to cover the first-month standard minimum and the tenth-month
            // standard maximum, leaving maternityDto holding the tenth-month values.
            maternityDto = ml.getMaternityStandard(1);
            if (maternityDto != null && maternityDto.getWeightStandardMin() != null && maternityDto.getWeightStandardMax() != null) {
                // 初期の標準体重
                double startWeight = Double.parseDouble(maternityDto.getWeightStandardMin());
                // 10か月目の標準体重を取得
                double add40Weight = Double.parseDouble((maternityDto = ml.getMaternityStandard(10)).getWeightStandardMax());
                if (maxWeight < add40Weight) {
                    maxWeight = add40Weight;
                }
                if (minWeight > startWeight) {
                    minWeight = startWeight;
                }
            }
        }

        // 表示幅を最低3確保する
        if (maxWeight - minWeight < 3) {
            // Keeps at least 3 units of range, e.g. 50 to 51.5 becomes 50 to 53.
            maxWeight = minWeight + 3;
        }

        // 体脂肪
        if (minFatPercent == 0) {
            // A minimum of exactly 0 is taken as no data.
            minFatPercent = DEFAULT_MIN_FATPERCENT;
        }

        // 体脂肪
        minFatPercent = Math.floor(minFatPercent);
        maxFatPercent = Math.ceil(maxFatPercent);
        if (dto != null && dto.getSfatpercentageTarget() != null && !TextUtils.equals(dto.getSfatpercentageTarget(), "")) {
            // The fat target lowers the minimum to 90% of the target, or, when above the maximum,
            // raises the maximum to 110%; without a target the minimum drops by 10%.
            if (minFatPercent > Double.parseDouble(dto.getSfatpercentageTarget())) {

                minFatPercent = Double.parseDouble(dto.getSfatpercentageTarget()) * 0.90;

            } else if (maxFatPercent < Double.parseDouble(dto.getSfatpercentageTarget())) {

                maxFatPercent = Double.parseDouble(dto.getSfatpercentageTarget()) * 1.10;

            }
        } else {
            minFatPercent = minFatPercent * 0.90;
        }
        // 表示幅を最低3確保する
        if (maxFatPercent - minFatPercent < 3) {
            // Keeps at least 3 units of fat range.
            maxFatPercent = minFatPercent + 3;
        }

        //　微調整・ターゲットと現在値をセンター寄せ
        if (dto != null && dto.getSweightTarget() != null && dto.getSfatpercentageTarget() != null && !TextUtils.equals(dto.getSweightTarget(), "") && !TextUtils.equals(dto.getSfatpercentageTarget(), "")) {
            // With both targets set, one fat bound is solved so the fat target sits at the same
            // relative height as the weight target: (target - centre) / span equals r on both
            // axes.
            double centerWeight = (this.maxWeight + this.minWeight) / 2;
            double centerFatParcent = (this.maxFatPercent + this.minFatPercent) / 2;
            // r is the weight target's offset from the centre as a fraction of the span; e.g. 45
            // to 65 with target 50 gives (50 - 55) / 20 = -0.25.
            double wegithTargetRatio = (Double.parseDouble(dto.getSweightTarget()) - centerWeight) / (this.maxWeight - this.minWeight);
            if (Double.parseDouble(dto.getSweightTarget()) - centerWeight < 0) {
                if (centerFatParcent >= Double.parseDouble(dto.getSfatpercentageTarget())) {
                    // Solves for a new fat minimum, e.g. max 30, target 22, r = -0.25: (-15 - 44 +
                    // 30) / -1.5 = 19.33, and then (22 - 24.67) / 10.67 = -0.25.
                    this.minFatPercent = (2 * this.maxFatPercent * wegithTargetRatio - 2 * Double.parseDouble(dto.getSfatpercentageTarget()) + this.maxFatPercent) / (2 * wegithTargetRatio - 1);
                } else {
                    // r = -0.5 would make the divisor zero, so the weight minimum is lowered by 1
                    // and r recomputed first.
                    if (2 * wegithTargetRatio + 1 == 0) {
                        this.minWeight -= 1;
                        centerWeight = (this.maxWeight + this.minWeight) / 2;
                        wegithTargetRatio = (Double.parseDouble(dto.getSweightTarget()) - centerWeight) / (this.maxWeight - this.minWeight);
                    }
                    // Solves for a new fat maximum with the minimum fixed, from (2T - M - m) =
                    // 2r(M - m).
                    this.maxFatPercent = (2 * this.minFatPercent * wegithTargetRatio + 2 * Double.parseDouble(dto.getSfatpercentageTarget()) - this.minFatPercent) / (2 * wegithTargetRatio + 1);
                }
            } else {
                if (centerFatParcent < Double.parseDouble(dto.getSfatpercentageTarget())) {
                    // Same zero-divisor guard as above before solving for the maximum.
                    if (2 * wegithTargetRatio + 1 == 0) {
                        this.minWeight -= 1;
                        centerWeight = (this.maxWeight + this.minWeight) / 2;
                        wegithTargetRatio = (Double.parseDouble(dto.getSweightTarget()) - centerWeight) / (this.maxWeight - this.minWeight);
                    }
                    this.maxFatPercent = (2 * this.minFatPercent * wegithTargetRatio + 2 * Double.parseDouble(dto.getSfatpercentageTarget()) - this.minFatPercent) / (2 * wegithTargetRatio + 1);
                } else {
                    // Solves for a new fat minimum with the maximum fixed.
                    this.minFatPercent = (2 * this.maxFatPercent * wegithTargetRatio - 2 * Double.parseDouble(dto.getSfatpercentageTarget()) + this.maxFatPercent) / (2 * wegithTargetRatio - 1);
                }
            }
        }
    }


    private String getBmiData(String currentWeight) {

        // Returns the error text when there is no target record, when the target height is empty,
        // or when any step throws.
        final WeightTargetLogic wtl = new WeightTargetLogic(getActivity().getApplicationContext());
        final WeightTargetDto wtd = wtl.getWeightTargetList();

        if (wtd == null) {
            return getString(R.string.weight_list_bmi_error);
        }

        try {
            if (wtd.getSheightTarget().length() == 0) {
                return getString(R.string.weight_list_bmi_error);
            }

            String bmi = wtl.getBMIValue(wtd, currentWeight);

            // The BMI string is parsed back into a number to look up its comment, which is
            // appended to the value.
            bmi += wtl.getBMIComment(BigDecimal.valueOf(Double.valueOf(bmi)));

            return bmi;
        } catch (Exception e) {
            Timber.e(e);
        }
        return getString(R.string.weight_list_bmi_error);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves nothing unless nowScrollX points into a loaded list.
        if (viewData == null
                || this.nowScrollX < 0
                || this.nowScrollX >= viewData.size()) {

            return;
        }

        // 画面遷移において再表示時に状態を復帰できるように現在のViewの状態を保存
        outState.putString("NowDate", this.viewData.get(this.nowScrollX).getCreated());
        // onCreateView parses this date and anchors the next draw on the selected column, in the
        // same range.
        outState.putInt("Mode", DisplayType.getMode(displayType));
    }

    // 週・月・3ヶ月・半年・年表示ボタンを処理
    private void modeButtonClickListener(DisplayType clickedDisplayType, final CheckedTextView ctv) {

        // 連打防止
        if (!mMoveFlag) {
            // Ignores taps until the current draw has finished.
            return;
        }
        // Both flags stay false until the new drawView completes.
        mScrollFlag = mMoveFlag = false;

        // モードの保存
        displayType = clickedDisplayType;

        try {
            ((MainActivity) getActivity()).runGoogleAnalytics(CommonUtil.getTrackingUrl(
                    ((MainActivity) getActivity()).getTrackingConfig().getWeightUrls().getTop(),
                    0, null,
                    DisplayType.getMode(clickedDisplayType)));
        } catch (Exception e) {
            Timber.e(e);
        }
        resetModeButton();
        // Hides the selected-point markers until a new selection is drawn.
        clearSelected();

        ctv.setChecked(true);

        try {
            final DateFormat df = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
            // Re-anchors on today when nowDate lies past the new range's getLastDate().
            if (DateUtil.compareDate(DateUtil.string2Calendar(df.format(nowDate), DATE_PATTERN), DateUtil.string2Calendar(df.format(getLastDate()), DATE_PATTERN)) < 0) {
                nowDate = new Date();
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        // Interrupts a draw still running for the previous range, then starts a new executor for
        // this one.
        pool.shutdownNow();
        pool = Executors.newSingleThreadExecutor();
        Callable task = () -> {
            drawView();
            return 0;
        };
        pool.submit(task);
    }

    private void resetModeButton() {
        // Unchecks all five range buttons; callers then check the one for displayType.
        final CheckedTextView check1 = weightView.findViewById(R.id.weightMode1);
        final CheckedTextView check2 = weightView.findViewById(R.id.weightMode2);
        final CheckedTextView check3 = weightView.findViewById(R.id.weightMode3);
        final CheckedTextView check4 = weightView.findViewById(R.id.weightMode4);
        final CheckedTextView check5 = weightView.findViewById(R.id.weightMode5);
        check1.setChecked(false);
        check2.setChecked(false);
        check3.setChecked(false);
        check4.setChecked(false);
        check5.setChecked(false);
    }

    // 選択状態の表示をクリア
    private void clearSelected() {
        // Hides both selected-point markers.
        weightView.findViewById(R.id.selectedDateWeight).setVisibility(View.INVISIBLE);
        weightView.findViewById(R.id.selectedDateFatPercent).setVisibility(View.INVISIBLE);
    }

    // 測定グラフの左右のスクロール動作
    private void drawGraph() {

        // The touch handler turns horizontal drag distance into whole columns: it moves
        // nowScrollX, scrolls to match, refreshes the detail and asks for more data near either
        // end. Returning true keeps the scroll view from scrolling by itself.
        final View horizontalScrollGraph = weightView.findViewById(R.id.horizontalScrollGraph);
        horizontalScrollGraph.setOnTouchListener(
                new View.OnTouchListener() {
                    // Raw X of the last point where the selection moved; 0 means no reference
                    // point yet.
                    int oldx;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        view.performClick();
                        try {
                            // 画面遷移中は何もさせない
                            if (!mScrollFlag) {
                                // Swallows every event until drawView has finished.
                                return true;
                            }


                            final DateFormat df = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());


                            motionEvent.getAction();
                            // Raw screen X does not change when the view itself scrolls, unlike
                            // the view-relative X.
                            final int x = (int) motionEvent.getRawX();

                            switch (motionEvent.getAction()) {
                                case MotionEvent.ACTION_DOWN: {
                                    // 一回の動作のリセット
                                    scrollFlag = true;
                                    // Sets the reference point for this gesture.
                                    oldx = x;
                                    break;
                                }
                                case MotionEvent.ACTION_UP:
                                    // 一回の動作のリセット
                                    scrollFlag = false;
                                    oldx = 0;
                                    break;
                                case MotionEvent.ACTION_MOVE: {
                                    if (scrollFlag) {
                                        // Cleared while this move is handled and set again below
                                        // or in the posted detail update.
                                        scrollFlag = false;
                                        int pixcel = dataWidthPixcel;
                                        // A finger moving right goes to earlier columns in
                                        // whole-column steps, e.g. 300 px with 137 px columns
                                        // moves 2; skipped while an older block is being inserted.
                                        if (oldx != 0 && x - oldx > 0 && scrollDBLoadFlag != 2) {
                                            nowScrollX -= (x - oldx) / pixcel;
                                            // Keeps the selection from passing the leftmost usable
                                            // column.
                                            if (nowScrollX < minNowScrollX) {
                                                nowScrollX = minNowScrollX;
                                            }
                                            View hs = weightView.findViewById(R.id.horizontalScrollGraph);
                                            // Keeps the pixel scroll in step with nowScrollX
                                            // relative to the first scroll.
                                            hs.scrollTo(leftGraphMargin + (nowScrollX - firstScrollX) * pixcel, hs.getScrollY());
                                            // oldx moves only after at least one full column, so
                                            // slower moves add up until they cross one.
                                            if (((x - oldx) / pixcel) > 0) {

                                                mHandler.postDelayed(() -> {
                                                    try {
                                                        scrollFlag = true;
                                                        drawDetail(nowScrollX);
                                                    } catch (Exception e) {
                                                        Timber.e(e);
                                                    }
                                                }, 0);
                                                oldx = x;
                                            }
                                            try {
                                                // Keeps nowDate on the selected column's date.
                                                nowDate = df.parse(viewData.get(nowScrollX).getCreated());
                                            } catch (Exception e) {
                                                Timber.e(e);
                                            }
                                        } else if (oldx != 0 && oldx - x > 0 && scrollDBLoadFlag != 2) {
                                            // A finger moving left goes to later columns.
                                            nowScrollX += (oldx - x) / pixcel;
                                            // ceilで切り上げ
                                            if (nowScrollX > viewData.size() - ((int) Math.ceil((float) getResources().getDimensionPixelSize(R.dimen.weight_graph_title_scale_width) / pixcel)) - 1) {
                                                nowScrollX = viewData.size() - ((int) Math.ceil((float) getResources().getDimensionPixelSize(R.dimen.weight_graph_title_scale_width) / pixcel)) - 1;
                                            }

                                            View hs = weightView.findViewById(R.id.horizontalScrollGraph);
                                            hs.scrollTo(leftGraphMargin + (nowScrollX - firstScrollX) * pixcel, hs.getScrollY());

                                            if (((oldx - x) / pixcel) > 0) {
                                                mHandler.postDelayed(() -> {
                                                    try {
                                                        scrollFlag = true;
                                                        drawDetail(nowScrollX);
                                                    } catch (Exception e) {
                                                        Timber.e(e);
                                                    }
                                                }, 0);

                                                oldx = x;
                                            }
                                            try {
                                                nowDate = df.parse(viewData.get(nowScrollX).getCreated());
                                            } catch (Exception e) {
                                                Timber.e(e);
                                            }
                                        } else if (oldx == 0) {
                                            oldx = x;
                                        }
                                        scrollFlag = true;

                                        // The offset still left between oldx and x gives the
                                        // direction: right of oldx and within twice horizontalAxis
                                        // of the start (under 14 in WEEK) loads an older block;
                                        // left of oldx and within horizontalAxis of the end looks
                                        // for future columns.
                                        if (oldx - x < 0 && nowScrollX < DisplayType.getHorizontalAxis(displayType) * 2 && scrollDBLoadFlag == 0) {
                                            scrollDBLoadFlag = 1;
                                            addDataOld();
                                        } else if (oldx - x > 0 && nowScrollX > viewData.size() - DisplayType.getHorizontalAxis(displayType) && scrollDBLoadFlag == 0) {
                                            scrollDBLoadFlag = 1;
                                            int nullCnt = 0;
                                            try {
                                                // Days from the newest row to getLastDate(), then
                                                // converted into columns for the range.
                                                nullCnt = DateUtil.compareDate(DateUtil.string2Calendar(viewData.get(viewData.size() - 1).getCreated(), DATE_PATTERN), DateUtil.string2Calendar(df.format(getLastDate()), DATE_PATTERN));
                                                nullCnt = nullCnt / DisplayType.getIntervalDays(displayType);
                                            } catch (Exception e) {
                                                Timber.e(e);
                                            }


                                            // Appends at most one screen of future columns; with
                                            // none to add, the load state returns to idle.
                                            if (nullCnt > 0) {
                                                int addNumber = nullCnt;
                                                if (addNumber > DisplayType.getHorizontalAxis(displayType)) {
                                                    addNumber = DisplayType.getHorizontalAxis(displayType);
                                                }

                                                addDataFuture(addNumber);
                                            } else {
                                                scrollDBLoadFlag = 0;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                        return true;
                    }
                }
        );
    }

    @Override
    public void onVitalDataSyncComplete(SyncAllVitalDataResult result) {
        // 体重データに更新があった場合のみ再描画
        if (result.getExistUpdatedWeightData() && isAdded()) {
            // Redraws only when the sync changed weight data and the fragment is still attached;
            // the task queues behind any running draw.
            Callable task = () -> {
                drawView();
                return 0;
            };
            pool.submit(task);
        }
    }

    @Override
    public void onVitalDataSyncFailed(Throwable th) {
    }

    private void onWeightTutorial() {
        // The tutorial has three steps, each shown when the previous one is dismissed normally.
        onWeightTutorial01();
    }

    private void onWeightTutorial01() {
        // Nothing is shown without an activity or once the chain has been stopped.
        if (getActivity() == null) {
            return;
        }

        if (mIsBreakTutorial) {
            return;
        }

        // The first step points at the list item in the activity's toolbar.
        final View view = getActivity().findViewById(R.id.action_list);
        mMaterialShowcaseView = createDefaultShowcaseViewBuilder()
                .setTarget(view)
                .setContentText(getString(R.string.tutorial_tool_weight_01))
                .setListener(new IShowcaseListener() {
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public void onShowcaseDisplayed(final MaterialShowcaseView materialShowcaseView) {

                        // チュートリアル部分以外のタップを禁止するための処理です
                        materialShowcaseView.setOnTouchListener(new View.OnTouchListener() {
                            // The first touch anywhere hides the step once; every touch is
                            // consumed so nothing behind the overlay reacts.
                            private boolean touched = false;

                            @Override
                            public boolean onTouch(final View v, final MotionEvent event) {
                                if (!touched && !mIsBreakTutorial) {
                                    if (mMaterialShowcaseView != null) {
                                        touched = true;
                                        mMaterialShowcaseView = null;
                                        materialShowcaseView.hide();
                                    }
                                }

                                return true;
                            }
                        });
                    }

                    @Override
                    public void onShowcaseDismissed(final MaterialShowcaseView materialShowcaseView) {
                        // A hide caused by onPause consumes the stop flag and ends the chain.
                        if (mIsBreakTutorial) {
                            mIsBreakTutorial = false;
                            return;
                        }

                        onWeightTutorial02();
                    }
                }).show();
    }

    private void onWeightTutorial02() {
        if (getActivity() == null) {
            return;
        }

        if (mIsBreakTutorial) {
            return;
        }

        // The second step highlights the graph image with a rectangle.
        final View view = weightView.findViewById(R.id.graphLayout);
        mMaterialShowcaseView = createDefaultShowcaseViewBuilder()
                .setTarget(view)
                .setContentText(getString(R.string.tutorial_tool_weight_02))
                .withRectangleShape()
                .setListener(new IShowcaseListener() {
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public void onShowcaseDisplayed(final MaterialShowcaseView materialShowcaseView) {

                        // チュートリアル部分以外のタップを禁止するための処理です
                        materialShowcaseView.setOnTouchListener(new View.OnTouchListener() {
                            // The first touch anywhere hides the step once; every touch is
                            // consumed.
                            private boolean touched = false;

                            @Override
                            public boolean onTouch(final View v, final MotionEvent event) {
                                if (!touched && !mIsBreakTutorial) {
                                    if (mMaterialShowcaseView != null) {
                                        touched = true;
                                        mMaterialShowcaseView = null;
                                        materialShowcaseView.hide();
                                    }
                                }

                                return true;
                            }
                        });
                    }

                    @Override
                    public void onShowcaseDismissed(final MaterialShowcaseView materialShowcaseView) {
                        // A hide caused by onPause consumes the stop flag and ends the chain.
                        if (mIsBreakTutorial) {
                            mIsBreakTutorial = false;
                            return;
                        }

                        onWeightTutorial03();
                    }
                }).show();
    }

    private void onWeightTutorial03() {
        if (getActivity() == null) {
            return;
        }

        if (mIsBreakTutorial) {
            return;
        }

        // The third step points at the input button.
        final View view = weightView.findViewById(R.id.input);
        mMaterialShowcaseView = createDefaultShowcaseViewBuilder()
                .setTarget(view)
                .setContentText(getString(R.string.tutorial_tool_weight_03))
                .setListener(new IShowcaseListener() {
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public void onShowcaseDisplayed(final MaterialShowcaseView materialShowcaseView) {

                        // チュートリアル部分以外のタップを禁止するための処理です
                        materialShowcaseView.setOnTouchListener(new View.OnTouchListener() {
                            // The first touch anywhere hides the step once; every touch is
                            // consumed.
                            private boolean touched = false;

                            @Override
                            public boolean onTouch(final View v, final MotionEvent event) {
                                if (!touched && !mIsBreakTutorial) {
                                    if (mMaterialShowcaseView != null) {
                                        touched = true;
                                        mMaterialShowcaseView = null;
                                        materialShowcaseView.hide();
                                    }
                                }

                                return true;
                            }
                        });
                    }

                    @Override
                    public void onShowcaseDismissed(final MaterialShowcaseView materialShowcaseView) {
                        // A hide caused by onPause ends the chain without marking it done, so
                        // onResume starts the tutorial again.
                        if (mIsBreakTutorial) {
                            mIsBreakTutorial = false;
                            return;
                        }

                        // Recorded only after the last step is dismissed normally, so onResume
                        // stops showing it.
                        mAppSetting.saveWeightTutorialStatus();
                    }
                }).show();
    }
}
