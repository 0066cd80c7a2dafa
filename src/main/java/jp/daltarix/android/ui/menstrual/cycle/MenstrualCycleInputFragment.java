/*
 * Lets the user choose between an automatically derived menstrual cycle length and a manually
 * entered one, and then saves that choice. onCreate sets the mode and the manual value, taking
 * them from saved state if present and otherwise from ApplicationSetting and PhysiologyLogic.
 * onCreateView wires the toggle, the tappable cycle row and the register button, and every mode
 * change goes through onAutoToggleChanged. The number picker writes back through
 * onDialogPositiveButtonClicked. Registering persists through PhysiologyLogic and then either pops
 * the screen at once or waits for SendEndDialogFragment's finish callbacks. mToolbar is assigned
 * in onCreateView and read in customizeToolbar, which onActivityCreated calls afterwards.
 */
package jp.daltarix.android.ui.menstrual.cycle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.logic.PhysiologyLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.ui.dialog.MenstrualCycleAutoSettingDialogFragment;
import jp.daltarix.android.ui.dialog.NumberPickerDialogFragment;
import jp.daltarix.android.ui.dialog.SendEndDialogFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.EventTrackingUtil;

import timber.log.Timber;

import androidx.core.content.ContextCompat;

public class MenstrualCycleInputFragment extends LaluneBaseFragment implements NumberPickerDialogFragment.Callback, SendEndDialogFragment.OnFinishedListener {
    private static final String TAG = MenstrualCycleInputFragment.class.getSimpleName();

    /**
     * Bundle keys that keep the selected mode and the unsaved manual value across recreation.
     */
    private static final String ARG_CYCLE_STATUS = "cycle_status";
    private static final String ARG_MANUAL_CYCLE = "manual_cycle";

    private Toolbar mToolbar;
    private LinearLayout mCycleViewContainer;
    private TextView mCycleLabel;
    private TextView mCycleView;
    private Button mRegisterButton;

    /**
     * True means manual mode; the toggle shows the inverse, because checked means automatic.
     */
    private boolean mIsManualCycle;
    /**
     * Manual cycle length in days; it is only persisted when register is pressed in manual mode.
     */
    private int mManualMenstrualCycle;
    private ApplicationSetting mAppSetting;

    public MenstrualCycleInputFragment() {
    }

    public static MenstrualCycleInputFragment newInstance() {
        return new MenstrualCycleInputFragment();
    }

    /**
     * Relies on mToolbar having been set in onCreateView; any menu item other than back throws.
     */
    private void customizeToolbar() {
        final MainActivity activity = (MainActivity) getActivity();
        activity.hideActionBar();
        final TextView headerTitle = (TextView) mToolbar.findViewById(R.id.header_title);
        headerTitle.setText(R.string.menstrual_cycle_title);
        mToolbar.inflateMenu(R.menu.menu_back);
        mToolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_back:
                    popView();
                    return true;

                default:
                    throw new IllegalArgumentException();
            }
        });
    }

    /**
     * Builds the read-only text for automatic mode. With no recorded entries it shows the empty
     * label; otherwise it shows the stored average, except that 71 or more is replaced by 28. For
     * example, an average of 75 displays as "28" followed by the day label.
     */
    private String getAverageMenstrualCycle() {
        final PhysiologyLogic physiologyLogic = new PhysiologyLogic(getContext());
        final PhysiologyDto physiologyDto = physiologyLogic.getPhysiology(null);
        final StringBuilder cycle;
        if (physiologyDto.getInputNumber() == 0) {
            cycle = new StringBuilder(getString(R.string.menstrual_cycle_label_empty));
        } else {
            int averageCycle = physiologyDto.getAvarageCycle();
            if (averageCycle >= 71) {
                averageCycle = 28;
            }
            cycle = new StringBuilder(Integer.valueOf(averageCycle).toString());
        }

        cycle.append(getString(R.string.label_day));
        return cycle.toString();
    }

    /**
     * A stored value of -1 means no manual cycle was ever saved, so a default is derived: 28 when
     * there are no entries, dto.getCycle() when isValidAverageCycle() holds, and 28 otherwise. A
     * stored value such as 30 is returned unchanged.
     */
    private int getInitialManualMenstrualCycle() {
        final int manualCycle = mAppSetting.getPhysiologyCycleValue(ApplicationSetting.PhysiologyCycleType.MANUAL);
        final PhysiologyLogic logic = new PhysiologyLogic(getContext());
        final PhysiologyDto dto = logic.getPhysiology(null);


        if (manualCycle == -1) { //未登録の場合
            if (dto.getInputNumber() == 0) {
                return 28;
            }
            if (logic.isValidAverageCycle()) {
                return dto.getCycle();
            }
            return 28;
        }

        return manualCycle;
    }

    /**
     * Formats the current manual value, for example 30 becomes "30" followed by the day label.
     */
    private String getManualMenstrualCycle() {
        final StringBuilder periodTerm = new StringBuilder();
        periodTerm.append(mManualMenstrualCycle);
        periodTerm.append(getString(R.string.label_day));

        return periodTerm.toString();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAppSetting = new ApplicationSetting(getActivity().getApplicationContext());

        // Restored state takes priority over stored settings, so an edit that was not yet
        // registered survives rotation.
        if (savedInstanceState != null) {
            mIsManualCycle = savedInstanceState.getBoolean(ARG_CYCLE_STATUS);
            mManualMenstrualCycle = savedInstanceState.getInt(ARG_MANUAL_CYCLE);
        } else {
            mIsManualCycle = mAppSetting.isActivePhysiologyCycle(); // 手入力か
            mManualMenstrualCycle = getInitialManualMenstrualCycle();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final MainActivity activity = (MainActivity) getActivity();
        activity.showActionBar(false);
        customizeToolbar();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.SCREEN_MENSTRUATION_CYCLE_SETTING, null);
        View view = inflater.inflate(R.layout.fragment_menstrual_cycle_input, container, false);

        mCycleViewContainer = view.findViewById(R.id.average_menstrual_cycle_container);
        mCycleViewContainer.setOnClickListener(v -> {
            // Guard so the picker opens only while the row is enabled, which onAutoToggleChanged
            // allows only in manual mode.
            if (v.isEnabled()) {
                onManualMenstrualViewClick();
            }
        });

        mCycleLabel = view.findViewById(R.id.average_menstrual_cycle_label);
        mCycleView = view.findViewById(R.id.average_menstrual_cycle);

        final ToggleButton toggleAutoPeriodFix = (ToggleButton) view.findViewById(R.id.toggle_auto);
        // The checked state is set before the listener is attached, so this line does not trigger
        // onAutoToggleChanged.
        toggleAutoPeriodFix.setChecked(!mIsManualCycle);
        toggleAutoPeriodFix.setOnCheckedChangeListener((buttonView, isChecked) -> onAutoToggleChanged(isChecked));
        // Initial sync of the labels without opening the picker; it must run after
        // mCycleViewContainer, mCycleLabel and mCycleView are assigned.
        onAutoToggleChanged(!mIsManualCycle, false);

        mRegisterButton = view.findViewById(R.id.register);
        mRegisterButton.setOnClickListener(v -> onRegisterButtonClick());

        mToolbar = view.findViewById(R.id.toolbar);

        // Tracking failures are logged and swallowed so the screen still appears.
        try {
            MainActivity activity = (MainActivity) getActivity();
            activity.runGoogleAnalytics(CommonUtil.getTrackingUrl(activity.getTrackingConfig().getMenstruationUrls().getCycleSetting(), 0, null, 0));
        } catch (Exception e) {
            Timber.e(e);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(ARG_CYCLE_STATUS, mIsManualCycle);
        outState.putInt(ARG_MANUAL_CYCLE, mManualMenstrualCycle);
    }

    /**
     * Path used by user toggles; it passes true so that switching to manual opens the picker at
     * once.
     */
    private void onAutoToggleChanged(final boolean isAutoFixed) {
        onAutoToggleChanged(isAutoFixed, true);
    }

    /**
     * hasAnimation only decides whether the picker dialog is opened on entering manual mode.
     */
    private void onAutoToggleChanged(final boolean isAutoFixed, final boolean hasAnimation) {
        mIsManualCycle = !isAutoFixed;
        mCycleViewContainer.setEnabled(mIsManualCycle);

        if (mIsManualCycle) {
            mCycleView.setText(getManualMenstrualCycle());
            mCycleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
            mCycleLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
            if (hasAnimation) {
                onManualMenstrualViewClick();
            }
        } else {
            mCycleView.setText(getAverageMenstrualCycle());
            mCycleView.setTextColor(ContextCompat.getColor(getContext(), R.color.disabled_text_color));
            mCycleLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.disabled_text_color));
        }
    }

    private void onManualMenstrualViewClick() {
        // Starts the picker at the current manual value; this fragment is passed as the callback
        // that receives the chosen number.
        final NumberPickerDialogFragment dialog = NumberPickerDialogFragment.newInstance(
                this,
                getString(R.string.menstrual_cycle_title_dialog),
                mManualMenstrualCycle,
                40,
                22);
        dialog.show(getParentFragmentManager(), dialog.getFragmentTag());
    }

    private void onRegisterButtonClick() {
        // Disabled to block repeat taps; only onFinished and onFinishedSendURL enable it again,
        // while the toast branch pops the screen instead.
        mRegisterButton.setEnabled(false);
        final PhysiologyLogic logic = new PhysiologyLogic(getContext());

        if (mIsManualCycle) {
            logic.setManual(mManualMenstrualCycle);
        } else {
            // Automatic mode records whether the current SKU's plan allows the menstruation
            // prediction feature.
            logic.setAuto(SubscriptionACL.INSTANCE.isAllow(PaidFunction.MENSTRUATION_PREDICTION, new ApplicationSetting(getContext()).getSKU()));
        }

        // The server sync is attempted only when online; nothing here retries it later.
        if (CommonUtil.isConnected(getActivity().getApplicationContext()))
            CommonUtil.sendWebApiPhysiologySync((MainActivity) getActivity(), false, null);

        // Plans that allow DISABLE_ADS get a toast and an immediate pop; other plans get a
        // completion dialog that carries the title, message, tracking URL and ad slot as
        // arguments.
        if (SubscriptionACL.INSTANCE.isAllow(PaidFunction.DISABLE_ADS, mAppSetting.getSKU())) {
            final Toast toast = CommonUtil.getToast(getContext(), getResources().getString(R.string.menstrual_finish_title_cycle_setting), Toast.LENGTH_LONG);
            toast.show();
            popView(getFragmentTag());
        } else {
            final SendEndDialogFragment fragment = SendEndDialogFragment.newInstance(this);
            final Bundle bundle = new Bundle();
            bundle.putString("dialog_title", getResources().getString(R.string.menstrual_finish_title_cycle_setting));
            bundle.putString("dialog_main", getString(R.string.menstrual_finish_message_cycle_setting));
            bundle.putString("dialog_ga_url", CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getMenstruationUrls().getCycleSettingComplete(), 0, null, 0));
            bundle.putString("dialog_ad", "menstruation");
            fragment.setArguments(bundle);
            // This fragment is also the dialog's target, and its callbacks below handle closing.
            fragment.setTargetFragment(this, 0);
            fragment.show(getParentFragmentManager(), fragment.getFragmentTag());
        }
    }

    @Override
    public void onDialogPositiveButtonClicked(int newNumber) {
        // Updates only the in-memory value and label; nothing is saved until register is pressed.
        mManualMenstrualCycle = newNumber;
        mCycleView.setText(getManualMenstrualCycle());
    }

    @Override
    public void onDialogNegativeButtonClicked() {
    }

    @Override
    public void onFinished(SendEndDialogFragment fragment) {
        // The dialog may report after this fragment is detached, when getParentFragmentManager
        // would throw.
        if (!isAdded())
            return;

        try {
            final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();

            // Resets the auto-setting dialog's stored last average to -1 after each completed
            // save.
            MenstrualCycleAutoSettingDialogFragment.setLastAverageCycle(-1);

            // newInstance().getFragmentTag() returns the same class tag as this instance, so this
            // pops back to this screen's entry.
            popView(newInstance().getFragmentTag());
            mRegisterButton.setEnabled(true);
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onFinishedSendURL(SendEndDialogFragment fragment, String url) {
        if (!isAdded())
            return;

        try {
            final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();

            MenstrualCycleAutoSettingDialogFragment.setLastAverageCycle(-1);

            popView(newInstance().getFragmentTag());
            mRegisterButton.setEnabled(true);

            // After leaving this screen, opens the URL the dialog reported in a web view.
            final LaluneBaseFragment webViewFragment = WebViewFragment.newInstance(url);
            pushView(webViewFragment, webViewFragment.getFragmentTag());
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public android.view.animation.Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (transit == androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN && enter) {
            android.view.animation.Animation a;
            a = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
            return a;
        } else if (transit == androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_CLOSE && !enter) {
            android.view.animation.Animation a;
            a = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
            return a;
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.still);
        }
    }
}
