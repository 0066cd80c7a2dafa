/*
 * Asks for a user name and password on top of the shared alert layout and passes them to the
 * target fragment through Callback. The target is set in newInstance and checked in onAttach.
 * onCreateDialog hides the message, adds the credential input layout to the dialog container, and
 * wires the buttons. The positive button passes the two EditText strings as typed, while the
 * negative button, the back key and outside taps all end in onCancel, which reports
 * onBasicAuthDialogNegativeButtonClicked.
 */
package jp.daltarix.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

public class BasicAuthDialogFragment extends LaluneBaseDialogFragment {

    /**
     * ロガー
     */
    private static final String TAG = BasicAuthDialogFragment.class.getSimpleName();

    /**
     * コールバック
     */
    public interface Callback {
        void onBasicAuthDialogPositiveButtonClicked(String user, String password);
        void onBasicAuthDialogNegativeButtonClicked();
    }

    /**
     * インスタンスを生成する
     *
     * @param fragment コールバックをサポートするフラグメント
     * @return BasicAuthDialogFragmentインスタンス
     */
    public static BasicAuthDialogFragment newInstance(Fragment fragment) {
        BasicAuthDialogFragment instance = new BasicAuthDialogFragment();
        instance.setTargetFragment(fragment, 0);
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
        if (!(target instanceof Callback)) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only delegates to the base class; no arguments are read.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The negative callback is sent here rather than in the button handler, because the
        // negative button calls cancel(), which leads here. Every cancel path therefore produces
        // exactly one notification.
        super.onCancel(dialog);
        ((Callback)getTargetFragment()).onBasicAuthDialogNegativeButtonClicked();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_alert_dialog_base, null);

        ViewGroup container = (ViewGroup) root.findViewById(R.id.dialog_container);
        // Inflated without a parent and attached to the container a few lines below, after its two
        // fields have been looked up.
        View content = View.inflate(getContext(), R.layout.dialog_content_basic_auth, null);

        ((TextView) root.findViewById(R.id.title)).setText(R.string.basic_auth_title);
        root.findViewById(R.id.message).setVisibility(View.GONE);
        EditText userId = content.findViewById(R.id.basic_auth_user);
        final EditText password = content.findViewById(R.id.basic_auth_password);
        container.addView(content);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.LaluneAlertDialog);
        builder.setView(root);
        builder.setPositiveButton(R.string.basic_auth_dialog_btn_positive, (dialog, id) -> {
            ((Callback)getTargetFragment()).onBasicAuthDialogPositiveButtonClicked(userId.getText().toString(), password.getText().toString());
            // dismiss() rather than cancel() keeps onCancel from running, so a negative callback
            // never follows a positive one.
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.basic_auth_dialog_btn_negative, (dialog, id) -> dialog.cancel());

        return builder.create();
    }

}
