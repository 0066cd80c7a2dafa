/*
 * Asks the user to choose between two input methods and reports the choice to a target fragment as
 * one of two int constants. The target is set in newInstance and must implement
 * OnFinishedListener, which onAttach checks; the dialog is non-cancelable, so the user must press
 * one of the two buttons. The positive button reports INPUT_METHOD_MENSTRUAL and the negative
 * button INPUT_METHOD_DIRECTLY, so the choice depends on which button is pressed, not on the
 * constants' numeric values.
 */
package jp.daltarix.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

/**
 * 出産予定日の入力方法を選択するためのダイアログ
 */
public class MatenityInputMethodSelectDialogFragment extends LaluneBaseDialogFragment {

    /**
     * ロガー
     */
    private static final String TAG = MatenityInputMethodSelectDialogFragment.class.getSimpleName();

    /** 直接個別に入力する */
    public static final int INPUT_METHOD_DIRECTLY = 1;
    /** 月経日から設定する */
    public static final int INPUT_METHOD_MENSTRUAL = 2;

    /**
     * コールバック
     */
    public interface OnFinishedListener {
        /**
         * 選択されたアイテムを通知する
         * @param method 選択されたアイテム
         */
        void onInputMethodSelected(int method);
    }

    /**
     * インスタンスを生成する
     *
     * @param target コールバックをサポートするフラグメント
     * @return インスタンス
     */
    public static MatenityInputMethodSelectDialogFragment newInstance(Fragment target) {
        MatenityInputMethodSelectDialogFragment instance = new MatenityInputMethodSelectDialogFragment();
        // Request code 0 is not read in this class; the result goes through OnFinishedListener.
        instance.setTargetFragment(target, 0);
        // Blocks the back key and outside taps, so the target always receives one of the two
        // methods.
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
        // A null target also fails, since instanceof is false for null.
        if (!(target instanceof OnFinishedListener)) {
            throw new UnsupportedOperationException();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View root = inflater.inflate(R.layout.fragment_alert_dialog_base, null);
        ((TextView) root.findViewById(R.id.title)).setText(R.string.matenity_set_dialog_title);
        ((TextView) root.findViewById(R.id.message)).setText(R.string.matenity_set_dialog_message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.LaluneAlertDialog);
        builder.setView(root);
        // The positive button maps to INPUT_METHOD_MENSTRUAL (2) and the negative button below to
        // INPUT_METHOD_DIRECTLY (1); swapping the buttons swaps what the target receives.
        builder.setPositiveButton(R.string.matenity_set_dialog_positive, ((dialog, which) -> {
            ((MatenityInputMethodSelectDialogFragment.OnFinishedListener) getTargetFragment()).onInputMethodSelected(MatenityInputMethodSelectDialogFragment.INPUT_METHOD_MENSTRUAL);
        }));
        builder.setNegativeButton(R.string.matenity_set_dialog_negative, ((dialog, which) -> {
            ((MatenityInputMethodSelectDialogFragment.OnFinishedListener) getTargetFragment()).onInputMethodSelected(MatenityInputMethodSelectDialogFragment.INPUT_METHOD_DIRECTLY);
        }));

        return builder.create();
    }

}
