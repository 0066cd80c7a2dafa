/*
 * Shows one month at a time with two grid views that take turns in a ViewFlipper: the hidden one
 * is set up for the new month and then animated in. A single mutable Calendar holds the first day
 * of the shown month and alone drives the header text, the grid setup and the holiday request.
 * Each grid has its own GestureDetector that turns a press into a highlight, a tap into a
 * selection passed to the listener, and a horizontal fling into a month move.
 */
package jp.daltarix.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.Calendar;

import jp.daltarix.android.R;
import jp.daltarix.android.databinding.WidgetCalendarViewBinding;
import jp.daltarix.android.model.Holiday;
import jp.daltarix.android.util.DateUtil;

/**
 * 月めくりのカレンダー
 * <p>月のグリッドは二枚の {@link CanvasMonthlyCalendarView} を ViewFlipper で切り替えて表示する。
 * 前月・翌月ボタンか左右のフリックで月を移り、日付をタップすると {@link DaySelectListener} に選択日を渡す。
 * 属性 day_checkable（選択日の強調）、enable_future（未来日の選択）、display_info（日毎の情報表示）は
 * 両方のグリッドに渡す。
 */
public class CalendarView extends LinearLayout {

    /**
     * 日付の選択を受け取るリスナー
     */
    public interface DaySelectListener {
        /**
         * Receives a copy of the grid's selected Calendar, so changing it leaves the grid's
         * selection untouched.
         */
        void onDaySelect(Calendar day);
    }

    private final WidgetCalendarViewBinding binding;

    /**
     * 表示中の月の1日
     */
    private final Calendar mMonth;

    /**
     * May stay null; taps still select in the grid but are not reported.
     */
    private DaySelectListener mDaySelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        binding = WidgetCalendarViewBinding.inflate(LayoutInflater.from(context), this);

        // Defaults when an attribute is absent: day_checkable false, enable_future false,
        // display_info true. The TypedArray is recycled right after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView, defStyleAttr, 0);
        boolean dayCheckable = a.getBoolean(R.styleable.CalendarView_day_checkable, false);
        boolean enableFuture = a.getBoolean(R.styleable.CalendarView_enable_future, false);
        boolean displayInfo = a.getBoolean(R.styleable.CalendarView_display_info, true);
        a.recycle();

        // Both grids get identical settings and a detector of their own, so whichever one is
        // showing behaves the same.
        for (CanvasMonthlyCalendarView monthlyView : new CanvasMonthlyCalendarView[]{binding.monthlyView1, binding.monthlyView2}) {
            monthlyView.setCustomParams(dayCheckable, enableFuture, displayInfo);
            GestureDetector detector = new GestureDetector(context, new CalendarGestureListener(monthlyView));
            // The detector sees every event first; UP and CANCEL then always clear the press
            // highlight, even after a fling, and UP counts as handled even when the detector did
            // not consume it.
            monthlyView.setOnTouchListener((v, event) -> {
                boolean handled = detector.onTouchEvent(event);
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    monthlyView.onUntouchCalendar();
                }
                return handled || action == MotionEvent.ACTION_UP;
            });
        }

        // Calendar.MONTH is zero-based, so for March it is 2 and setup receives 3.
        mMonth = DateUtil.getFirstDateOfMonth(Calendar.getInstance());
        getCurrentMonthlyView().setup(mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1);
        binding.thisMonth.setText(DateUtil.calendar2String(mMonth, context.getString(R.string.calendar_top_date_format)));
        // Only the visible grid gets the initial holiday request; the other is filled on the first
        // move.
        CanvasMonthlyCalendarView.getHoliday(context, mMonth, Holiday.GetType.INITIAL, getCurrentMonthlyView());

        binding.prevMonthButton.setOnClickListener(v -> moveMonth(-1));
        binding.nextMonthButton.setOnClickListener(v -> moveMonth(1));
    }

    public void setDaySelectListener(DaySelectListener listener) {
        mDaySelectListener = listener;
    }

    /**
     * 祝日取得の中止と、グリッドが持つコンテキストの解放
     */
    public void release() {
        binding.monthlyView1.release();
        binding.monthlyView2.release();
    }

    private CanvasMonthlyCalendarView getCurrentMonthlyView() {
        return (CanvasMonthlyCalendarView) binding.calendarFlipper.getCurrentView();
    }

    /**
     * 表示中でない方のグリッドに前後の月を用意して切り替える
     *
     * @param diff 移る月数（-1: 前月, 1: 翌月）
     */
    private void moveMonth(int diff) {
        // Calendar.add carries into the year, so December plus one gives January of the next year.
        mMonth.add(Calendar.MONTH, diff);
        // The grid that is not showing is the one prepared, so the visible month does not change
        // until the flip.
        CanvasMonthlyCalendarView next = getCurrentMonthlyView() == binding.monthlyView1
                ? binding.monthlyView2
                : binding.monthlyView1;
        next.setup(mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1);
        binding.thisMonth.setText(DateUtil.calendar2String(mMonth, getContext().getString(R.string.calendar_top_date_format)));

        // A forward move slides the prepared grid in from the right, a backward move from the
        // left.
        if (diff > 0) {
            binding.calendarFlipper.setInAnimation(getContext(), R.anim.slide_in_from_right);
            binding.calendarFlipper.setOutAnimation(getContext(), R.anim.slide_out_to_left);
            binding.calendarFlipper.showNext();
        } else {
            binding.calendarFlipper.setInAnimation(getContext(), R.anim.slide_in_from_left);
            binding.calendarFlipper.setOutAnimation(getContext(), R.anim.slide_out_to_right);
            binding.calendarFlipper.showPrevious();
        }
        // Holidays for the new month go to the prepared grid after the flip; only 1 or -1 is
        // passed here, so a backward move asks for PAST.
        CanvasMonthlyCalendarView.getHoliday(getContext(), mMonth,
                diff > 0 ? Holiday.GetType.FUTURE : Holiday.GetType.PAST, next);
    }

    /**
     * グリッドへのタッチ（押下中の強調・タップによる選択）とフリック（月の移動）
     */
    private class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener {
        private final CanvasMonthlyCalendarView monthlyView;

        CalendarGestureListener(CanvasMonthlyCalendarView monthlyView) {
            this.monthlyView = monthlyView;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown keeps the detector following this gesture, which tap and
            // fling detection need.
            monthlyView.onTouchCalendar(e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap the grid refuses (a future day, the header) keeps the previous selection
            // object, so only a newly stored selection is passed on.
            Calendar before = monthlyView.getSelectedDayCalendar();
            monthlyView.onTapCalendar(e.getX(), e.getY());
            Calendar selected = monthlyView.getSelectedDayCalendar();
            if (selected != null && selected != before && mDaySelectListener != null) {
                mDaySelectListener.onDaySelect((Calendar) selected.clone());
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only mostly horizontal flings move: velocityX -1500 with velocityY 400 is a leftward
            // fling and shows the next month, while a mostly vertical one returns false.
            if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                return false;
            }
            moveMonth(velocityX < 0 ? 1 : -1);
            return true;
        }
    }
}
