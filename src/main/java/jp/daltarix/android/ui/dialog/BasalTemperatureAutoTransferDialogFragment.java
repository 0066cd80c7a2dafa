/*
 * Shows one dialog for a basal temperature sync in one of three states (loading, completed or
 * failed), chosen by a type code passed through newInstance in the arguments Bundle. onAttach
 * first resolves an optional listener from the target fragment. onCreateDialog then reads the
 * type, builds a full-width transparent window and sets the matching icon and title. Only for the
 * failed state does it add a "don't show today" checkbox and two buttons, and it records an
 * analytics event for the completed and failed states. Only the completed dialog can be dismissed
 * by back or by tapping outside.
 */
package jp.daltarix.android.ui.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.text.StringsKt;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.EventTrackingUtil;

public final class BasalTemperatureAutoTransferDialogFragment extends LaluneBaseDialogFragment {

    public static final Companion Companion = new Companion();
    public static final int $stable = 8;
    public static final String TAG = BasalTemperatureAutoTransferDialogFragment.class.getSimpleName();
    public static final String ARG_KEY_TYPE = "dialog_type";

    private String dialogType;
    private OnClickListener listener;

    public BasalTemperatureAutoTransferDialogFragment() {
    }

    /**
     * Returns null for an empty or unrecognised type; onCreateDialog then hides the title view
     * instead of showing blank text.
     */
    private String getDialogTitle(final String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        switch (type) {
            case Type.LOADING -> {
                return getString(R.string.syncing_basal_temperature_data);
            }
            case Type.COMPLETED -> {
                return getString(R.string.sync_basal_temperature_data_completed);
            }
            case Type.FAILED -> {
                return getString(R.string.sync_basal_temperature_data_failed);
            }
            default -> {
            }
        }

        return null;
    }

    /**
     * The listener is set only when the target fragment implements OnClickListener, and otherwise
     * stays null.
     */
    private void getListener() {
        if (getTargetFragment() instanceof OnClickListener) {
            listener = (OnClickListener) getTargetFragment();
        }
    }

    public static BasalTemperatureAutoTransferDialogFragment newInstance(final String resultType) {
        return Companion.newInstance(resultType);
    }

    /**
     * Loading sends no event. Because this runs from onCreateDialog, a dialog that is recreated
     * sends its event again.
     */
    private void sendTrackEvent(String resultType) {
        if (Intrinsics.areEqual(resultType, Type.COMPLETED)) {
            EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.SHOW_AUTO_TRANSFER_MODAL_OF_COMPLETION, null, null);
        } else if (Intrinsics.areEqual(resultType, Type.FAILED)) {
            EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.SHOW_AUTO_TRANSFER_MODAL_OF_FAILURE, null, null);
        }
    }

    /**
     * Called only for the failed type.
     */
    private void setFailedLayout(final Dialog dialog) {
        // マージン部分は不要なので、削除
        dialog.findViewById(R.id.margin_bottom_view).setVisibility(View.GONE);

        // エラー表示関連のViewを表示する
        dialog.findViewById(R.id.error_contents_layout).setVisibility(View.VISIBLE);
        final CheckBox checkBox = dialog.findViewById(R.id.not_show_during_today_checkbox);
        checkBox.setChecked(false);
        // Checking the box saves a null datetime. Unchecking saves back the value read when the
        // layout was set up.
        final String basalTemperatureSyncErrorDisplayDateTime = new ApplicationSetting(dialog.getContext()).getAutomaticallyTransferDatetime();
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each toggle writes through a fresh ApplicationSetting built from the fragment's
            // context.
            final ApplicationSetting applicationSetting = new ApplicationSetting(getContext());
            if (isChecked) {
                applicationSetting.saveAutomaticallyTransferDatetime(null);
            } else {
                applicationSetting.saveAutomaticallyTransferDatetime(basalTemperatureSyncErrorDisplayDateTime);
            }
        });

        // ボタン添付
        final Button positiveButton = dialog.findViewById(R.id.positive_button);
        positiveButton.setOnClickListener(view -> {
            // With no listener the click returns before dismiss, so the dialog stays open.
            if (listener == null) {
                return;
            }
            listener.onClickPositiveButton();
            dialog.dismiss();
        });

        final Button negativeButton = dialog.findViewById(R.id.negative_button);
        negativeButton.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * For each known type exactly one of the three views ends up visible. An empty or unknown type
     * leaves the layout's own visibility settings unchanged.
     */
    private void setIconVisibility(final Dialog dialog, final String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        final LottieAnimationView loadingAnimationView = dialog.findViewById(R.id.loading_animation_view);
        final LottieAnimationView completedAnimationView = dialog.findViewById(R.id.completed_animation_view);
        final ImageView failedIconView = dialog.findViewById(R.id.failed_icon_view);

        switch (type) {
            case Type.LOADING -> {
                loadingAnimationView.setVisibility(View.VISIBLE);
                completedAnimationView.setVisibility(View.GONE);
                failedIconView.setVisibility(View.GONE);
            }
            case Type.COMPLETED -> {
                loadingAnimationView.setVisibility(View.GONE);
                completedAnimationView.setVisibility(View.VISIBLE);
                failedIconView.setVisibility(View.GONE);
            }
            case Type.FAILED -> {
                loadingAnimationView.setVisibility(View.GONE);
                completedAnimationView.setVisibility(View.GONE);
                // The error drawable is assigned only here, just before the failed icon is shown.
                CommonUtil.setVectorDrawable(failedIconView, getResources(), R.drawable.ic_error);
                failedIconView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Null until onCreateDialog has read the arguments.
     */
    public String getType() {
        return dialogType;
    }

    /**
     * onAttach runs before onCreateDialog, so the listener is resolved by the time the failed
     * layout wires its buttons.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        getListener();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Overwrites the field only with a non-null argument, so a missing key leaves the type
        // null and every type-specific step is skipped.
        if (requireArguments().getString(ARG_KEY_TYPE) != null) {
            dialogType = requireArguments().getString(ARG_KEY_TYPE);
        }

        final Dialog dialog = new Dialog(requireActivity());
        // Must come before setContentView; the window feature cannot be changed once content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_basal_temperatrure_auto_tranfer);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The cast to float keeps this division from being integer division. For example, a 48 px
        // margin on a 1080 px wide screen gives about 0.044 of the width, where integer division
        // would give 0.
        lp.horizontalMargin = (float) getResources().getDimensionPixelSize(R.dimen.dialog_common_leftright_margin)
                / getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(lp);

        // Loading and failed dialogs can only be closed through the code, for example by the
        // buttons in the failed layout.
        if (Intrinsics.areEqual(dialogType, Type.COMPLETED)) {
            dialog.setCancelable(true);
        } else {
            dialog.setCancelable(false);
        }

        setIconVisibility(dialog, dialogType);

        final String title = getDialogTitle(dialogType);
        if (TextUtils.isEmpty(title)) {
            dialog.<TextView>findViewById(R.id.title_text_view).setVisibility(View.GONE);
        } else {
            dialog.<TextView>findViewById(R.id.title_text_view).setText(title);
        }

        // With ignoreCase false this is an exact match, the same test as areEqual above.
        if (StringsKt.equals(dialogType, Type.FAILED, false)) {
            setFailedLayout(dialog);
        }

        sendTrackEvent(dialogType);

        return dialog;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Throws on a null resultType, so a dialog created here always has a type argument.
         */
        public BasalTemperatureAutoTransferDialogFragment newInstance(final String resultType) {
            Intrinsics.checkNotNullParameter(resultType, "resultType");

            final Bundle args = new Bundle();
            args.putString(ARG_KEY_TYPE, resultType);

            final BasalTemperatureAutoTransferDialogFragment dialog = new BasalTemperatureAutoTransferDialogFragment();
            dialog.setArguments(args);
            return dialog;
        }

    }

    /**
     * String codes stored in the Bundle and compared by value in the switches and equality checks.
     */
    public static final class Type {

        public static final int $stable = 0;
        public static final Type INSTANCE = new Type();
        public static final String LOADING = "1";
        public static final String COMPLETED = "2";
        public static final String FAILED = "3";

        private Type() {
        }
    }

    /**
     * Implemented by the target fragment to react to the failed dialog's positive button.
     */
    public interface OnClickListener {
        void onClickPositiveButton();
    }

}
