/*
 * Shows a time picker dialog and reports the chosen hour and minute back to the fragment that
 * opened it. newInstance stores the starting time and the 24-hour flag in the arguments and sets
 * the target fragment; onAttach checks that the target implements Callback; onCreate copies the
 * arguments into fields. The picker's listener keeps a working copy of the time, and only the OK
 * button passes it to onTimeSet. The cancel button cancels the dialog, which reaches onCancel and
 * onTimeSetCancel, while setCancelable(false) blocks back-press and outside-touch cancels.
 */
package jp.daltarix.android.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;
import jp.daltarix.android.component.LaluneBaseFragment;

public class TimePickerDialogFragment extends LaluneBaseDialogFragment {

    private static final String TAG = TimePickerDialogFragment.class.getSimpleName();

    private static final String ARG_HOUR = "hour_of_day";
    private static final String ARG_MINUTE = "minute";
    private static final String ARG_IS_24HOUR_VIEW = "is_24hour_view";

    private int mHourOfDay;
    private int mMinute;
    private boolean mIs24HourView;
    /**
     * Working copy of the picker's value, kept apart from the starting time and sent to the target
     * only when OK is pressed.
     */
    private int mTempHourOfDay;
    private int mTempMinute;

    public interface Callback {
        void onTimeSet(int hour, int minute);

        void onTimeSetCancel();
    }

    /**
     * Example: newInstance(target, 9, 30, true) opens at 09:30 in 24-hour mode; if the user moves
     * to 10:15 and presses OK, the target gets onTimeSet(10, 15).
     */
    public static TimePickerDialogFragment newInstance(LaluneBaseFragment target, int hour, int minute, boolean is24HourView) {
        Bundle args = new Bundle();
        args.putInt(ARG_HOUR, hour);
        args.putBoolean(ARG_IS_24HOUR_VIEW, is24HourView);
        args.putInt(ARG_MINUTE, minute);
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        fragment.setArguments(args);
        fragment.setTargetFragment(target, 0);
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /*
     * onAttach()
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // 親フラグメントで実装されていないインターフェースが渡された場合はException
        if (!(getTargetFragment() instanceof Callback)) {
            // Failing here at attach time means the later casts of getTargetFragment() to Callback
            // in the button and cancel handlers cannot fail.
            throw new UnsupportedOperationException();
        }
    }

    /*
     * onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mHourOfDay = args.getInt(ARG_HOUR);
            mMinute = args.getInt(ARG_MINUTE);
            mIs24HourView = args.getBoolean(ARG_IS_24HOUR_VIEW);
            // Seeding the working copy means an OK with no change still reports the starting time
            // rather than 0:00.
            mTempHourOfDay = mHourOfDay;
            mTempMinute = mMinute;
        }
    }

    /**
     * Reached through dialog.cancel() from the negative button, because the fragment is not
     * cancelable by back or outside touch.
     */
    @Override
    public void onCancel(DialogInterface cancel) {
        ((Callback) getTargetFragment()).onTimeSetCancel();
    }

    /*
     * Dialog 作成
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Activity activity = getActivity();
        final ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.fragment_alert_dialog_base, null);
        final View timePickerView = View.inflate(getContext(), R.layout.dialog_content_time_picker, null);

        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.dialog_timepicker_title));
        view.findViewById(R.id.message).setVisibility(View.GONE);

        final TimePicker timePicker = timePickerView.findViewById(R.id.time_picker);

        // TimePicker リスナー
        timePicker.setOnTimeChangedListener((tp, hour, minute) -> {
            // Each change overwrites the working copy, so the last value shown is what OK sends.
            mTempHourOfDay = hour;
            mTempMinute = minute;
       });

       // TimePicker 初期設定
       timePicker.setIs24HourView(mIs24HourView);
       // The listener is already set, so if these setters fire a change, the working copy just
       // receives the same starting values.
       timePicker.setCurrentHour(mHourOfDay);
       timePicker.setCurrentMinute(mMinute);

       view.addView(timePicker);

        // AlertDialog 構築
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.LaluneAlertDialog);
        builder.setView(view);

        // OKボタン押下のリスナー設定
        builder.setPositiveButton(R.string.datepicker_dialog_btn_positive, (dialog, which) -> ((Callback) getTargetFragment()).onTimeSet(mTempHourOfDay, mTempMinute));

        // キャンセルボタン押下のリスナー設定
        builder.setNegativeButton(R.string.datepicker_dialog_btn_negative, (dialog, which) -> dialog.cancel());

        return builder.create();
    }
}
