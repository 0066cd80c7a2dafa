/*
 * Lets the user pick one entry from a string-array resource with a NumberPicker and reports the
 * chosen index, not the string, to the target fragment's Callback, tagged with a serial ID.
 * newInstance packs the serial ID, title, initial index and resource ID into arguments, and
 * onCreate unpacks them. onSaveInstanceState stores the current index so that a recreated dialog
 * starts where the user left it. The dialog cannot be cancelled by back or outside touch; the
 * negative button cancels it, and that cancellation reaches onCancel, which reports
 * onStringSelectCancel.
 */
package jp.daltarix.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

/***
 * <p>String配列専用のDialog.数値じゃないものが出したいときに</p>
 */
public class StringPickerDialogFragment extends LaluneBaseDialogFragment {
    private static final String TAG = "StringPickerDialogFragment";

    private static final String ARG_SERIAL_ID = "serial_id";
    private static final String ARG_TITLE = "title";
    /**
     * Also used as the saved-state key for the picker's current index.
     */
    private static final String ARG_INITIAL = "initial_value";
    private static final String ARG_DISPLAYED_VALUES_RES_ID = "displayed_values_res_id";

    private int mSerialId;
    private String mTitle;
    /**
     * Index into the string array, not a displayed value.
     */
    private int mInitialValue;
    private int mDisplayedValuesResId;
    private NumberPicker mPicker;

    /**
     * <p>{@link StringPickerDialogFragment}のインスタンスを生成します</p>
     *
     * @param serialId             ダイアログのシリアルID
     * @param title                ダイアログのタイトル文字列
     * @param initialValue         初期値
     * @param displayedValuesResId 表示文字列の配列のリソースID
     * @return インスタンス
     */
    public static StringPickerDialogFragment newInstance(
            Fragment parent,
            final int serialId,
            final String title,
            final int initialValue,
            final int displayedValuesResId) {

        final Bundle arguments = new Bundle();

        arguments.putInt(ARG_SERIAL_ID, serialId);
        arguments.putString(ARG_TITLE, title);
        arguments.putInt(ARG_INITIAL, initialValue);
        arguments.putInt(ARG_DISPLAYED_VALUES_RES_ID, displayedValuesResId);

        final StringPickerDialogFragment instance = new StringPickerDialogFragment();
        instance.setArguments(arguments);
        instance.setTargetFragment(parent, 0);
        // Back key and outside touches are ignored, so a choice is made only through the two
        // buttons.
        instance.setCancelable(false);
        return instance;
    }


    /**
     * <p>{@link StringPickerDialogFragment}のインスタンスを生成します</p>
     *
     * @param title                ダイアログのタイトル文字列
     * @param initialValue         初期値
     * @param displayedValuesResId 表示文字列の配列のリソースID
     * @return インスタンス
     */
    public static StringPickerDialogFragment newInstance(
            Fragment parent,
            final String title,
            final int initialValue,
            final int displayedValuesResId) {
        // Serial ID 0 is used when the caller has only one picker to tell apart.
        return newInstance(parent, 0, title, initialValue, displayedValuesResId);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The Callback casts in onCancel and the positive button depend on this check.
        if (!(getTargetFragment() instanceof Callback)) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ((Callback) getTargetFragment()).onStringSelectCancel(mSerialId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //noinspection ConstantConditions
        final Bundle arguments = getArguments();
        mSerialId = arguments.getInt(ARG_SERIAL_ID);
        mTitle = arguments.getString(ARG_TITLE);
        mInitialValue = arguments.getInt(ARG_INITIAL);
        mDisplayedValuesResId = arguments.getInt(ARG_DISPLAYED_VALUES_RES_ID);

        // 画面の回転などの対策
        if (savedInstanceState != null) {
            // A saved index overrides the argument, so the restored dialog shows the last value
            // the user scrolled to.
            mInitialValue = savedInstanceState.getInt(ARG_INITIAL);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 雛形となるアラートダイアログを定義
        LayoutInflater inflater = getActivity().getLayoutInflater();
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_alert_dialog_base, null);

        // 独自のViewを入れるコンテナを取得し、中身のViewを作成
        ViewGroup container = view.findViewById(R.id.dialog_container);
        View viewContent = View.inflate(getContext(), R.layout.dialog_content_number_picker, null);

        // Title
        TextView title = view.findViewById(R.id.title);
        title.setText(mTitle);

        // Message
        TextView message = view.findViewById(R.id.message);
        message.setVisibility(View.GONE);

        // NumberPickerを設定
        String[] displayedValues = getResources().getStringArray(mDisplayedValuesResId);
        // Out-of-range indexes fall back to the first entry. For example, with 3 entries an
        // initial value of 5 or -1 becomes 0, while 2 is kept.
        final int initial = mInitialValue >= 0 && mInitialValue < displayedValues.length
                ? mInitialValue : 0;

        mPicker = viewContent.findViewById(R.id.number_picker);
        // The range 0..length-1 makes each picker value the index of its displayed string.
        // setDisplayedValues requires at least max-min+1 strings, and here the count is exactly
        // that.
        mPicker.setMaxValue(displayedValues.length - 1);
        mPicker.setMinValue(0);
        mPicker.setValue(initial);
        mPicker.setDisplayedValues(displayedValues);
        mPicker.setWrapSelectorWheel(false);
        // Keeps the picker's inner text field from taking focus, so no keyboard opens and values
        // can only be scrolled.
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //独自のViewを親コンポーネントに追加する。
        container.addView(viewContent);

        // ボタンの設定
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.LaluneAlertDialog);
        builder.setView(view);
        builder.setPositiveButton(R.string.numberpicker_dialog_btn_positive, (dialog, which) -> {
            ((Callback) getTargetFragment()).onStringSelected(mSerialId, mPicker.getValue());
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.numberpicker_dialog_btn_negative, (dialog, which) -> {
            // cancel() runs the cancel path, so the target is told through onStringSelectCancel.
            dialog.cancel();
        });

        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Called once the picker exists; the value is read back in onCreate on recreation.
        outState.putInt(ARG_INITIAL, mPicker.getValue());
    }

    public interface Callback {
        void onStringSelected(int serialId, int value);

        void onStringSelectCancel(int serialId);
    }
}
