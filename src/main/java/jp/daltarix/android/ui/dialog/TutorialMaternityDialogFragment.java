/*
 * Shows a one-button tutorial dialog that, when confirmed, makes the opening MaternitySetFragment
 * swap in the home screen. The dialog cannot be dismissed by back or outside touch, so the neutral
 * button is the only way out. Which home screen is used depends on the member's native-home
 * setting: a HomeFragment, or a WebViewFragment loading the configured home URL.
 */
package jp.daltarix.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseDialogFragment;
import jp.daltarix.android.ui.home.HomeFragment;
import jp.daltarix.android.ui.maternity.set.MaternitySetFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;

public class TutorialMaternityDialogFragment extends LaluneBaseDialogFragment {

    private static final String TAG = TutorialMaternityDialogFragment.class.getSimpleName();

    public static TutorialMaternityDialogFragment newInstance(Fragment target) {
        TutorialMaternityDialogFragment fragment = new TutorialMaternityDialogFragment();
        // The target must be a MaternitySetFragment and the host a MainActivity, since the button
        // handler casts both.
        fragment.setTargetFragment(target, 0);
        fragment.setCancelable(false);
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
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.LaluneAlertDialog);

        ((TextView)view.findViewById(R.id.title)).setText(R.string.dialog_tutorial_maternity_title);
        ((TextView)view.findViewById(R.id.message)).setText(R.string.dialog_tutorial_maternity_text);

        builder.setView(view);
        builder.setNeutralButton(R.string.dialog_tutorial_maternity_submit, (dialog, which) -> {
            final MaternitySetFragment target = ((MaternitySetFragment)getTargetFragment());
            final MainActivity activity = (MainActivity)getActivity();
            // The native home flag picks between the built-in home screen and the web-based home
            // page.
            if (activity.getMember().isNativeHomeEnabled(getContext())) {
                final HomeFragment fragment = HomeFragment.newInstance();
                target.setView(fragment, fragment.getFragmentTag());
            } else {
                // The advertise-ID flag is turned on only on the web-view path, before that page
                // is shown.
                activity.setAdvertiseIdFlag(true);
                final WebViewFragment fragment = WebViewFragment.newInstance(((MainActivity)getActivity()).getWebViewConfig().getHomeUrl());
                target.setView(fragment, fragment.getFragmentTag());
            }
        });
        return builder.create();
    }
}
