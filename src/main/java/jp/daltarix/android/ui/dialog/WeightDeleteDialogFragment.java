/*
 * Builds a custom delete-confirmation dialog for a weight entry and passes the chosen entry back
 * to the target fragment on confirmation. The text to show comes from the "str" argument when
 * present, or otherwise from the public str field set before showing. The dialog is built by hand
 * from a common layout with no title, a transparent background and full width less a side margin.
 * Yes sends a Bundle with the text under "DATE" to the target, which must implement
 * OnOkClickListener; No just cancels.
 */
package jp.daltarix.android.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

public class WeightDeleteDialogFragment extends LaluneBaseDialogFragment {

    private static final String TAG = WeightDeleteDialogFragment.class.getSimpleName();

    public String str;
    /**
     * Same key onCreateDialog reads the text from, so callers can put it in the arguments with
     * this constant.
     */
    public static final String BUNDLE_STR = "str";

    private OnOkClickListener mListener;

    public interface OnOkClickListener {
        void onOkClicked(Bundle bundle);
    }

    public static WeightDeleteDialogFragment newInstance() {
        return new WeightDeleteDialogFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public Dialog onCreateDialog(Bundle state) {

        //デフォルトのダイアログテンプレート表示
        if (getArguments() != null && getArguments().getString("str") != null) {
            // An argument value takes priority over the field; when the argument is missing or
            // null the field keeps whatever the caller set.
            str = getArguments().getString("str");
        }
        // Snapshot of the text at build time, so the Yes handler sends the value that was
        // displayed.
        String s = str;
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_common_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Pixel margin taken from a dimen resource, converted to a fraction of the screen width.
        lp.horizontalMargin = (float) getResources().getDimensionPixelSize(R.dimen.dialog_common_leftright_margin)
                / getResources().getDisplayMetrics().widthPixels;
        // Example: a 48-pixel margin on a 1080-pixel-wide screen gives a horizontalMargin of about
        // 0.044.
        dialog.getWindow().setAttributes(lp);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
        txtTitle.setVisibility(View.GONE);
        TextView txtText1 = (TextView) dialog.findViewById(R.id.text1);
        // The entry text is inserted into the delete-confirmation format string.
        txtText1.setText(getResources().getString(R.string.dialog_common_delete_text, str));
        Button yesButton = (Button) dialog.findViewById(R.id.buttonYes);
        Button noButton = (Button) dialog.findViewById(R.id.buttonNo);

        noButton.setOnClickListener(view -> dialog.cancel());
        yesButton.setOnClickListener(v -> {
            Bundle data = new Bundle();
            data.putString("DATE", s);
            // The target is looked up and cast only when Yes is pressed, so a target that does not
            // implement OnOkClickListener fails at that point.
            mListener = (OnOkClickListener) getTargetFragment();
            mListener.onOkClicked(data);
            dialog.dismiss();
        });

        return dialog;
    }
}
