/*
 * Shows an optional update prompt whose text comes from the caller, with a built-in message used
 * when that text is empty. Confirming opens the store page through an ACTION_VIEW intent and
 * dismisses the dialog, while the negative button just cancels it. Cancelable is not set here, so
 * the user can also close the dialog without choosing.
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

public class UpdateRecommendedDialogFragment extends LaluneBaseDialogFragment {

    private static final String TAG = UpdateRecommendedDialogFragment.class.getSimpleName();

    public static UpdateRecommendedDialogFragment newInstance(String recommendedMessage) {
        final UpdateRecommendedDialogFragment fragment = new UpdateRecommendedDialogFragment();
        final Bundle args = new Bundle();
        // The message is kept in the arguments so onCreateDialog can read it again when the
        // fragment is recreated.
        args.putString("recommendedMessage", recommendedMessage);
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
        final String recommendedMessage = getArguments().getString("recommendedMessage");
        // An empty string from the caller means the default update text is shown instead.
        if (recommendedMessage.length() > 0) {
            ((TextView) view.findViewById(R.id.message)).setText(recommendedMessage);
        } else {
            ((TextView) view.findViewById(R.id.message)).setText(R.string.dialog_update_recommend_text);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.LaluneAlertDialog);

        builder.setView(view);

        // OKボタン押下のリスナー設定
        builder.setPositiveButton(R.string.dialog_update_recommend_positive, (dialog, which) -> {
            // The store address comes from a string resource, so changing the destination needs no
            // code change.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.uri_market_lalune)));
            startActivity(intent);
            dialog.dismiss();
        });

        // キャンセルボタン押下のリスナー設定
        builder.setNegativeButton(R.string.dialog_update_recommend_negative, (dialog, which) -> dialog.cancel());

        return builder.create();
    }
}
