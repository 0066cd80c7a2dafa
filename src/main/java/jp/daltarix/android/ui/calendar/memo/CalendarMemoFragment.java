/*
 * Shows and edits one day's body record: period start and end, ovulation day and inspection type,
 * basal temperature, weight, body fat, feeling, icons and memo. drawView loads the stored values
 * for nowDate through getData and the logic classes, then sets up each section, and the day arrows
 * shift nowDate and redraw. Each save records its kind in mInputType and mIsUpdate and writes
 * locally. It then either starts a web API sync whose callback reaches onComplete or calls
 * showCompleteMessage directly. Deleting a period date, or closing the completion dialog, rebuilds
 * the screen by replacing this fragment with a new one for the same date.
 */
package jp.daltarix.android.ui.calendar.memo;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;

import jp.daltarix.android.LaluneApplication;
import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.component.LaluneBaseToolFragment;
import jp.daltarix.android.dao.BodyMemoDao;
import jp.daltarix.android.dao.OvulationPredictionResultDao;
import jp.daltarix.android.dto.BasalTemperatureDto;
import jp.daltarix.android.dto.BodyMemoDto;
import jp.daltarix.android.dto.CalendarDto;
import jp.daltarix.android.dto.InputOvulationDto;
import jp.daltarix.android.dto.MaternityDto;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.dto.WeightDto;
import jp.daltarix.android.logic.BasalTemperatureLogic;
import jp.daltarix.android.logic.CalendarLogic;
import jp.daltarix.android.logic.InputOvulationLogic;
import jp.daltarix.android.logic.MaternityLogic;
import jp.daltarix.android.logic.OvulationPredictionResultLogic;
import jp.daltarix.android.logic.PhysiologyLogic;
import jp.daltarix.android.logic.WeightLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.TrackingConfig;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.omron.OmronConnectAppLauncher;
import jp.daltarix.android.omron.model.OmronConnectApiError;
import jp.daltarix.android.ui.dialog.CalendarMemoInputOvulationDialogFragment;
import jp.daltarix.android.ui.dialog.SendEndDialogFragment;
import jp.daltarix.android.ui.dialog.SyncOmronAlertDialogBuilder;
import jp.daltarix.android.ui.icon.setting.IconSettingFragment;
import jp.daltarix.android.ui.maternity.set.MaternitySetFragment;
import jp.daltarix.android.ui.omron.OmronConnectTopFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.util.analytics.EventLog;
import jp.daltarix.android.util.analytics.EventTracker;
import jp.daltarix.android.util.analytics.Screen;
import jp.daltarix.android.util.analytics.param.TapButtonParams;
import jp.daltarix.android.webapi.repository.VitalDataRepository;

import kotlin.Unit;

import timber.log.Timber;

/**
 * 体調をつける画面を表示するクラス
 */
public class CalendarMemoFragment extends LaluneBaseToolFragment implements SendEndDialogFragment.OnFinishedListener
    , CommonUtil.sendWebApiCompleteListener
    , CalendarMemoInputOvulationDialogFragment.OnClickListener {

    //region constant
    public static final String TAG = CalendarMemoFragment.class.getSimpleName();

    /**
     * Number of days after the stored period start during which the end button may still be
     * offered. isShowMenstrualEndDayButton adds it to the start date and requires nowDate to be no
     * later than the result. A start on day D therefore allows the button through day D+30.
     */
    private static final int MENSTRUAL_END_BUTTON_SHOW_END_DAYS = 30;

    //******************* パブリック定数 *******************
    /**
     * 日付指定用引数キー
     */
    public static final String ARG_DATE = "date";

    /**
     * フラグメント遷移のために画面を開いたかどうか
     */
    public static final String ARG_IS_OPEN_FRAGMENT_TRANSITION = "open";

    /**
     * Format of every stored, compared and passed date string: bundle values, DAO keys and the
     * strings given to DateUtil. onCreateView parses ARG_DATE with it, so any caller that supplies
     * a date must use the same pattern.
     */
    public static final String DATE_PATTERN = "yyyy/MM/dd";
    /**
     * Used by drawView for the header date, the due date text and the date string passed to
     * CalendarLogic.getCalendarWeight. It is never used for parsing.
     */
    private static final String DATE_PATTERN_WITH_DAY_OF_WEEK = "yyyy/MM/dd(EEE)";

    //******************* プライベート定数 *******************
    /**
     * 引数キー
     */
    private static final String ARG_MOVE = "move";

    /**
     * 入力の種類
     */
    private static final class InputType {

        /**
         * These values are stored in mInputType. showCompleteMessage switches on them to pick the
         * dialog title, the message, the ad key and the tracking URL.
         */
        static final int MENSTRUAL = 1;
        static final int TEMPERATURE = 2;
        static final int WEIGHT = 3;
        static final int FAT_PERCENT = 4;
        static final int COMMENT = 5;
        /**
         * Only the body scale sync sets this value. showCompleteMessage has no case of its own for
         * it.
         */
        static final int WEIGHT_FAT_PERCENT = 6;
    }

    //endregion

    //region field

    private ApplicationSetting mAppSetting;

    /**
     * When true, drawView reloads the stored values through getData. saveTemperature clears it
     * after a failed validation, so the next drawView skips one reload and keeps what is on
     * screen, then sets the flag back to true.
     */
    private boolean getDataFlag = true;

    /**
     * Holds the inspection-type choices. It is visible only while the day is marked as an
     * ovulation day, and its listener ignores changes made while it is hidden.
     */
    private RadioGroup ovulationRadioGroup;

    /**
     * setSelectedRadioButton maps codes 1, 2 and 3 to these buttons. changeInspectionType reads
     * the code back from the checked button's view tag instead.
     */
    private RadioButton ovulationType1;
    private RadioButton ovulationType2;
    private RadioButton ovulationType3;

    /**
     * The last saved inspection type. 0 means none and clears the group. setSelectedRadioButton
     * restores the radio buttons from this value after a failed save.
     */
    private int currentInspectionType;

    // 排卵基準日一覧（重複あり）
    private ArrayList<String> duplicateDateList;

    /**
     * Lets the toggle and radio listeners act only on user changes. Code that checks or clears
     * these widgets itself sets this to false first and back to true afterwards, so those changes
     * start no save and no dialog.
     */
    private boolean isHandlingOvulationForm = false;

    // 完了メッセージの切り替え用
    private int mInputType;
    /**
     * This is boxed, and showCompleteMessage unboxes it for TEMPERATURE, WEIGHT and FAT_PERCENT.
     * Every path that sets one of those input types, or WEIGHT_FAT_PERCENT, also assigns it first.
     */
    private Boolean mIsUpdate;
    /**
     * Only the period start and end saves set this. showCompleteMessage adds it to the dialog
     * arguments when it is not null.
     */
    private SendEndDialogFragment.ItemType mItemType;

    private BasalTemperatureLogic basalTemperatureLogic;
    private BodyMemoDao bodyMemoDao;
    /**
     * Temperature text last loaded or imported for the field. getData puts the empty-placeholder
     * resource string here when no record exists or reading it fails.
     */
    private String temperature;
    /**
     * getPhysiologyData creates a new instance, bound to the shown date, on every reload. The
     * period button handlers read and save through that instance.
     */
    private PhysiologyLogic mLogic;
    /**
     * mDto is the period data from getPhysiologyFuture. mDtoEnd is what getEndDate returns for the
     * shown date, or the same object as mDto when that is null, so the end handlers always edit
     * the record used for the end state.
     */
    private PhysiologyDto   mDto, mDtoEnd;
    /**
     * These view references exist so that setClickableViews can toggle them. They stay null until
     * onCreateView runs, which is why that method checks each one.
     */
    private LinearLayout goSetting;
    private ToggleButton  startButton;
    private ToggleButton  endButton;
    private ToggleButton  ovulationToggle;
    private Button connectDeviceButton;
    private Button syncTemperatureButton;
    private Button syncWeightFatPercentButton;
    /**
     * setOvulationData recreates this on every draw. The toggle, dialog and radio handlers all
     * depend on that having run for the current nowDate.
     */
    private InputOvulationLogic ovulationLogic;
    /**
     * Loaded once in onCreateView and not reloaded when the day changes. drawView reads its due
     * date for every day it shows.
     */
    private MaternityDto maternityDto;

    /**
     * The two sync buttons use this to fetch the latest reading for nowDate from the connect app.
     */
    private VitalDataRepository mVitalDataRepository;

    /**
     * True when the current save came from a sync button. When ad-free access is allowed,
     * showCompleteMessage uses it to pick the synced-temperature message and to keep this screen
     * open instead of popping it. Manual temperature entry resets it to false.
     */
    private boolean isSaveDataFromConnectApp = false;

    /**
     * True when the screen was opened from another screen, and then customizeToolbar adds a back
     * menu item. It is carried through saved state and through every self-replacing bundle, so a
     * rebuilt screen keeps the back item.
     */
    private boolean isOpenFragmentTransition = false;

    //endregion

    //region method

    public static CalendarMemoFragment newInstance() {
        // The instance has no arguments, so onCreateView falls back to the system date and
        // isOpenFragmentTransition stays false.
        return new CalendarMemoFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar is set up both here and in onCreateOptionsMenu. customizeToolbar returns
        // early while no activity is attached.
        customizeToolbar();
    }

    @Override
    public boolean onChangeComment(String comment, Date targetDate) {
        // COMMENT selects the memo texts in showCompleteMessage. That message appears now when
        // offline, or after the sync through onComplete, because this fragment is passed as the
        // listener.
        mInputType = InputType.COMMENT;
        final DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        // Shows the saved text in the on-screen field. This step is skipped when the view has not
        // been created yet.
        if(mRootView != null) {
            final TextView editText = mRootView.findViewById(R.id.inputComment);
            editText.setText(comment);
        }

        // The record date comes from targetDate, which may differ from nowDate, formatted with
        // DATE_PATTERN. Only the created date and the memo are set on this new DTO.
        final BodyMemoDto memo = new BodyMemoDto();
        final BodyMemoDao dao = new BodyMemoDao(getContext());
        memo.setCreated(dateFormat.format(targetDate));
        memo.setSmemo(comment);
        dao.update(memo);

        if(getContext() != null && CommonUtil.isConnected(getContext())){//ネット接続できたら
            //通信開始
            CommonUtil.sendWebApiBasalTemperatureSync((MainActivity)getActivity(),true,this);
        }else{//ネット接続できなかったら
            //完了メッセージを表示
            showCompleteMessage();
        }

        return  true;
    }

    @Override
    public boolean onChangeFeeling(String name, boolean isSelected) {

        // Feeling and icon changes use nowDate, pass no listener to the sync and never show a
        // completion message, whether online or offline.
        final BodyMemoDto memo = new BodyMemoDto();
        final BodyMemoDao dao = new BodyMemoDao(getContext());
        final DateFormat date = new SimpleDateFormat(DATE_PATTERN,Locale.getDefault());
        memo.setCreated(date.format(nowDate));
        if(isSelected){
            memo.setSfeeling(name);
        }else{
            // Deselecting stores an empty string, not null. getData later passes that string to
            // setFeeling as it is.
            memo.setSfeeling("");
        }
        dao.update(memo);

        if(getContext() != null && CommonUtil.isConnected(getContext())){//ネット接続できたら
            //通信開始
            CommonUtil.sendWebApiBasalTemperatureSync((MainActivity)getActivity(),true,null);
        }
        return true;
    }

    @Override
    public boolean onChangeIcon(String[] icon) {

        final BodyMemoDto memo = new BodyMemoDto();
        final BodyMemoDao dao = new BodyMemoDao(getContext());
        final DateFormat date = new SimpleDateFormat(DATE_PATTERN,Locale.getDefault());
        memo.setCreated(date.format(nowDate));
        // A null icon array leaves the icon field of the new DTO unset before update.
        if(icon != null) {
            memo.setSicon(icon);
        }
        dao.update(memo);

        if(getContext() != null && CommonUtil.isConnected(getContext())){//ネット接続できたら
            //通信開始
            CommonUtil.sendWebApiBasalTemperatureSync((MainActivity)getActivity(),true,null);
        }
        return true;
    }

    @Override
    public void onClickResult(boolean isSelected) {

        // The overlap dialog calls this. On confirm, saveInputOvulationDay runs with
        // isSecondChange, so it calls changeOvulationDate with the overlapping dates kept in
        // duplicateDateList rather than saveInputOvulation.
        if (isSelected) {

            saveInputOvulationDay(true, true);

        } else {

            // On decline, the toggle is unchecked while the guard is off, so
            // changeOvulationCheckBox neither saves nor opens the dialog again.
            isHandlingOvulationForm = false;
            ovulationToggle.setChecked(false);

            isHandlingOvulationForm = true;
        }
    }

    /**
     * 送信完了時の呼び出し（WebAPIから呼ばれる）
     */
    @Override
    public void onComplete() {
        showCompleteMessage();
    }

    /**
     * 遷移時のアニメーションを返す
     *
     * @param transit フラグメント遷移種別
     * @param enter   入場側のアニメーションかどうか
     * @return アニメーションオブジェクト
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // ARG_MOVE picks the direction. When true, the screen slides in from the left on open and
        // out to the left on close; when false or absent from the arguments, it uses the right
        // side. With no arguments at all, or for any other transit, it uses the still animation.
        Animation anim;

        // 次（下）に遷移する場合
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN
                && enter
                && getArguments() != null
                && getArguments().getBoolean(ARG_MOVE)) {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_left);

        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN
                && enter
                && getArguments() != null
                && !getArguments().getBoolean(ARG_MOVE)) {

            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_right);

        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
                && !enter
                && getArguments() != null
                && getArguments().getBoolean(ARG_MOVE)) {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_left);

        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
                && !enter
                && getArguments() != null
                && !getArguments().getBoolean(ARG_MOVE)) {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_right);

        } else {
            // それ以外なら変化無し
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.still);
        }
        return anim;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        customizeToolbar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.SCREEN_CALENDAR_BODY_MEMO_INPUT, null);

        // 日付フォーマット
        final DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

        // Both are set before anything else uses them. The input callbacks and showCompleteMessage
        // read mAppSetting, and the sync buttons read the repository.
        mAppSetting = new ApplicationSetting(getContext());
        mVitalDataRepository = LaluneApplication.getInstance().getVitalDataRepository();

        // クラス変数で保持しておく
        if (nowDate == null) {
            // 前回保存データから復元する
            if (savedInstanceState != null) {

                // nowDate is filled only while it is still null, so a value this instance already
                // holds is kept. When there is saved state, it is used instead of the arguments.
                try {
                    final String date = savedInstanceState.getString(ARG_DATE);
                    nowDate = dateFormat.parse(date);

                } catch (Exception e) {
                    // A missing or unparsable saved date is logged and nowDate stays null, so the
                    // system-date fallback below takes over.
                    Timber.e(e);
                }

            } else { // 新しい入力なら引数からを復元する

                // The argument date must be in DATE_PATTERN form. onFinished and the delete
                // handlers build it with that pattern under the same key.
                String date = null;
                final Bundle args = getArguments();
                if (args != null) {
                    date = args.getString(ARG_DATE);
                }

                if (date != null) {
                    try {
                        nowDate = DateUtil.string2Calendar(date, DATE_PATTERN).getTime();

                    } catch (ParseException e) {
                        Timber.e(e);
                    }
                }
            }

            // システム日付を設定
            if (nowDate == null) {
                // This runs when neither source gave a parsable date. For example, with no
                // arguments the screen opens on the current day.
                nowDate = new Date();
            }
        }

        try {
            // todayFlag is true for today and earlier days: compareDate counts the days from the
            // shown day to today. It controls whether the period buttons can be used and whether
            // the sync buttons are shown. If parsing fails, it falls back to true.
            todayFlag = DateUtil.compareDate(
                DateUtil.string2Calendar(dateFormat.format(nowDate), DATE_PATTERN),
                DateUtil.string2Calendar(dateFormat.format(new Date()), DATE_PATTERN)
            ) >= 0; // >=は当日を含む

        } catch(ParseException e) {
            Timber.e(e);
            todayFlag = true; // 当日を設定
        }

        // フラグメント遷移で開いているかどうか
        if (savedInstanceState != null) {
            // Saved state takes precedence over the arguments. When there is neither, the field
            // keeps its false default.
            isOpenFragmentTransition = savedInstanceState.getBoolean(ARG_IS_OPEN_FRAGMENT_TRANSITION, false);
        } else if (getArguments() != null) {
            isOpenFragmentTransition = getArguments().getBoolean(ARG_IS_OPEN_FRAGMENT_TRANSITION, false);
        }

        mRootView = (View)inflater.inflate(R.layout.fragment_calendar_memo, container, false);
        mRootView.setTag(R.layout.fragment_calendar_memo);

        basalTemperatureLogic = new BasalTemperatureLogic(getContext());
        bodyMemoDao = new BodyMemoDao(getContext());

        final MaternityLogic maternityLogic = new MaternityLogic(getContext());
        maternityDto = maternityLogic.getMatenityList();

        // リンク表示のためにLinearLayoutに変更
        goSetting = mRootView.findViewById(R.id.goSetting);
        goSetting.setOnClickListener(v -> {
            // タップログ
            EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_CALENDAR_ICON_SETTING, null);

            LaluneBaseFragment fragment = new IconSettingFragment();
            pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        });

        // 体温計同期についての注釈リンク
        ((LinearLayout) mRootView.findViewById(R.id.sync_temperature_annotation_view)).setOnClickListener(view -> {
            // The resource path is appended with appendEncodedPath, so it is added as written and
            // not escaped again.
            Uri uri = Uri.parse("https://sp.example").buildUpon()
                .appendEncodedPath(getString(R.string.faq_update_sync_vital_data_feature_url_path))
                .build();
            LaluneBaseFragment lakigaFragment = WebViewFragment.newInstance(uri.toString(), true, true, false);
            pushView(lakigaFragment, lakigaFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        });

        connectDeviceButton = mRootView.findViewById(R.id.connect_device_button);
        connectDeviceButton.setOnClickListener(v -> {
            // Opens the device connection screen and logs the tap with BODY_MEMO_INPUT as the
            // source screen.
            OmronConnectTopFragment omronConnectTopFragment = OmronConnectTopFragment.newInstance(null);
            pushView(
                    omronConnectTopFragment,
                    omronConnectTopFragment.getFragmentTag(),
                    FragmentTransaction.TRANSIT_FRAGMENT_OPEN
            );

            EventTracker eventTracker = LaluneApplication.getInstance().getEventTracker();
            TapButtonParams.OmronConnectDevice param = new TapButtonParams.OmronConnectDevice(Screen.BODY_MEMO_INPUT);
            eventTracker.trackEvent(new EventLog.TapButton(param));
        });

        startButton = (ToggleButton) mRootView.findViewById(R.id.menstrual_start_button);
        endButton = (ToggleButton) mRootView.findViewById(R.id.menstrual_end_button);
        ovulationToggle = (ToggleButton) mRootView.findViewById(R.id.ovulation_check_toggle);
        // Every change of the toggle reaches changeOvulationCheckBox, including changes made by
        // code. That method returns at once while isHandlingOvulationForm is false.
        ovulationToggle.setOnCheckedChangeListener((toggleButton, isSelected) -> changeOvulationCheckBox(isSelected));

        ovulationRadioGroup = (RadioGroup) mRootView.findViewById(R.id.ovulation_radio_group);
        ovulationRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {

            // setOvulationData hides the group before clearCheck, so this visibility test,
            // together with the guard, keeps that clearing from being saved as inspection type 0.
            if (ovulationRadioGroup.getVisibility() == View.VISIBLE) {

                changeInspectionType(checkedId);
            }

        });

        ovulationType1 = (RadioButton) mRootView.findViewById(R.id.ovulation_medical_radio_button);
        ovulationType2 = (RadioButton) mRootView.findViewById(R.id.ovulation_test_kit_radio_button);
        ovulationType3 = (RadioButton) mRootView.findViewById(R.id.ovulation_other_radio_button);

        // ボタンを押下
        ImageButton btnDateNext = mRootView.findViewById(R.id.imageButtonNext);
        // Both arrows move nowDate by one day and redraw in place. Neither replaces the fragment.
        btnDateNext.setOnClickListener(v -> setNextDay());

        ImageButton btnDatePrev = mRootView.findViewById(R.id.imageButtonPrev);
        btnDatePrev.setOnClickListener(v -> setPrevDay());

        syncTemperatureButton = mRootView.findViewById(R.id.sync_temperature_button);
        syncTemperatureButton.setOnClickListener(v -> onSyncTemperatureButtonClick());

        syncWeightFatPercentButton = mRootView.findViewById(R.id.sync_weight_button);
        syncWeightFatPercentButton.setOnClickListener(v -> onSyncWeightFatPercentButtonClick());

        // 体温用のダイアログをカスタムします。
        setKBTemperature();

        // 体重用のダイアログをカスタムします。
        setKBWeight();

        // 脂肪率用のダイアログをカスタムします。
        setKBFatPercent();

        // 体調選択(チェックボタン)用のダイアログをカスタムします。
        setSelectorFeeling();

        // アイコン選択用のダイアログをカスタムします。
        setSelectorIcon();

        setFormComment();

        // Makes the first drawView load the stored values for the initial date.
        getDataFlag = true;

        // Viewに表示
        drawView();

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (getActivity() == null) return;

        ((MainActivity)getActivity()).toggleOnHeaderLogo();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinished(SendEndDialogFragment dialogFragment) {

        // Runs when the completion dialog closes. In one transaction it removes the dialog and
        // replaces this fragment with a new one for the same date, so every section is reloaded
        // from storage. If the commit throws IllegalStateException, the exception is logged and
        // the screen is left as it is.
        if (isAdded() == false) return;

        try {
            final DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(dialogFragment);

            CalendarMemoFragment newFragment = new CalendarMemoFragment();
            Bundle bundle = new Bundle();
            // The literal "date" key is the same string as ARG_DATE, which the new instance reads
            // in onCreateView.
            bundle.putString("date",dateFormat.format(nowDate));
            bundle.putBoolean(ARG_IS_OPEN_FRAGMENT_TRANSITION, isOpenFragmentTransition);
            newFragment.setArguments(bundle);
            transaction.replace(R.id.content_view, newFragment, newFragment.getFragmentTag());
            transaction.commit();

        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onFinishedSendURL(SendEndDialogFragment dialogFragment, String gaUrl) {

        if (isAdded() == false) return;

        // The dialog is removed in its own transaction. Then a web page for the URL the dialog
        // supplied is pushed on top of this screen.
        try {
            final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(dialogFragment);
            transaction.commit();

            LaluneBaseFragment lakigaFragment;
            lakigaFragment = WebViewFragment.newInstance(gaUrl);
            pushView(lakigaFragment, lakigaFragment.getFragmentTag());

        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    @Override
    public boolean onInputCompleteFatPercent(String fatPercent, boolean isUpdate) {

        // 体脂肪入力完了のログ
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.COMPLETE_FAT_INPUT, null);

        // 体脂肪入力の初回ログ
        if (mAppSetting.isFatRateFirstInput()) {

            // Adjust
            CommonUtil.sendAdjust(getResources(), R.string.adjust_event_first_time_fat_rate_input, ((MainActivity) getActivity()).getMember().getId());
            // The flag is cleared right after the first-input event is sent, so the event goes out
            // only once.
            mAppSetting.saveFatRateFirstInput(false);
        }

        // These are set before validation, so even a rejected value leaves FAT_PERCENT as the last
        // input type.
        mInputType = InputType.FAT_PERCENT;
        mIsUpdate = isUpdate;

        final DateFormat date = new SimpleDateFormat(DATE_PATTERN,Locale.getDefault());

        final WeightDto weight = new WeightDto();
        final WeightLogic logic = new WeightLogic(getContext());
        String nowWeight="";

        // Dashes become zeros before validation, so an input of "-.-" is checked as "0.0" and ends
        // up as a delete request.
        weight.setSfatpercentage(fatPercent.replaceAll("-", "0"));
        weight.setCreated(date.format(nowDate));
        if(validateFatPercent(weight.getSfatpercentage())) {
            // 表示フォーマットに変更
            DecimalFormat fatPercentFormat = new DecimalFormat("##.0");
            // Weight starts empty and is filled from an existing record for the same day, so
            // saving a fat percent keeps a weight that is already stored.
            weight.setSweight("");
            // The pattern "##.0" keeps one decimal place, using DecimalFormat's default HALF_EVEN
            // rounding. For example, "22" becomes "22.0" and "22.35" becomes "22.4".
            weight.setSfatpercentage(fatPercentFormat.format( new BigDecimal(weight.getSfatpercentage())));
            //既存の同日付のデータがある場合、体重の成分値は消さないようにする
            WeightDto dto;
            dto = logic.getWeightList(date.format(nowDate));
            if(dto != null){
                nowWeight = dto.getSweight();
                if(nowWeight != null && nowWeight.length() > 0) {
                    weight.setSweight(dto.getSweight());
                }
            }

            // Zero clears only the fat percent. The record is flagged as deleted only when the
            // stored weight is also empty or zero; otherwise it is saved with the weight kept and
            // the fat percent blank. A delete shows a toast and runs no sync and no completion
            // message.
            if(Float.valueOf(fatPercent.replaceAll("-", "0")) == 0){
                //削除にするのは、既存の体重値も0の場合のみ
                if(nowWeight == null || nowWeight.length() == 0 || Float.valueOf(nowWeight) == 0){
                    weight.setDeleteFlag(1);
                }
                weight.setSfatpercentage("");
                logic.setWeight(weight);
                CommonUtil.getToast(getActivity(), getString(R.string.complete_delete_message),Toast.LENGTH_LONG).show();
            }else{
                logic.setWeight(weight);
                // Online saves show the completion message later through onComplete, after
                // sending. Offline saves show it now.
                if(getContext() != null && CommonUtil.isConnected(getContext())){
                    CommonUtil.sendWebApiWeightSync((MainActivity)getActivity(), this);
                }else{
                    showCompleteMessage();
                }
            }
            return true;
        }
        // false tells the caller that validateFatPercent rejected the value. Nothing was stored.
        return false;
    }

    @Override
    public boolean onInputCompleteTemperature(String temperature, boolean isUpdate) {
        // Cleared so that showCompleteMessage treats this as a manual entry, even after an earlier
        // sync set the flag.
        isSaveDataFromConnectApp = false;

        return saveTemperature(temperature, isUpdate);
    }

    @Override
    public boolean onInputCompleteWeight(String weight, boolean isUpdate) {

        // 体重入力完了のログ
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.COMPLETE_WEIGHT_INPUT, null);

        // 体重入力の初回ログ
        if (mAppSetting.isWeightFirstInput()) {

            // Adjust
            CommonUtil.sendAdjust(getResources(), R.string.adjust_event_first_time_weight_input, ((MainActivity) getActivity()).getMember().getId());
            mAppSetting.saveWeightFirstInput(false);
        }

        // This follows the fat percent flow with the roles swapped: here the stored fat percent is
        // the value that is kept.
        mInputType = InputType.WEIGHT;
        mIsUpdate = isUpdate;

        final DateFormat date = new SimpleDateFormat(DATE_PATTERN,Locale.getDefault());
        final WeightDto weightDto = new WeightDto();
        final WeightLogic logic = new WeightLogic(getContext());
        String nowFatPercentage="";

        weightDto.setSweight(weight.replaceAll("-", "0"));
        weightDto.setCreated(date.format(nowDate));
        if(validateWeight(weightDto.getSweight())) {
            // 表示フォーマットに変更
            DecimalFormat weightFormat = new DecimalFormat("###.0");
            // The pattern "###.0" keeps one decimal place; for example, "52" becomes "52.0".
            weightDto.setSweight(weightFormat.format( new BigDecimal(weightDto.getSweight())));
            weightDto.setSfatpercentage("");

            //既存の同日付のデータがある場合、体脂肪率の値は消さないようにする
            WeightDto dto;
            dto = logic.getWeightList(date.format(nowDate));
            if(dto != null){
                nowFatPercentage = dto.getSfatpercentage();
                if(nowFatPercentage != null && nowFatPercentage.length() > 0) {
                    weightDto.setSfatpercentage(dto.getSfatpercentage());
                }
            }

            // Zero clears the weight. The whole record is flagged as deleted only when the stored
            // fat percent is empty or zero.
            if(Float.valueOf(weight.replaceAll("-", "0")) == 0){
                //削除にするのは既存の体脂肪値も0の場合のみ
                if(nowFatPercentage == null || nowFatPercentage.length() == 0 || Float.valueOf(nowFatPercentage) == 0){
                    weightDto.setDeleteFlag(1);
                }
                weightDto.setSweight("");
                logic.setWeight(weightDto);
                CommonUtil.getToast(getActivity(), getString(R.string.complete_delete_message),Toast.LENGTH_LONG).show();
            }else{
                logic.setWeight(weightDto);
                if(getContext() != null && CommonUtil.isConnected(getContext())){
                    CommonUtil.sendWebApiWeightSync((MainActivity)getActivity(), this);
                }else{
                    showCompleteMessage();
                }
            }
            return true;
        }
        // Returned when validateWeight rejects the dash-replaced value. Nothing is written.
        return false;
    }

    /**
     * 表示中の日付と遷移状態を退避する
     *
     * @param outState 退避対象
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // 日付フォーマット
        final DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

        // 日付が無いなら何もしない
        if (nowDate == null) return;

        // Only the date and the transition flag survive recreation. onCreateView and drawView
        // rebuild all other state from storage.
        outState.putString(ARG_DATE, dateFormat.format(nowDate));
        outState.putBoolean(ARG_IS_OPEN_FRAGMENT_TRANSITION, isOpenFragmentTransition);
    }

    @Override
    public void setClickableViews(boolean isClickable) {
        super.setClickableViews(isClickable);

        // Each view may still be null when the base class calls this before onCreateView, so every
        // one is checked first.
        if (startButton != null) {
            startButton.setClickable(isClickable);
        }
        if (endButton != null) {
            endButton.setClickable(isClickable);
        }
        if(ovulationToggle != null) {
            ovulationToggle.setClickable(isClickable);
        }

        if (ovulationRadioGroup != null) {
            for (int i = 0; i < ovulationRadioGroup.getChildCount(); i++) {
                ovulationRadioGroup.getChildAt(i).setClickable(isClickable);
            }
        }
        if (syncTemperatureButton != null) {
            syncTemperatureButton.setClickable(isClickable);
        }
        if (syncWeightFatPercentButton != null) {
            syncWeightFatPercentButton.setClickable(isClickable);
        }
        if (goSetting != null) {
            goSetting.setClickable(isClickable);
        }
    }

    /**
     * アクションバーをカスタマイズする
     */
    private void customizeToolbar() {
        setHasOptionsMenu(true);

        if (getActivity() == null) return;

        // ツールバーの設定
        ((MainActivity)getActivity()).showActionBar();
        ((MainActivity)getActivity()).setNavigationDrawerEnabled(false);
        Toolbar toolbar = ((MainActivity)getActivity()).getToolbar();
        // The menu is cleared first, so repeated calls from onActivityCreated and
        // onCreateOptionsMenu leave at most one back item.
        toolbar.getMenu().clear();

        // ビュー用意
        TextView headerTitle = toolbar.findViewById(R.id.header_title);

        // タイトル文言変更
        headerTitle.setText(R.string.calendar_memo_title);

        // フラグメント遷移で開いた場合、戻るボタンを表示する
        if (isOpenFragmentTransition) {
            ((MainActivity) getActivity()).setNavigationDrawerEnabled(true);
            // Only the back item is inflated here. Any other item id reaching this listener throws
            // IllegalArgumentException.
            toolbar.inflateMenu(R.menu.menu_back);
            toolbar.setOnMenuItemClickListener(item -> {
                int id = item.getItemId();

                if (id == R.id.action_back) {
                    popView();
                    return true;
                } else {
                    throw new IllegalArgumentException();
                }
            });
        }
    }

    /**
     * 同期ボタンを描画する
     */
    private void drawSyncButtons() {

        // todayFlag is true for today and for past days, so the sync buttons are offered only for
        // those days.
        if (todayFlag) {
            syncTemperatureButton.setVisibility(View.VISIBLE);
            syncWeightFatPercentButton.setVisibility(View.VISIBLE);
        } else {
            syncTemperatureButton.setVisibility(View.GONE);
            syncWeightFatPercentButton.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws every section for nowDate. It runs once from onCreateView and again after each day
     * change. It reattaches click listeners on each run, so the handlers always capture the
     * current state.
     */
    private void drawView() {

        // 日付フォーマット
        final DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN_WITH_DAY_OF_WEEK, Locale.getDefault());
        // トラッキングのためのDateFormat
        final DateFormat dateFormatTracking = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

        // トラッキング
        try {
            // A tracking failure, such as a missing activity setting, is logged and does not stop
            // the redraw.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).runGoogleAnalytics(
                    CommonUtil.getTrackingUrl(
                        ((MainActivity) getActivity()).getTrackingConfig().getCalendarUrls().getMemoInput(),
                        0,
                        dateFormatTracking.format(nowDate),
                        0
                    )
                );
            }

        } catch (Exception e) {
            Timber.e(e);
        }

        // A cleared flag skips the reload exactly once and is reset here, so only the very next
        // draw keeps the on-screen values.
        if (getDataFlag) {
            getData();
        } else {
            getDataFlag = true;
        }

        // 日付の表示
        ImageButton calNext = mRootView.findViewById(R.id.imageButtonNext);
        calNext.setVisibility(View.VISIBLE);

        // 生理日の表示状態を調べる
        List<CalendarDto> mensList = new CalendarLogic(getContext()).getCalendarWeight(dateFormat.format(nowDate), 1);

        LinearLayout menstrualLayout = mRootView.findViewById(R.id.menstrualDayLayout);
        LinearLayout menstrualFutureLayout = mRootView.findViewById(R.id.menstrualDayFutureLayout);

        // Only the first entry is read. A recorded period day shows the normal period layout, a
        // predicted period day shows the future layout, and any other day, or an empty list, hides
        // both.
        if (mensList != null && mensList.size() > 0) {

            // 生理開始日、生理期間入力
            if (mensList.get(0).getInputMenstrual() || mensList.get(0).getInputMenstrualRange()) {

                menstrualLayout.setVisibility(View.VISIBLE);
                menstrualFutureLayout.setVisibility(View.GONE);

            // 生理開始予定日が含まれる期間
            } else if (mensList.get(0).getMenstrualDate() || mensList.get(0).getMenstrualDateRange()) {

                menstrualLayout.setVisibility(View.GONE);
                menstrualFutureLayout.setVisibility(View.VISIBLE);

            // それ以外の場合
            } else {

                menstrualLayout.setVisibility(View.GONE);
                menstrualFutureLayout.setVisibility(View.GONE);
            }

        } else {

            menstrualLayout.setVisibility(View.GONE);
            menstrualFutureLayout.setVisibility(View.GONE);
        }

        // 日付設置
        final TextView date = mRootView.findViewById(R.id.memoDate);
        date.setText(getDateString());

        // 生理開始日、終了日ボタンの状態を作成
        setStatusMenstrualStartAndEndButton();

        // setStatusMenstrualStartAndEndButton, called above, reads mDto and mDtoEnd, which
        // getPhysiologyData fills during getData. Ovulation state is read fresh from storage here.
        setOvulationData(getContext());

        // 体温データの表示
        drawTemperature();

        // 体重データの表示
        drawWeight();

        // 体脂肪率データの表示
        drawFatPercent();

        // 体調の表示
        drawFeeling();

        // アイコンの表示
        drawIcon();

        // コメントの表示
        drawComment();

        // 同期ボタンの表示
        drawSyncButtons();

        Calendar date2 = Calendar.getInstance();
        date2.setTime(nowDate);

        // 出産予定日
        if(maternityDto != null && maternityDto.getExpectBirth() != null){

            // 出産予定日をYYYY/MM/DDから算出
            final TextView birthDate = mRootView.findViewById(R.id.maternityDay);
            try {
                int rest = DateUtil.compareDate(date2, DateUtil.string2Calendar(
                        maternityDto.getExpectBirth(), DATE_PATTERN
                ));

                // 出産予定日までの日数
                LinearLayout menstrualModeMaternity = mRootView.findViewById(R.id.maternityDayLayout);
                // rest is the number of days from the shown day to the due date, and the countdown
                // appears only while it is positive. For a due date ten days after the shown day,
                // rest is 10; on or after the due date the row is hidden.
                if (rest > 0) {
                    menstrualModeMaternity.setVisibility(View.VISIBLE);
                    birthDate.setText(String.format(getString(R.string.calendar_memo_date_format), rest));
                } else {
                    menstrualModeMaternity.setVisibility(View.GONE);
                }

                // 出産予定日
                final TextView expectBirth = mRootView.findViewById(R.id.expectBirth);
                expectBirth.setText(
                        dateFormat.format(DateUtil.string2Calendar(
                                maternityDto.getExpectBirth(),
                                DATE_PATTERN
                        ).getTime()));

            } catch (Exception e) {
                // Any parse failure puts the set-up prompt in place of the countdown text.
                Timber.e(e);
                birthDate.setText(getString(R.string.calendar_memo_maternity_set));
            }

        } else {

            // Without a due date, the same text view shows the set-up prompt.
            final TextView birthDate = mRootView.findViewById(R.id.maternityDay);
            birthDate.setText(getString(R.string.calendar_memo_maternity_set));
        }

        // 妊娠・出産設定する
        LinearLayout menstrualModeMaternity = mRootView.findViewById(R.id.menstrualModeMaternity);
        // This row opens the pregnancy settings. Its visibility is decided by the member mode just
        // below.
        menstrualModeMaternity.setOnClickListener(v -> {
            // タップログ
            EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_CALENDAR_MATERNITY, null);

            LaluneBaseFragment newFragment = MaternitySetFragment.newInstance();
            pushView(newFragment, newFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        });

        // 表示モードによる日時情報の入力可否
        LinearLayout normalModeLayout = mRootView.findViewById(R.id.normalMode);
        LinearLayout maternityModeLayout = mRootView.findViewById(R.id.maternityMode);
        LinearLayout menstrualModeLayout = mRootView.findViewById(R.id.menstrualModeNormal);
        LinearLayout formOvulationMainLayout = mRootView.findViewById(R.id.form_ovulation_main_layout);
        // Members in maternity mode see the maternity section and the pregnancy settings row, and
        // the normal, period and ovulation sections are hidden. Everyone else sees the reverse.
        if(getActivity() != null && ((MainActivity)getActivity()).getMember().isMaternity()){
            normalModeLayout.setVisibility(View.GONE);
            maternityModeLayout.setVisibility(View.VISIBLE);
            menstrualModeLayout.setVisibility(View.GONE);
            formOvulationMainLayout.setVisibility(View.GONE);
            menstrualModeMaternity.setVisibility(View.VISIBLE);

        } else {
            normalModeLayout.setVisibility(View.VISIBLE);
            maternityModeLayout.setVisibility(View.GONE);
            menstrualModeLayout.setVisibility(View.VISIBLE);
            formOvulationMainLayout.setVisibility(View.VISIBLE);
            menstrualModeMaternity.setVisibility(View.GONE);
        }
    }

    /**
     * データをとってくる
     */
    private void getData() {

        // 生理データと体温データの取得
        getPhysiologyData();
        // Each field falls back to its empty-placeholder string when there is no record or reading
        // it throws. The set methods then receive either the stored text or that placeholder.
        BasalTemperatureDto basalTemperatureDto = basalTemperatureLogic.getDataByCreated(nowDate);
        if(basalTemperatureDto != null) {
            try{
                temperature = basalTemperatureDto.getStemperature();
            } catch(Exception e) {
                Timber.e(e);
                temperature = getResources().getString(R.string.calendar_memo_temperature_empty);
            }
        } else {
            temperature = getResources().getString(R.string.calendar_memo_temperature_empty);
        }
        setTemperature(temperature);

        // 日付フォーマット
        final DateFormat date = new SimpleDateFormat(DATE_PATTERN,Locale.getDefault());

        String w="";
        String f="";
        // Weight and fat percent share one record per day, looked up by the DATE_PATTERN string of
        // nowDate.
        final WeightDto todayWeight = new WeightLogic(getContext()).getWeightList(date.format(nowDate));

        if(todayWeight != null){
            try{
                // An empty stored weight, for example after the weight is cleared but the fat
                // percent kept, also shows the placeholder. A null value throws and is caught
                // below with the same result.
                w = todayWeight.getSweight();
                    // データがない場合
                    if (w.length()==0) {
                        w = getResources().getString(R.string.calendar_memo_weight_empty);
                }
            } catch(Exception e) {
                Timber.e(e);
                w = getResources().getString(R.string.calendar_memo_weight_empty);
            }

            try{
                f = todayWeight.getSfatpercentage();
                // データがない場合
                if (f.length()==0) {
                    f = getResources().getString(R.string.calendar_memo_fatpercent_empty);
                }
            } catch(Exception e) {
                Timber.e(e);
                f = getResources().getString(R.string.calendar_memo_fatpercent_empty);
            }

        } else {
            w = getResources().getString(R.string.calendar_memo_weight_empty);
            f = getResources().getString(R.string.calendar_memo_fatpercent_empty);
        }
        setWeight(w);
        setFatPercentage(f);

        // 体調データの取得
        final BodyMemoDto todayMemo = bodyMemoDao.select_from_date(nowDate);
        // A null feeling or icon is passed on as null. With no memo record at all, the comment
        // becomes an empty string.
        if(todayMemo != null && todayMemo.getSfeeling() != null) {
            setFeeling(todayMemo.getSfeeling());
        } else {
            setFeeling(null);
        }
        if(todayMemo != null &&  todayMemo.getSicon() != null) {
            setIcon(todayMemo.getSicon());
        } else {
            setIcon(null);
        }
        if(todayMemo != null){
            setComment(todayMemo.getSmemo());
        } else {
            setComment("");
        }
    }

    private String getDateString() {

        // 日付フォーマット
        final DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN_WITH_DAY_OF_WEEK, Locale.getDefault());

        return dateFormat.format(nowDate);
    }

    private void getPhysiologyData() {
        DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN,Locale.getDefault());

        // A new logic instance is bound to the shown date each time. The period button handlers
        // later save through this same instance.
        mLogic = new PhysiologyLogic(getContext());
        mLogic.setDate(dateFormat.format(nowDate));

        final OvulationPredictionResultLogic ovulationPredictionResultLogic = new OvulationPredictionResultLogic(getContext());
        // All non-deleted ovulation prediction results are passed to getPhysiologyFuture, which
        // builds mDto from them.
        final Map<String, String> ovulationPredictionResultDtoMap = ovulationPredictionResultLogic.fetchAllByNotDelete();

        mDto = mLogic.getPhysiologyFuture(ovulationPredictionResultDtoMap);
        mDtoEnd = mLogic.getEndDate(dateFormat.format(nowDate)); // 指定日が存在しているか取得

        // When getEndDate finds nothing, mDtoEnd and mDto are the same object, so writing the end
        // date later changes mDto too.
        if (mDtoEnd == null) {
            mDtoEnd = mDto; // 無ければ開始日のデータを使う
        }
    }

    /**
     * 生理終了ボタンを表示するかどうか
     *
     * @return ture=生理終了ボタン表示 / false=生理終了ボタン非表示
     */
    private boolean isShowMenstrualEndDayButton() {

        // Returns true only when a start date exists, the shown day is not after today, and
        // nowDate is not later than the limit built from the start date plus 30 days.
        boolean showEnd = false;
        // 生理開始日
        String sstart = mDto.getSstart();

        // 日付フォーマット
        final DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

        // 開始日が入力済みの場合のみ生理終了ボタンを表示する
        if (sstart != null) {

            // 指定日が本日より前なら生理終了ボタンの表示無し
            try {

                int rest = DateUtil.compareDate(
                        DateUtil.string2Calendar(dateFormat.format(nowDate), DATE_PATTERN),
                        DateUtil.string2Calendar(dateFormat.format(new Date()), DATE_PATTERN)
                );

                // A negative count means the shown day is after today, so future days never get
                // the end button. A parse error also hides it.
                if (rest < 0) {
                    return false;
                }

            } catch (Exception e) {
                Timber.e(e);
                return false;
            }

            // データ上の開始日から月経終了ボタンを押せる日数を取得する
            Calendar menstruationStartYmdCal;
            try {
                menstruationStartYmdCal = DateUtil.string2Calendar(sstart, DATE_PATTERN);
                // For a start on day D, the limit is built from day D+30. nowDate on D+30 passes
                // the comparison below, and D+31 does not.
                menstruationStartYmdCal.add(Calendar.DATE, MENSTRUAL_END_BUTTON_SHOW_END_DAYS); // 月経終了ボタンを押せる上限日を取得
                menstruationStartYmdCal = DateUtil.getLatestOfDayCalendar(menstruationStartYmdCal);
            } catch (ParseException e) {
                Timber.e(e);
                return false;
            }

            // 表示日が上限日以前なら生理終了ボタンを表示する
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(nowDate); // 表示している日付を設定
            // Compares the full Calendar values, so the time of day in nowDate also counts against
            // the limit.
            if (nowCal.compareTo(menstruationStartYmdCal) <= 0) {
                showEnd = true;
            }
        }
        return showEnd;
    }

    /**
     * 生理開始ボタンの表示状態の作成
     *
     * @return ture=生理開始ボタン表示 / false=生理開始ボタン非表示
     */
    private boolean isShowMenstrualStartDayButton() {

        // 本日を含む未来は表示可、前日以前は不可
        boolean show;

        // 日付フォーマット
        final DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

        // 選択日付が表示可能かどうか
        int compare;
        try {

            compare = DateUtil.compareDate(
                DateUtil.string2Calendar(dateFormat.format(nowDate), DATE_PATTERN),
                DateUtil.string2Calendar(dateFormat.format(new Date()), DATE_PATTERN)
            );

        } catch (Exception e) {
            Timber.e(e);
            return false;
        }

        // Uses the same test as todayFlag, so this is true for today and for past days. The caller
        // also requires todayFlag.
        show = compare >= 0; // 今日以降なら表示（今日含む）

        return show;
    }

    /**
     * 排卵日入力ダイアログの表示
     */
    private void showMessageDialogForInputOvulation() {

        if (!isAdded()) return;

        try {
            CalendarMemoInputOvulationDialogFragment calendarMemoInputOvulationDialogFragment = CalendarMemoInputOvulationDialogFragment.newInstance();
            // Setting this fragment as the target lets the dialog report the user's choice back
            // through onClickResult.
            calendarMemoInputOvulationDialogFragment.setTargetFragment(CalendarMemoFragment.this, 0);
            calendarMemoInputOvulationDialogFragment.show(getParentFragmentManager(), calendarMemoInputOvulationDialogFragment.getFragmentTag());

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * 生理開始日の変更をする
     */
    private void onMenstrualStartButtonClick() {

        // 生理を開始タップのログ
        try {
            EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.TAP_CALENDAR_MENSTRUATION_START, null, null);

        } catch (Exception e) {
            Timber.e(e);
        }
        
        mInputType = InputType.MENSTRUAL;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate); // 生理開始日に日付を設定
        PhysiologyDto dto = new PhysiologyDto();
        dto.setSstart(DateUtil.calendar2String(calendar, DATE_PATTERN));
        // The new record carries only the start date, with the end set to null, so any end date
        // already saved for that period is dropped.
        dto.setSend(null); // 終了日は上書き（削除）する

        // An empty string from setPhysiology means success. Any other result skips the timestamp
        // update, the sync, the logs and the message.
        if (mLogic.setPhysiology(dto).length() == 0) {

            // 最終更新日更新
            mAppSetting.saveLatestPhysiologyUpdate(DateUtil.getNowDateTime("yyyy-MM-dd'T'HH:mm:ssZ"));
            // WebAPI送信
            if(getContext() != null && CommonUtil.isConnected(getContext())){//ネット接続できたら
                CommonUtil.sendWebApiPhysiologySync((MainActivity)getActivity(),true,null);
            }

            // 生理期間入力完了のログ
            try {
                EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.COMPLETE_MENSTRUATION_INPUT, null, null);

            } catch (Exception e) {
                Timber.e(e);
            }

            // Makes the completion dialog receive the menstruation item type as
            // "dialog_item_type".
            mItemType = SendEndDialogFragment.ItemType.MenstruationDateInput;

            showCompleteMessage();
        }
    }

    /**
     * 生理開始日の変更をキャンセルする
     */
    private void onMenstrualStartButtonClickDelete() {

        // 日付フォーマット
        final DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

        Calendar cal = Calendar.getInstance();
        cal.setTime(nowDate);

        // 現在の生理データを取得して削除フラグを立てる
        PhysiologyDto dto = mLogic.getPhysiology(null);
        // The whole record returned by getPhysiology(null) is flagged as deleted, not just its
        // start date.
        dto.setDeleteFlag(1);

        if(mLogic.setPhysiology(dto).length() == 0){
            // 生理開始が取り消された時には予測結果を削除状態にする
            final OvulationPredictionResultDao ovulationPredictionResultDao = new OvulationPredictionResultDao(getContext());
            // After a successful delete, prediction results tied to the removed start date are
            // given the delete sync status.
            ovulationPredictionResultDao.updateSyncStatusToDeleteByCheckPointA(dto.getSstart());
            // 最終更新日更新
            mAppSetting.saveLatestPhysiologyUpdate(DateUtil.getNowDateTime("yyyy-MM-dd'T'HH:mm:ssZ"));
            // WebAPI送信
            if(getContext() != null && CommonUtil.isConnected(getContext())){//ネット接続できたら
                CommonUtil.sendWebApiPhysiologySync((MainActivity)getActivity(),true,null);
            }
            // 即時画面反映
            if(isAdded()) {
                // Replacing this fragment with a new one for the same date reloads every section.
                // The isAdded check keeps the fragment manager from being used while detached.
                final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                final CalendarMemoFragment fragment = new CalendarMemoFragment();
                final Bundle bundle = new Bundle();
                bundle.putString("date", dateFormat.format(nowDate));
                bundle.putBoolean(ARG_IS_OPEN_FRAGMENT_TRANSITION, isOpenFragmentTransition);
                fragment.setArguments(bundle);
                transaction.replace(R.id.content_view, fragment, fragment.getFragmentTag());
                transaction.commit();

                CommonUtil.getToast(getActivity(), getString(R.string.complete_delete_message), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 生理終了日の変更をする
     */
    private void onMenstrualEndButtonClick() {

        // 生理を終了ボタンタップのログ
        try {
            EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.TAP_CALENDAR_MENSTRUATION_END, null, null);

        } catch (Exception e) {
            Timber.e(e);
        }

        mInputType = InputType.MENSTRUAL;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate); // 生理終了日に設定

        // The end date is written into mDtoEnd, the record from getEndDate or mDto, so that
        // record's start date stays as stored.
        mDtoEnd.setSend(DateUtil.calendar2String(calendar, DATE_PATTERN));

        // Success, meaning an empty string, leads to the same timestamp, sync, log and message
        // steps as setting the start.
        if (mLogic.setPhysiology(mDtoEnd).length() == 0) {

            // 最終更新日更新
            mAppSetting.saveLatestPhysiologyUpdate(DateUtil.getNowDateTime("yyyy-MM-dd'T'HH:mm:ssZ"));
            // WebAPI送信
            if(getContext() != null && CommonUtil.isConnected(getContext())){//ネット接続できたら
                CommonUtil.sendWebApiPhysiologySync((MainActivity)getActivity(),true,null);
            }

            // 生理期間入力完了のログ
            try {
                EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.COMPLETE_MENSTRUATION_INPUT, null, null);

            } catch (Exception e) {
                Timber.e(e);
            }

            mItemType = SendEndDialogFragment.ItemType.MenstruationDateInput;

            showCompleteMessage();
        }
    }

    /**
     * 生理終了日の変更をキャンセルする
     */
    private void onMenstrualEndButtonClickDelete() {

        // 日付フォーマット
        final DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

        Calendar cal = Calendar.getInstance();
        cal.setTime(nowDate);

        // Clearing only the end date keeps the period start. The screen is then rebuilt for the
        // same date.
        mDtoEnd.setSend(null);
        if (mLogic.setPhysiology(mDtoEnd).length() == 0) {

            // 最終更新日更新
            mAppSetting.saveLatestPhysiologyUpdate(DateUtil.getNowDateTime("yyyy-MM-dd'T'HH:mm:ssZ"));

            // WebAPI送信
            if (getContext() != null && CommonUtil.isConnected(getContext())) { // ネット接続できたら

                CommonUtil.sendWebApiPhysiologySync((MainActivity) getActivity(), true, null);
            }

            // A new instance with the same date and transition flag replaces this one, so the
            // period buttons are redrawn from fresh data.
            final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            final CalendarMemoFragment fragment = new CalendarMemoFragment();
            final Bundle bundle = new Bundle();
            bundle.putString(ARG_DATE, dateFormat.format(nowDate));
            bundle.putBoolean(ARG_IS_OPEN_FRAGMENT_TRANSITION, isOpenFragmentTransition);
            fragment.setArguments(bundle);
            transaction.replace(R.id.content_view, fragment, fragment.getFragmentTag());
            transaction.commit();

            CommonUtil.getToast(getActivity(), getString(R.string.complete_delete_message), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 次の日に設定する
     */
    private void setNextDay() {
        // 日付フォーマット
        final DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

        Calendar cal = Calendar.getInstance();
        cal.setTime(nowDate);

        // Any open input keyboard is cancelled and error messages are hidden before the date
        // changes.
        cancelAndCloseKB();
        hideErrorMessage();

        if (todayFlag) {

            // Moving forward can only turn the flag off, and only when leaving today. Every later
            // day is reached by passing through today.
            if(dateFormat.format(new Date()).equals(dateFormat.format(cal.getTime()))){
                todayFlag = false;
            }
        }

        // Calendar.add handles the month and year rollover, so the last day of a month moves to
        // the first day of the next.
        cal.add(Calendar.DATE, 1);
        nowDate = cal.getTime();

        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right);
        LinearLayout myLayout = mRootView.findViewById(R.id.calendarMemoInput);
        myLayout.startAnimation(slide);
        // Forces a reload for the new day, even if an earlier failed save had cleared the flag.
        getDataFlag = true;
        drawView();
    }

    private void setOvulationData(final Context context) {

        // Resets the ovulation form to off, then turns it on only when a record exists for
        // nowDate. The guard stays off throughout, so none of these changes is saved again.
        isHandlingOvulationForm = false;

        ovulationToggle.setChecked(false);

        ovulationRadioGroup.setVisibility(View.GONE);
        ovulationRadioGroup.clearCheck();

        ovulationLogic = new InputOvulationLogic(context);
        InputOvulationDto inputOvulationDto = ovulationLogic.getInputOvulationDataByDate(nowDate);

        // A stored record checks the toggle, shows the radio group and restores its inspection
        // type.
        if (inputOvulationDto != null) {

            ovulationToggle.setChecked(true);

            ovulationRadioGroup.setVisibility(View.VISIBLE);
            currentInspectionType = inputOvulationDto.getInspectionType();
            setSelectedRadioButton();
        }

        isHandlingOvulationForm = true;
    }

    /**
     * 前の日に設定する
     */
    private void setPrevDay() {
        // 日付フォーマット
        final DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

        Calendar cal = Calendar.getInstance();
        cal.setTime(nowDate);

        // The date moves first and the flag is checked afterwards, so arriving on today turns
        // todayFlag back on.
        cal.add(Calendar.DATE, -1);
        nowDate = cal.getTime();

        cancelAndCloseKB();
        hideErrorMessage();

        // Moving back can only turn the flag on, and only when the new day is today.
        if (!todayFlag) {
            // 現在表示している日付が、システム日付と同じ場合
            if(dateFormat.format(new Date()).equals(dateFormat.format(cal.getTime()))){
                todayFlag = true;
            }
        }

        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_left);
        LinearLayout myLayout = mRootView.findViewById(R.id.calendarMemoInput);
        myLayout.startAnimation(slide);

        getDataFlag = true;
        drawView();
    }

    /**
     * 排卵日を変更する
     *
     * @param isSecondChange 2回目の変更か?
     */
    private void saveInputOvulationDay(boolean isOvulationDay, boolean isSecondChange) {

        isHandlingOvulationForm = false;

        // isSecondChange picks the path. true calls changeOvulationDate with the overlapping dates
        // kept from changeOvulationCheckBox, and false calls saveInputOvulation to set or clear
        // nowDate. Success means the chosen call returned true.
        if (isSecondChange ? ovulationLogic.changeOvulationDate(nowDate, duplicateDateList) : ovulationLogic.saveInputOvulation(isOvulationDay, nowDate)) {

            // A newly set or moved ovulation day starts with no inspection type, so the radio
            // buttons are cleared.
            currentInspectionType = 0; // 0を設定

            setSelectedRadioButton();

            // The radio group is shown only when the day is now an ovulation day.
            if (isOvulationDay) {
                ovulationRadioGroup.setVisibility(View.VISIBLE);

            } else {
                ovulationRadioGroup.setVisibility(View.GONE);
            }

            if(getActivity() != null && CommonUtil.isConnected(getActivity().getApplicationContext())){
                //オンラインなら送信
                CommonUtil.sendWebApiInputOvulationSync(getActivity().getApplicationContext(), null);

            }

            // The first-input event is sent only when a day is marked, not when it is cleared. The
            // flag is stored as false right after.
            if (isOvulationDay && mAppSetting.isOvulationFirstInput()) {

                // Adjust
                CommonUtil.sendAdjust(getResources(), R.string.adjust_event_first_time_ovulation_input, ((MainActivity) getActivity()).getMember().getId());
                mAppSetting.saveOvulationFirstInput(false);
            }

        } else {

            // TODO 表示文言を外部定義へ
            CommonUtil.getToast(getContext(), "データの保存に失敗しました。", Toast.LENGTH_SHORT).show();
            // On failure the toggle is flipped back while the guard is still off, so no second
            // save starts.
            ovulationToggle.setChecked(!isOvulationDay); // 戻す
            setSelectedRadioButton();
        }

        isHandlingOvulationForm = true;
    }

    /**
     * 検査種類に合わせてラジオボタンを選択する
     */
    private void setSelectedRadioButton() {
        // Codes 1 to 3 check the buttons with the medical, test kit and other view ids. 0, or any
        // other value, clears the group.
        switch (currentInspectionType) {
            case 1:
                ovulationType1.setChecked(true);
                break;
            case 2:
                ovulationType2.setChecked(true);
                break;
            case 3:
                ovulationType3.setChecked(true);
                break;
            default:
                ovulationRadioGroup.clearCheck();
        }
    }

    /**
     * 生理開始・終了ボタンの表示状態の作成
     */
    private void setStatusMenstrualStartAndEndButton() {
        // 日付フォーマット
        final DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

        // 同日が生理開始日の場合は生理開始取り消し表示
        if ((mDto.getSstart() != null) && mDto.getSstart().equals(dateFormat.format(nowDate))) {
            // 念のためボタン押下可とする
            startButton.setEnabled(true);
            // When the shown day is the stored start, the button appears checked and a tap deletes
            // the whole period record. Otherwise a tap sets nowDate as the new start.
            startButton.setChecked(true); // 生理開始が紐づくので押下状態
            startButton.setOnClickListener(v -> onMenstrualStartButtonClickDelete());

            // 生理開始ボタンの表示・非表示の判定
        } else if (isShowMenstrualStartDayButton() && todayFlag) {

            startButton.setEnabled(true);
            startButton.setChecked(false);
            startButton.setOnClickListener(v -> onMenstrualStartButtonClick());
        } else {

            // Days after today, or a failed date parse, give a disabled and unchecked button.
            startButton.setEnabled(false);
            startButton.setChecked(false);
        }

        // 終了日状態確認
        if ((mDtoEnd != null) && (mDtoEnd.getSend() != null) && mDtoEnd.getSend().equals(dateFormat.format(nowDate))) {

            // 同日が生理終了日の場合は生理終了取り消し表示
            endButton.setEnabled(true);
            // When the shown day is the stored end, a tap clears only the end date. When the end
            // button is merely allowed, a tap sets nowDate as the end.
            endButton.setChecked(true); // 生理終了が紐づくので押下状態
            endButton.setOnClickListener(v -> onMenstrualEndButtonClickDelete());

        } else if (isShowMenstrualEndDayButton() && todayFlag) {

            endButton.setEnabled(true);
            endButton.setChecked(false);
            endButton.setOnClickListener(v -> onMenstrualEndButtonClick());

        } else {

            endButton.setEnabled(false);
            endButton.setChecked(false);
        }
    }

    /**
     * 完了メッセージを表示する
     */
    private void showCompleteMessage() {

        // There are two outcomes. Without the ad-free entitlement a SendEndDialogFragment is
        // shown, and closing it rebuilds this screen through onFinished. With the entitlement a
        // toast is shown, and for manual entries this screen is popped.
        if (!isAdded()) return;

        final MainActivity activity = (MainActivity) getActivity();

        if (activity == null) return;

        final TrackingConfig trackingConfig = activity.getTrackingConfig();

        String title = "";
        String main = "";
        String complete = "";
        String adSmallart = "";
        String trackingUrl = "";

        // The entitlement check uses the stored SKU and decides both the message wording and which
        // outcome runs.
        final boolean allow = SubscriptionACL.INSTANCE.isAllow(
            PaidFunction.DISABLE_ADS,
            mAppSetting.getSKU()
        );

        // 入力によるメッセージの切り替え
        switch (mInputType) {

            case InputType.TEMPERATURE:

                // 新規
                if (!mIsUpdate) {
                    title = getResources().getString(R.string.complete_register_dialog_title);
                    // A synced temperature with the entitlement gets its own message and no
                    // separate complete text, so the toast falls back to main.
                    if (isSaveDataFromConnectApp && allow) {
                        main = getString(R.string.dialog_msg_done_update_temperature_data);

                    } else {
                        main = getResources().getString(R.string.complete_register_dialog_message);
                        complete = getResources().getString(R.string.complete_register_message);
                    }

                // 更新
                } else {
                    if (isSaveDataFromConnectApp && allow) {
                        main = getString(R.string.dialog_msg_done_update_temperature_data);

                    } else {
                        main = getResources().getString(R.string.complete_update_message);
                    }
                }

                adSmallart = "temperature";
                trackingUrl = CommonUtil.getTrackingUrl(
                    trackingConfig.getTemperatureUrls().getInputComplete(),
                    0,
                    null,
                    0
                );

                break;

            case InputType.WEIGHT:
            case InputType.FAT_PERCENT:
                // 新規
                if (!mIsUpdate) {
                    title = getResources().getString(R.string.complete_register_dialog_title);
                    main = getResources().getString(R.string.complete_register_dialog_message);
                    complete = getResources().getString(R.string.complete_register_message);

                // 更新
                } else {
                    // Weight and fat percent updates use the update text as both main and
                    // complete, and leave the title empty.
                    main = getResources().getString(R.string.complete_update_message);
                    complete = getResources().getString(R.string.complete_update_message);
                }

                adSmallart = "weight";

                trackingUrl = CommonUtil.getTrackingUrl(
                    trackingConfig.getWeightUrls().getInputComplete(),
                    0,
                    null,
                    0
                );
                break;

            case InputType.COMMENT:

                title = getResources().getString(R.string.calendar_memo_end_title);
                main = getResources().getString(R.string.calendar_memo_end_value);
                complete = getResources().getString(R.string.complete_register_message);
                adSmallart = "calendar";

                trackingUrl = CommonUtil.getTrackingUrl(
                    trackingConfig.getCalendarUrls().getInputCommentComplete(),
                    0,
                    null,
                    0
                );
                break;

            case InputType.MENSTRUAL:
            // MENSTRUAL, and any value without a case of its own, use the menstruation texts, ad
            // key and tracking URL.
            default:

                title = getResources().getString(R.string.complete_register_dialog_title);
                main = getResources().getString(R.string.complete_register_dialog_message);
                complete = getResources().getString(R.string.complete_register_message);
                adSmallart = "menstruation";

                trackingUrl = CommonUtil.getTrackingUrl(
                    trackingConfig.getMenstruationUrls().getInputComplete(),
                    0,
                    null,
                    0
                );
                break;
        }

        if (!allow) {

            SendEndDialogFragment dialogFragment = SendEndDialogFragment.newInstance(CalendarMemoFragment.this);

            Bundle args = new Bundle();
            args.putString("dialog_title", title);
            args.putString("dialog_main", main);
            args.putString("dialog_ad", adSmallart);
            // The item type goes into the arguments only when a period save set it.
            if(mItemType != null){
                args.putSerializable("dialog_item_type", mItemType);
            }
            args.putString("dialog_ga_url", trackingUrl);

            dialogFragment.setArguments(args);
            dialogFragment.setTargetFragment(CalendarMemoFragment.this,0);
            dialogFragment.show(getParentFragmentManager(), dialogFragment.getFragmentTag());

        } else {

            // complete is preferred. It is empty for temperature updates and for synced
            // temperature, and in those cases main is shown instead.
            showSaveDataResultToast(!complete.isEmpty() ? complete : main);
            if (!isSaveDataFromConnectApp) {

                // Manual saves close this screen, while synced saves leave it open with the
                // imported values already drawn.
                popView(getFragmentTag());
            }
        }
    }
    private void showSaveDataResultToast(String message) {

        // The toast is posted on a new background looper thread named "result" rather than on the
        // caller's thread.
        HandlerThread handlerThread = new HandlerThread("result");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(() -> CommonUtil.getToast(getContext(), message, Toast.LENGTH_LONG).show());
    }

    /**
     * 排卵日の入力・取り消しを行う
     *
     * @param isSelected true = 排卵日に変更 / false = 排卵日を通常日に戻す
     */
    private void changeOvulationCheckBox(boolean isSelected) {

        // Changes made by code while the guard is off are ignored here.
        if (!isHandlingOvulationForm) return;

        if (isSelected) {

            // 範囲内の入力済み排卵日を取得
            duplicateDateList = ovulationLogic.getOvulationDateListByRange(nowDate);

            // 排卵日重複すれば確認ダイアログ
            if (duplicateDateList != null && duplicateDateList.size() > 0) {

                // When entries already exist in the range, saving waits for the dialog answer in
                // onClickResult. Turning the toggle off never asks.
                showMessageDialogForInputOvulation();
                return;
            }
        }

        // 排卵日の保存
        saveInputOvulationDay(isSelected, false);
    }

    /**
     * 検査種類を変更する
     *
     * @param id 選択されたラジオボタンのID
     */
    private void changeInspectionType(int id) {

        if (!isHandlingOvulationForm) return;

        // The type is the checked button's tag parsed as an integer; for example, a tag of "2"
        // gives 2. A checkedId of -1 means nothing is checked and stores 0.
        int inspectionType = id != -1 ? Integer.parseInt(mRootView.findViewById(id).getTag().toString()) : 0;

        // The guard is off while saving, so the restore in the failure branch does not call back
        // into this method.
        isHandlingOvulationForm = false;
        boolean isSuccess = ovulationLogic.saveInspectionType(nowDate, inspectionType);

        if (isSuccess) {

            // The field changes only after a successful save, so a failed save can restore the
            // previous choice from it.
            currentInspectionType = inspectionType;

            if(getActivity() != null && CommonUtil.isConnected(getActivity().getApplicationContext())){
                //オンラインなら送信
                CommonUtil.sendWebApiInputOvulationSync(getActivity().getApplicationContext(), null);
            }

        } else {

            CommonUtil.getToast(getContext(), "検査種類の保存に失敗しました。", Toast.LENGTH_SHORT).show();
            setSelectedRadioButton();
        }

        isHandlingOvulationForm = true;
    }

    /**
     * オムロンコネクトアプリに登録されている最新体温を取り込む.
     */
    private void onSyncTemperatureButtonClick() {

        // When the connect app is missing, a dialog offers the connection screen and nothing is
        // fetched.
        if (!OmronConnectAppLauncher.INSTANCE.isAppInstalled(requireContext())) {

            SyncOmronAlertDialogBuilder.INSTANCE.createAppNotInstallDialog(getContext(), di -> {
                LaluneBaseFragment omronConnectTopFragment = OmronConnectTopFragment.newInstance(null);
                pushView(omronConnectTopFragment, omronConnectTopFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                return Unit.INSTANCE;
            }).show();
            return;
        }

        // nowDate is converted at the default time zone, so the repository receives the shown day
        // as a zoned date-time.
        ZonedDateTime zonedDate = nowDate.toInstant().atZone(TimeZone.getDefault().toZoneId());
        // The fetch runs in this fragment's lifecycle scope. The result is handled on the UI
        // thread through runOnUiThread.
        mVitalDataRepository.getLatestTemperatureData(
                zonedDate,
                LifecycleOwnerKt.getLifecycleScope(this)
        ).thenAccept(temperatureData -> getActivity().runOnUiThread(() -> {

            // 取得できた場合、インポートを行う
            if (temperatureData != null) {

                // The pattern "##.00" keeps two decimal places, so a reading of 36.5 is shown and
                // saved as "36.50".
                DecimalFormat df = new DecimalFormat("##.00");
                temperature = df.format(temperatureData.getTemperatureValue().getCelsius());
                setTemperature(temperature);
                drawTemperature();
                // The flag is set before saving, so showCompleteMessage, whether reached directly
                // or after the sync, treats this as an imported value. It is saved as new, with
                // isUpdate false.
                isSaveDataFromConnectApp = true;
                saveTemperature(temperature, false);

            } else {

                SyncOmronAlertDialogBuilder.INSTANCE.createNoDataAlertDialog(getContext()).show();
            }
        })).exceptionally(throwable -> {
            // Cancellation is ignored. An OmronConnectApiError found as the cause gets an error
            // dialog linking to the connection screen, and anything else is logged.
            if (throwable instanceof CancellationException) {
                // キャンセル時は何もしない
            } else if (throwable.getCause() instanceof OmronConnectApiError) {

                SyncOmronAlertDialogBuilder.INSTANCE.createOmronConnectErrorDialog(
                        getContext(),
                        (OmronConnectApiError) throwable.getCause(),
                        di -> {
                            LaluneBaseFragment omronConnectTopFragment = OmronConnectTopFragment.newInstance(null);
                            pushView(omronConnectTopFragment, omronConnectTopFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        }
                ).show();
            } else {

                Timber.e(throwable);
            }

            // exceptionally must return a value, and null completes the chain with no result.
            return null;
        });
    }

    /**
     * オムロンコネクトアプリに登録されている最新体重体脂肪を取り込む.
     */
    private void onSyncWeightFatPercentButtonClick() {

        if (!OmronConnectAppLauncher.INSTANCE.isAppInstalled(requireContext())) {

            SyncOmronAlertDialogBuilder.INSTANCE.createAppNotInstallDialog(getContext(), di -> {
                LaluneBaseFragment omronConnectTopFragment = OmronConnectTopFragment.newInstance(null);
                pushView(omronConnectTopFragment, omronConnectTopFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                return Unit.INSTANCE;
            }).show();
            return;
        }

        ZonedDateTime zonedDate = nowDate.toInstant().atZone(TimeZone.getDefault().toZoneId());
        mVitalDataRepository.getLatestBodyScaleData(
            zonedDate,
            LifecycleOwnerKt.getLifecycleScope(this)
        ).thenAccept(bodyScaleData -> getActivity().runOnUiThread(() -> {

            // 取得できた場合、インポートを行う
            if (bodyScaleData != null) {

                mInputType = InputType.WEIGHT_FAT_PERCENT;

                final DateFormat date = new SimpleDateFormat(DATE_PATTERN,Locale.getDefault());
                final WeightLogic logic = new WeightLogic(getContext());
                final WeightDto weightDto = new WeightDto();
                // The stored record for the day is read first, so out-of-range readings can keep
                // its existing values.
                WeightDto dto = logic.getWeightList(date.format(nowDate));
                weightDto.setCreated(date.format(nowDate));

                // 体重が範囲外なら既存の値を使う
                BigDecimal weight = bodyScaleData.getWeight().getValue();
                // checkWeight returning 0 means the value is in range. Otherwise the stored
                // non-empty weight is copied, or the weight is left unset when there is none.
                if (WeightLogic.checkWeight(weight) == 0) {

                    DecimalFormat weightFormat = new DecimalFormat("###.0");
                    weightDto.setSweight(weightFormat.format(weight));

                } else if (dto != null && !dto.getSweight().isEmpty()) {

                    weightDto.setSweight(dto.getSweight());
                }

                // 体脂肪率が範囲外なら既存の値を使う
                if (bodyScaleData.getFatPercent() != null) {

                    // The same rule applies to fat percent. When the reading has no fat percent,
                    // the field is left unset and is not copied from the stored record.
                    BigDecimal fatPercent = bodyScaleData.getFatPercent().getValue();
                    if (WeightLogic.checkFatPercent(fatPercent) == 0) {

                        DecimalFormat fatPercentFormat = new DecimalFormat("##.0");
                        weightDto.setSfatpercentage(fatPercentFormat.format(fatPercent));

                    } else if (dto != null && !dto.getSfatpercentage().isEmpty()) {

                        weightDto.setSfatpercentage(dto.getSfatpercentage());
                    }
                }

                logic.setWeight(weightDto);

                // Only non-empty values are written to the screen fields and redrawn.
                if (weightDto.getSweight() != null && !weightDto.getSweight().isEmpty()) {
                    setWeight(weightDto.getSweight());
                    drawWeight();
                }
                if (weightDto.getSfatpercentage() != null && !weightDto.getSfatpercentage().isEmpty()) {
                    setFatPercentage(weightDto.getSfatpercentage());
                    drawFatPercent();
                }

                // Recorded as a new imported entry. Online, the completion message then arrives
                // through onComplete after the weight sync.
                mIsUpdate = false;
                isSaveDataFromConnectApp = true;

                if (getContext() != null && CommonUtil.isConnected(getContext())){
                    CommonUtil.sendWebApiWeightSync((MainActivity) getActivity(), this);

                } else {
                    showCompleteMessage();
                }

            } else {

                SyncOmronAlertDialogBuilder.INSTANCE.createNoDataAlertDialog(getContext()).show();
            }
        })).exceptionally(throwable -> {
            if (throwable instanceof CancellationException) {
                // キャンセル時は何もしない
            } else if (throwable.getCause() instanceof OmronConnectApiError) {
                SyncOmronAlertDialogBuilder.INSTANCE.createOmronConnectErrorDialog(
                    getContext(),
                    (OmronConnectApiError) throwable.getCause(),
                    di -> {
                        LaluneBaseFragment omronConnectTopFragment = OmronConnectTopFragment.newInstance(null);
                        pushView(
                            omronConnectTopFragment,
                            omronConnectTopFragment.getFragmentTag(),
                            FragmentTransaction.TRANSIT_FRAGMENT_OPEN
                        );
                    }
                ).show();
            } else {
                Timber.e(throwable);
            }

            return null;
        });
    }

    /**
     * Shared by manual entry and the temperature sync. It validates the value, stores or logically
     * deletes it for nowDate, then either syncs or shows the completion message.
     */
    private boolean saveTemperature(final String temperature,boolean isUpdate) {
        mInputType = InputType.TEMPERATURE;
        mIsUpdate = isUpdate;

        // 日付
        final DateFormat date = new SimpleDateFormat(DATE_PATTERN,Locale.getDefault());

        BasalTemperatureDto dto = new BasalTemperatureDto();

        dto.setStemperature(temperature.replaceAll("-", "0"));
        dto.setCreated(date.format(nowDate));

        // Invalid input marks the temperature field with an error and clears getDataFlag, so the
        // next drawView keeps the typed value. false goes back to the caller.
        if(!validateTemperature(dto.getStemperature())) {
            drawErrorMessage(R.id.inputTemperature);

            getDataFlag = false;
            return false;
        }
        //　０の場合には論理削除する
        int isDelete = 0;
        // The dash-replaced copy is read here. A value of zero marks the record as logically
        // deleted. A deletion shows only the delete toast, with no sync and no completion message.
        if(Float.valueOf(dto.getStemperature()) == 0){
            isDelete = 1;
            dto.setDeleteFlag(1);
        }
        basalTemperatureLogic.insertOrUpdateByCreated(dto);
        // loadTemperatureLastInput stays null only until the first save, because the last-input
        // date is written at the end of this method, even for deletes. So the first-input event
        // below is sent on the first non-delete save.
        if(isDelete == 1){
            CommonUtil.getToast(getActivity(), getString(R.string.complete_delete_message),Toast.LENGTH_LONG).show();
        }else{
            // 体温を入力の初回ログ
            if(mAppSetting.loadTemperatureLastInput()==null){
                // Adjust
                CommonUtil.sendAdjust(getResources(), R.string.adjust_event_first_time_temperature_input,((MainActivity) getActivity()).getMember().getId());
            }
            // Online saves pass this fragment as the listener, so onComplete shows the message
            // once the sync finishes.
            if(getActivity() != null && CommonUtil.isConnected(getActivity().getApplicationContext())){//ネット接続できたら
                //通信開始
                CommonUtil.sendWebApiBasalTemperatureSync((MainActivity)getActivity(),true,this);
            }else{//ネット接続できなかったら
                //完了メッセージを表示
                showCompleteMessage();
            }
        }
        // 体温の最終入力日を保存
        mAppSetting.saveTemperatureLastInput(date.format(nowDate));
        return true;
    }
    //endregion

}
