/*
 * Shows a dialog with a number picker bounded by minimum and maximum values and reports the choice
 * to the target fragment's Callback. Title, bounds and initial value travel in the arguments. The
 * current selection is saved across re-creation under the initial-value key and restored in
 * onCreate, before onCreateDialog applies it to the picker. OK reports the picker's value, while
 * Cancel calls cancel(), which runs onCancel and the negative callback. Back presses and outside
 * taps are disabled, so the Cancel button is the only way to reach onCancel.
 */
package jp.daltarix.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

public class NumberPickerDialogFragment extends LaluneBaseDialogFragment {

    private static final String TAG = NumberPickerDialogFragment.class.getSimpleName();
    private static final String ARG_TITLE = "title";
    /**
     * Used both as the argument key and as the saved-state key for the current selection.
     */
    private static final String ARG_INITIAL = "initial_value";
    private static final String ARG_MAX = "max_value";
    private static final String ARG_MIN = "min_value";

    private String mTitle;
    private int mInitialValue;
    private int mMaxValue;
    private int mMinValue;
    /**
     * Held as a field so that the OK handler and onSaveInstanceState read the value shown at that
     * moment; it is assigned in onCreateDialog.
     */
    private NumberPicker mPicker;

    public interface Callback {
        void onDialogPositiveButtonClicked(int value);
        void onDialogNegativeButtonClicked();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        boolean isCallback = getTargetFragment() instanceof Callback;
        // The target must implement Callback, or attaching throws; the button handler and onCancel
        // both cast it.
        if (!isCallback) { throw new UnsupportedOperationException(); }
    }

    public static NumberPickerDialogFragment newInstance(
            Fragment fragment, String title,
            int initialValue, int maxValue, int minValue
    ) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_INITIAL, initialValue);
        args.putInt(ARG_MAX, maxValue);
        args.putInt(ARG_MIN, minValue);

        NumberPickerDialogFragment dialogFragment = new NumberPickerDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.setTargetFragment(fragment, 0);
        // Back presses and outside taps do not close the dialog, so the user must choose OK or
        // Cancel.
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mTitle = args.getString(ARG_TITLE);
        mInitialValue = args.getInt(ARG_INITIAL);
        mMaxValue = args.getInt(ARG_MAX);
        mMinValue = args.getInt(ARG_MIN);

        // A saved selection overrides the argument. Example: opened with 5, the user scrolls to 8
        // and rotates the device, and the re-created picker shows 8.
        if (savedInstanceState != null) {
            mInitialValue = savedInstanceState.getInt(ARG_INITIAL);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // ダイアログのレイアウト
        ViewGroup container = (ViewGroup) getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_alert_dialog_base, null);

        ViewGroup dialogContainer = container.findViewById(R.id.dialog_container);
        View numberPickerView = View.inflate
                (getContext(), R.layout.dialog_content_number_picker, null);

        TextView dialogTitle = container.findViewById(R.id.title);
        dialogTitle.setText(mTitle);

        View dialogMsg = container.findViewById(R.id.message);
        dialogMsg.setVisibility(View.GONE);

        mPicker = numberPickerView.findViewById(R.id.number_picker);
        // NumberPicker rejects negative bounds, so callers must pass a minimum and maximum of zero
        // or more.
        mPicker.setMaxValue(mMaxValue);
        mPicker.setMinValue(mMinValue);
        mPicker.setValue(mInitialValue);
        //最大値と最小値の間でループさせない
        mPicker.setWrapSelectorWheel(false);
        //キーボードを出さない様にする
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The picker is placed inside the base layout's container, so the shared title and buttons
        // surround it.
        dialogContainer.addView(numberPickerView);

        // ダイアログ構築
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), R.style.LaluneAlertDialog);
        builder.setView(container);

        // ボタン
        builder.setPositiveButton(R.string.numberpicker_dialog_btn_positive, (dialog, which) -> {
            ((Callback) getTargetFragment()).onDialogPositiveButtonClicked(mPicker.getValue());
            dialog.dismiss();
        });
        // cancel() is used rather than dismiss(), so onCancel runs and the negative callback
        // fires.
        builder.setNegativeButton(R.string.numberpicker_dialog_btn_negative, (dialog, which) -> dialog.cancel());

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // onAttach already required the target to implement Callback.
        Callback callback = (Callback) getTargetFragment();
        callback.onDialogNegativeButtonClicked();
    }

    /**
     * Saves the live picker value under the initial-value key, which onCreate reads back in place
     * of the argument.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 選択中の値を保持する
        outState.putInt(ARG_INITIAL, mPicker.getValue());
    }
}
