/*
 * Shows a titleless popup with two buttons and reports one of them back to a target fragment given
 * at construction. onAttach checks that the target implements OnOkClickListener, so a wrong target
 * fails when the fragment attaches rather than at a button press. The Close button sends an empty
 * Bundle to the target and then cancels; the Open button only dismisses without notifying anyone.
 */
package jp.daltarix.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

public class BasalTemperaturePopupFragment extends LaluneBaseDialogFragment {

    /**
     * ロガー
     */
    private static final String TAG = BasalTemperaturePopupFragment.class.getSimpleName();

    public String str;

    private OnOkClickListener mListener;

    /**
     * インスタンスを生成する
     *
     * @return BasalTemperaturePopupFragment インスタンス
     */
    public static BasalTemperaturePopupFragment newInstance(Fragment fragment) {
        BasalTemperaturePopupFragment instance = new BasalTemperaturePopupFragment();
        // Request code 0 is not read anywhere in this class; results travel through
        // OnOkClickListener instead.
        instance.setTargetFragment(fragment, 0);
        return instance;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment target = getTargetFragment();
        // A null target also fails this check, because instanceof is false for null, so showing
        // the popup without a target throws UnsupportedOperationException.
        if (!(target instanceof BasalTemperaturePopupFragment.OnOkClickListener)) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_temperature_popup);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The margin is stored as a fraction of the screen width; for example, 48px on a 1080px
        // screen gives about 0.044.
        params.horizontalMargin = (float) getResources().getDimensionPixelSize(R.dimen.dialog_common_leftright_margin)
                / getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(params);

        Button buttonClose = (Button) dialog.findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(btnView -> {
            // onAttach has already checked the target's type when this fragment attached.
            mListener = (BasalTemperaturePopupFragment.OnOkClickListener) getTargetFragment();
            // The bundle is empty because the callback signals only that Close was pressed.
            mListener.onOkClicked(new Bundle());
            dialog.cancel();
        });
        Button buttonOpen = (Button) dialog.findViewById(R.id.buttonOpen);
        buttonOpen.setOnClickListener(btnView -> {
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
