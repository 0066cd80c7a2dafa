/*
 * Asks the user to confirm clearing the WebView cache and clears it when they accept. The dialog
 * uses the shared base layout for its title and message; the negative button only cancels. The
 * work happens in onPositiveButtonClick, which builds a throwaway WebView just to call clearCache.
 */
package jp.daltarix.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

public class WebViewCacheDeleteDialogFragment extends LaluneBaseDialogFragment {

    private static final String TAG = WebViewCacheDeleteDialogFragment.class.getSimpleName();

    public static WebViewCacheDeleteDialogFragment newInstance() {
        return new WebViewCacheDeleteDialogFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_alert_dialog_base, null);
        ((TextView)dialogView.findViewById(R.id.title)).setText(getString(R.string.webview_dialog_title));
        ((TextView)dialogView.findViewById(R.id.message)).setText(getString(R.string.webview_dialog_message));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.LaluneAlertDialog);
        builder.setView(dialogView);

        // OKボタン押下のリスナー設定
        builder.setPositiveButton(getString(R.string.webview_dialog_button_positive), (dialog, id) -> onPositiveButtonClick(dialog));

        // キャンセルボタン押下のリスナー設定
        builder.setNegativeButton(getString(R.string.webview_dialog_button_negative), (dialog, which) -> dialog.cancel());

        return builder.create();
    }

    private void onPositiveButtonClick(DialogInterface dialog) {
        // Built on the application context so this temporary WebView holds no reference to the
        // activity; the WebView cache is shared by the app, so clearing it here affects every
        // WebView it uses.
        WebView mWebView = new WebView(getActivity().getApplicationContext());
        // Passing true also deletes the cached files on disk, not only the in-memory cache.
        mWebView.clearCache(true);
        dialog.dismiss();
    }
}
