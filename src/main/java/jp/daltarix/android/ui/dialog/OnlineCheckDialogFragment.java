/*
 * Shows a full-width custom dialog on a transparent window, with a close button and an optional
 * retry button. Results go to the target fragment as an OnlineCheckClickListener. A serial id
 * travels from newInstance through the arguments into a bundle passed to both callbacks, so the
 * caller gets back the id it supplied. The close button cancels, which runs onCancel and
 * onRetryCanceled. Retry calls onRetryClicked and then dismisses, which does not run onCancel.
 * newInstance sets no target, so the caller must set a target that implements the listener before
 * either button is used.
 */
package jp.daltarix.android.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

public class OnlineCheckDialogFragment extends LaluneBaseDialogFragment {

    private static final String TAG = OnlineCheckDialogFragment.class.getSimpleName();
    /**
     * Public argument keys; the literal "serial_id" used in the callback bundles has the same
     * value as this key.
     */
    public static final String ARG_SERIAL_ID        = "serial_id";
    public static final String ARG_RETRY_BUTTON     = "retry_button";

    /**
     * Reassigned from the target fragment each time a callback is made.
     */
    private OnlineCheckClickListener mListener;
    /**
     * Defaults to 0 in the overloads that take no id.
     */
    private int mSerialId;
    private boolean mShowRetryButton;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public interface OnlineCheckClickListener {
        void onRetryClicked(Bundle args);
        void onRetryCanceled(Bundle args);
    }

    /**
     * Uses serial id 0 and shows the retry button.
     */
    public static OnlineCheckDialogFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt(ARG_SERIAL_ID, 0);
        args.putBoolean(ARG_RETRY_BUTTON, true);

        OnlineCheckDialogFragment dialogFragment = new OnlineCheckDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public static OnlineCheckDialogFragment newInstance(int serialId) {
        Bundle args = new Bundle();
        args.putInt(ARG_SERIAL_ID, serialId);
        args.putBoolean(ARG_RETRY_BUTTON, true);

        OnlineCheckDialogFragment dialogFragment = new OnlineCheckDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Uses serial id 0 and lets the caller hide the retry button.
     */
    public static OnlineCheckDialogFragment newInstance(boolean showRetryButton) {
        Bundle args = new Bundle();
        args.putInt(ARG_SERIAL_ID, 0);
        args.putBoolean(ARG_RETRY_BUTTON, showRetryButton);

        OnlineCheckDialogFragment dialogFragment = new OnlineCheckDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Fully specified form; each other overload fills the omitted values with 0 and true.
     */
    public static OnlineCheckDialogFragment newInstance(int serialId, boolean showRetryButton) {
        Bundle args = new Bundle();
        args.putInt(ARG_SERIAL_ID, serialId);
        args.putBoolean(ARG_RETRY_BUTTON, showRetryButton);

        OnlineCheckDialogFragment dialogFragment = new OnlineCheckDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Bundle args = new Bundle();
        // The id is wrapped in a new bundle under the same key it was passed in with.
        args.putInt("serial_id", mSerialId);
        mListener = (OnlineCheckClickListener)getTargetFragment();
        mListener.onRetryCanceled(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mSerialId = args.getInt(ARG_SERIAL_ID);
        mShowRetryButton = args.getBoolean(ARG_RETRY_BUTTON);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        // Must come before setContentView; the window's title bar is removed so that only the
        // custom layout is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_online_check_dialog);

        // A transparent window background lets the layout draw its own background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // horizontalMargin is a fraction of the screen width, so the pixel margin is divided by
        // the width; for example, 48 px on a 1080 px wide screen gives about 0.044.
        lp.horizontalMargin = (float) getResources().getDimensionPixelSize(R.dimen.dialog_common_leftright_margin)
                / getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(lp);

        // close button
        Button cancelButton = dialog.findViewById(R.id.buttonClose);
        // cancel() rather than dismiss(), so onCancel reports onRetryCanceled.
        cancelButton.setOnClickListener(view -> dialog.cancel());

        // open button
        Button openButton = dialog.findViewById(R.id.buttonOpen);
        if (mShowRetryButton) {
            openButton.setOnClickListener(view -> {
                Bundle args = new Bundle();
                args.putInt("serial_id", mSerialId);
                mListener = (OnlineCheckClickListener)getTargetFragment();
                mListener.onRetryClicked(args);
                // dismiss() does not run onCancel, so a retry reports only onRetryClicked.
                dialog.dismiss();
            });
        } else {
            // Without retry, the close button is the only way to leave, and it always reports a
            // cancellation.
            openButton.setVisibility(View.GONE);
        }

        return dialog;
    }
}
