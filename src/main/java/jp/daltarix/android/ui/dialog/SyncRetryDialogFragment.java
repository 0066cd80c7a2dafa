/*
 * Shows a non-cancelable dialog with a single retry button. Clicking it passes the unique ID
 * stored in the arguments back to the target fragment's onSyncRetryClick, so one caller can tell
 * apart several retryable steps. There is no negative button, so retrying is the only way out of
 * the dialog.
 */
package jp.daltarix.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

/***
 * 同期のリトライがさせたいってとき用に使う
 * 利用者は実装した親の onSyncRetryClick を実装しておくこと
 */
public class SyncRetryDialogFragment extends LaluneBaseDialogFragment {
    private static final String TAG = "SyncRetryDialogFragment";
    private static final String ARG_UNIQUE_ID = "unique_id";

    /**
     * 呼び出し元が処理を識別するためのID
     */
    private int mUniqueId;

    //コールバック
    public interface OnClickListener {
        /**
         * ダイアログのOKを押したときに親で実装すること
         */
        void onSyncRetryClick(int uniqueID);
    }

    /**
     * The ID is kept in arguments so it survives recreation of the fragment.
     */
    public static SyncRetryDialogFragment newInstance(Fragment parent, final int uniqueId) {
        final Bundle arguments = new Bundle();
        arguments.putInt(ARG_UNIQUE_ID, uniqueId);
        final SyncRetryDialogFragment instance = new SyncRetryDialogFragment();
        instance.setArguments(arguments);
        instance.setTargetFragment(parent, 0);
        // Back key and outside touches do nothing.
        instance.setCancelable(false);

        return instance;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Checked at attach time so the cast in the button handler cannot fail later.
        if (!(getTargetFragment() instanceof OnClickListener)) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read before the button is built, so the value is in place by the time the click handler
        // runs.
        mUniqueId = getArguments().getInt(ARG_UNIQUE_ID);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_alert_dialog_base, null);

        //Title
        TextView title = (TextView)view.findViewById(R.id.title);
        title.setText(R.string.dialog_sync_retry_title);

        // Message
        TextView message = (TextView)view.findViewById(R.id.message);
        message.setText(R.string.dialog_sync_retry_text);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.LaluneAlertDialog);
        builder.setView(view);
        builder.setPositiveButton( R.string.dialog_sync_retry_positive,
                (dialog, which) -> ((OnClickListener) getTargetFragment()).onSyncRetryClick(mUniqueId));

        return builder.create();
    }

}
