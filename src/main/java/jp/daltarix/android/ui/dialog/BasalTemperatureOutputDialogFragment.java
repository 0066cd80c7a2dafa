package jp.daltarix.android.ui.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

public class BasalTemperatureOutputDialogFragment extends LaluneBaseDialogFragment {

    /**
     * ロガー
     */
    private static final String TAG = BasalTemperatureOutputDialogFragment.class.getSimpleName();

    public String str;

    private OnOkClickListener mListener;

    /**
     * インスタンスを生成する
     *
     * @return BasalTemperatureOutputDialogFragment インスタンス
     */
    public static BasalTemperatureOutputDialogFragment newInstance() {
        return new BasalTemperatureOutputDialogFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_temperature_output_complete);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The margin in pixels is divided by the screen width in pixels because
        // WindowManager.LayoutParams.horizontalMargin expects a fraction of the screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.horizontalMargin = (float) getResources().getDimensionPixelSize(R.dimen.dialog_common_leftright_margin)
                / getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(params);

        Button buttonClose = (Button) dialog.findViewById(R.id.buttonClose);
        // cancel() goes through the dialog's cancel path, so the DialogFragment's onCancel runs
        // before it is dismissed.
        buttonClose.setOnClickListener(btnView -> dialog.cancel());
        Button buttonOpen = (Button) dialog.findViewById(R.id.buttonOpen);
        buttonOpen.setOnClickListener(btnView -> {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task; FLAG_ACTIVITY_CLEAR_TOP
            // removes activities above an existing instance of the target, if there is one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Returning before dismiss leaves the dialog showing when no app handles the
                // intent, so the user can still close it with Close.
                return;
            }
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
