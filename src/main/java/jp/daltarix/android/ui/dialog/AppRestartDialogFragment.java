/*
 * Shows a dialog whose single positive button asks the hosting MainActivity to restart.
 * setCancelable(false) is applied in the factory and there is no negative button, so the back key
 * and outside taps cannot close it and restarting is the user's only way out.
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
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

public class AppRestartDialogFragment extends LaluneBaseDialogFragment {

    /**
     * ロガー
     */
    private static final String TAG = AppRestartDialogFragment.class.getSimpleName();

    /**
     * インスタンスを生成する
     *
     * @return AppRestartDialogFragment インスタンス
     */
    public static AppRestartDialogFragment newInstance() {
        AppRestartDialogFragment instance = new AppRestartDialogFragment();
        // Set in the factory so every instance created through newInstance blocks back-key and
        // outside-touch dismissal.
        instance.setCancelable(false);
        return instance;
    }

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
        View root = inflater.inflate(R.layout.fragment_alert_dialog_base, null);
        ((TextView) root.findViewById(R.id.title)).setText(R.string.dialog_app_restart_title);
        ((TextView) root.findViewById(R.id.message)).setText(R.string.dialog_app_restart_text);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.LaluneAlertDialog);
        builder.setView(root);
        builder.setPositiveButton(R.string.dialog_app_restart_positive, ((dialog, which) -> {
            // The cast requires the host activity to be a MainActivity; any other host throws
            // ClassCastException when the button is pressed.
            MainActivity activity = (MainActivity)getActivity();
            activity.restart();
        }));

        return builder.create();
    }

}
