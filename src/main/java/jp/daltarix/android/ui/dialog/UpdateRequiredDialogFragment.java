/*
 * Shows a mandatory update prompt that ends the current activity whichever button is pressed. The
 * message passed in is shown, or a built-in text when it is null or empty. The positive button
 * opens the store page and then finishes the activity; the negative button cancels and finishes
 * it. Making the fragment non-cancelable keeps the user from closing the prompt and going on
 * without an update.
 */
package jp.daltarix.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

public class UpdateRequiredDialogFragment extends LaluneBaseDialogFragment {

    private static final String TAG = UpdateRequiredDialogFragment.class.getSimpleName();

    public static UpdateRequiredDialogFragment newInstance(String requiredMessage) {
        final UpdateRequiredDialogFragment fragment = new UpdateRequiredDialogFragment();
        final Bundle args = new Bundle();
        args.putString("requiredMessage", requiredMessage);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /*
     * Dialog 作成
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_alert_dialog_base, null);
        ((TextView)view.findViewById(R.id.title)).setText(R.string.dialog_update_title);
        final String requiredMessage = getArguments().getString("requiredMessage");
        // Both null and empty fall back to the default required-update text.
        if (requiredMessage != null && requiredMessage.length() > 0) {
            ((TextView) view.findViewById(R.id.message)).setText(requiredMessage);
        } else {
            ((TextView) view.findViewById(R.id.message)).setText(R.string.dialog_update_required_text);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.LaluneAlertDialog);

        builder.setView(view);

        // OKボタン押下のリスナー設定
        builder.setPositiveButton(R.string.dialog_update_required_positive, (dialog, which) -> {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.uri_market_lalune)));
            startActivity(intent);
            dialog.dismiss();
            // The activity is finished after the store intent starts, so returning from the store
            // does not land back in it.
            getActivity().finish();
        });

        // キャンセルボタン押下のリスナー設定
        builder.setNegativeButton(R.string.dialog_update_required_negative, (dialog, which) -> {
            dialog.cancel();
            // Declining also closes the activity, so the app cannot be used while the update is
            // refused.
            getActivity().finish();
        });

        // Blocks back-press and outside-touch dismissal, which would skip the finish() calls in
        // both button handlers.
        this.setCancelable(false);

        return builder.create();
    }
}
