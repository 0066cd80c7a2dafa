/*
 * Runs the screen for entering a new menstruation period or editing an existing one. It sets its
 * start and end dates and passes them to PhysiologyLogic. onCreate builds the start and end
 * calendars from the arguments or the saved state, and onCreateView binds them to the views. The
 * two date rows open DatePickerDialogFragment with request codes 2 and 3, and onDateSet writes
 * each picked date back into the shared calendars. Save runs onRegisterButtonClicked, which either
 * shows per-field errors or records the update time, syncs when online and shows a completion
 * toast or dialog. The dialog callbacks then pop this screen, optionally opening a web view.
 */
package jp.daltarix.android.ui.menstrual.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.dao.OvulationPredictionResultDao;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.logic.PhysiologyLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.ui.dialog.DatePickerDialogFragment;
import jp.daltarix.android.ui.dialog.MenstrualCycleAutoSettingDialogFragment;
import jp.daltarix.android.ui.dialog.MenstrualDateDeleteDialogFragment;
import jp.daltarix.android.ui.dialog.SendEndDialogFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.util.EventTrackingUtil.LaluneEvent;

import androidx.core.content.ContextCompat;

import timber.log.Timber;

/**
 * Besides being a screen, it receives results from the date picker, the delete confirmation dialog
 * and the completion dialog through the three callback interfaces.
 */
public class MenstrualInputFragment extends LaluneBaseFragment implements
        DatePickerDialogFragment.Callback, MenstrualDateDeleteDialogFragment.Callback, SendEndDialogFragment.OnFinishedListener {

    /**
     * Returned by getFragmentTag and used as the tag when popping this screen, including from the
     * dialog callbacks.
     */
    private static final String TAG = "MenstrualInputFragment";

    /**
     * Holds a boolean that becomes mIsUpdate: true from the two-argument newInstance (editing an
     * existing record), false from the no-argument newInstance (new entry).
     */
    private static final String ARG_REGISTER_TYPE = "register_type";
    /**
     * These keys are used both in the arguments and in the saved instance state;
     * ARG_INITIAL_START_DATE appears only in the saved state.
     */
    private static final String ARG_START_DATE = "start_date";
    private static final String ARG_INITIAL_START_DATE = "initial_start_date";
    private static final String ARG_END_DATE = "end_date";
    /**
     * The end date picker may go at most this many days past the start date, and never past today;
     * see getMaxInputCalendar.
     */
    private static final int END_DATE_UPPER_LIMIT = 30;

    /**
     * Chooses titles, button label, delete button visibility, tracking events, which validation
     * call is used and the completion messages.
     */
    private boolean mIsUpdate;
    /**
     * Start date as first received, kept unchanged across recreation, so deletion targets the
     * stored record even after the user picks a different start date.
     */
    private String mInitialStartDate;
    /**
     * The start is normalized to the beginning of its day and never null after onCreate; the end
     * stays null until one is given or picked and is set to the end of its day.
     */
    private Calendar mStartDateCal, mEndDateCal;
    /**
     * Average cycle before this save, or -1 when no earlier input exists; handed to
     * MenstrualCycleAutoSettingDialogFragment once the completion dialog finishes.
     */
    private int mLastAverageCycle;

    /**
     * Display-only format from a string resource; stored and saved dates always use the
     * "yyyy/MM/dd" pattern instead.
     */
    private SimpleDateFormat mDateFormat;
    private TextView mStartDateLabelView, mEndDateLabelView, mStartDateView, mEndDateView;
    private LinearLayout mStartDateLine, mEndDateLine;
    private TextView mErrorMsgStartView, mErrorMsgEndView;
    private LinearLayout mErrorMsgStartLayout, mErrorMsgEndLayout;
    private Button mSubmitButton;
    private Button mDeleteButton;
    private Toolbar mToolbar;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    // region Lifecycle
    /**
     * 生理日入力画面生成
     * @param startDate 開始日
     * @param endDate 終了日
     * @return fragment
     */
    public static MenstrualInputFragment newInstance(String startDate, String endDate) {
        // Both dates must be in "yyyy/MM/dd" form because onCreate parses them with that pattern;
        // a null end date leaves the end field blank.
        Bundle args = new Bundle();
        args.putBoolean(ARG_REGISTER_TYPE, true);
        args.putString(ARG_START_DATE, startDate);
        args.putString(ARG_END_DATE, endDate);
        MenstrualInputFragment fragment = new MenstrualInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Slides up from the bottom when opened, slides down when closed, and uses a still
        // animation for every other transition.
        if (FragmentTransaction.TRANSIT_FRAGMENT_OPEN == transit && enter) {
            return AnimationUtils.loadAnimation(
                    getActivity(), R.anim.slide_in_from_bottom);
        } else if (FragmentTransaction.TRANSIT_FRAGMENT_CLOSE == transit && !enter) {
            return AnimationUtils.loadAnimation(
                    getActivity(), R.anim.slide_out_to_bottom);
        }
        return AnimationUtils.loadAnimation(
                getActivity(), R.anim.still);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Both factories always set arguments, so args is not null here.
        mIsUpdate = args.getBoolean(ARG_REGISTER_TYPE);
        if (mIsUpdate) {
            EventTrackingUtil.getInstance().track(LaluneEvent.SCREEN_MENSTRUATION_UPDATE, null);
        } else {
            EventTrackingUtil.getInstance().track(LaluneEvent.SCREEN_MENSTRUATION_INPUT, null);
        }
        try {
            String startDate;
            // Saved state wins over the arguments so picks made before a recreation survive, and
            // mInitialStartDate is restored instead of being reset to the changed start.
            if (savedInstanceState != null) {
                startDate = savedInstanceState.getString(ARG_START_DATE);
                mInitialStartDate = savedInstanceState.getString(ARG_INITIAL_START_DATE);
            } else {
                startDate = args.getString(ARG_START_DATE);
                mInitialStartDate = startDate;
            }
            mStartDateCal = DateUtil.string2Calendar(startDate, "yyyy/MM/dd");
        } catch (ParseException e) {
            Timber.e(e);
            String message = getString(R.string.error_menstrual_start_date_get_failed);
            Toast toast = CommonUtil.getToast(
                    getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();

            // When the start cannot be parsed, a toast is shown and the screen falls back to the
            // current moment.
            mStartDateCal = Calendar.getInstance();
        }
        // Runs after either branch, so the fallback value is also moved to the start of its day.
        mStartDateCal = DateUtil.getEarliestOfDayCalendar(mStartDateCal);
        try {
            String endDate = null;
            if (savedInstanceState != null) {
                endDate = savedInstanceState.getString(ARG_END_DATE);
            } else {
                endDate = args.getString(ARG_END_DATE);
            }
            // No end date (as always from the no-argument newInstance) keeps mEndDateCal null,
            // which the end listener and onDateSet both handle.
            if (endDate != null) {
                mEndDateCal = DateUtil.string2Calendar(endDate, "yyyy/MM/dd");
                mEndDateCal = DateUtil.getLatestOfDayCalendar(mEndDateCal);
            }
        } catch (ParseException e) {
            Timber.e(e);
            String message = getString(R.string.error_menstrual_end_date_get_failed);
            Toast toast = CommonUtil.getToast(
                    getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();

            // A parse failure leaves the end unset rather than stopping the screen.
            mEndDateCal = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menstrual_input, container, false);
        mDateFormat = new SimpleDateFormat(getString(R.string.menstrual_input_date_format),
                Locale.getDefault());
        // Any failure while sending the page-view hit is only logged so the view is still built.
        try {
            if (mIsUpdate) {
                ((MainActivity) getActivity()).runGoogleAnalytics(
                        CommonUtil.getTrackingUrl(
                                ((MainActivity) getActivity()).getTrackingConfig().getMenstruationUrls().getEdit(), 0, null, 0));
            } else {
                ((MainActivity) getActivity()).runGoogleAnalytics(
                        CommonUtil.getTrackingUrl(
                                ((MainActivity) getActivity()).getTrackingConfig().getMenstruationUrls().getInput(), 0, null, 0));
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        mStartDateLabelView = view.findViewById(R.id.start_date_label);
        mStartDateView = view.findViewById(R.id.start_date);
        mStartDateLine = view.findViewById(R.id.start_date_line);
        // Safe to dereference because onCreate always leaves mStartDateCal set.
        mStartDateView.setText(mDateFormat.format(mStartDateCal.getTime()));

        mEndDateLabelView = view.findViewById(R.id.end_date_label);
        mEndDateView = view.findViewById(R.id.end_date);
        if (mEndDateCal != null) {
            mEndDateView.setText(mDateFormat.format(mEndDateCal.getTime()));
        }
        mEndDateLine = view.findViewById(R.id.end_date_line);
        mErrorMsgStartView = view.findViewById(R.id.error_msg_start);
        mErrorMsgStartLayout = view.findViewById(R.id.error_msg_start_layout);
        mErrorMsgEndView = view.findViewById(R.id.error_msg_end);
        mErrorMsgEndLayout = view.findViewById(R.id.error_msg_end_layout);

        View startView = view.findViewById(R.id.start_date_container);
        startView.setOnClickListener(mStartDateListener);
        View endView = view.findViewById(R.id.end_date_container);
        endView.setOnClickListener(mEndDateListener);

        mSubmitButton = view.findViewById(R.id.save_btn);
        mSubmitButton.setOnClickListener(saveView -> {
            // Disabling first blocks double submissions; the button is enabled again on validation
            // errors, on the offline path and in the completion callbacks.
            saveView.setEnabled(false);
            onRegisterButtonClicked();
        });

        mDeleteButton = view.findViewById(R.id.delete_btn);
        mDeleteButton.setOnClickListener(deleteView ->{
            onDeleteButtonClicked();
        });

        mToolbar = view.findViewById(R.id.toolbar);
        // The delete button is made visible only in edit mode, and only edit mode changes the save
        // label to the edit wording.
        if (mIsUpdate) {
            TextView titleText = mToolbar.findViewById(R.id.header_title);
            titleText.setText(R.string.menstrual_edit_title);
            mSubmitButton.setText(R.string.menstrual_edit_register_btn_label);
            mDeleteButton.setVisibility(View.VISIBLE);
        } else {
            TextView titleText = mToolbar.findViewById(R.id.header_title);
            titleText.setText(R.string.menstrual_input_title);
            mSubmitButton.setText(R.string.save);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).showActionBar(false);
        customizeToolbar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved alongside the current picks so onCreate can restore both without re-reading the
        // arguments.
        outState.putString(ARG_INITIAL_START_DATE, mInitialStartDate);
        String startDateStr = DateUtil.calendar2String(mStartDateCal, "yyyy/MM/dd");
        outState.putString(ARG_START_DATE, startDateStr);
        String endDateStr = DateUtil.calendar2String(mEndDateCal, "yyyy/MM/dd");
        outState.putString(ARG_END_DATE, endDateStr);
    }
    // endregion

    // region Listener
    /**
     * 開始日入力用のlistener
     */
    private View.OnClickListener mStartDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker opens on the current start date; the label and underline are highlighted
            // until onDateSet or onCancel resets them.
            int startYear = getStartDateCal(MenstrualInputFragment.this).get(Calendar.YEAR);
            int startMonth = getStartDateCal(MenstrualInputFragment.this).get(Calendar.MONTH);
            int startDay = getStartDateCal(MenstrualInputFragment.this).get(Calendar.DAY_OF_MONTH);
            getStartDateLabelView(MenstrualInputFragment.this).setTextColor(
                    ContextCompat.getColor(getContext(), R.color.highlight_text_color));
            getStartDateLine(MenstrualInputFragment.this).setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.highlight_text_color));
            // Maximum is now, so a start date in the future cannot be chosen.
            Calendar maxDate = Calendar.getInstance();
            // 2: 開始日
            DatePickerDialogFragment datePickerDialogFragment = DatePickerDialogFragment.newInstance(
                    MenstrualInputFragment.this, 2,
                    startYear, startMonth, startDay, maxDate.getTimeInMillis());
            datePickerDialogFragment.show(getParentFragmentManager(), datePickerDialogFragment.getFragmentTag());
        }
    };

    /**
     * 終了日入力用のlistener
     */
    private View.OnClickListener mEndDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int currentYear;
            int currentMonth;
            int currentDay;
            Calendar now = Calendar.getInstance();
            // Opens on the chosen end date if there is one, otherwise on today.
            if (getEndDateCal(MenstrualInputFragment.this) != null) {
                currentYear = getEndDateCal(MenstrualInputFragment.this).get(Calendar.YEAR);
                currentMonth = getEndDateCal(MenstrualInputFragment.this).get(Calendar.MONTH);
                currentDay = getEndDateCal(MenstrualInputFragment.this).get(Calendar.DAY_OF_MONTH);
            } else {
                currentYear = now.get(Calendar.YEAR);
                currentMonth = now.get(Calendar.MONTH);
                currentDay = now.get(Calendar.DAY_OF_MONTH);
            }

            MenstrualInputFragment.getEndDateLabelView(MenstrualInputFragment.this).setTextColor(
                    ContextCompat.getColor(getContext(), R.color.highlight_text_color));
            MenstrualInputFragment.getEndDateLine(MenstrualInputFragment.this).setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.highlight_text_color));
            // Maximum comes from getMaxInputCalendar and the extra last argument passes the start
            // date's millis, so the end cannot fall before the start.
            Calendar maxDate = MenstrualInputFragment.getMaxInputCalendarOf(MenstrualInputFragment.this);
            // 3: 終了日
            DatePickerDialogFragment datePickerDialogFragment = DatePickerDialogFragment.newInstance(
                    MenstrualInputFragment.this, 3,
                    currentYear, currentMonth, currentDay, maxDate.getTimeInMillis(),
                    getStartDateCal(MenstrualInputFragment.this).getTimeInMillis());
            datePickerDialogFragment.show(getParentFragmentManager(), datePickerDialogFragment.getFragmentTag());
        }
    };

    /**
     * Validates the on-screen dates, then either shows field errors or records the update time and
     * moves on to syncing and the completion UI. The button was disabled by the click handler.
     */
    private void onRegisterButtonClicked() {
        PhysiologyLogic physiologyLogic = new PhysiologyLogic(getContext());
        // The summary is read before anything is written, so the average cycle reflects the state
        // before this input.
        PhysiologyDto checkedPhysiologyData = physiologyLogic.getPhysiology(null);
        PhysiologyDto insertPhysiologyData;
        String startDate;
        HashMap<String, String> errorMap;

        if (mIsUpdate) {
            EventTrackingUtil.getInstance().track(LaluneEvent.TAP_MENSTRUATION_CHANGE, null);
        }

        mLastAverageCycle = -1;
        // An input count of zero leaves -1 as the marker for having no earlier average.
        if (checkedPhysiologyData.getInputNumber() > 0) {
            mLastAverageCycle = checkedPhysiologyData.getAvarageCycle();
        }
        // 画面に合わせてデータセット
        physiologyLogic = new PhysiologyLogic(getContext());
        // Read from the arguments, not the saved state, so this is the record's original start
        // date even after the user picked a new one.
        startDate = getArguments().getString(ARG_START_DATE);
        if (mIsUpdate) {
            // In edit mode the existing record is loaded by its original start date and then has
            // its dates overwritten; a new entry starts from an empty DTO.
            physiologyLogic.setDate(startDate);
            insertPhysiologyData = physiologyLogic.getPhysiology(null);
        } else {
            insertPhysiologyData = new PhysiologyDto();
        }
        String newStartDate = DateUtil.calendar2String(mStartDateCal, "yyyy/MM/dd");
        insertPhysiologyData.setSstart(newStartDate);
        // The end may still be null here when the user never picked one.
        insertPhysiologyData.setSend(DateUtil.calendar2String(mEndDateCal, "yyyy/MM/dd"));
        // 更新処理後エラー情報を返す(バリデーションチェック)
        if (mIsUpdate) {
            // Edit and new entry use different PhysiologyLogic calls; an empty or null map means
            // no errors.
            errorMap = physiologyLogic.setPhysiologyErrors(insertPhysiologyData);
        } else {
            errorMap = physiologyLogic.setInsertPhysiologyErrors(insertPhysiologyData);
        }
        // 生理日の更新の場合、排卵日予測結果の「同期ステータスを削除にする」
        if (mIsUpdate) {
            // Only when the start date actually moved and the save passed; for example, moving the
            // start from day 10 to day 12 marks the results keyed on day 10 for deletion sync.
            if (!startDate.equals(newStartDate)
                    && (errorMap == null || errorMap.size() == 0)) {
                OvulationPredictionResultDao resultDao = new OvulationPredictionResultDao(getContext());
                resultDao.updateSyncStatusToDeleteByCheckPointA(startDate);
            }
        }
        // バリデーションチェックに問題ない場合
        if (errorMap == null || errorMap.size() == 0) {
            try {
                EventTrackingUtil.getInstance().trackBoth(
                        LaluneEvent.COMPLETE_MENSTRUATION_INPUT, null, null);
            } catch (Exception e) {
                Timber.e(e);
            }

            // 最終入力日を保存する
            new ApplicationSetting(getContext())
                    .saveLatestPhysiologyUpdate(DateUtil.getNowDateTime(
                            "yyyy-MM-dd'T'HH:mm:ssZ"));

            // Offline, the API sync and showResult are skipped and the completion dialog is shown
            // directly, with the button enabled again.
            if (!CommonUtil.isConnected(getActivity().getApplicationContext())) {
                showFinishDialog();
                mSubmitButton.setEnabled(true);
                return;
            }

            // APIに送信
            CommonUtil.sendWebApiPhysiologySync((MainActivity)getActivity(), true, null);
            showResult();
        }

        // バリデーションエラーがあったら表示
        if ((errorMap != null && errorMap.size() > 0) && (errorMap.get("start") != null)) {
            mErrorMsgStartLayout.setVisibility(View.VISIBLE);
            mErrorMsgStartView.setText(errorMap.get("start"));
            mStartDateLine.setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.input_error));
            // Re-enabled so the user can correct the date and submit again.
            mSubmitButton.setEnabled(true);
        } else {
            mErrorMsgStartLayout.setVisibility(View.GONE);
            mErrorMsgStartView.setText("");
            mStartDateLine.setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.disabled_text_color));
        }

        if ((errorMap != null && errorMap.size() > 0) && (errorMap.get("end") != null)) {
            mErrorMsgEndLayout.setVisibility(View.VISIBLE);
            mErrorMsgEndView.setText(errorMap.get("end"));
            mEndDateLine.setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.input_error));
            mSubmitButton.setEnabled(true);
        } else {
            mErrorMsgEndLayout.setVisibility(View.GONE);
            mErrorMsgEndView.setText("");
            mEndDateLine.setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.disabled_text_color));
        }
    }

    private void onDeleteButtonClicked() {
        // Guards against a click arriving after the fragment was detached, when the fragment
        // manager cannot be used.
        if (!isAdded()) {
            return;
        }

        EventTrackingUtil.getInstance().track(LaluneEvent.TAP_MENSTRUATION_DELETE, null);

        // Passes the initial start date so the dialog targets the record as stored, not the
        // possibly edited start.
        MenstrualDateDeleteDialogFragment dialog
                = MenstrualDateDeleteDialogFragment.newInstance(this,
                mInitialStartDate);
        try {
            dialog.show(getParentFragmentManager(), dialog.getFragmentTag());
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }
    // endregion

    // region Others
    /**
     * 完了ダイアログを表示する
     */
    private void showFinishDialog() {
        // 登録完了ダイアログ引数セット
        Bundle bundle = new Bundle();
        // 更新時と登録時で分岐
        if (mIsUpdate) {
            // Edit mode sets only a main message, while new entry also sets a title; the tracking
            // URL and item type also differ by mode.
            bundle.putString("dialog_main",
                    getResources().getString(R.string.complete_update_message));
            bundle.putString("dialog_ga_url",
                    CommonUtil.getTrackingUrl(
                            ((MainActivity) getActivity()).getTrackingConfig().getMenstruationUrls().getEditComplete(), 0, null, 0));
            bundle.putSerializable("dialog_item_type",
                    SendEndDialogFragment.ItemType.MenstruationDateUpdate);
        } else {
            bundle.putString("dialog_title",
                    getResources().getString(R.string.complete_register_dialog_title));
            bundle.putString("dialog_main",
                    getResources().getString(R.string.complete_register_dialog_message));
            bundle.putString("dialog_ga_url",
                    CommonUtil.getTrackingUrl(
                            ((MainActivity) getActivity()).getTrackingConfig().getMenstruationUrls().getInputComplete(), 0, null, 0));
            bundle.putSerializable("dialog_item_type",
                    SendEndDialogFragment.ItemType.MenstruationDateInput);
        }
        bundle.putString("dialog_ad", "menstruation");
        // The dialog gets this fragment as listener and target, so its result comes back through
        // onFinished or onFinishedSendURL.
        SendEndDialogFragment dialog = SendEndDialogFragment.newInstance(this);
        dialog.setArguments(bundle);
        dialog.setTargetFragment(this, 0);
        try {
            dialog.show(getParentFragmentManager(), dialog.getFragmentTag());
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    private void showResult() {
        // When the user's SKU allows ad-free use, the screen is closed with a toast instead of the
        // completion dialog.
        if (SubscriptionACL.INSTANCE.isAllow(PaidFunction.DISABLE_ADS, new ApplicationSetting(getContext()).getSKU())) {
            // メッセージ表示して画面を閉じる
            popView(getFragmentTag());
            String message = mIsUpdate
                    ? getResources().getString(R.string.complete_update_message)
                    : getResources().getString(R.string.complete_register_message);
            Toast toast = CommonUtil.getToast(getContext(), message, Toast.LENGTH_LONG);
            toast.show();
        } else {
            // 初回入力時のアジャストイベント送信
            ApplicationSetting appSetting = new ApplicationSetting(getContext());
            // The first-input Adjust event is sent once; clearing the flag right after keeps later
            // saves from sending it again.
            if (appSetting.isPhysiologyFirstInput()) {
                CommonUtil.sendAdjust(getResources(),
                        R.string.adjust_event_first_time_physiological_date_input,
                        ((MainActivity) getActivity()).getMember().getId());
                appSetting.savePhysiologyFirstInput(false);
            }
            showFinishDialog();
        }
    }

    private void customizeToolbar() {
        ((MainActivity) getActivity()).hideActionBar();
        // Only action_back is handled; any other menu item id throws IllegalArgumentException.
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
     * 開始日を基準に生理日最大入力可能日を求める
     * @return Calendar 生理日最大入力可能日
     */
    private Calendar getMaxInputCalendar() {
        // Returns the end of the day that is the earlier of start plus END_DATE_UPPER_LIMIT days
        // and today. Example: start on day 10, today day 25: start plus 30 is day 40, later than
        // today, so the 15-day difference is added instead, giving day 25 at 23:59:59. With today
        // on day 50 the result is day 40 at 23:59:59.
        Calendar maxDate = Calendar.getInstance();
        Calendar maxInputCal;
        maxInputCal = DateUtil.getEarliestOfDayCalendar(maxDate);
        maxDate = (Calendar)mStartDateCal.clone();
        maxDate.add(Calendar.DAY_OF_MONTH, END_DATE_UPPER_LIMIT);
        if (maxDate.compareTo(maxInputCal) > 0) {
            long diffMillSecond = maxInputCal.getTimeInMillis() - mStartDateCal.getTimeInMillis();
            maxDate = (Calendar)mStartDateCal.clone();
            // Dividing the millis gap by the length of a day truncates to whole days.
            maxDate.add(Calendar.DAY_OF_MONTH, (int)(diffMillSecond/1000/60/60/24));
        }
        maxInputCal = DateUtil.getLatestOfDayCalendar(maxDate);

        return maxInputCal;
    }
    // endregion

    // region Callback
    @Override
    public void onDateSet(int requestCode,
                          DatePicker view, int year, int month, int dayOfMonth) {
        // Picker results can arrive after the fragment was detached, when views and context are no
        // longer usable.
        if (!isAdded()) {
            return;
        }

        // Request codes match the listeners: 2 for the start date, 3 for the end date.
        if (requestCode == 2) {
            // 開始日入力
            mStartDateCal.set(year, month, dayOfMonth, 0, 0, 0);
            mStartDateView.setText(mDateFormat.format(mStartDateCal.getTime()));
            mStartDateLabelView.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.input_no_required));
            mStartDateLine.setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.disabled_text_color));
        } else if (requestCode == 3) {
            // 終了日入力
            if (mEndDateCal == null) {
                // Created on the first end pick, since it stays null until then.
                mEndDateCal = Calendar.getInstance();
            }
            // End of day, matching the normalization in onCreate.
            mEndDateCal.set(year, month, dayOfMonth, 23, 59, 59);
            mEndDateView.setText(mDateFormat.format(mEndDateCal.getTime()));
            mEndDateLabelView.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.input_no_required));
            mEndDateLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.disabled_text_color));
        }
    }

    @Override
    public void onCancel(int requestCode) {
        if (!isAdded()) {
            return;
        }

        // A cancelled picker only clears the highlight set when it was opened; the stored date is
        // unchanged.
        if (requestCode == 2) {
            // 開始日
            mStartDateLabelView.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.input_no_required));
            mStartDateLine.setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.disabled_text_color));
        } else if (requestCode == 3) {
            // 終了日
            mEndDateLabelView.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.input_no_required));
            mEndDateLine.setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.disabled_text_color));
        }
    }

    /**
     * 生理日削除完了後の処理
     */
    @Override
    public void onDialogPositiveButtonClicked() {
        // Called after deletion is confirmed; the new instance is only used for its tag, which
        // equals TAG.
        popView(MenstrualInputFragment.newInstance().getFragmentTag());
    }

    /**
     * 生理日登録完了後の処理
     */
    @Override
    public void onFinished(SendEndDialogFragment dialog) {
        // Guards against the callback arriving after the fragment was detached.
        if (!isAdded()) {
            return;
        }

        // ダイアログを閉じる
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // The dialog is removed explicitly before this screen is popped.
        transaction.remove(dialog);
        transaction.commit();

        // Passes on the average cycle captured before the save.
        MenstrualCycleAutoSettingDialogFragment.setLastAverageCycle(mLastAverageCycle);

        // 入力画面を閉じる
        popView(MenstrualInputFragment.newInstance().getFragmentTag());
        // submit ボタンを有効にする
        mSubmitButton.setEnabled(true);
    }

    /**
     * 生理日登録完了後の処理(URLまで遷移)
     */
    @Override
    public void onFinishedSendURL(SendEndDialogFragment dialog, String url) {
        if (!isAdded()) {
            return;
        }

        // Any IllegalStateException from the transaction, popping or pushing is only logged.
        try {
            // ダイアログを閉じる
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(dialog);
            transaction.commit();

            MenstrualCycleAutoSettingDialogFragment.setLastAverageCycle(mLastAverageCycle);

            // 入力画面を閉じる
            popView(MenstrualInputFragment.newInstance().getFragmentTag());
            // submit ボタンを有効にする
            mSubmitButton.setEnabled(true);
            // Webviewの呼び出し
            LaluneBaseFragment fragment = WebViewFragment.newInstance(url);
            // Opens the URL chosen in the completion dialog after this screen has been popped.
            pushView(fragment, fragment.getFragmentTag());
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }
    // endregion

    // region Getter&Setter
    static Calendar getStartDateCal(MenstrualInputFragment menstrualInputFragment) {
        // These static accessors let the anonymous click listeners reach the fragment's fields and
        // views.
        return menstrualInputFragment.mStartDateCal;
    }

    static Calendar getEndDateCal(MenstrualInputFragment menstrualInputFragment) {
        return menstrualInputFragment.mEndDateCal;
    }

    static Calendar getMaxInputCalendarOf(MenstrualInputFragment menstrualInputFragment) {
        // Delegates to getMaxInputCalendar, so the result depends on the current start date and
        // today.
        return menstrualInputFragment.getMaxInputCalendar();
    }

    static TextView getStartDateLabelView(MenstrualInputFragment menstrualInputFragment) {
        return menstrualInputFragment.mStartDateLabelView;
    }

    static LinearLayout getStartDateLine(MenstrualInputFragment menstrualInputFragment) {
        return menstrualInputFragment.mStartDateLine;
    }

    static TextView getEndDateLabelView(MenstrualInputFragment menstrualInputFragment) {
        return menstrualInputFragment.mEndDateLabelView;
    }

    static LinearLayout getEndDateLine(MenstrualInputFragment menstrualInputFragment) {
        return menstrualInputFragment.mEndDateLine;
    }

    /**
     * Creates the new-entry screen with today as the start date and no end date, so the end field
     * starts blank.
     */
    public static MenstrualInputFragment newInstance() {
        Bundle args = new Bundle();
        // 登録処理
        args.putBoolean(ARG_REGISTER_TYPE, false);
        // カレンダーの選択日をセット
        Calendar calendar = Calendar.getInstance();
        // Stored as "yyyy/MM/dd" so onCreate can parse it like the edit-mode arguments.
        args.putString(ARG_START_DATE, DateUtil.calendar2String(calendar, "yyyy/MM/dd"));
        MenstrualInputFragment fragment = new MenstrualInputFragment();
        fragment.setArguments(args);
        return fragment;
    }
    // endregion
}
