/*
 * Confirms and performs the deletion of a menstrual record, identified by a start date passed in
 * the arguments. On confirmation it reads the current physiology summary and records its average
 * cycle in MenstrualCycleAutoSettingDialogFragment. It then selects the record for the start date,
 * saves it with the delete flag, and on success marks the related ovulation prediction results,
 * stamps the latest update time and, when online, starts a sync through MainActivity. A toast
 * shows either the message returned by setPhysiology or a completion message. The target fragment
 * is notified in both cases.
 */
package jp.daltarix.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseDialogFragment;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.dao.OvulationPredictionResultDao;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.logic.PhysiologyLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.DateUtil;

public class MenstrualDateDeleteDialogFragment extends LaluneBaseDialogFragment {

    private static final String TAG = MenstrualDateDeleteDialogFragment.class.getSimpleName();
    /**
     * Argument key for the start date of the record to delete.
     */
    private static final String ARG_START_DATE = "start_date";

    /**
     * Read from the arguments in onCreate; it selects which record onPositiveButtonClick deletes.
     */
    private String mStartDate;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        boolean isCallback = getTargetFragment() instanceof Callback;
        // The target must implement Callback, or attaching throws; the positive handler relies on
        // this when it casts.
        if (!isCallback) { throw new UnsupportedOperationException(); }
    }

    public static MenstrualDateDeleteDialogFragment newInstance(
            LaluneBaseFragment fragment, String startDate) {
        Bundle args = new Bundle();
        // Kept in the arguments rather than a field alone, so the date survives when the fragment
        // is re-created.
        args.putString(ARG_START_DATE, startDate);

        MenstrualDateDeleteDialogFragment dialogFragment = new MenstrualDateDeleteDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.setTargetFragment(fragment, 0);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Assumes arguments exist, which holds only for instances built by newInstance.
        mStartDate = args.getString(ARG_START_DATE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // ダイアログのレイアウト
        View container = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_alert_dialog_base, null);

        TextView dialogTitle = container.findViewById(R.id.title);
        dialogTitle.setVisibility(View.GONE);

        TextView dialogMsg = container.findViewById(R.id.message);
        dialogMsg.setText(R.string.menstrual_delete_dialog_message);
        removeMessageMargin(dialogMsg);

        // ダイアログ構築
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), R.style.LaluneAlertDialog);
        builder.setView(container);

        // ボタン
        builder.setPositiveButton(
                getString(R.string.menstrual_delete_dialog_button_positive),
                (dialog, which) -> onPositiveButtonClick(dialog)
        );
        builder.setNegativeButton(
                getString(R.string.menstrual_delete_dialog_button_negative),
                (dialog, which) -> dialog.cancel()
        );

        return builder.create();
    }

    private void onPositiveButtonClick(DialogInterface dialog) {
        PhysiologyLogic logic =
                new PhysiologyLogic(getActivity().getApplicationContext());
        PhysiologyDto dto = logic.getPhysiology(null);

        // Captured before the deletion, so the sync branch below sees the record count as it was
        // before this record was removed.
        int inputNumber = dto.getInputNumber();
        // The average is also taken before the deletion, so the auto-setting prompt later tests
        // the earlier average.
        MenstrualCycleAutoSettingDialogFragment.setLastAverageCycle(dto.getAvarageCycle());

        // The summary is fetched again after setDate, so the delete flag is set on what the logic
        // returns once the date is applied rather than on the earlier summary.
        logic.setDate(mStartDate);
        dto = logic.getPhysiology(null);

        // 削除用の値セット
        dto.setDeleteFlag(1);
        // An empty returned message means the save succeeded; any other text is treated as an
        // error and shown in the toast as is.
        String msg = logic.setPhysiology(dto);

        // 完了
        if (msg.length() == 0) {
            OvulationPredictionResultDao dao = new OvulationPredictionResultDao(getContext());
            // Uses the start value of the record just deleted.
            dao.updateSyncStatusToDeleteByCheckPointA(dto.getSstart());

            ApplicationSetting applicationSetting = new ApplicationSetting(getContext());
            // The pattern yields a date-time with a numeric zone offset, for example +0900 for a
            // UTC+9 device.
            String now = DateUtil.getNowDateTime("yyyy-MM-dd'T'HH:mm:ssZ");
            applicationSetting.saveLatestPhysiologyUpdate(now);

            // SYNC
            if (CommonUtil.isConnected(getActivity().getApplicationContext())) {
                // With one or no records before the deletion, the sync is started with false,
                // otherwise with true; for example, deleting one of three records passes true.
                if (inputNumber <= 1) {
                    // The host activity must be a MainActivity, or this cast throws.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    CommonUtil.sendWebApiPhysiologySync(mainActivity, false, null);
                } else {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    CommonUtil.sendWebApiPhysiologySync(mainActivity, true, null);
                }
            }
            // The error text is replaced only on success, so a failed save shows its own message
            // instead.
            msg = getString(R.string.complete_delete_message);
        }
        CommonUtil.getToast(getActivity().getApplicationContext(), msg, Toast.LENGTH_LONG).show();

        ((Callback) getTargetFragment()).onDialogPositiveButtonClicked();
        // The target is notified before the dialog closes, whether or not the save succeeded.
        dialog.dismiss();
    }

    public interface Callback {
        void onDialogPositiveButtonClicked();
    }
}
