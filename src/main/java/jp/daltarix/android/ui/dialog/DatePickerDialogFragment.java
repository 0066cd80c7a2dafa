/*
 * Wraps a platform DatePickerDialog in the app's alert layout and reports the chosen date or a
 * cancellation to a target fragment, tagged with an int caller code so one fragment can tell
 * several pickers apart. newInstance stores the caller, the initial year, month and day, and
 * optional max and min bounds in epoch milliseconds as fragment arguments. onCreate reads them
 * back into fields, and onCreateDialog builds the picker and clamps its range. The target must
 * implement Callback, which onAttach enforces, and the dialog is non-cancelable, so it closes
 * through its two buttons.
 */
package jp.daltarix.android.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Calendar;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.util.DateUtil;

/**
 * DatePickerダイアログフラグメント
 */
public class DatePickerDialogFragment extends LaluneBaseDialogFragment {

    /**
     * ロガー
     */
    private static final String TAG = DatePickerDialogFragment.class.getSimpleName();

    /**
     * コールバック
     */
    public interface Callback {

        /**
         * 設定
         *
         * @param caller     呼び出し元
         * @param view       {@link android.widget.DatePicker}
         * @param year       年
         * @param monthOfDay 月
         * @param dayOfMonth 日
         */
        void onDateSet(int caller, DatePicker view, int year, int monthOfDay, int dayOfMonth);

        /**
         * キャンセル
         *
         * @param caller 呼び出し元
         */
        void onCancel(int caller);

    }

    /** 呼び出し元 */
    private int mCaller;
    /** 年 */
    private int mYear;
    /** 月 */
    private int mMonth;
    /** 日 */
    private int mDay;
    /** 設定可能な最新日 */
    private long mMaxDate;
    /** 設定可能な最小日 */
    private long mMinDate;

    /*
     * フラグメントに渡す引数を保持するキー
     */
    private static final String ARG_CALLER = "caller";
    /**
     * Each key is written in newInstance and read in onCreate, so changing one string must keep
     * both sides in step.
     */
    private static final String ARG_YEAR = "year";
    private static final String ARG_MONTH = "month_of_year";
    private static final String ARG_DAY = "day_of_month";
    private static final String ARG_MAX_DATE = "max_date";
    private static final String ARG_MIN_DATE = "mix_date";

    /**
     * インスタンスを生成
     *
     * @param targetFragment {@link Callback} をサポート
     * @param caller         呼び出し元
     * @param year           年
     * @param monthOfYear    月
     * @param dayOfMonth     日
     * @param maxDate        設定可能な最新日 (UnixTime)
     * @return インスタンス
     */
    public static DatePickerDialogFragment newInstance(LaluneBaseFragment targetFragment, int caller, int year, int monthOfYear, int dayOfMonth, long maxDate) {
        // A minimum of 0 means no lower bound, since onCreateDialog applies a bound only when it
        // is greater than 0.
        return newInstance(targetFragment, caller, year, monthOfYear, dayOfMonth, maxDate, 0);
    }

    /**
     * インスタンスを生成
     * ※最小日を指定する場合
     * @param targetFragment {@link Callback} をサポート
     * @param caller         呼び出し元
     * @param year           年
     * @param monthOfYear    月
     * @param dayOfMonth     日
     * @param maxDate        設定可能な最新日 (UnixTime)
     * @param mixDate        設定可能な最小日 (UnixTime)
     * @return インスタンス
     */
    public static DatePickerDialogFragment newInstance(LaluneBaseFragment targetFragment, int caller, int year, int monthOfYear, int dayOfMonth, long maxDate, long mixDate) {
        Bundle args = new Bundle();
        args.putInt(ARG_CALLER, caller);
        args.putInt(ARG_YEAR, year);
        // The month is passed to DatePickerDialog unchanged, and that class uses Calendar's
        // 0-based months, so January is 0.
        args.putInt(ARG_MONTH, monthOfYear);
        args.putInt(ARG_DAY, dayOfMonth);
        args.putLong(ARG_MAX_DATE, maxDate);
        args.putLong(ARG_MIN_DATE, mixDate);
        DatePickerDialogFragment instance = new DatePickerDialogFragment();
        instance.setArguments(args);
        instance.setTargetFragment(targetFragment, 0);
        // Non-cancelable means the back key and outside taps cannot close the dialog, so the
        // target always gets the result through the Callback buttons.
        instance.setCancelable(false);
        return instance;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment target = getTargetFragment();
        if (!(target instanceof Callback)) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments every field stays 0, so the picker would start at year 0 with no date
        // bounds.
        if (args != null) {
            mCaller = args.getInt(ARG_CALLER);
            mYear = args.getInt(ARG_YEAR);
            mMonth = args.getInt(ARG_MONTH);
            mDay = args.getInt(ARG_DAY);
            mMaxDate = args.getLong(ARG_MAX_DATE);
            mMinDate = args.getLong(ARG_MIN_DATE);
        }
    }

    /*
     * DialogFragment
     */

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        getActivity().getLayoutInflater();
        View root = View.inflate(getContext(), R.layout.fragment_alert_dialog_base, null);
        ViewGroup container = root.findViewById(R.id.dialog_container);

        View messageView = root.findViewById(R.id.message);
        messageView.setVisibility(View.GONE);

        // No OnDateSetListener is passed; the positive button handler below reads the date from
        // the picker instead.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.LaluneAlertDialog, null, mYear, mMonth, mDay);
        dialog.setTitle("");

        // 年月日ピッカーの設定
        DatePicker datePicker = dialog.getDatePicker();
        // Hides the calendar view so only the spinners are shown.
        datePicker.setCalendarViewShown(false);
        // 日付文字をタップしても日付は入力できないよう設定する
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        // The picker is placed in the shared layout's container, and that layout becomes the
        // dialog's content through setView.
        container.addView(datePicker);
        dialog.setView(root);

        // 設定可能な最新日の指定
        if (mMaxDate > 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(mMaxDate);
            datePicker.setMaxDate(DateUtil.getLatestOfDayCalendar(cal).getTimeInMillis());
        }

        // 設定可能な最小日の指定
        if (mMinDate > 0) {
            // Mirrors the maximum: the stored millisecond value becomes a Calendar that DateUtil
            // adjusts before it is applied as the minimum.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(mMinDate);
            datePicker.setMinDate(DateUtil.getEarliestOfDayCalendar(cal).getTimeInMillis());
        }

        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.datepicker_dialog_btn_positive),
                (dialog1, which) -> {
                    // The picker is read when the button is pressed, so the callback gets the
                    // values shown on screen; the month is 0-based.
                    DatePicker picker = dialog.getDatePicker();
                    ((Callback) getTargetFragment()).onDateSet(mCaller, picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.datepicker_dialog_btn_negative),
                (dialog1, which) -> {
                    ((Callback) getTargetFragment()).onCancel(mCaller);
                    // Calling cancel() in code still works on a non-cancelable dialog; that flag
                    // only blocks the back key and outside touches.
                    dialog.cancel();
                });

        return dialog;
    }

    /*
     * 呼び出し元識別
     */

    public static final class Caller {
        /**
         * These codes are passed in as caller and returned unchanged in both onDateSet and
         * onCancel.
         */
        public static final int MEMBER_BIRTHDAY = 1;// 誕生日を設定・変更する
        public static final int MENSTRUAL_START = 2;// 月経開始日を設定・変更する
        public static final int MENSTRUAL_END = 3;// 月経終了日を設定・変更する
        public static final int EXPECTED_DATE_OF_BIRTH = 4;// 出産予定日を設定・変更する
        public static final int PREDICTION_DATE_OF_BIRTH = 5;// 想定の出産予定日を設定・変更する
    }

}
