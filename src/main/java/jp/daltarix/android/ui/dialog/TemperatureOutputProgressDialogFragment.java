/*
 * Shows a title-less, transparent progress dialog with no buttons or callbacks. The window spans
 * the screen width minus a side margin taken from a dimension resource.
 */
package jp.daltarix.android.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

public class TemperatureOutputProgressDialogFragment extends LaluneBaseDialogFragment {
    private static final String TAG = "TemperatureOutputProgressDialogFragment";

    public static TemperatureOutputProgressDialogFragment newInstance() {
        return new TemperatureOutputProgressDialogFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //自作のLayout
        Dialog dialog = new Dialog(getActivity());

        // タイトル非表示
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // xmlからビューを作る場合これ
        dialog.setContentView(R.layout.fragment_temperature_output_progress);

        // 背景を透明に
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // horizontalMargin is a fraction of the screen width, so the pixel margin is divided by
        // it. For example, 48px on a 1080px-wide screen gives about 0.044 on each side.
        params.horizontalMargin = (float) getResources()
                .getDimensionPixelSize(R.dimen.dialog_common_leftright_margin)
                / getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(params);

        return dialog;
    }
}
