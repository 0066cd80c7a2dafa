/*
 * Shows a prompt offering to set the menstrual cycle automatically, and decides whether that
 * prompt should appear at all. Callers record an average cycle in the static sLastAverageCycle
 * through setLastAverageCycle, as MenstrualDateDeleteDialogFragment does before a deletion.
 * isPossibleShow then tests that value together with stored data and settings. It resets the value
 * to the sentinel whichever way it answers, so each recorded value can yield at most one true
 * result. The positive button forwards to the target fragment's Callback, and the negative button
 * stores a never-show setting that isPossibleShow reads on later calls.
 */
package jp.daltarix.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.logic.PhysiologyLogic;
import jp.daltarix.android.model.ApplicationSetting;

public class MenstrualCycleAutoSettingDialogFragment extends LaluneBaseDialogFragment {
    /**
     * Sentinel meaning no average has been recorded; isPossibleShow returns false while
     * sLastAverageCycle holds it.
     */
    public static final int UNNECESSARY_SHOW_DIALOG_CYCLE = -1;

    private static final String TAG = MenstrualCycleAutoSettingDialogFragment.class.getSimpleName();

    /**
     * Static, so one value is shared by all instances and callers; it holds either the average
     * recorded before a data change or the sentinel.
     */
    private static int sLastAverageCycle = UNNECESSARY_SHOW_DIALOG_CYCLE;

    public interface Callback {
        void onMenstrualCycleSettingButtonClicked();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The target must implement Callback before attach, or UnsupportedOperationException is
        // thrown; this lets the positive button cast the target without a check.
        boolean isCallback = getTargetFragment() instanceof Callback;
        if (!isCallback) { throw new UnsupportedOperationException(); }
    }

    /**
     * 表示可能か判定
     * @param context
     * @return true:可能, false:不可能
     */
    public static boolean isPossibleShow(Context context){
        PhysiologyLogic physiologyLogic = new PhysiologyLogic(context);
        PhysiologyDto dto = physiologyLogic.getPhysiology(null);
        ApplicationSetting applicationSetting = new ApplicationSetting(context);
        // All six conditions must hold, checked left to right with short-circuiting, so
        // isValidAverageCycle is queried only when the earlier five pass. Example: a recorded 45
        // with data present and both settings allowing it passes the range test because 45 lies
        // outside 22 to 40, while a recorded 28 fails it.
        if ((dto.getInputNumber() != 0)//データがない場合は表示しない
            && applicationSetting.isActivePhysiologyCycle()    //周期ごとの生理予測が有効か判定
            && !applicationSetting.isNeverShowMenstrualCycleAutoDialog()//今後表示しない設定でないか判定
            && (sLastAverageCycle != UNNECESSARY_SHOW_DIALOG_CYCLE)//平均周期がリセット値でないか判定
            && !((sLastAverageCycle >= 22 && sLastAverageCycle <= 40))//平均周期が22〜40日の範囲外か判定
            && physiologyLogic.isValidAverageCycle()//平均周期が有効か判定
        ) {
            // Reset on the success path too, so the same recorded value cannot trigger the prompt
            // on a later call.
            sLastAverageCycle = UNNECESSARY_SHOW_DIALOG_CYCLE; // reset
            return true;
        }
        // Reset on every failing path as well, discarding a value that did not qualify.
        sLastAverageCycle = UNNECESSARY_SHOW_DIALOG_CYCLE; // reset
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // ダイアログのレイアウト
        View container = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_alert_dialog_base, null);

        TextView dialogTitle = container.findViewById(R.id.title);
        // Only the message is shown, so the base layout's title is hidden.
        dialogTitle.setVisibility(View.GONE);

        TextView dialogMsg = container.findViewById(R.id.message);
        dialogMsg.setText(R.string.menstrual_cycle_auto_dialog_message);
        removeMessageMargin(dialogMsg);

        // ダイアログ構築
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), R.style.LaluneAlertDialog);
        builder.setView(container);

        // ボタン
        builder.setPositiveButton(R.string.menstrual_cycle_auto_dialog_button_positive, (dialog, which) -> {
            ((Callback) getTargetFragment()).onMenstrualCycleSettingButtonClicked();
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.menstrual_cycle_auto_dialog_button_not_show, (dialog, which) -> {
            // After this is saved, the never-show condition in isPossibleShow fails on every later
            // call.
            new ApplicationSetting(getActivity().getApplicationContext()).saveMenstrualCycleAutoDialogNeverShow();
            dialog.dismiss();
        });

        return builder.create();
    }

    public static MenstrualCycleAutoSettingDialogFragment newInstance(Fragment fragment) {
        // Creating the dialog also clears any recorded average, so a later isPossibleShow returns
        // false until a caller records a new one.
        sLastAverageCycle = UNNECESSARY_SHOW_DIALOG_CYCLE; // reset
        MenstrualCycleAutoSettingDialogFragment dialogFragment = new MenstrualCycleAutoSettingDialogFragment();
        dialogFragment.setTargetFragment(fragment, 0);
        return dialogFragment;
    }

    /**
     * Must be called before the data changes, with the average as it stood then, so that
     * isPossibleShow tests the earlier average.
     */
    public static void setLastAverageCycle(int lastAverageCycle) {
        MenstrualCycleAutoSettingDialogFragment.sLastAverageCycle = lastAverageCycle;
    }
}
