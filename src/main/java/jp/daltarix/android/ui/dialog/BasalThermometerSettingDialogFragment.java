/*
 * Shows a one-button notice about automatic data transfer, reusing the common dialog layout with
 * its own title and note text. onAttach takes the target fragment as the listener, and the OK
 * button then calls its onOkClick and dismisses the dialog. The No button and the divider are
 * hidden, leaving only OK. The window is full width, with a transparent background and side
 * margins given as a fraction of the screen width.
 */
package jp.daltarix.android.ui.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

public final class BasalThermometerSettingDialogFragment extends LaluneBaseDialogFragment {

    public static final Companion Companion = new Companion();
    public static final int $stable = 8;
    private static final String TAG = BasalThermometerSettingDialogFragment.class.getSimpleName();
    private OnClickListener listener;

    /**
     * The listener stays null when the target fragment is missing or does not implement
     * OnClickListener.
     */
    private final void getListener() {
        if (getTargetFragment() instanceof OnClickListener) {
            this.listener = (OnClickListener) getTargetFragment();
        }
    }

    public static final BasalThermometerSettingDialogFragment newInstance() {
        return Companion.newInstance();
    }

    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Resolving the listener here, before onCreateDialog, is what lets the OK handler read it.
     */
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        getListener();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        // The title bar has to be turned off before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_common_dialog);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Float division turns the pixel margin into a fraction of the width; for example, 48 px
        // on a 1080 px screen gives about 0.044.
        attributes.horizontalMargin = (float) getResources().getDimensionPixelSize(R.dimen.dialog_common_leftright_margin)
                / getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(attributes);
        ((TextView) dialog.findViewById(R.id.title)).setText(getResources().getString(R.string.transfer_data_automatically));
        ((TextView) dialog.findViewById(R.id.text1)).setText(getResources().getString(R.string.note_to_link_first));
        Button okButton = dialog.findViewById(R.id.buttonYes);
        okButton.setText(getResources().getString(R.string.ok));
        // checkNotNull throws if no listener was resolved in onAttach. Otherwise the callback runs
        // before dismiss.
        okButton.setOnClickListener(view -> {
            BasalThermometerSettingDialogFragment.OnClickListener okListener = this.listener;
            Intrinsics.checkNotNull(okListener);
            okListener.onOkClick();
            dialog.dismiss();
        });
        // Hiding both the No button and its divider leaves OK as the single button.
        dialog.findViewById(R.id.buttonNo).setVisibility(View.GONE);
        dialog.findViewById(R.id.buttonDivider).setVisibility(View.GONE);
        return dialog;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Gives callers the private tag value.
         */
        public final String getTAG() {
            return BasalThermometerSettingDialogFragment.TAG;
        }

        /**
         * Takes no arguments, so every instance shows the same fixed text.
         */
        public final BasalThermometerSettingDialogFragment newInstance() {
            return new BasalThermometerSettingDialogFragment();
        }
    }

    public interface OnClickListener {
        void onOkClick();
    }
}
