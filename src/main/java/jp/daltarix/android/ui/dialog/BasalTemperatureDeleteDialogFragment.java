/*
 * Shows a titleless delete confirmation whose message embeds a string taken from the arguments,
 * and on confirmation reports that string to the target fragment. onCreateDialog copies the
 * BUNDLE_STR argument into the public str field, formats it into the message, and builds a
 * full-width Dialog with a transparent background and side margins. The Yes button packs str under
 * the key "DATE" and calls OnOkClickListener on the target fragment; No just cancels. An arguments
 * bundle must be set before the dialog is created, because it is read without a null check.
 */
package jp.daltarix.android.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

public class BasalTemperatureDeleteDialogFragment extends LaluneBaseDialogFragment {

    /**
     * ロガー
     */
    private static final String TAG = BasalTemperatureDeleteDialogFragment.class.getSimpleName();

    /**
     * Holds the text to delete, copied from the BUNDLE_STR argument; if the key is absent it stays
     * null and the message is formatted with null.
     */
    public String str;

    /**
     * バンドル用キー
     */
    public static final String BUNDLE_STR = "str";

    private OnOkClickListener mListener;

    /**
     * インスタンスを生成する
     *
     * @return BasalTemperatureDeleteDialogFragment インスタンス
     */
    public static BasalTemperatureDeleteDialogFragment newInstance() {
        return new BasalTemperatureDeleteDialogFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // str is only overwritten when the key is present, so a value already assigned to the
        // public field survives a missing argument.
        if (bundle.getString(BUNDLE_STR) != null) {
            str = bundle.getString(BUNDLE_STR);
        }

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_common_dialog);

        // A transparent window background leaves only what the inflated layout itself draws
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // horizontalMargin is a fraction of the screen width, not pixels. For example, a 48px
        // margin on a 1080px-wide screen gives 48 / 1080 ≈ 0.044. The float cast keeps the
        // division from becoming integer division, which would give 0.
        params.horizontalMargin = (float) getResources().getDimensionPixelSize(R.dimen.dialog_common_leftright_margin)
                / getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(params);

        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        titleView.setVisibility(View.GONE);
        TextView textView = (TextView) dialog.findViewById(R.id.text1);
        textView.setText(getResources().getString(R.string.dialog_common_delete_text, str));

        Button buttonNo = (Button) dialog.findViewById(R.id.buttonNo);
        buttonNo.setOnClickListener(btnView -> dialog.cancel());
        Button buttonYes = (Button) dialog.findViewById(R.id.buttonYes);
        buttonYes.setOnClickListener(btnView -> {
            Bundle bun = new Bundle();
            bun.putString("DATE",str);
            // The listener is fetched from the target fragment at click time rather than kept from
            // creation, so it reflects the current target.
            mListener = (OnOkClickListener) getTargetFragment();
            mListener.onOkClicked(bun);
            dialog.dismiss();
        });

        return dialog;
    }

    /*
     * コールバック
     */

    public interface OnOkClickListener {
        void onOkClicked(Bundle bundle);
    }
}
