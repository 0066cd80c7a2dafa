/*
 * Shows a two-button confirmation dialog that ends the hosting activity on the positive button and
 * does nothing on the negative one. The title and message are set on a shared alert layout, which
 * is then wrapped in an AlertDialog built with the app's dialog style.
 */
package jp.daltarix.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

public class AppCloseDialogFragment extends LaluneBaseDialogFragment {

    /**
     * ロガー
     */
    private static final String TAG = AppCloseDialogFragment.class.getSimpleName();

    /**
     * インスタンスを生成する
     *
     * @return AppCloseDialogFragment インスタンス
     */
    public static AppCloseDialogFragment newInstance() {
        AppCloseDialogFragment instance = new AppCloseDialogFragment();
        return instance;
    }

    /**
     * Overrides the base-class tag accessor with the simple class name computed once in TAG.
     */
    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /*
     * DialogFragment
     */

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // A null parent is passed because the inflated view is handed to the builder through
        // setView rather than attached to a layout here.
        View root = inflater.inflate(R.layout.fragment_alert_dialog_base, null);
        ((TextView) root.findViewById(R.id.title)).setText(R.string.dialog_app_close_title);
        ((TextView) root.findViewById(R.id.message)).setText(R.string.dialog_app_close_text);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.LaluneAlertDialog);
        builder.setView(root);
        // finish() ends the host activity; AlertDialog's own button handling dismisses the dialog
        // when either button is pressed.
        builder.setPositiveButton(R.string.dialog_app_close_positive, ((dialog, which) -> getActivity().finish()));
        builder.setNegativeButton(R.string.dialog_app_close_negative, ((dialog, which) -> { /* 特になにもしない */ }));

        return builder.create();
    }

}
